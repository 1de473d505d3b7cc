/*
 * Generated ButterKnife binder that looks up the toolbar title, the back button and the
 * pull-to-refresh friend list in the fragment's inflated layout and assigns them to its fields.
 */
package com.priritra.bbs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class HaoYou_User_Fragment$$ViewBinder<T extends com.priritra.bbs.fragment.HaoYou_User_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is missing from the layout, so a renamed view ID fails here
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.haoyou_list, "field 'haoyou_list'");
    target.haoyou_list = finder.castView(view, R.id.haoyou_list, "field 'haoyou_list'");
  }

  /**
   * Clears the three references so the fragment no longer holds views after the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btn_back = null;
    target.haoyou_list = null;
  }
}
