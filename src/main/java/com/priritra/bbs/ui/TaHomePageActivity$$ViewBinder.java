/*
 * Looks up each view of a TaHomePageActivity by its resource ID in the inflated layout and assigns
 * it to the matching field, then sets those same fields back to null on unbind. bind has to run
 * after the layout exists in source, because every lookup is required rather than optional. The
 * nineteen fields assigned in bind are exactly the nineteen cleared in unbind, so a field added to
 * one method must be added to the other.
 */
package com.priritra.bbs.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

/**
 * Generic over T so the binder also serves subclasses of the activity; it writes the fields
 * directly, so they must not be private.
 */
public class TaHomePageActivity$$ViewBinder<T extends com.priritra.bbs.ui.TaHomePageActivity>
  implements ButterKnife.ViewBinder<T>
{
  public TaHomePageActivity$$ViewBinder()
  {
  }

  /**
   * Each pair of calls fetches the view and then casts it to the declared type of the target
   * field, reusing one local. findRequiredView throws if the ID is absent from source, and the
   * quoted text only names the field in that error message.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.qianming, "field 'qianming'");
    target.qianming = finder.castView(view, R.id.qianming, "field 'qianming'");
    view = finder.findRequiredView(source, R.id.jibie, "field 'jibie'");
    target.jibie = finder.castView(view, R.id.jibie, "field 'jibie'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.ta_zl, "field 'ta_zl'");
    target.ta_zl = finder.castView(view, R.id.ta_zl, "field 'ta_zl'");
    view = finder.findRequiredView(source, R.id.ta_xc, "field 'ta_xc'");
    target.ta_xc = finder.castView(view, R.id.ta_xc, "field 'ta_xc'");
    view = finder.findRequiredView(source, R.id.ta_gz, "field 'ta_gz'");
    target.ta_gz = finder.castView(view, R.id.ta_gz, "field 'ta_gz'");
    view = finder.findRequiredView(source, R.id.ta_fs, "field 'ta_fs'");
    target.ta_fs = finder.castView(view, R.id.ta_fs, "field 'ta_fs'");
    view = finder.findRequiredView(source, R.id.ta_fb, "field 'ta_fb'");
    target.ta_fb = finder.castView(view, R.id.ta_fb, "field 'ta_fb'");
    view = finder.findRequiredView(source, R.id.ta_hf, "field 'ta_hf'");
    target.ta_hf = finder.castView(view, R.id.ta_hf, "field 'ta_hf'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view = finder.findRequiredView(source, R.id.haoyou, "field 'haoyou'");
    target.haoyou = finder.castView(view, R.id.haoyou, "field 'haoyou'");
    view = finder.findRequiredView(source, R.id.Tafasong, "field 'Tafasong'");
    target.Tafasong = finder.castView(view, R.id.Tafasong, "field 'Tafasong'");
    view = finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view = finder.findRequiredView(source, R.id.lahei, "field 'lahei'");
    target.lahei = finder.castView(view, R.id.lahei, "field 'lahei'");
    view = finder.findRequiredView(source, R.id.lh, "field 'lh'");
    target.lh = finder.castView(view, R.id.lh, "field 'lh'");
    view = finder.findRequiredView(source, R.id.jubao, "field 'jubao'");
    target.jubao = finder.castView(view, R.id.jubao, "field 'jubao'");
  }

  /**
   * Drops every view reference set by bind, in the same order, so the activity no longer holds
   * views after they are released.
   */
  public void unbind(T target)
  {
    target.btn_back = null;
    target.username = null;
    target.qianming = null;
    target.jibie = null;
    target.icon = null;
    target.more = null;
    target.ta_zl = null;
    target.ta_xc = null;
    target.ta_gz = null;
    target.ta_fs = null;
    target.ta_fb = null;
    target.ta_hf = null;
    target.guanzhu = null;
    target.haoyou = null;
    target.Tafasong = null;
    target.other = null;
    target.lahei = null;
    target.lh = null;
    target.jubao = null;
  }
}
