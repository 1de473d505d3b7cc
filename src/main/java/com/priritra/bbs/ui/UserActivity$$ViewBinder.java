/*
 * Binds each view of the user screen's layout to the matching field of UserActivity, and clears
 * those fields again. bind looks up each view by id in the source through the finder, casts it to
 * the field's type and assigns it. unbind sets the same fifteen fields back to null. The quoted
 * text passed with each lookup names the field, so a failed lookup or cast reports which field it
 * was for.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the source's layout has been inflated, because findRequiredView fails when an
   * id has no view in it. For example, a layout that lacks R.id.btn_logout stops binding at the
   * last field, after the first fourteen have been assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. castView returns it typed to the field it is
    // assigned to, such as WebView for user_avatar or LinearLayout for ll_user.
    view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.ziliao, "field 'ziliao'");
    target.ziliao = finder.castView(view, R.id.ziliao, "field 'ziliao'");
    view = finder.findRequiredView(source, R.id.xiangce, "field 'xiangce'");
    target.xiangce = finder.castView(view, R.id.xiangce, "field 'xiangce'");
    view = finder.findRequiredView(source, R.id.haoyou, "field 'haoyou'");
    target.haoyou = finder.castView(view, R.id.haoyou, "field 'haoyou'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view = finder.findRequiredView(source, R.id.fensi, "field 'fensi'");
    target.fensi = finder.castView(view, R.id.fensi, "field 'fensi'");
    view = finder.findRequiredView(source, R.id.fabiao, "field 'fabiao'");
    target.fabiao = finder.castView(view, R.id.fabiao, "field 'fabiao'");
    view = finder.findRequiredView(source, R.id.huifu, "field 'huifu'");
    target.huifu = finder.castView(view, R.id.huifu, "field 'huifu'");
    view = finder.findRequiredView(source, R.id.shoucang, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.shoucang, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.Grade, "field 'Grade'");
    target.Grade = finder.castView(view, R.id.Grade, "field 'Grade'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout'");
    target.btn_logout = finder.castView(view, R.id.btn_logout, "field 'btn_logout'");
  }

  /**
   * Dropping the fifteen references stops the activity from holding views it no longer shows. Any
   * code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ll_user = null;
    target.user_avatar = null;
    target.user_name = null;
    target.btn_back = null;
    target.ziliao = null;
    target.xiangce = null;
    target.haoyou = null;
    target.guanzhu = null;
    target.fensi = null;
    target.fabiao = null;
    target.huifu = null;
    target.shoucang = null;
    target.num = null;
    target.Grade = null;
    target.btn_logout = null;
  }
}
