/*
 * Fills SSYHActivity's four view fields from its layout by resource id and clears them again; bind
 * must run before the fields are used, and unbind undoes exactly what bind set.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class SSYHActivity$$ViewBinder<T extends SSYHActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from source; castView
    // then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.btn_sousuo, "field 'btn_sousuo'");
    target.btn_sousuo = finder.castView(view, R.id.btn_sousuo, "field 'btn_sousuo'");
    view = finder.findRequiredView(source, R.id.ss_listView, "field 'ss_listView'");
    target.ss_listView = finder.castView(view, R.id.ss_listView, "field 'ss_listView'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.btn_back = null;
    target.btn_sousuo = null;
    target.ss_listView = null;
    target.editText = null;
  }
}
