/*
 * Connects each annotated view field of the main screen activity to its view in the layout, and
 * later clears those fields. bind is given a finder and a source to search. For each id it looks
 * up the view, casts it to the field's declared type where needed, and assigns it straight into
 * the target; this works because the fields are package-visible and this class is in the same
 * package. unbind sets the same seventeen fields back to null so the activity stops holding those
 * views.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class MainActivity$$ViewBinder<T extends com.priritra.bbs.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind time
   * with a message quoting the field name instead of leaving the field null. castView fails the
   * same way when the view found is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mAddBt is declared as a plain View, so unlike every other field here it is assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.quick_option_iv, "field 'mAddBt'");
    target.mAddBt = view;
    view = finder.findRequiredView(source, R.id.iv_home, "field 'iv_home'");
    target.iv_home = finder.castView(view, R.id.iv_home, "field 'iv_home'");
    view = finder.findRequiredView(source, R.id.iv_fx, "field 'iv_fx'");
    target.iv_fx = finder.castView(view, R.id.iv_fx, "field 'iv_fx'");
    view = finder.findRequiredView(source, R.id.iv_sq, "field 'iv_sq'");
    target.iv_sq = finder.castView(view, R.id.iv_sq, "field 'iv_sq'");
    view = finder.findRequiredView(source, R.id.iv_xx, "field 'iv_xx'");
    target.iv_xx = finder.castView(view, R.id.iv_xx, "field 'iv_xx'");
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'tb'");
    target.tb = finder.castView(view, R.id.ToolbarTitle, "field 'tb'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.btn_login_1, "field 'btn_login_1'");
    target.btn_login_1 = finder.castView(view, R.id.btn_login_1, "field 'btn_login_1'");
    view = finder.findRequiredView(source, R.id.btn_ss, "field 'btn_ss'");
    target.btn_ss = finder.castView(view, R.id.btn_ss, "field 'btn_ss'");
    view = finder.findRequiredView(source, R.id.SS, "field 'SS'");
    target.SS = finder.castView(view, R.id.SS, "field 'SS'");
    view = finder.findRequiredView(source, R.id.noSS, "field 'noSS'");
    target.noSS = finder.castView(view, R.id.noSS, "field 'noSS'");
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'rcontent'");
    target.rcontent = finder.castView(view, R.id.realtabcontent, "field 'rcontent'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = finder.findRequiredView(source, R.id.tv_shequ, "field 'tv_shequ'");
    target.tv_shequ = finder.castView(view, R.id.tv_shequ, "field 'tv_shequ'");
    view = finder.findRequiredView(source, R.id.tv_xiaoxi, "field 'tv_xiaoxi'");
    target.tv_xiaoxi = finder.castView(view, R.id.tv_xiaoxi, "field 'tv_xiaoxi'");
    view = finder.findRequiredView(source, R.id.tv_faxian, "field 'tv_faxian'");
    target.tv_faxian = finder.castView(view, R.id.tv_faxian, "field 'tv_faxian'");
    view = finder.findRequiredView(source, R.id.redC, "field 'redC'");
    target.redC = finder.castView(view, R.id.redC, "field 'redC'");
  }

  /**
   * Clears exactly the fields that bind assigns, so any field added to or removed from one method
   * must change in the other as well.
   */
  @Override public void unbind(T target) {
    target.mAddBt = null;
    target.iv_home = null;
    target.iv_fx = null;
    target.iv_sq = null;
    target.iv_xx = null;
    target.tb = null;
    target.btn_login = null;
    target.btn_login_1 = null;
    target.btn_ss = null;
    target.SS = null;
    target.noSS = null;
    target.rcontent = null;
    target.tv_home = null;
    target.tv_shequ = null;
    target.tv_xiaoxi = null;
    target.tv_faxian = null;
    target.redC = null;
  }
}
