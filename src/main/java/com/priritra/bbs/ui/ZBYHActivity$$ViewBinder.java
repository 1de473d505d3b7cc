package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ZBYHActivity$$ViewBinder<T extends com.priritra.bbs.ui.ZBYHActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    target.ToolbarTitle = (TextView) finder.castView(view, R.id.ToolbarTitle, "field 'ToolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = (ImageView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = (View) finder.findRequiredView(source, R.id.zbyh_list, "field 'zbyh_list'");
    target.zbyh_list = (PullToRefreshListView) finder.castView(view, R.id.zbyh_list, "field 'zbyh_list'");
  }

  @Override
  public void unbind(T target) {
    target.ToolbarTitle = null;
    target.btn_back = null;
    target.zbyh_list = null;
  }
}
