/*
 * Connects each view field of the profile fragment to its view in an inflated layout, and later
 * lets go of those views again. bind runs once for each inflation: for every field it looks up the
 * view by resource id in source, then casts the view to the field's declared type. unbind clears
 * the same fourteen fields, so the fragment stops referring to views of a layout it no longer
 * shows.
 */
package com.priritra.bbs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ZiLiao_User_Fragment$$ViewBinder<T extends ZiLiao_User_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the target field. ButterKnife's finder puts it in the exception it
   * throws when a required id is absent from source, so a layout that lacks any of these ids fails
   * here instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    // castView casts to the type of target.title, a TextView. If the id belongs to a view of
    // another type, binding fails at this step, and the same field description appears in the
    // message.
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit'");
    target.btn_edit = finder.castView(view, R.id.btn_edit, "field 'btn_edit'");
    view = finder.findRequiredView(source, R.id.tv_xingbie, "field 'tv_xingbie'");
    target.tv_xingbie = finder.castView(view, R.id.tv_xingbie, "field 'tv_xingbie'");
    view = finder.findRequiredView(source, R.id.tv_biyexuexiao, "field 'tv_biyexuexiao'");
    target.tv_biyexuexiao = finder.castView(view, R.id.tv_biyexuexiao, "field 'tv_biyexuexiao'");
    view = finder.findRequiredView(source, R.id.tv_xueli, "field 'tv_xueli'");
    target.tv_xueli = finder.castView(view, R.id.tv_xueli, "field 'tv_xueli'");
    view = finder.findRequiredView(source, R.id.tv_gerenzhuye, "field 'tv_gerenzhuye'");
    target.tv_gerenzhuye = finder.castView(view, R.id.tv_gerenzhuye, "field 'tv_gerenzhuye'");
    view = finder.findRequiredView(source, R.id.tv_laiyuandiaocha, "field 'tv_laiyuandiaocha'");
    target.tv_laiyuandiaocha = finder.castView(view, R.id.tv_laiyuandiaocha, "field 'tv_laiyuandiaocha'");
    view = finder.findRequiredView(source, R.id.tv_hangyezhuanye, "field 'tv_hangyezhuanye'");
    target.tv_hangyezhuanye = finder.castView(view, R.id.tv_hangyezhuanye, "field 'tv_hangyezhuanye'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
    view = finder.findRequiredView(source, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    target.tv_liangpiao = finder.castView(view, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    view = finder.findRequiredView(source, R.id.tv_jinbi, "field 'tv_jinbi'");
    target.tv_jinbi = finder.castView(view, R.id.tv_jinbi, "field 'tv_jinbi'");
    view = finder.findRequiredView(source, R.id.tv_jiayuanjifen, "field 'tv_jiayuanjifen'");
    target.tv_jiayuanjifen = finder.castView(view, R.id.tv_jiayuanjifen, "field 'tv_jiayuanjifen'");
    // The pull-to-refresh container is bound last. The fragment sets its mode, labels and listener
    // right after bind returns, so it must be non-null by then.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    target.pull_refresh_scrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order. After this call any access to
   * these views dereferences null until bind runs again on a new layout.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btn_back = null;
    target.btn_edit = null;
    target.tv_xingbie = null;
    target.tv_biyexuexiao = null;
    target.tv_xueli = null;
    target.tv_gerenzhuye = null;
    target.tv_laiyuandiaocha = null;
    target.tv_hangyezhuanye = null;
    target.tv_jifen = null;
    target.tv_liangpiao = null;
    target.tv_jinbi = null;
    target.tv_jiayuanjifen = null;
    target.pull_refresh_scrollview = null;
  }
}
