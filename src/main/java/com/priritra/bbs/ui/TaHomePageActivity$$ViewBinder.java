package com.priritra.bbs.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class TaHomePageActivity$$ViewBinder<T extends com.priritra.bbs.ui.TaHomePageActivity>
  implements ButterKnife.ViewBinder<T>
{
  public TaHomePageActivity$$ViewBinder()
  {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = ((ImageView)finder.castView(view, R.id.btn_back, "field 'btn_back'"));
    view = (View)finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = ((TextView)finder.castView(view, R.id.username, "field 'username'"));
    view = (View)finder.findRequiredView(source, R.id.qianming, "field 'qianming'");
    target.qianming = ((TextView)finder.castView(view, R.id.qianming, "field 'qianming'"));
    view = (View)finder.findRequiredView(source, R.id.jibie, "field 'jibie'");
    target.jibie = ((TextView)finder.castView(view, R.id.jibie, "field 'jibie'"));
    view = (View)finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = ((WebView)finder.castView(view, R.id.icon, "field 'icon'"));
    view = (View)finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = ((ImageView)finder.castView(view, R.id.more, "field 'more'"));
    view = (View)finder.findRequiredView(source, R.id.ta_zl, "field 'ta_zl'");
    target.ta_zl = ((LinearLayout)finder.castView(view, R.id.ta_zl, "field 'ta_zl'"));
    view = (View)finder.findRequiredView(source, R.id.ta_xc, "field 'ta_xc'");
    target.ta_xc = ((LinearLayout)finder.castView(view, R.id.ta_xc, "field 'ta_xc'"));
    view = (View)finder.findRequiredView(source, R.id.ta_gz, "field 'ta_gz'");
    target.ta_gz = ((LinearLayout)finder.castView(view, R.id.ta_gz, "field 'ta_gz'"));
    view = (View)finder.findRequiredView(source, R.id.ta_fs, "field 'ta_fs'");
    target.ta_fs = ((LinearLayout)finder.castView(view, R.id.ta_fs, "field 'ta_fs'"));
    view = (View)finder.findRequiredView(source, R.id.ta_fb, "field 'ta_fb'");
    target.ta_fb = ((LinearLayout)finder.castView(view, R.id.ta_fb, "field 'ta_fb'"));
    view = (View)finder.findRequiredView(source, R.id.ta_hf, "field 'ta_hf'");
    target.ta_hf = ((LinearLayout)finder.castView(view, R.id.ta_hf, "field 'ta_hf'"));
    view = (View)finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = ((TextView)finder.castView(view, R.id.guanzhu, "field 'guanzhu'"));
    view = (View)finder.findRequiredView(source, R.id.haoyou, "field 'haoyou'");
    target.haoyou = ((TextView)finder.castView(view, R.id.haoyou, "field 'haoyou'"));
    view = (View)finder.findRequiredView(source, R.id.Tafasong, "field 'Tafasong'");
    target.Tafasong = ((TextView)finder.castView(view, R.id.Tafasong, "field 'Tafasong'"));
    view = (View)finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = ((RelativeLayout)finder.castView(view, R.id.other, "field 'other'"));
    view = (View)finder.findRequiredView(source, R.id.lahei, "field 'lahei'");
    target.lahei = ((LinearLayout)finder.castView(view, R.id.lahei, "field 'lahei'"));
    view = (View)finder.findRequiredView(source, R.id.lh, "field 'lh'");
    target.lh = ((TextView)finder.castView(view, R.id.lh, "field 'lh'"));
    view = (View)finder.findRequiredView(source, R.id.jubao, "field 'jubao'");
    target.jubao = ((LinearLayout)finder.castView(view, R.id.jubao, "field 'jubao'"));
  }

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
