/*
 * Connects HomeFragment's three view fields to its inflated layout: bind looks up each view by
 * resource id in source, casts it to the field's type and assigns it, and unbind sets the same
 * fields back to null.
 */
package com.priritra.bbs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.home_listView, "field 'home_list'");
    target.home_list = finder.castView(view, R.id.home_listView, "field 'home_list'");
    view = finder.findRequiredView(source, R.id.newzhuti, "field 'newzhuti'");
    target.newzhuti = finder.castView(view, R.id.newzhuti, "field 'newzhuti'");
    view = finder.findRequiredView(source, R.id.newhuifu, "field 'newhuifu'");
    target.newhuifu = finder.castView(view, R.id.newhuifu, "field 'newhuifu'");
  }

  @Override public void unbind(T target) {
    target.home_list = null;
    target.newzhuti = null;
    target.newhuifu = null;
  }
}
