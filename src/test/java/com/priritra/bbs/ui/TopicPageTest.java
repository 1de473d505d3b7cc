/*
 * Tests the topic page ContentActivity, which renders a topic and its replies into a WebView,
 * against the stub server. The helpers read server JSON (json, posts, tid), open the page and wait
 * for its loading dialog to close, and read the HTML last loaded into the WebView. They also find
 * and click an item by its text in the latest dialog. JavaScriptObject is called directly,
 * standing in for the page script, to drive support, rating and the action sheets. Each test then
 * checks both the UI and the server state.
 */
package com.priritra.bbs.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.base.JavaScriptObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicPageTest extends AppTestBase {

    JsonObject json(String url) {
        // tokens() adds the current login, so the JSON reflects what the logged-in user sees.
        return JsonParser.parseString(get(API + url + tokens())).getAsJsonObject();
    }

    static int tid(String title) {
        // Scans the all-boards list (boardId=0) for an exact title match and returns its topic_id.
        // An unknown title fails the test with the title as the message.
        for (JsonElement e : JsonParser.parseString(get(API + "forum/topiclist&boardId=0")).getAsJsonObject().getAsJsonArray("list"))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("topic_id").getAsInt();
        throw new AssertionError(title);
    }

    JsonObject posts(int tid) {
        return json("forum/postlist&topicId=" + tid);
    }

    static ContentActivity open(int tid) {
        ContentActivity a = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("_id", "" + tid)).setup().get();
        // mWebView stays null until the page builds it, and the loading dialog closes once the
        // content has loaded, so both conditions must hold.
        waitUntil("topic page", () -> a.mWebView != null && !a.shapeLoadingDialog.getDialog().isShowing());
        return a;
    }

    static String page(ContentActivity a) {
        // Robolectric records the last loadDataWithBaseURL call, and its data field is the
        // generated HTML.
        return shadowOf(a.mWebView).getLastLoadDataWithBaseURL().data;
    }

    static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void clickSheet(String item) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    static boolean click(View v, String text) {
        // Searches the tree depth-first for a TextView whose whole text equals the given text. It
        // returns that view's click result, so an unhandled click lets the search continue with
        // later siblings. It returns false when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static Intent started(ContentActivity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Each call consumes one started intent, so it checks the activity started by the latest
        // action.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void topicPageShowsTopicAndRepliesAndMenuActions() {
        login("alice", "alice123");
        int t = tid("晨跑时拍的日出");
        ContentActivity a = open(t);
        String html = page(a);
        assertTrue(html.contains("晨跑时拍的日出") && html.contains("今天早上的天空特别漂亮。") && html.contains("拍得真好！") && html.contains("用的什么相机？"));
        // Opening the page stores the topic in the application, both as the loaded topic and as
        // its id string.
        assertEquals(t, app.getTopic().getTopic().getTopic_id());
        assertEquals("" + t, app.getTopic_id());
        assertEquals("摄影", a.Title.getText().toString());
        // With only two replies, everything fits on one page, so the counter reads 1/1.
        assertEquals("1/1", a.page_tv.getText().toString());

        a.more.performClick();
        a.ll_souchang.performClick();
        waitToast("收藏成功");
        assertTrue(get(API + "user/topiclist&type=favorite" + tokens()).contains("晨跑时拍的日出"));

        // The copy, share and browser actions all use this URL form. The share text is the title,
        // a space and the URL, sent inside a chooser.
        String url = "http://bbs.example/topic/" + t + ".html";
        a.ll_fuzhi.performClick();
        assertEquals(url, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        a.ll_fenxiang.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("晨跑时拍的日出 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
        a.ll_liulanqi.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void pageJumpLoadsTheChosenPageAndRejectsOthers() throws Exception {
        login("bob", "bob123");
        int t = tid("周末去哪儿玩");
        // The 21 replies make two pages: page 1 ends with reply 20, and page 2 holds only reply 21
        // plus the topic text.
        for (int i = 1; i <= 21; i++)
            get(API + "forum/topicadmin&act=reply" + tokens() + "&json=" + URLEncoder.encode("{\"body\":{\"json\":{\"tid\":" + t
                    + ",\"content\":\"[{\\\"type\\\":0,\\\"infor\\\":\\\"第" + i + "条回复\\\"}]\"}}}", "UTF-8"));
        ContentActivity a = open(t);
        assertEquals("1/2", a.page_tv.getText().toString());
        assertTrue(page(a).contains("第20条回复") && !page(a).contains("第21条回复"));
        a.ll_jump.performClick();
        assertEquals(View.VISIBLE, a.jumpkeyboard.getVisibility());
        // Page 3 is outside 1–2, so a toast names the valid range and the counter stays at 1/2.
        a.et_jump.setText("3");
        a.ok_page.performClick();
        assertEquals("请输入1-2之间的页码", ShadowToast.getTextOfLatestToast());
        a.et_jump.setText("2");
        a.ok_page.performClick();
        waitUntil("page 2", () -> a.page_tv.getText().toString().equals("2/2"));
        assertTrue(page(a).contains("第21条回复") && !page(a).contains("第20条回复"));
        assertTrue(page(a).contains("周末去哪儿玩"));
    }

    @Test
    public void quickReplyReachesTheTopicAndAsksForLoginAndText() {
        int t = tid("最近单曲循环的一首歌");
        ContentActivity a = open(t);
        a.content_et.setText("好听");
        // While logged out, send starts LoginActivity instead of replying.
        a.SendButton.performClick();
        started(a, LoginActivity.class);
        login("dave", "dave123");
        // Empty text gives a dialog, while whitespace-only text gives a toast. After the toast the
        // field keeps its spaces and the result code stays 0.
        a.content_et.setText("");
        a.SendButton.performClick();
        assertTrue(latestDialogText().contains("内容不能为空"));
        a.content_et.setText("   ");
        a.SendButton.performClick();
        waitToast("内容不能为空");
        waitUntil("reloaded", () -> !a.shapeLoadingDialog.getDialog().isShowing());
        assertEquals("   ", a.content_et.getText().toString());
        assertEquals(0, shadowOf(a).getResultCode());
        a.content_et.setText("是什么歌？");
        a.SendButton.performClick();
        waitToast("回复成功");
        // A successful reply sets result code 626. The server lists it as the second entry, and
        // the field clears once the reloaded page shows the reply.
        assertEquals(626, shadowOf(a).getResultCode());
        JsonObject last = posts(t).getAsJsonArray("list").get(1).getAsJsonObject();
        assertEquals("dave", last.get("reply_name").getAsString());
        assertEquals("是什么歌？", last.getAsJsonArray("reply_content").get(0).getAsJsonObject().get("infor").getAsString());
        waitUntil("reloaded page", () -> page(a).contains("是什么歌？"));
        assertEquals("", a.content_et.getText().toString());
    }

    @Test
    public void afterGoingBackTheActionsActOnThisTopicAgain() {
        login("carol", "carol123");
        int t = tid("晨跑时拍的日出");
        ActivityController<ContentActivity> c = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("_id", "" + t)).setup();
        waitUntil("topic page", () -> c.get().mWebView != null && !c.get().shapeLoadingDialog.getDialog().isShowing());
        // c is paused and stopped while another topic is opened in front of it. After restart and
        // resume, a support sent through c must still count on topic t.
        c.pause().stop();
        open(tid("周末去哪儿玩"));
        c.restart().resume();
        // "{}" carries no reply_id, so the support goes to the topic itself and is counted in
        // recommendAdd of the topic's extraPanel.
        new JavaScriptObject(c.get()).dianzanfun("{}");
        waitToast("顶成功");
        assertEquals(1, posts(t).getAsJsonObject("topic").getAsJsonArray("extraPanel").get(0).getAsJsonObject()
                .getAsJsonObject("extParams").get("recommendAdd").getAsInt());
    }

    @Test
    public void supportAndRatingCallsOfThePageScript() {
        login("carol", "carol123");
        int t = tid("晨跑时拍的日出");
        ContentActivity a = open(t);
        JsonObject tp = posts(t);
        int first = tp.getAsJsonObject("topic").get("reply_posts_id").getAsInt();
        int bobPid = tp.getAsJsonArray("list").get(0).getAsJsonObject().get("reply_posts_id").getAsInt();
        JavaScriptObject js = new JavaScriptObject(a);

        js.dianzanfun("{}");
        waitToast("顶成功");
        assertEquals(1, posts(t).getAsJsonObject("topic").getAsJsonArray("extraPanel").get(0).getAsJsonObject()
                .getAsJsonObject("extParams").get("recommendAdd").getAsInt());
        // With a reply_id and userid, the support goes to bob's reply. Repeating it gives an
        // already-supported toast instead.
        js.dianzanfun("{\"reply_id\":" + bobPid + ",\"userid\":\"2\"}");
        waitToast("支持成功");
        assertEquals("1", posts(t).getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("extraPanel").get(0).getAsJsonObject()
                .get("recommendAdd").getAsString());
        js.dianzanfun("{\"reply_id\":" + bobPid + ",\"userid\":\"2\"}");
        waitToast("您已经支持过了");

        js.pingfen();
        Intent i = started(a, WebViewActivity.class);
        assertEquals("评分", i.getStringExtra("Title"));
        // Rating the topic uses the id of its first post. The more-ratings list opened by the
        // script uses pid=0, while the one from a reply's sheet uses that reply's id.
        assertTrue(i.getStringExtra("Url").contains("r=forum/topicrate&tid=" + t + "&pid=" + first + "&"));
        js.gengduopingfen();
        assertTrue(started(a, WebViewActivity.class).getStringExtra("Url").contains("r=forum/ratelistview&tid=" + t + "&pid=0&"));
        js.topicfun("{\"reply_id\":" + bobPid + ",\"userid\":\"2\"}");
        clickSheet("更多评分");
        i = started(a, WebViewActivity.class);
        assertEquals("更多评分", i.getStringExtra("Title"));
        assertTrue(i.getStringExtra("Url").contains("r=forum/ratelistview&tid=" + t + "&pid=" + bobPid + "&"));
    }

    @Test
    public void sheetsManageReportMessageAndHomePage() {
        login("alice", "alice123");
        int t = tid("晨跑时拍的日出");
        ContentActivity a = open(t);
        int davePid = posts(t).getAsJsonArray("list").get(1).getAsJsonObject().get("reply_posts_id").getAsInt();
        String dave = "{\"reply_id\":" + davePid + ",\"userid\":\"4\"}";
        JavaScriptObject js = new JavaScriptObject(a);

        // "{}" opens the topic's sheet, where the manage entry leads to a delete page in
        // WebViewActivity.
        js.topicfun("{}");
        clickSheet("管理");
        clickSheet("删除");
        Intent i = started(a, WebViewActivity.class);
        assertEquals("删除", i.getStringExtra("Title"));
        assertTrue(i.getStringExtra("Url").contains("r=forum/manage&act=delete&tid=" + t + "&"));
        // Each row holds the script argument, the sheet item, the expected Id and the type. The
        // topic sheet reports the topic and user 1; dave's reply reports the post and user 4.
        String[][] reports = {{"{}", "举报主题", "" + t, "thread"}, {"{}", "举报用户", "1", "user"},
                {dave, "举报回帖", "" + davePid, "post"}, {dave, "举报用户", "4", "user"}};
        for (String[] r : reports) {
            js.topicfun(r[0]);
            clickSheet(r[1]);
            i = started(a, JuBaoActivity.class);
            // The sheet item serves as the assert message, so a failure names the row.
            assertEquals(r[1], r[2], i.getStringExtra("Id"));
            assertEquals(r[3], i.getStringExtra("type"));
        }

        // With a uid, userfun offers messaging and the home page for that user. With no uid,
        // messaging shows a dialog refusing to send to oneself.
        js.userfun("{\"uid\":\"4\"}");
        clickSheet("发送消息");
        assertEquals("4", started(a, MessageActivity.class).getStringExtra("Id"));
        js.userfun("{\"uid\":\"4\"}");
        clickSheet("查看主页");
        assertEquals("4", started(a, TaHomePageActivity.class).getStringExtra("_id"));
        js.userfun("{}");
        clickSheet("发送消息");
        assertTrue(latestDialogText().contains("不能给自己发消息！"));
    }
}
