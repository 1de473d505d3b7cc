/*
 * Connects the views of the login layout to the fields of LoginActivity. bind looks up five views
 * by id in the given source and casts each one to the type of its field, so it must run before any
 * of those fields is used; unbind sets all five back to null. The field register is bound to the
 * btn_register id.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so a missing view stops binding at that field.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'register'");
    target.register = finder.castView(view, R.id.btn_register, "field 'register'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
  }

  @Override public void unbind(T target) {
    target.btn_login = null;
    target.et_username = null;
    target.et_password = null;
    target.register = null;
    target.btn_back = null;
  }
}
