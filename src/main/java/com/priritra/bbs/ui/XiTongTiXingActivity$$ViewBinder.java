/*
 * Generated ButterKnife binder that fills the activity's three view fields from its layout, each
 * looked up by resource id, and sets them back to null on unbind.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class XiTongTiXingActivity$$ViewBinder<T extends com.priritra.bbs.ui.XiTongTiXingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent. The field named
    // toolbar is bound to the ToolbarTitle id.
    view = finder.findRequiredView(source, R.id.listview_hy, "field 'listview_hy'");
    target.listview_hy = finder.castView(view, R.id.listview_hy, "field 'listview_hy'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.ToolbarTitle, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.listview_hy = null;
    target.btn_back = null;
    target.toolbar = null;
  }
}
