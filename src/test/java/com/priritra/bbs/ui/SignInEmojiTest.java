/*
 * Covers the sign-in entry of the main screen's add popup and the emoji panel of the publish
 * screen. tapSign opens the popup from mAddBt and clicks its qQiandao item, so main must be built
 * first. When logged in, the server's answer appears as a toast and no activity starts. When
 * logged out, the tap starts LoginActivity instead.
 */
package com.priritra.bbs.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SignInEmojiTest extends AppTestBase {
    private MainActivity main;

    private void tapSign() {
        main.mAddBt.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qQiandao).performClick();
    }

    @Test
    public void signInShowsTheServerAnswer() {
        login("alice", "alice123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSign();
        // The toast appears only after the server replies. The test therefore waits for any toast
        // before comparing its text.
        waitUntil("sign toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signInLoggedOutOpensLogin() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSign();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emojiTapAppendsToPublishText() {
        PublishedActivity pub = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        pub.content_et.setText("你好");
        pub.biaoqing.performClick();
        assertEquals(View.VISIBLE, pub.RL_emoji.getVisibility());
        ViewGroup rows = pub.findViewById(R.id.emojiView);
        // first is column 0 of row 0 and last is column 7 of row 2 in emojiView, so the taps come
        // from different rows of the panel.
        TextView first = (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0), last = (TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(7);
        first.performClick();
        last.performClick();
        // Each tap appends its emoji after the existing text. The result is "你好" followed by both
        // emojis in tap order.
        assertEquals("你好" + first.getText() + last.getText(), pub.content_et.getText().toString());
    }
}
