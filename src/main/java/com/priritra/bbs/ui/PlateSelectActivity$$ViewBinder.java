/*
 * Wires the views of a PlateSelectActivity to its fields: bind finds each view by resource id in
 * the source, casts it and stores it in webView_content, btn_back or ToolbarTitle, and unbind sets
 * those same three fields back to null. A lookup for a view that is absent from the layout throws
 * an exception naming the quoted field.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class PlateSelectActivity$$ViewBinder<T extends PlateSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_content, "field 'webView_content'");
    target.webView_content = finder.castView(view, R.id.webView_content, "field 'webView_content'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.webView_content = null;
    target.btn_back = null;
    target.ToolbarTitle = null;
  }
}
