/*
 * Connects ContentActivity's view fields to the widgets in its inflated layout, and clears them
 * again. bind looks up each required view by resource id through the ButterKnife Finder and casts
 * it to the type of the matching field. unbind sets the same fields back to null. bind must run
 * after the activity's layout is set, because every lookup is required. unbind drops the
 * references so the views are no longer reachable through the activity.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

/**
 * The type parameter T lets the same binder serve ContentActivity or any subclass, since only the
 * fields it declares or inherits are touched.
 */
public class ContentActivity$$ViewBinder<T extends ContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source and casts it into one field. The quoted text
   * names the field in the error raised when the view is absent or has the wrong type. A layout
   * lacking any of these ids therefore makes bind fail instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every id, because each result is stored into the target
    // before the next lookup.
    view = finder.findRequiredView(source, R.id.Main_Content, "field 'Main_Content'");
    target.Main_Content = finder.castView(view, R.id.Main_Content, "field 'Main_Content'");
    view = finder.findRequiredView(source, R.id.webView_content, "field 'webView_content'");
    target.webView_content = finder.castView(view, R.id.webView_content, "field 'webView_content'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // Here the id and the field name differ: the ToolbarTitle widget lands in the field Title, and
    // the message text names Title so an error points at the Java field.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'Title'");
    target.Title = finder.castView(view, R.id.ToolbarTitle, "field 'Title'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // m_dialog and dialog are two separate ids bound to two separate fields, and neither lookup
    // depends on the other.
    view = finder.findRequiredView(source, R.id.m_dialog, "field 'm_dialog'");
    target.m_dialog = finder.castView(view, R.id.m_dialog, "field 'm_dialog'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.BQ_Button, "field 'BQ_Button'");
    target.BQ_Button = finder.castView(view, R.id.BQ_Button, "field 'BQ_Button'");
    view = finder.findRequiredView(source, R.id.SendButton, "field 'SendButton'");
    target.SendButton = finder.castView(view, R.id.SendButton, "field 'SendButton'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content_et, "field 'content_et'");
    view = finder.findRequiredView(source, R.id.RL_emoji, "field 'RL_emoji'");
    target.RL_emoji = finder.castView(view, R.id.RL_emoji, "field 'RL_emoji'");
    view = finder.findRequiredView(source, R.id.Fun_ll, "field 'Fun_ll'");
    target.Fun_ll = finder.castView(view, R.id.Fun_ll, "field 'Fun_ll'");
    view = finder.findRequiredView(source, R.id.LL_more, "field 'LL_more'");
    target.LL_more = finder.castView(view, R.id.LL_more, "field 'LL_more'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'll_desc'");
    target.ll_desc = finder.castView(view, R.id.ll_desc, "field 'll_desc'");
    view = finder.findRequiredView(source, R.id.ll_jump, "field 'll_jump'");
    target.ll_jump = finder.castView(view, R.id.ll_jump, "field 'll_jump'");
    view = finder.findRequiredView(source, R.id.ll_souchang, "field 'll_souchang'");
    target.ll_souchang = finder.castView(view, R.id.ll_souchang, "field 'll_souchang'");
    view = finder.findRequiredView(source, R.id.ll_fenxiang, "field 'll_fenxiang'");
    target.ll_fenxiang = finder.castView(view, R.id.ll_fenxiang, "field 'll_fenxiang'");
    view = finder.findRequiredView(source, R.id.ll_fuzhi, "field 'll_fuzhi'");
    target.ll_fuzhi = finder.castView(view, R.id.ll_fuzhi, "field 'll_fuzhi'");
    view = finder.findRequiredView(source, R.id.ll_liulanqi, "field 'll_liulanqi'");
    target.ll_liulanqi = finder.castView(view, R.id.ll_liulanqi, "field 'll_liulanqi'");
    // Layout containers are bound the same way as buttons and text views; any widget with a listed
    // id must exist or bind stops at that line.
    view = finder.findRequiredView(source, R.id.InnerRelativeLayout, "field 'InnerRelativeLayout'");
    target.InnerRelativeLayout = finder.castView(view, R.id.InnerRelativeLayout, "field 'InnerRelativeLayout'");
    view = finder.findRequiredView(source, R.id.jumpkeyboard, "field 'jumpkeyboard'");
    target.jumpkeyboard = finder.castView(view, R.id.jumpkeyboard, "field 'jumpkeyboard'");
    view = finder.findRequiredView(source, R.id.cancel_bt, "field 'cancel_bt'");
    target.cancel_bt = finder.castView(view, R.id.cancel_bt, "field 'cancel_bt'");
    view = finder.findRequiredView(source, R.id.Fun_Button, "field 'Fun_Button'");
    target.Fun_Button = finder.castView(view, R.id.Fun_Button, "field 'Fun_Button'");
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'desc_tv'");
    target.desc_tv = finder.castView(view, R.id.desc_tv, "field 'desc_tv'");
    view = finder.findRequiredView(source, R.id.diliweizhi, "field 'diliweizhi'");
    target.diliweizhi = finder.castView(view, R.id.diliweizhi, "field 'diliweizhi'");
    view = finder.findRequiredView(source, R.id.photo_ll, "field 'photo_ll'");
    target.photo_ll = finder.castView(view, R.id.photo_ll, "field 'photo_ll'");
    view = finder.findRequiredView(source, R.id.camera_ll, "field 'camera_ll'");
    target.camera_ll = finder.castView(view, R.id.camera_ll, "field 'camera_ll'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'page_tv'");
    target.page_tv = finder.castView(view, R.id.page_tv, "field 'page_tv'");
    view = finder.findRequiredView(source, R.id.et_jump, "field 'et_jump'");
    target.et_jump = finder.castView(view, R.id.et_jump, "field 'et_jump'");
    view = finder.findRequiredView(source, R.id.ok_page, "field 'ok_page'");
    target.ok_page = finder.castView(view, R.id.ok_page, "field 'ok_page'");
    view = finder.findRequiredView(source, R.id.dingwei_ll, "field 'dingwei_ll'");
    target.dingwei_ll = finder.castView(view, R.id.dingwei_ll, "field 'dingwei_ll'");
  }

  /**
   * Nulls each field that bind sets, in the same order, so the activity keeps no view references
   * after unbinding. A field added to bind needs a matching line here, or its view stays
   * referenced.
   */
  @Override public void unbind(T target) {
    target.Main_Content = null;
    target.webView_content = null;
    target.btn_back = null;
    target.Title = null;
    target.more = null;
    target.m_dialog = null;
    target.dialog = null;
    target.BQ_Button = null;
    target.SendButton = null;
    target.content_et = null;
    target.RL_emoji = null;
    target.Fun_ll = null;
    target.LL_more = null;
    target.ll_desc = null;
    target.ll_jump = null;
    target.ll_souchang = null;
    target.ll_fenxiang = null;
    target.ll_fuzhi = null;
    target.ll_liulanqi = null;
    target.InnerRelativeLayout = null;
    target.jumpkeyboard = null;
    target.cancel_bt = null;
    target.Fun_Button = null;
    target.desc_tv = null;
    target.diliweizhi = null;
    target.photo_ll = null;
    target.camera_ll = null;
    target.page_tv = null;
    target.et_jump = null;
    target.ok_page = null;
    target.dingwei_ll = null;
  }
}
