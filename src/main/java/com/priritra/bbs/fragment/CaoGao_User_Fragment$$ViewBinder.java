/*
 * Binds CaoGao_User_Fragment's toolbar title and back button by resource id when its view is
 * created, and sets both fields back to null on unbind.
 */
package com.priritra.bbs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class CaoGao_User_Fragment$$ViewBinder<T extends CaoGao_User_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source view, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.btn_back = null;
  }
}
