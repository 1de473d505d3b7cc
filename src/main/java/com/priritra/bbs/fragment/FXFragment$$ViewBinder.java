/*
 * Fills FXFragment's nine @Bind fields. Each view is found by resource id, must exist, and is cast
 * to the field's declared type, so a layout missing any id or holding a different view type fails
 * during bind.
 */
package com.priritra.bbs.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class FXFragment$$ViewBinder<T extends FXFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated fragment view; each pair of lines reuses the local view for one lookup
   * and one assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_mypage, "field 'll_mypage'");
    target.ll_mypage = finder.castView(view, R.id.ll_mypage, "field 'll_mypage'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = finder.findRequiredView(source, R.id.ll_zb_yonghu, "field 'll_zb_yonghu'");
    target.ll_zb_yonghu = finder.castView(view, R.id.ll_zb_yonghu, "field 'll_zb_yonghu'");
    view = finder.findRequiredView(source, R.id.ll_zb_tiezi, "field 'll_zb_tiezi'");
    target.ll_zb_tiezi = finder.castView(view, R.id.ll_zb_tiezi, "field 'll_zb_tiezi'");
    view = finder.findRequiredView(source, R.id.ll_tj_yonghu, "field 'll_tj_yonghu'");
    target.ll_tj_yonghu = finder.castView(view, R.id.ll_tj_yonghu, "field 'll_tj_yonghu'");
    view = finder.findRequiredView(source, R.id.ll_ss_yonghu, "field 'll_ss_yonghu'");
    target.ll_ss_yonghu = finder.castView(view, R.id.ll_ss_yonghu, "field 'll_ss_yonghu'");
    view = finder.findRequiredView(source, R.id.ll_shezhi, "field 'll_shezhi'");
    target.ll_shezhi = finder.castView(view, R.id.ll_shezhi, "field 'll_shezhi'");
    // user_avatar is cast to a WebView, so the layout's user_avatar element must be a WebView.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
  }

  /**
   * Nulling every bound field drops the fragment's references to the old view hierarchy; bind sets
   * them again when a new view is inflated.
   */
  @Override public void unbind(T target) {
    target.ll_mypage = null;
    target.ll_user = null;
    target.ll_zb_yonghu = null;
    target.ll_zb_tiezi = null;
    target.ll_tj_yonghu = null;
    target.ll_ss_yonghu = null;
    target.ll_shezhi = null;
    target.user_avatar = null;
    target.user_name = null;
  }
}
