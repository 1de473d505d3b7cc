/*
 * Wires the views of a PingLunActivity to its fields: bind looks each view up by resource id in
 * the source, casts it to the field's type and stores it in listview_pl, btn_back or toolbar, and
 * unbind sets those same three fields back to null.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PingLunActivity$$ViewBinder<T extends PingLunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an exception naming the quoted field when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.listview_pl, "field 'listview_pl'");
    target.listview_pl = finder.castView(view, R.id.listview_pl, "field 'listview_pl'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The ToolbarTitle view goes into the field named toolbar; the quoted text only names that
    // field in lookup errors.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.ToolbarTitle, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.listview_pl = null;
    target.btn_back = null;
    target.toolbar = null;
  }
}
