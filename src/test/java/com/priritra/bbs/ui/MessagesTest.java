/*
 * Exercises the message screens: mentions, reply notifications, friend requests, system notices
 * and private conversations. Most tests seed or look up data with direct calls through get and
 * API, log in, build an activity, and then poll with waitUntil until its adapter or web view
 * content appears, because loading is asynchronous. Helpers read adapter rows as text and read the
 * last HTML a conversation web view loaded. Pull-to-refresh checks call failNext on an endpoint,
 * pull, and then wait only for the refreshing state to clear.
 */
package com.priritra.bbs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.Model.UserModel;
import com.priritra.bbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {
    /**
     * Inflates row i through the adapter with no convertView, so the row text is read without the
     * ListView laying out its children.
     */
    private static String row(ListView lv, int i) {
        return textOf(lv.getAdapter().getView(i, null, lv));
    }

    private static int count(ListView lv) {
        // Returns zero until the activity sets an adapter, so polling that starts before the first
        // load can call it safely.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static String tokensOf(String name, String pw) {
        // Logs in through the API rather than the UI, and builds the accessToken and accessSecret
        // suffix that other API calls in this class append.
        UserModel u = new Gson().fromJson(get(API + "user/login&username=" + name + "&password=" + pw), UserModel.class);
        return "&accessToken=" + u.getToken() + "&accessSecret=" + u.getSecret();
    }

    private static String chat(MessageActivity m) {
        // Returns the HTML last passed to loadDataWithBaseURL on the chat web view, or an empty
        // string before any load, so that waits can call contains on the result.
        ShadowWebView.LoadDataWithBaseURL d = shadowOf(m.wb_content.getRefreshableView()).getLastLoadDataWithBaseURL();
        return d == null ? "" : d.data;
    }

    @Test
    public void atMeListsMentionsAndPullUpAppendsTheNextPage() throws Exception {
        String bob = tokensOf("bob", "bob123");
        // Looks up the seeded topic's id by searching its title; find must succeed before group(1)
        // is read.
        Matcher t = Pattern.compile("\"topic_id\":(\\d+)").matcher(get(API + "forum/search&keyword=周末去哪儿玩"));
        assertTrue(t.find());
        // Posts 21 replies as bob, each mentioning alice: one more than the first page of 20, so a
        // second page exists. The newest reply, number 21, is expected at row 0.
        for (int i = 1; i <= 21; i++)
            get(API + "forum/topicadmin&act=reply" + bob + "&json=" + URLEncoder.encode("{\"body\":{\"json\":{\"tid\":" + t.group(1)
                    + ",\"content\":\"[{\\\"type\\\":0,\\\"infor\\\":\\\"@alice 第" + i + "条\\\"}]\"}}}", "UTF-8"));
        login("alice", "alice123");
        AtMeActivity a = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        ListView lv = a.listview_atme.getRefreshableView();
        waitUntil("first page", () -> count(lv) == 20);
        assertTrue(row(lv, 0).contains("@alice 第21条"));
        // The test waits until the last visible position reaches 19, the final row of page one,
        // before it pulls up.
        lv.setSelection(19);
        waitUntil("scrolled to the end", () -> lv.getLastVisiblePosition() == 19);
        // The first pull-up follows failNext on message/notifylist, so the test only waits for it
        // to stop refreshing. The second pull must append page two after the 20 existing rows: 20
        // + 2 = 22, with reply 1 at index 20 and an earlier welcome mention at 21.
        failNext("message/notifylist", 500);
        pullUp(a.listview_atme);
        waitUntil("refused pull-up ended", () -> !a.listview_atme.isRefreshing());
        pullUp(a.listview_atme);
        waitUntil("next page appended", () -> count(lv) == 22);
        assertTrue(row(lv, 0).contains("@alice 第21条"));
        assertTrue(row(lv, 20).contains("@alice 第1条"));
        assertTrue(row(lv, 21).contains("欢迎 @alice"));
    }

    @Test
    public void replyNotificationOpensReplyToThatPost() {
        login("alice", "alice123");
        PingLunActivity a = Robolectric.buildActivity(PingLunActivity.class).setup().get();
        ListView lv = a.listview_pl.getRefreshableView();
        waitUntil("reply notifications", () -> count(lv) == 4);
        // Row 0 is built directly so that its huifubutton can be clicked without layout.
        View r = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(r).contains("用的什么相机？"));
        r.findViewById(R.id.huifubutton).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), i.getComponent().getClassName());
        // The reply intent carries huifu "1", a topic id and a floor id; the test resolves both
        // ids on the server to show that they point at the post the notification came from.
        assertEquals("1", i.getStringExtra("huifu"));
        String topic = get(API + "forum/postlist&topicId=" + i.getStringExtra("tz_id") + "&page=1&pageSize=20&order=0");
        assertTrue(topic.contains("晨跑时拍的日出"));
        assertTrue(topic.contains("\"reply_name\":\"dave\",\"reply_posts_id\":" + i.getStringExtra("lc_id") + ","));
    }

    @Test
    public void aRefusedPullDownEndsOnTheMessageLists() {
        login("alice", "alice123");
        PingLunActivity p = Robolectric.buildActivity(PingLunActivity.class).setup().get();
        DuanXiaoXiActivity d = Robolectric.buildActivity(DuanXiaoXiActivity.class).setup().get();
        XiTongTiXingActivity x = Robolectric.buildActivity(XiTongTiXingActivity.class).setup().get();
        HaoYouActivity h = Robolectric.buildActivity(HaoYouActivity.class).setup().get();
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("Id", "2")).setup().get();
        // All five screens must finish their first load before any pull, so no refused pull
        // overlaps an initial request.
        waitUntil("first loads", () -> count(p.listview_pl.getRefreshableView()) > 0 && count(d.listview_hy.getRefreshableView()) > 0
                && count(x.listview_hy.getRefreshableView()) > 0 && count(h.listview_hy.getRefreshableView()) > 0 && !chat(m).isEmpty());
        // Each case pairs a pull-to-refresh view with the endpoint its refresh calls: three lists
        // share message/notifylist, the conversation list uses message/pmsessionlist and the chat
        // web view uses message/pmlist.
        Object[][] cases = {{p.listview_pl, "message/notifylist"}, {d.listview_hy, "message/pmsessionlist"}, {x.listview_hy, "message/notifylist"},
                {h.listview_hy, "message/notifylist"}, {m.wb_content, "message/pmlist"}};
        for (Object[] c : cases) {
            PullToRefreshBase<?> l = (PullToRefreshBase<?>) c[0];
            failNext((String) c[1], 500);
            pullDown(l);
            // Only the end of the refreshing state is checked: a refused request must not leave
            // the refresh indicator running.
            waitUntil("refused pull of " + c[1] + " ended", () -> !l.isRefreshing());
        }
    }

    @Test
    public void friendRequestIsListedAndAcceptOpensTheAcceptPage() {
        login("alice", "alice123");
        HaoYouActivity a = Robolectric.buildActivity(HaoYouActivity.class).setup().get();
        ListView lv = a.listview_hy.getRefreshableView();
        waitUntil("friend requests", () -> count(lv) == 1);
        View r = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(r).contains("carol 请求加您为好友"));
        // shenqing is the row's accept control; it must start WebViewActivity with a Url extra for
        // the add-friend action on uid 3.
        r.findViewById(R.id.shenqing).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        String url = i.getCharSequenceExtra("Url").toString();
        assertTrue(url, url.contains("user/useradminview&act=add&uid=3"));
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        assertEquals("加好友", w.title.getText().toString());
        // The page must load exactly the URL passed in the intent.
        assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());
    }

    @Test
    public void systemNoticesListedAndShownOnTap() {
        login("alice", "alice123");
        XiTongTiXingActivity a = Robolectric.buildActivity(XiTongTiXingActivity.class).setup().get();
        ListView lv = a.listview_hy.getRefreshableView();
        waitUntil("system notices", () -> count(lv) == 1);
        View r = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(r).contains("欢迎来到论坛，alice！"));
        r.performClick();
        assertTrue(latestDialogText().contains("欢迎来到论坛，alice！"));
        get(API + "user/sign" + tokens());
        pullDown(a.listview_hy);
        waitUntil("the new notice after a pull-down", () -> count(lv) == 2 && !a.listview_hy.isRefreshing());
        assertTrue(row(lv, 0).contains("签到成功，积分+5"));
    }

    @Test
    public void privateMessagesOpenTheConversationAndSendReachesTheServer() {
        login("alice", "alice123");
        DuanXiaoXiActivity d = Robolectric.buildActivity(DuanXiaoXiActivity.class).setup().get();
        ListView lv = d.listview_hy.getRefreshableView();
        waitUntil("conversations", () -> count(lv) == 1);
        View r = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(r).contains("bob") && textOf(r).contains("早上七点，公园门口。"));
        // Tapping the conversation must start MessageActivity with Id "2", the same extra the
        // refused-pull test uses.
        r.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals("2", i.getStringExtra("Id"));
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, i).setup().get();
        waitUntil("conversation page", () -> chat(m).contains("早上七点，公园门口。"));
        m.ex_content.setText("明天见");
        m.btn_send.performClick();
        waitUntil("sent", () -> latestDialogText().contains("发送成功"));
        // The success dialog is dismissed before the test waits for the reload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // After sending, the conversation must reload so that the new text appears in the web
        // view's HTML.
        waitUntil("reloaded conversation", () -> chat(m).contains("明天见"));
    }
}
