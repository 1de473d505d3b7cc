/*
 * Generated view binding for the posts fragment: bind looks up three views by id in the inflated
 * layout and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package com.priritra.bbs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FaBiao_User_Fragment$$ViewBinder<T extends FaBiao_User_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.fabiao_listView, "field 'fabiao_listView'");
    target.fabiao_listView = finder.castView(view, R.id.fabiao_listView, "field 'fabiao_listView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.btn_back = null;
    target.fabiao_listView = null;
  }
}
