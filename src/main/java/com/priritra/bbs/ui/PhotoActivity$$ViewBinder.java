/*
 * Looks up the three views PhotoActivity needs from its inflated layout and stores them in the
 * activity's fields. Unbind sets each of them back to null. Each lookup uses findRequiredView, so
 * a layout without one of these ids fails when bind runs, not later when the field is first used.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
    target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photo_img'");
    target.photo_img = finder.castView(view, R.id.photo_img, "field 'photo_img'");
  }

  /**
   * Clears all three fields, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.btn_del = null;
    target.photo_img = null;
  }
}
