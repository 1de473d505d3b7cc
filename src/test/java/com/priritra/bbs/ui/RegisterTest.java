/*
 * Drives the registration screen end to end against the stub server. It waits for the captcha
 * image to load. It then submits three bad forms in turn: a taken name, an email without "@" and a
 * wrong code. Each must show its own error dialog and leave the activity open. Finally it reads
 * the real code from the captcha endpoint and registers. The register helper dismisses each dialog
 * through btn_neg, so the next attempt starts with no dialog showing.
 */
package com.priritra.bbs.ui;

import android.graphics.drawable.BitmapDrawable;

import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class RegisterTest extends AppTestBase {
    private void register(RegisterActivity a, String name, String email, String code, String expected) {
        a.et_zhuye.setText(name);
        a.et_email.setText(email);
        a.et_yanzheng.setText(code);
        a.btn_register.performClick();
        // The answer arrives after a server round trip, so the dialog text is polled rather than
        // read at once.
        waitUntil(expected, () -> latestDialogText().contains(expected));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
    }

    @Test
    public void captchaLoadsAndRegisterChecksNameEmailAndCodeThenRegisters() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitUntil("captcha image", () -> a.img_yanzheng.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) a.img_yanzheng.getDrawable()).getBitmap() != null);
        // A non-zero width shows that the drawable holds real decoded image data.
        assertTrue(((BitmapDrawable) a.img_yanzheng.getDrawable()).getBitmap().getWidth() > 0);
        a.et_username.setText("erin01");
        a.et_password.setText("erin 1&2");
        register(a, "alice", "erin@example.com", "abcd", "用户名已存在");
        register(a, "erin", "erin.example.com", "abcd", "邮箱格式不正确");
        register(a, "erin", "erin@example.com", "abcd", "验证码错误");
        assertFalse(a.isFinishing());
        // The password "erin 1&2" travels as erin%201%262: the space becomes %20, then "1", the &
        // becomes %26, then "2". The login fails here and succeeds after the real registration
        // below.
        assertTrue(get(API + "user/login&username=erin&password=erin%201%262").contains("用户名或密码错误"));
        // The regex keeps only the digits of the "code" field from the captcha record stored under
        // the activity's uuid.
        String code = get("http://bbs.example/forumstub/captcha?ip=" + a.uuid).replaceAll(".*\"code\":\"(\\d*)\".*", "$1");
        register(a, "erin", "erin@example.com", code, "注册成功，请重新登录");
        assertTrue(a.isFinishing());
        assertTrue(get(API + "user/login&username=erin&password=erin%201%262").contains("\"userName\":\"erin\""));
    }
}
