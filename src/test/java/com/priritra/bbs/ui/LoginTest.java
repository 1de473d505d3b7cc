/*
 * Drives the login screen and checks what login and logout change. The first test logs in, opens
 * the user centre from the intent that login started, and checks the loaded profile. It then
 * checks the username remembered for the next login screen, and what logout clears in app state
 * and in the saved file. The second test checks that a blank username, a blank password and a
 * wrong password each raise a dialog, and that none of them moves past the login screen.
 */
package com.priritra.bbs.ui;

import android.content.Intent;

import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;
import com.priritra.bbs.util.SaveValFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    /**
     * Clicks btn_neg in the most recent dialog; the empty-field test calls it after each warning,
     * before it changes the fields and clicks login again.
     */
    private static void tapDialogButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
    }

    @Test
    public void loginShowsUserCentreRemembersNameAndLogsOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_username.setText("alice");
        login.et_password.setText("alice123");
        login.btn_login.performClick();
        // A one-element array lets the waitUntil lambda store the intent it found, because a
        // lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Login completes asynchronously, so the test polls until LoginActivity has started the
        // next activity; the loginval extra must carry the login JSON with uid 1.
        waitUntil("UserActivity", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(UserActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("loginval").contains("\"uid\":1"));

        // failNext is set for user/userinfo before the user centre is built; the checks below do
        // not read the data at once but wait for it after ll_user is clicked.
        failNext("user/userinfo", 0, 300);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next[0]).setup().get();
        user.ll_user.performClick();
        waitUntil("credits", () -> user.num.getText().toString().contains("积分"));
        assertEquals("积分：120   金币：30", user.num.getText().toString());
        assertEquals("Lv2 初级会员", user.Grade.getText().toString());
        assertEquals("alice", user.user_name.getText().toString());
        assertEquals("http://bbs.example/avatar/1.png", shadowOf(user.user_avatar).getLastLoadedUrl());
        assertTrue(app.isLoginstate());
        assertEquals(1, app.getUM().getUid());
        // Reaching the user centre must also have finished the login screen.
        assertTrue(login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen offers the remembered name as the first suggestion in its username
        // adapter.
        assertEquals("alice", again.et_username.getAdapter().getItem(0));

        user.btn_logout.performClick();
        assertFalse(app.isLoginstate());
        assertNull(app.getAccessToken());
        // After logout, the state saved through SaveValFile must say loginstate false and must no
        // longer contain the username.
        String saved = new SaveValFile().readSDcard();
        assertTrue(saved, saved.contains("\"loginstate\":false") && !saved.contains("alice"));
        assertEquals(MainActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        // A user centre opened with no login extra shows an empty name.
        assertEquals("", Robolectric.buildActivity(UserActivity.class).setup().get().user_name.getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.btn_login.performClick();
        assertTrue(latestDialogText().contains("请认真输入-用户名不能为空"));
        tapDialogButton();
        login.et_username.setText("alice");
        login.btn_login.performClick();
        assertTrue(latestDialogText().contains("请认真输入-密码不能为空"));
        tapDialogButton();
        login.et_password.setText("wrong");
        login.btn_login.performClick();
        waitUntil("error dialog", () -> latestDialogText().contains("用户名或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(app.isLoginstate());
    }
}
