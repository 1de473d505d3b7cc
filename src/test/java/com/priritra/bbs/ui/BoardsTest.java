/*
 * Drives the board screens against ForumServer: the board page in MainActivity, the intent its
 * JavaScript bridge sends, and SQListActivity with its tabs, reloads and paging. open reaches a
 * board through the same bridge call the page makes. list and titles find a tab's rows by a view
 * tag equal to the tab name.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;
import com.priritra.bbs.base.JavaScriptObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BoardsTest extends AppTestBase {
    private SQListActivity board;

    private void open(String name, String id) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge starts the board activity from the activity it is given; the intent it sent
        // is then used to build SQListActivity.
        new JavaScriptObject(page).fun1FromAndroid(name, id);
        Intent i = shadowOf(page).getNextStartedActivity();
        board = Robolectric.buildActivity(SQListActivity.class, i).setup().get();
    }

    private PullToRefreshListView list(String tab) {
        return (PullToRefreshListView) board.getWindow().getDecorView().findViewWithTag(tab);
    }

    private List<Object> titles(String tab) {
        List<Object> l = new ArrayList<>();
        ListView lv = list(tab) == null ? null : list(tab).getRefreshableView();
        // Empty while the tab or its adapter does not exist yet, so waitUntil can poll before the
        // first load; each row is a Map whose "name" is the title.
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getCount(); i++) l.add(((Map<?, ?>) lv.getItemAtPosition(i)).get("name"));
        return l;
    }

    @Test
    public void boardListShowsBoardsAndTapOpensBoard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.iv_sq.performClick();
        shadowOf(getMainLooper()).idle();
        WebView web = ((PullToRefreshWebView) main.findViewById(R.id.webView_sq)).getRefreshableView();
        // The page data must carry the group names and the board JSON fragments checked below.
        waitUntil("board page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        for (String s : new String[]{"综合讨论", "\"board_id\":2,\"board_name\":\"灌水区\"", "\"board_id\":3,\"board_name\":\"新闻资讯\"",
                "兴趣爱好", "\"board_id\":5,\"board_name\":\"摄影\"", "\"board_id\":6,\"board_name\":\"音乐\"", "晒晒你的照片", "\"topic_total_num\":3"})
            assertTrue(s, page.data.contains(s));
        // Each pull-down must produce a new load, compared by identity with the previous one,
        // twice in a row.
        for (int k = 0; k < 2; k++) {
            ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
            pullDown(main.findViewById(R.id.webView_sq));
            waitUntil("pull-down reload " + k, () -> shadowOf(web).getLastLoadDataWithBaseURL() != last);
        }
        new JavaScriptObject(main).fun1FromAndroid("摄影", "5");
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(SQListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("摄影", i.getStringExtra("title"));
        assertEquals("5", i.getStringExtra("id"));

        // The forum list request will fail with 500 after 300 ms; the activity is destroyed before
        // that, and the 600 ms sleep lets the late answer arrive. With no assertion, the test
        // fails only if handling it throws.
        failNext("forum/forumlist", 500, 300);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().iv_sq.performClick();
        shadowOf(getMainLooper()).idle();
        left.pause().stop().destroy();
        Thread.sleep(600);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void boardTopicsTabsAndClassificationTab() {
        open("灌水区", "2");
        ViewGroup tabs = (ViewGroup) board.tab_indicator.getChildAt(0);
        // The indicator's first child holds the tab views: four fixed tabs plus this board's two
        // classifications.
        waitUntil("tabs", () -> tabs.getChildCount() == 6);
        assertEquals("灌水区", board.ToolbarTitle.getText().toString());
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < 6; i++) names.add(((TextView) tabs.getChildAt(i)).getText());
        assertEquals("[全部, 最新, 精华, 置顶, 闲聊, 求助]", names.toString());
        waitUntil("全部", () -> titles("全部").size() == 3);
        assertEquals("[周末去哪儿玩, 求推荐一款好用的笔记软件, 大家好，我是新来的]", titles("全部").toString());
        tabs.getChildAt(5).performClick();
        // Tapping a tab marks it selected at once, before its list loads.
        assertTrue(tabs.getChildAt(5).isSelected());
        waitUntil("求助", () -> titles("求助").size() > 0);
        assertEquals("[求推荐一款好用的笔记软件]", titles("求助").toString());
        ListView all = list("全部").getRefreshableView();
        // Opens the first topic; handing back result code 626 must make the 全部 list load again,
        // seen as a new adapter with the same rows.
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        Object before = all.getAdapter();
        shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivity(), 626, null);
        waitUntil("全部 reloaded", () -> all.getAdapter() != before);
        assertEquals("[周末去哪儿玩, 求推荐一款好用的笔记软件, 大家好，我是新来的]", titles("全部").toString());
    }

    @Test
    public void firstPullUpAppendsPageTwo() throws Exception {
        login("dave", "dave123");
        // Twenty new topics in board 2 fill a first page of 20 on their own, newest first, which
        // pushes the three seed topics to page two.
        for (int i = 1; i <= 20; i++) {
            String j = "{\"body\":{\"json\":{\"fid\":2,\"title\":\"新帖" + i + "\",\"content\":\"[{\\\"type\\\":0,\\\"infor\\\":\\\"正文\\\"}]\"}}}";
            get(API + "forum/topicadmin&act=new&json=" + URLEncoder.encode(j, "UTF-8") + tokens());
        }
        open("灌水区", "2");
        waitUntil("page 1", () -> titles("全部").size() == 20 && titles("最新").size() == 20);
        PullToRefreshListView prl = list("全部");
        // Pull-up only engages with the list at its end.
        prl.getRefreshableView().setSelection(19);
        shadowOf(getMainLooper()).idle();
        // The first pull-up gets 500 and must just end the refresh; the second gets page two, and
        // finding the three seed topics from row 20 on shows the refused pull did not skip a page.
        failNext("forum/topiclist", 500);
        pullUp(prl);
        waitUntil("refused pull-up ended", () -> !prl.isRefreshing());
        pullUp(prl);
        waitUntil("page 2", () -> titles("全部").size() > 20);
        assertEquals("[新帖20, 新帖19]", titles("全部").subList(0, 2).toString());
        assertEquals("[周末去哪儿玩, 求推荐一款好用的笔记软件, 大家好，我是新来的]", titles("全部").subList(20, titles("全部").size()).toString());
    }
}
