/*
 * Copies the view with id realtabcontent from the inflated layout into the activity's rcontent
 * field on bind, failing if it is absent, and clears it again on unbind.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class UserFragmentActivity$$ViewBinder<T extends UserFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'rcontent'");
    target.rcontent = finder.castView(view, R.id.realtabcontent, "field 'rcontent'");
  }

  @Override 
  public void unbind(T target) {
    target.rcontent = null;
  }
}
