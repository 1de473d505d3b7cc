package com.priritra.bbs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

/**
 * Looks up the five views UploadPhotoActivity uses from its layout: back image, album spinner,
 * pick and upload buttons, and the preview image. It stores them in the activity's fields, and
 * unbind nulls every one.
 */
public class UploadPhotoActivity$$ViewBinder<T extends UploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the layout makes findRequiredView throw here, naming the field it was
   * bound for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.sp_album, "field 'sp_album'");
    target.sp_album = finder.castView(view, R.id.sp_album, "field 'sp_album'");
    view = finder.findRequiredView(source, R.id.btn_pick, "field 'btn_pick'");
    target.btn_pick = finder.castView(view, R.id.btn_pick, "field 'btn_pick'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
  }

  /**
   * Resetting the fields releases the activity's hold on the views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.sp_album = null;
    target.btn_pick = null;
    target.iv_pic = null;
    target.btn_upload = null;
  }
}
