/*
 * Generated ButterKnife binder that looks up the activity's title, back button and pull-to-refresh
 * list by id and assigns them, then clears the same three fields on unbind.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class ZBTZActivity$$ViewBinder<T extends com.priritra.bbs.ui.ZBTZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the layout lacks that id, and
    // castView checks the view's type.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.zbtz_list, "field 'zbtz_list'");
    target.zbtz_list = finder.castView(view, R.id.zbtz_list, "field 'zbtz_list'");
  }

  @Override
  public void unbind(T target) {
    target.ToolbarTitle = null;
    target.btn_back = null;
    target.zbtz_list = null;
  }
}
