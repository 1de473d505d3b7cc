/*
 * Wires the settings screen's eleven view fields. bind looks up each id in the source, casts it to
 * the field's type and assigns it. unbind nulls the same fields so the activity drops its
 * references. Every lookup is required, so a layout missing any of these ids fails during binding
 * rather than leaving a null field.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.val_email, "field 'valEmail'");
    target.valEmail = finder.castView(view, R.id.val_email, "field 'valEmail'");
    view = finder.findRequiredView(source, R.id.val_uname, "field 'valUname'");
    target.valUname = finder.castView(view, R.id.val_uname, "field 'valUname'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera'");
    target.btnCamera = finder.castView(view, R.id.btn_camera, "field 'btnCamera'");
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
    target.btnPhoto = finder.castView(view, R.id.btn_photo, "field 'btnPhoto'");
    view = finder.findRequiredView(source, R.id.rb_baomi, "field 'rbBaomi'");
    target.rbBaomi = finder.castView(view, R.id.rb_baomi, "field 'rbBaomi'");
    view = finder.findRequiredView(source, R.id.rb_nan, "field 'rbNan'");
    target.rbNan = finder.castView(view, R.id.rb_nan, "field 'rbNan'");
    view = finder.findRequiredView(source, R.id.rb_nv, "field 'rbNv'");
    target.rbNv = finder.castView(view, R.id.rb_nv, "field 'rbNv'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
  }

  @Override 
  public void unbind(T target) {
    // Unbind must clear exactly the fields bind set, so a field added to one method needs a
    // matching line in the other.
    target.btnBack = null;
    target.btnSave = null;
    target.valEmail = null;
    target.valUname = null;
    target.imgHeader = null;
    target.btnCamera = null;
    target.btnPhoto = null;
    target.rbBaomi = null;
    target.rbNan = null;
    target.rbNv = null;
    target.rg = null;
  }
}
