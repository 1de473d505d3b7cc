/*
 * Binds the fragment's single pull-to-refresh web view from the inflated layout by id, failing
 * with the field description if it is absent, and nulls it on unbind.
 */
package com.priritra.bbs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SQFragment$$ViewBinder<T extends SQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_sq, "field 'webView_sq'");
    target.webView_sq = finder.castView(view, R.id.webView_sq, "field 'webView_sq'");
  }

  @Override public void unbind(T target) {
    target.webView_sq = null;
  }
}
