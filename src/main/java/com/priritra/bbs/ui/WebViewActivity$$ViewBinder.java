package com.priritra.bbs.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

/**
 * Looks up the back image, toolbar title and web view for WebViewActivity and assigns them to its
 * fields. The title view is found by the id ToolbarTitle and stored in the field named title.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if any of these ids is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Nulls all three fields, so the activity stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.title = null;
    target.webView = null;
  }
}
