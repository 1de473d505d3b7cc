/*
 * Looks up each of the five views that SQListActivity marks for binding in the given source, casts
 * it to the field's type and stores it in the matching field of the target; unbind sets the same
 * five fields back to null.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.priritra.bbs.widget.IndicatorTabBar;

public class SQListActivity$$ViewBinder<T extends SQListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not found, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'tab_indicator'");
    target.tab_indicator = finder.castView(view, R.id.tab_indicator, "field 'tab_indicator'");
    view = finder.findRequiredView(source, R.id.btn_ss, "field 'btn_ss'");
    target.btn_ss = finder.castView(view, R.id.btn_ss, "field 'btn_ss'");
  }

  /**
   * Drops every view reference set in bind, so the target no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.ToolbarTitle = null;
    target.send = null;
    target.tab_indicator = null;
    target.btn_ss = null;
  }
}
