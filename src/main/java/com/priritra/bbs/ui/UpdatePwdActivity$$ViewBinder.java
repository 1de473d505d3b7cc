/*
 * Wires the five widget fields of UpdatePwdActivity to views in the given source by resource id,
 * reporting the quoted field description when a view is absent, and sets every field back to null
 * on unbind so the activity stops holding those view references.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class UpdatePwdActivity$$ViewBinder<T extends com.priritra.bbs.ui.UpdatePwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source. castView then converts the view to
    // the field's declared type, so an id that points at a different widget class fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.updatepwd, "field 'updatepwd'");
    target.updatepwd = finder.castView(view, R.id.updatepwd, "field 'updatepwd'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override public void unbind(T target) {
    target.updatepwd = null;
    target.ToolbarTitle = null;
    target.btn_back = null;
    target.et_username = null;
    target.et_password = null;
  }
}
