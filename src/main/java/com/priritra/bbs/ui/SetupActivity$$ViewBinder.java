/*
 * Looks up the six views SetupActivity needs from its layout and writes them into the activity's
 * fields: a back image, four check boxes and a password text view. Unbind sets each of those
 * fields back to null.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is absent from the layout. Bind therefore either
   * fills every field or stops with an error that names the field it could not find.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.togbtn1, "field 'togbtn1'");
    target.togbtn1 = finder.castView(view, R.id.togbtn1, "field 'togbtn1'");
    view = finder.findRequiredView(source, R.id.togbtn2, "field 'togbtn2'");
    target.togbtn2 = finder.castView(view, R.id.togbtn2, "field 'togbtn2'");
    view = finder.findRequiredView(source, R.id.togbtn3, "field 'togbtn3'");
    target.togbtn3 = finder.castView(view, R.id.togbtn3, "field 'togbtn3'");
    view = finder.findRequiredView(source, R.id.togbtn4, "field 'togbtn4'");
    target.togbtn4 = finder.castView(view, R.id.togbtn4, "field 'togbtn4'");
    view = finder.findRequiredView(source, R.id.tv_updatepwd, "field 'tv_updatepwd'");
    target.tv_updatepwd = finder.castView(view, R.id.tv_updatepwd, "field 'tv_updatepwd'");
  }

  /**
   * Nulls every bound field, so the activity keeps no references into a discarded view tree.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.togbtn1 = null;
    target.togbtn2 = null;
    target.togbtn3 = null;
    target.togbtn4 = null;
    target.tv_updatepwd = null;
  }
}
