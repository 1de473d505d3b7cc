/*
 * Attaches the views from PublishedActivity's layout to its eighteen annotated fields, and
 * detaches them again. bind looks up each id through the ButterKnife Finder, which throws when a
 * required view is missing. It then casts the view to the field's declared type, so a layout
 * change that drops or retypes one of these views fails at bind time rather than later. unbind
 * sets the same eighteen fields to null so the activity stops holding its views. The quoted field
 * names are used only in error messages.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

/**
 * Generic over T, so the same binder also serves subclasses of PublishedActivity; it writes the
 * fields directly, so they must stay non-private.
 */
public class PublishedActivity$$ViewBinder<T extends PublishedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each find result is consumed by the
        // cast on the next line before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.yuyin, "field 'yuyin'");
        target.yuyin = finder.castView(view, R.id.yuyin, "field 'yuyin'");
        view = finder.findRequiredView(source, R.id.RL_luyin, "field 'RL_luyin'");
        target.RL_luyin = finder.castView(view, R.id.RL_luyin, "field 'RL_luyin'");
        view = finder.findRequiredView(source, R.id.m_dialog, "field 'm_dialog'");
        target.m_dialog = finder.castView(view, R.id.m_dialog, "field 'm_dialog'");
        view = finder.findRequiredView(source, R.id.ly_button, "field 'ly_button'");
        target.ly_button = finder.castView(view, R.id.ly_button, "field 'ly_button'");
        // The layout id is chronometer but the field is timer; the message string names the field,
        // so a missing view is reported as field 'timer'.
        view = finder.findRequiredView(source, R.id.chronometer, "field 'timer'");
        target.timer = finder.castView(view, R.id.chronometer, "field 'timer'");
        view = finder.findRequiredView(source, R.id.play, "field 'play'");
        target.play = finder.castView(view, R.id.play, "field 'play'");
        view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
        target.clean = finder.castView(view, R.id.clean, "field 'clean'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content_et, "field 'content_et'");
        target.content_et = finder.castView(view, R.id.content_et, "field 'content_et'");
        view = finder.findRequiredView(source, R.id.ll_huitie, "field 'll_huitie'");
        target.ll_huitie = finder.castView(view, R.id.ll_huitie, "field 'll_huitie'");
        view = finder.findRequiredView(source, R.id.diliweizhi, "field 'diliweizhi'");
        target.diliweizhi = finder.castView(view, R.id.diliweizhi, "field 'diliweizhi'");
        view = finder.findRequiredView(source, R.id.lasttime, "field 'lasttime'");
        target.lasttime = finder.castView(view, R.id.lasttime, "field 'lasttime'");
        view = finder.findRequiredView(source, R.id.isyuyin, "field 'isyuyin'");
        target.isyuyin = finder.castView(view, R.id.isyuyin, "field 'isyuyin'");
        view = finder.findRequiredView(source, R.id.play2, "field 'play2'");
        target.play2 = finder.castView(view, R.id.play2, "field 'play2'");
        view = finder.findRequiredView(source, R.id.DeleteSound, "field 'DeleteSound'");
        target.DeleteSound = finder.castView(view, R.id.DeleteSound, "field 'DeleteSound'");
        view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng'");
        target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
        view = finder.findRequiredView(source, R.id.RL_emoji, "field 'RL_emoji'");
        target.RL_emoji = finder.castView(view, R.id.RL_emoji, "field 'RL_emoji'");
        view = finder.findRequiredView(source, R.id.biaoqing, "field 'biaoqing'");
        target.biaoqing = finder.castView(view, R.id.biaoqing, "field 'biaoqing'");
    }

    /**
     * Must list exactly the fields that bind sets; a field added to bind but not here keeps its
     * view reachable after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.yuyin = null;
        target.RL_luyin = null;
        target.m_dialog = null;
        target.ly_button = null;
        target.timer = null;
        target.play = null;
        target.clean = null;
        target.title = null;
        target.content_et = null;
        target.ll_huitie = null;
        target.diliweizhi = null;
        target.lasttime = null;
        target.isyuyin = null;
        target.play2 = null;
        target.DeleteSound = null;
        target.wancheng = null;
        target.RL_emoji = null;
        target.biaoqing = null;
    }
}
