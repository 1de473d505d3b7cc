/*
 * Tests another user's home page as seen by alice. It checks the displayed info, the buttons that
 * start message, report, friend and list pages, and the follow and block toggles, which must match
 * the server. open builds TaHomePageActivity for a user id and waits until the name is filled in.
 * click performs a click and returns the next started intent. info reads the server's user record
 * with alice's tokens, so each toggle can be checked on the server as well. Per the asserts, user
 * 2 is already alice's friend and user 4 is not.
 */
package com.priritra.bbs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TaHomeTest extends AppTestBase {

    /** alice opens uid's home page; waits for its info. */
    private TaHomePageActivity open(String uid) {
        login("alice", "alice123");
        TaHomePageActivity t = Robolectric.buildActivity(TaHomePageActivity.class, new Intent().putExtra("_id", uid)).setup().get();
        waitUntil("home page", () -> t.username.getText().length() > 0);
        waitUntil("settled", () -> true);
        return t;
    }

    private Intent click(TaHomePageActivity t, View v) {
        v.performClick();
        return shadowOf(t).getNextStartedActivity();
    }

    private String info(String uid) {
        return get(API + "user/userinfo&userId=" + uid + tokens());
    }

    @Test
    public void homePageShowsInfoAndOpensMessageReportAndFriendPages() {
        TaHomePageActivity t = open("2");
        assertEquals("bob", t.username.getText().toString());
        // The line combines the server's points (260) and coins (12) with the exact spacing
        // asserted.
        assertEquals("积分： 260   金币：12", t.qianming.getText().toString());
        assertEquals("Lv3 中级会员", t.jibie.getText().toString());
        assertEquals("拉黑", t.lh.getText().toString());

        Intent m = click(t, t.Tafasong);
        assertEquals(MessageActivity.class.getName(), m.getComponent().getClassName());
        assertEquals("2", m.getStringExtra("Id"));
        Intent j = click(t, t.jubao);
        assertEquals(JuBaoActivity.class.getName(), j.getComponent().getClassName());
        assertEquals("2", j.getStringExtra("Id"));

        assertEquals("删除好友", t.haoyou.getText().toString());
        // The friend button opens a web page with the action in its URL: act=ignore for a friend,
        // and act=add for user 4 in the next test.
        Intent w = click(t, t.haoyou);
        assertEquals(WebViewActivity.class.getName(), w.getComponent().getClassName());
        assertTrue(w.getStringExtra("Url").contains("useradminview&uid=2&act=ignore&"));
    }

    @Test
    public void addFriendOpensTheRequestPage() {
        TaHomePageActivity t = open("4");
        assertEquals("加好友", t.haoyou.getText().toString());
        Intent w = click(t, t.haoyou);
        assertEquals("加好友", w.getStringExtra("Title"));
        assertTrue(w.getStringExtra("Url").contains("useradminview&uid=4&act=add&"));
    }

    @Test
    public void openingLeavesFollowAloneAndFollowButtonFollowsTheServerState() {
        TaHomePageActivity t = open("4");
        assertEquals("关注", t.guanzhu.getText().toString());
        // Opening the page must not change the follow state, so is_follow is still 0 before the
        // button is pressed.
        assertTrue(info("4").contains("\"is_follow\":\"0\""));
        t.guanzhu.performClick();
        // The label flips only after the server answers, so each click is waited on before
        // is_follow is checked.
        waitUntil("follow", () -> "取消关注".equals(t.guanzhu.getText().toString()));
        assertTrue(info("4").contains("\"is_follow\":\"1\""));
        t.guanzhu.performClick();
        waitUntil("unfollow", () -> "关注".equals(t.guanzhu.getText().toString()));
        assertTrue(info("4").contains("\"is_follow\":\"0\""));
    }

    @Test
    public void blockTogglesLabelAndServerBlacklist() {
        TaHomePageActivity t = open("2");
        // The block action sits in the hidden "other" panel, which "more" must reveal first.
        t.more.performClick();
        assertEquals(View.VISIBLE, t.other.getVisibility());
        t.lahei.performClick();
        waitUntil("block", () -> "取消拉黑".equals(t.lh.getText().toString()));
        assertTrue(info("2").contains("\"is_black\":\"1\""));
        t.lahei.performClick();
        waitUntil("unblock", () -> "拉黑".equals(t.lh.getText().toString()));
        assertTrue(info("2").contains("\"is_black\":\"0\""));
    }

    @Test
    public void theirListsShowThatUsersRows() {
        TaHomePageActivity t = open("2");
        // Each intent returned by click is fed to a new UserFragmentActivity. The list screens are
        // therefore built from exactly the extras that the home page set.
        UserFragmentActivity fs = Robolectric.buildActivity(UserFragmentActivity.class, click(t, t.ta_fs)).setup().get();
        assertEquals("Ta的粉丝", ((TextView) fs.findViewById(R.id.ToolbarTitle)).getText().toString());
        assertEquals(Arrays.asList("alice"), MyPagesTest.rows(fs, R.id.fensi_list, R.id.username_tv));

        UserFragmentActivity fb = Robolectric.buildActivity(UserFragmentActivity.class, click(t, t.ta_fb)).setup().get();
        assertEquals(Arrays.asList("最近单曲循环的一首歌", "求推荐一款好用的笔记软件"), MyPagesTest.rows(fb, R.id.fabiao_listView, R.id.title_tv));

        UserFragmentActivity zl = Robolectric.buildActivity(UserFragmentActivity.class, click(t, t.ta_zl)).setup().get();
        TextView jifen = zl.findViewById(R.id.tv_jifen);
        waitUntil("their profile", () -> "260".equals(jifen.getText().toString()));
        assertEquals("男", ((TextView) zl.findViewById(R.id.tv_xingbie)).getText().toString());
        // The profile reached from another user's page hides the edit button.
        assertEquals(View.GONE, zl.findViewById(R.id.btn_edit).getVisibility());
    }
}
