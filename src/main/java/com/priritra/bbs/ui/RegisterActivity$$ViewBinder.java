/*
 * Connects RegisterActivity's eight view fields to the register layout's views by id when
 * ButterKnife.bind runs, and nulls the same eight fields on unbind. Every lookup is required, so
 * an id absent from the layout makes binding fail with an error naming the quoted field. The ids
 * et_zhuye and et_username fill the fields of the same names, which RegisterActivity sends as
 * username and passport respectively.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.et_zhuye, "field 'et_zhuye'");
        target.et_zhuye = finder.castView(view, R.id.et_zhuye, "field 'et_zhuye'");
        view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
        target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.et_yanzheng, "field 'et_yanzheng'");
        target.et_yanzheng = finder.castView(view, R.id.et_yanzheng, "field 'et_yanzheng'");
        view = finder.findRequiredView(source, R.id.img_yanzheng, "field 'img_yanzheng'");
        target.img_yanzheng = finder.castView(view, R.id.img_yanzheng, "field 'img_yanzheng'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
        target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    }

    /**
     * Dropping these references lets the views be released once the activity is gone. Any field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.btn_back = null;
        target.et_username = null;
        target.et_zhuye = null;
        target.et_email = null;
        target.et_password = null;
        target.et_yanzheng = null;
        target.img_yanzheng = null;
        target.btn_register = null;
    }
}
