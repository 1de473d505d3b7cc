/*
 * Resolves the five entry rows and three red-dot images of an XXFragment's view by id and assigns
 * each to the fragment field of the same name, cast to that field's declared type. Every id here
 * must exist in the inflated layout, because findRequiredView fails, reporting the quoted field
 * name, when one is missing. unbind sets the same eight fields back to null. After that, the
 * fragment must not touch them until it is bound again, or it will hit null views.
 */
package com.priritra.bbs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class XXFragment$$ViewBinder<T extends com.priritra.bbs.fragment.XXFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair is a lookup followed by a cast, and the local view is reused only by the next cast.
   * The pairs are independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_atme, "field 'll_atme'");
    target.ll_atme = finder.castView(view, R.id.ll_atme, "field 'll_atme'");
    view = finder.findRequiredView(source, R.id.ll_pinlun, "field 'll_pinlun'");
    target.ll_pinlun = finder.castView(view, R.id.ll_pinlun, "field 'll_pinlun'");
    view = finder.findRequiredView(source, R.id.ll_haoyou, "field 'll_haoyou'");
    target.ll_haoyou = finder.castView(view, R.id.ll_haoyou, "field 'll_haoyou'");
    view = finder.findRequiredView(source, R.id.ll_duanxiaoxi, "field 'll_duanxiaoxi'");
    target.ll_duanxiaoxi = finder.castView(view, R.id.ll_duanxiaoxi, "field 'll_duanxiaoxi'");
    view = finder.findRequiredView(source, R.id.ll_xitongtixing, "field 'll_xitongtixing'");
    target.ll_xitongtixing = finder.castView(view, R.id.ll_xitongtixing, "field 'll_xitongtixing'");
    view = finder.findRequiredView(source, R.id.redC_atme, "field 'redC_atme'");
    target.redC_atme = finder.castView(view, R.id.redC_atme, "field 'redC_atme'");
    view = finder.findRequiredView(source, R.id.redC_pinlun, "field 'redC_pinlun'");
    target.redC_pinlun = finder.castView(view, R.id.redC_pinlun, "field 'redC_pinlun'");
    view = finder.findRequiredView(source, R.id.redC_haoyou, "field 'redC_haoyou'");
    target.redC_haoyou = finder.castView(view, R.id.redC_haoyou, "field 'redC_haoyou'");
  }

  @Override public void unbind(T target) {
    target.ll_atme = null;
    target.ll_pinlun = null;
    target.ll_haoyou = null;
    target.ll_duanxiaoxi = null;
    target.ll_xitongtixing = null;
    target.redC_atme = null;
    target.redC_pinlun = null;
    target.redC_haoyou = null;
  }
}
