/*
 * Binds the three views the reply-list fragment needs from its inflated layout and releases them
 * again. For each view id, bind asks the Finder for a required view, so a missing id fails with
 * the quoted field description, then casts it into the matching fragment field. unbind nulls those
 * same fields so the fragment keeps no stale views.
 */
package com.priritra.bbs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HuiFu_User_Fragment$$ViewBinder<T extends HuiFu_User_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.huifu_list, "field 'huifu_listView'");
    target.huifu_listView = finder.castView(view, R.id.huifu_list, "field 'huifu_listView'");
  }

  /**
   * Must clear exactly the fields bind set, so a new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btn_back = null;
    target.huifu_listView = null;
  }
}
