/*
 * Connects the views of the message layout to the fields of MessageActivity. bind finds seven
 * views by id in the source and casts each one to the type of its field: the pull-to-refresh web
 * view, the text input, the toolbar title, the back, send and emoji buttons, and the emoji panel.
 * It must run before those fields are read. unbind clears the same seven fields.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error that names the quoted field if the id is not in the
   * layout, so binding stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_content, "field 'wb_content'");
    target.wb_content = finder.castView(view, R.id.wb_content, "field 'wb_content'");
    view = finder.findRequiredView(source, R.id.ex_content, "field 'ex_content'");
    target.ex_content = finder.castView(view, R.id.ex_content, "field 'ex_content'");
    // The toolbar title view, with id ToolbarTitle, is stored in the field named title.
    view = finder.findRequiredView(source, R.id.ToolbarTitle, "field 'title'");
    target.title = finder.castView(view, R.id.ToolbarTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view = finder.findRequiredView(source, R.id.btn_biaoqing, "field 'btn_biaoqing'");
    target.btn_biaoqing = finder.castView(view, R.id.btn_biaoqing, "field 'btn_biaoqing'");
    view = finder.findRequiredView(source, R.id.RL_emoji, "field 'RL_emoji'");
    target.RL_emoji = finder.castView(view, R.id.RL_emoji, "field 'RL_emoji'");
  }

  @Override public void unbind(T target) {
    target.wb_content = null;
    target.ex_content = null;
    target.title = null;
    target.btn_back = null;
    target.btn_send = null;
    target.btn_biaoqing = null;
    target.RL_emoji = null;
  }
}
