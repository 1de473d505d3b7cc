/*
 * Tests the main screen. It covers tab switching, the home topic list in newest-topic and
 * newest-reply order, pull-down reload, pull-up paging, the heartbeat that sets red dots and
 * alerts, and the back key. The helpers share the main field, so start must run before shown,
 * home, titles or pull. pull fakes a drag with three MotionEvents on the home list. A "to" below
 * "from" drags downward, which reloads at the top; a smaller "to" drags upward, which loads more
 * at the bottom. post creates topics through the API, so the list has known content.
 */
package com.priritra.bbs.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.SetModel;
import com.priritra.bbs.Model.UserModel;
import com.priritra.bbs.R;
import com.priritra.bbs.fragment.FXFragment;
import com.priritra.bbs.fragment.HomeFragment;
import com.priritra.bbs.fragment.SQFragment;
import com.priritra.bbs.fragment.XXFragment;
import com.priritra.bbs.util.SaveValFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    private MainActivity main;

    private MainActivity start() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // Idling the main looper runs pending fragment transactions, so findFragmentById sees the
        // fragment that a tab click just committed.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private PullToRefreshListView home() {
        return (PullToRefreshListView) main.findViewById(R.id.home_listView);
    }

    private List<Object> titles() {
        ListView lv = home().getRefreshableView();
        List<Object> l = new ArrayList<>();
        // With no adapter yet, the loop stops at once and returns an empty list, so a size-based
        // wait simply retries. Each item is a map whose "name" entry is the title.
        for (int i = 0; lv.getAdapter() != null && i < lv.getCount(); i++) l.add(((Map<?, ?>) lv.getItemAtPosition(i)).get("name"));
        return l;
    }

    private void pull(int from, int to) {
        // Each pair is an action and a y coordinate, with x and the times set to 0. For example,
        // pull(100, 300) sends down at y=100, then move and up at y=300: a 200-pixel downward
        // drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}})
            home().dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
    }

    private void post(String title) throws Exception {
        // The content field is itself a JSON string holding one text block, which is why its
        // quotes are escaped twice.
        String j = "{\"body\":{\"json\":{\"fid\":2,\"title\":\"" + title + "\",\"content\":\"[{\\\"type\\\":0,\\\"infor\\\":\\\"正文\\\"}]\"}}}";
        // Encoding the whole JSON lets it travel as one query parameter. tokens() adds the current
        // login, so the topic is posted by that user.
        assertTrue(get(API + "forum/topicadmin&act=new&json=" + URLEncoder.encode(j, "UTF-8") + tokens()).contains("发帖成功"));
    }

    @Test
    public void tabsSwapFragmentAndMarkTabSelected() {
        start();
        assertTrue(shown() instanceof HomeFragment);
        // Each row holds a tab id, the expected fragment class and the toolbar title. Home comes
        // last, so the loop also checks switching back to the first tab.
        Object[][] tabs = {{R.id.iv_sq, SQFragment.class, "社区"}, {R.id.iv_fx, FXFragment.class, "发现"},
                {R.id.iv_xx, XXFragment.class, "消息"}, {R.id.iv_home, HomeFragment.class, "首页"}};
        for (Object[] t : tabs) {
            main.findViewById((Integer) t[0]).performClick();
            assertEquals(t[1], shown().getClass());
            assertEquals(t[2], main.tb.getText().toString());
            // Only the tab just clicked may be selected, and every other tab must be unselected.
            for (Object[] o : tabs) assertEquals(o == t, main.findViewById((Integer) o[0]).isSelected());
        }
    }

    @Test
    public void homeListsNewestTopicsThenNewestRepliesAndPullDownReloads() throws Exception {
        start();
        waitUntil("home list", () -> titles().size() == 6);
        assertEquals("[周末去哪儿玩, 最近单曲循环的一首歌, 晨跑时拍的日出, 本周末图书馆有讲座, 求推荐一款好用的笔记软件, 大家好，我是新来的]", titles().toString());
        main.findViewById(R.id.newhuifu).performClick();
        // Ordering by newest reply swaps positions 3 and 4 of the six seeded topics.
        waitUntil("newest replies", () -> titles().get(3).equals("求推荐一款好用的笔记软件"));
        assertEquals("[周末去哪儿玩, 最近单曲循环的一首歌, 晨跑时拍的日出, 求推荐一款好用的笔记软件, 本周末图书馆有讲座, 大家好，我是新来的]", titles().toString());
        login("dave", "dave123");
        post("刚刚发的新帖");
        // The reload must show the topic posted after the list first loaded, at the top, giving 7
        // rows.
        pull(100, 300);
        waitUntil("reload", () -> titles().size() == 7);
        assertEquals("刚刚发的新帖", titles().get(0));
    }

    @Test
    public void pullUpAppendsNextPageUntilHasNextZeroAndPagingResumesAfterReload() throws Exception {
        login("dave", "dave123");
        // Twenty new posts fill page 1 exactly, so the six seeded topics move to page 2.
        for (int i = 1; i <= 20; i++) post("新帖" + i);
        start();
        waitUntil("page 1", () -> titles().size() == 20);
        ListView lv = home().getRefreshableView();
        // Selecting the last row puts the list at its bottom, so the upward drag triggers
        // load-more instead of reload.
        lv.setSelection(19);
        shadowOf(getMainLooper()).idle();
        // The first load-more fails with HTTP 500, and the list must still stop refreshing. The
        // retry then appends page 2: 20 + 6 = 26 rows.
        failNext("forum/topiclist", 500);
        pull(300, 100);
        waitUntil("refused pull-up ended", () -> !home().isRefreshing());
        pull(300, 100);
        waitUntil("page 2", () -> titles().size() == 26);
        assertEquals("新帖20", titles().get(0));
        assertEquals("[周末去哪儿玩, 最近单曲循环的一首歌, 晨跑时拍的日出, 本周末图书馆有讲座, 求推荐一款好用的笔记软件, 大家好，我是新来的]",
                titles().subList(20, 26).toString());
        // Twenty more posts bring the server to 46 topics. Even so, the next pull-up below must
        // leave the count at 26.
        for (int i = 21; i <= 40; i++) post("新帖" + i);
        waitUntil("pull done", () -> !home().isRefreshing());
        lv.setSelection(25);
        shadowOf(getMainLooper()).idle();
        // Snapshotting the threads first lets the test join only the workers that the pull starts
        // (default "Thread-" names), waiting up to 10 s each. The asserts after the idle then see
        // their finished result.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        pull(300, 100);
        assertTrue(home().isRefreshing());
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        shadowOf(getMainLooper()).idle();
        assertEquals(26, titles().size());
        assertFalse(home().isRefreshing());
        lv.setSelection(0);
        shadowOf(getMainLooper()).idle();
        // A pull-down from the top reloads page 1, now headed by the newest post. Paging then
        // works again: 20 + 20 = 40 rows.
        pull(100, 300);
        waitUntil("reload", () -> titles().size() == 20 && titles().get(0).equals("新帖40"));
        lv.setSelection(19);
        shadowOf(getMainLooper()).idle();
        pull(300, 100);
        waitUntil("page 2 after the reload", () -> titles().size() == 40);
    }

    @Test
    public void heartbeatSetsRedDotsAndRingsOrVibratesOnlyWhenSetOn() {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects every player the app makes, so the started ones can be
        // counted. Registering the default notification URI gives the shadow player media info for
        // that source.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Map<Integer, SetModel> set = new HashMap<>();
        set.put(1, new SetModel(false, false, true, false));
        set.put(2, new SetModel(true, true, false, true));
        String[][] cases = {{"alice", "alice123"}, {"bob", "bob123"}};
        int[] dots = {R.id.redC_haoyou, R.id.redC_pinlun};
        // For each user, a logged-in session is written through SaveValFile before start(). The
        // session holds the token, secret, user model and the settings map.
        for (int k = 0; k < 2; k++) {
            UserModel um = login(cases[k][0], cases[k][1]);
            ChangeCoreData saved = new ChangeCoreData();
            saved.setLoginstate(true);
            saved.setAccessToken(um.getToken());
            saved.setAccessSecret(um.getSecret());
            saved.setUM(um);
            saved.setSet(set);
            new SaveValFile().writeSDcard(new Gson().toJson(saved));
            start();
            waitUntil("red dot", () -> main.redC.getVisibility() == View.VISIBLE);
            // The player list accumulates across both passes, and the started count asserted is 3
            // each time. Vibration is expected only on the second pass, which runs as bob.
            assertEquals(3, players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count());
            assertEquals(k == 1, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
            // Opening the messages tab must hide the summary dot redC. Exactly one detail dot must
            // stay visible: haoyou for alice, pinlun for bob.
            main.iv_xx.performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, main.redC.getVisibility());
            for (int d : new int[]{R.id.redC_atme, R.id.redC_pinlun, R.id.redC_haoyou})
                assertEquals(d == dots[k], main.findViewById(d).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void backKeyOnceAsksToPressAgain() throws Exception {
        failNext("message/heart", 200);
        start();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        // The first back press must be consumed (true), show the press-again toast and leave the
        // activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
