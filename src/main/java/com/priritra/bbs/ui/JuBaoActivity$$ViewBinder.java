/*
 * Binds the send button, back button and report-text field of JuBaoActivity's layout into its
 * fields. For each id, bind calls findRequiredView and then castView, and unbind nulls them again.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class JuBaoActivity$$ViewBinder<T extends JuBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.jubaoneirong, "field 'jubaoneirong'");
    target.jubaoneirong = finder.castView(view, R.id.jubaoneirong, "field 'jubaoneirong'");
  }

  /**
   * Nulls the three fields filled by bind.
   */
  @Override public void unbind(T target) {
    target.btn_send = null;
    target.btn_back = null;
    target.jubaoneirong = null;
  }
}
