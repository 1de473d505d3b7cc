/*
 * Binds the three views of a TJYHActivity by id: bind finds each required view in the source and
 * casts it into the matching field of the target. unbind sets those same fields back to null so
 * the activity stops holding the views.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TJYHActivity$$ViewBinder<T extends com.priritra.bbs.ui.TJYHActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the quoted field description when the id is missing from the
      // layout, so all three fields are non-null once bind returns.
      view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
      target.ToolbarTitle = finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
      view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
      target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
      view = finder.findRequiredView(source, R.id.tjyh_list, "field 'tjyh_list'");
      target.tjyh_list = finder.castView(view, R.id.tjyh_list, "field 'tjyh_list'");
  }

  @Override public void unbind(T target) {
      target.ToolbarTitle = null;
      target.btn_back = null;
      target.tjyh_list = null;
  }
}
