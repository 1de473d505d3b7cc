/*
 * Generated ButterKnife binder that assigns the activity's title, back button and user list from
 * the layout by id, and clears those three fields on unbind.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class ZBYHActivity$$ViewBinder<T extends com.priritra.bbs.ui.ZBYHActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.zbyh_list, "field 'zbyh_list'");
    target.zbyh_list = finder.castView(view, R.id.zbyh_list, "field 'zbyh_list'");
  }

  @Override
  public void unbind(T target) {
    target.ToolbarTitle = null;
    target.btn_back = null;
    target.zbyh_list = null;
  }
}
