/*
 * Covers the user centre's sub-pages, which open as UserFragmentActivity from buttons on
 * UserActivity: topic, reply, favourite and user lists, the album, the profile and the settings
 * page. userCentre logs in and writes a ChangeCoreData snapshot through SaveValFile before it
 * builds UserActivity. Each test then clicks a button, turns the started intent into a new
 * activity and polls for the asynchronous load. Pull checks call failNext on the page's endpoint
 * before pulling. A second pass destroys each page right after it starts. Bimp's static picture
 * lists are reset after every test.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.NewsModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.pic.Bimp;
import com.priritra.bbs.util.SaveValFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyPagesTest extends AppTestBase {

    /** Opens UserActivity with alice's cached session, as the app does, and returns it once her info is loaded. */
    private UserActivity userCentre() {
        login("alice", "alice123");
        // The snapshot copies the live login state, token, secret and user model into the file
        // written through SaveValFile, so the saved state matches the login just made.
        ChangeCoreData c = new ChangeCoreData();
        c.setLoginstate(true);
        c.setAccessToken(app.getAccessToken());
        c.setAccessSecret(app.getAccessSecret());
        c.setUM(app.getUM());
        new SaveValFile().writeSDcard(new Gson().toJson(c));
        UserActivity ua = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Returns only once userInfo is set, because later clicks pass its data on in intents,
        // such as the gender extra.
        waitUntil("user info", () -> ua.userInfo != null);
        return ua;
    }

    /**
     * Bimp keeps picture state in static fields; clearing them after each test keeps pictures
     * added in one test out of later tests in the same JVM.
     */
    @After
    public void clearPictures() {
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    /**
     * Clicks the view and returns a copy of the intent it started; the tests pass that copy to
     * buildActivity.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return new Intent(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Waits for a non-empty adapter, inflates every row without layout, and reads the given
     * TextView from each. The texts are sorted so the comparison does not depend on server order.
     */
    static List<String> rows(Activity a, int listId, int textId) {
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        waitUntil("list rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ListAdapter ad = lv.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) l.add(((TextView) ad.getView(i, null, lv).findViewById(textId)).getText().toString());
        Collections.sort(l);
        return l;
    }

    /**
     * Writes a w-by-2 RGB PNG to a temp file that is deleted when the JVM exits; the settings test
     * later reads the width back from the avatar (png(5) gives width 5).
     */
    private static File png(int w) throws Exception {
        File f = File.createTempFile("pic", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(w, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    @Test
    public void myListsShowTheServerRows() {
        UserActivity ua = userCentre();
        // Takes the first topic of user 2 and adds it to favourites for the logged-in user, so the
        // favourites list has exactly that one row.
        String tid = new Gson().fromJson(get(API + "user/topiclist&uid=2&type=topic"), NewsModel.class).getList().get(0).getTopic_id() + "";
        get(API + "user/userfavorite&action=favorite&idType=tid&id=" + tid + tokens());
        // Each row holds: the button id, the title expected in both the userlist extra and the
        // toolbar, the list id, the TextView id inside each row, and the sorted texts expected.
        Object[][] cases = {
                {R.id.fabiao, "我的发表", R.id.fabiao_listView, R.id.title_tv, Arrays.asList("大家好，我是新来的", "晨跑时拍的日出")},
                {R.id.huifu, "我的回复", R.id.huifu_list, R.id.title_tv, Arrays.asList("求推荐一款好用的笔记软件")},
                {R.id.shoucang, "我的收藏", R.id.shoucang_list, R.id.title_tv, Arrays.asList("最近单曲循环的一首歌")},
                {R.id.guanzhu, "我的关注", R.id.guanzhu_list, R.id.username_tv, Arrays.asList("bob")},
                {R.id.fensi, "我的粉丝", R.id.fensi_list, R.id.username_tv, Arrays.asList("bob", "carol")},
                {R.id.haoyou, "我的好友", R.id.haoyou_list, R.id.username_tv, Arrays.asList("bob")}};
        for (Object[] c : cases) {
            Intent in = click(ua, (Integer) c[0]);
            assertEquals(c[1], in.getStringExtra("userlist"));
            UserFragmentActivity a = Robolectric.buildActivity(UserFragmentActivity.class, in).setup().get();
            assertEquals(c[1], ((TextView) a.findViewById(R.id.ToolbarTitle)).getText().toString());
            // c[1], the page title, is the failure message, so a failing assertion names the page
            // that broke.
            assertEquals(c[1].toString(), c[4], rows(a, (Integer) c[2], (Integer) c[3]));
        }
    }

    @Test
    public void aFailedPullEndsAndLeavingWhileALoadRunsIsQuiet() throws Exception {
        UserActivity ua = userCentre();
        // Each case holds a button, its pull-to-refresh view (a list, the album web view or the
        // profile scroll view) and the endpoint that page loads.
        Object[][] cases = {{R.id.fabiao, R.id.fabiao_listView, "user/topiclist"}, {R.id.huifu, R.id.huifu_list, "user/topiclist"},
                {R.id.shoucang, R.id.shoucang_list, "user/topiclist"}, {R.id.guanzhu, R.id.guanzhu_list, "user/userlist"},
                {R.id.fensi, R.id.fensi_list, "user/userlist"}, {R.id.haoyou, R.id.haoyou_list, "user/userlist"},
                {R.id.xiangce, R.id.photo_WebView, "user/albumlist"}, {R.id.ziliao, R.id.pull_refresh_scrollview, "user/userinfo"}};
        for (Object[] c : cases) {
            UserFragmentActivity a = Robolectric.buildActivity(UserFragmentActivity.class, click(ua, (Integer) c[0])).setup().get();
            PullToRefreshBase<?> l = a.findViewById((Integer) c[1]);
            // The loading dialog of the first load must close before the refused pull, so that the
            // pull does not overlap the initial request.
            waitUntil("first load", () -> !ShadowDialog.getLatestDialog().isShowing());
            failNext((String) c[2], 500);
            pullDown(l);
            // Refreshing must be true right after pullDown, so the later wait shows that
            // refreshing ended, not that it never started.
            assertTrue(l.isRefreshing());
            waitUntil("failed pull of " + c[2] + " ended", () -> !l.isRefreshing());
        }
        // In the second pass each page is paused, stopped and destroyed right after setup.
        // Sleeping 600 ms and idling the main looper then lets any late response run its callback
        // against the destroyed page, and the test passes only if that stays quiet.
        for (Object[] c : cases) {
            failNext((String) c[2], c[0].equals(R.id.ziliao) ? 500 : 0, 300);
            Robolectric.buildActivity(UserFragmentActivity.class, click(ua, (Integer) c[0])).setup().pause().stop().destroy();
            Thread.sleep(600);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void myTopicsPullUpAfterARefusedOneAsksForPageTwo() throws Exception {
        UserActivity ua = userCentre();
        // Ten new topics in board 2, plus the user's two earlier topics, make 12: page one shows
        // 10 and page two adds 2.
        for (int i = 1; i <= 10; i++) {
            String j = "{\"body\":{\"json\":{\"fid\":2,\"title\":\"新帖" + i + "\",\"content\":\"[{\\\"type\\\":0,\\\"infor\\\":\\\"正文\\\"}]\"}}}";
            get(API + "forum/topicadmin&act=new&json=" + URLEncoder.encode(j, "UTF-8") + tokens());
        }
        UserFragmentActivity a = Robolectric.buildActivity(UserFragmentActivity.class, click(ua, R.id.fabiao)).setup().get();
        PullToRefreshListView l = a.findViewById(R.id.fabiao_listView);
        waitUntil("page 1", () -> rows(a, R.id.fabiao_listView, R.id.title_tv).size() == 10);
        // Selecting row 9 and idling the looper puts the list at its last row before the pull-ups.
        l.getRefreshableView().setSelection(9);
        shadowOf(getMainLooper()).idle();
        // A single failNext covers two pull-ups. The first is refused, and the second must still
        // ask for page two, which gives 10 + 2 = 12 rows.
        failNext("user/topiclist", 500);
        for (int k = 0; k < 2; k++) {
            pullUp(l);
            waitUntil("pull-up " + k + " ended", () -> !l.isRefreshing());
        }
        waitUntil("page 2", () -> rows(a, R.id.fabiao_listView, R.id.title_tv).size() == 12);
    }

    @Test
    public void albumShowsPhotosAndUploadAddsOne() throws Exception {
        UserActivity ua = userCentre();
        UserFragmentActivity a = Robolectric.buildActivity(UserFragmentActivity.class, click(ua, R.id.xiangce)).setup().get();
        ShadowWebView web = shadowOf(((PullToRefreshWebView) a.findViewById(R.id.photo_WebView)).getRefreshableView());
        waitUntil("album page", () -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("默认相册"));
        // Extracts the album_id digits from the page JSON; (?s) lets the dots match across line
        // breaks.
        String albumId = page.replaceAll("(?s).*\"album_id\":(\\d+).*", "$1");

        // Invoking the bridge's photo method must start PlusWebViewActivity with the same album id
        // in its Id extra.
        new JavaScriptObject(a).photo("1", albumId);
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(PlusWebViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(albumId, photos.getStringExtra("Id"));

        Intent up = click(a, R.id.btn_upload);
        assertEquals("默认相册", up.getStringExtra("type"));
        ActivityController<UploadPhotoActivity> uc = Robolectric.buildActivity(UploadPhotoActivity.class, up).setup();
        UploadPhotoActivity u = uc.get();
        // UploadPhotoActivity loads album names and ids by itself; upload is clicked only once
        // 默认相册 maps to the same id the album page showed.
        waitUntil("album ids", () -> albumId.equals(u.albumIds.get("默认相册")));
        u.btn_upload.performClick();
        // With no picture chosen, upload is refused with a dialog.
        assertTrue(latestDialogText().contains("请选择图片"));

        u.btn_pick.performClick();
        assertEquals(TestPicActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // A path is added to Bimp.drr and the activity is cycled through pause, stop, restart,
        // start and resume, as after returning from the picker, so that the picture counts as
        // chosen.
        Bimp.drr.add(png(3).getPath());
        uc.pause().stop().restart().start().resume();
        u.btn_upload.performClick();
        waitUntil("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(u.isFinishing());

        PlusWebViewActivity p = Robolectric.buildActivity(PlusWebViewActivity.class, photos).setup().get();
        ShadowWebView pw = shadowOf(p.PlusWebView.getRefreshableView());
        waitUntil("photo page", () -> pw.getLastLoadDataWithBaseURL() != null);
        String list = pw.getLastLoadDataWithBaseURL().data;
        // After the upload, the photo list must reference an attachment jpg URL.
        assertTrue(list.matches("(?s).*/att/\\d+\\.jpg.*"));
        failNext("user/photolist", 500);
        pullDown(p.PlusWebView);
        waitUntil("refused pull ended", () -> !p.PlusWebView.isRefreshing());
    }

    @Test
    public void profileShowsItemsAndOpensEditPage() {
        UserActivity ua = userCentre();
        UserFragmentActivity a = Robolectric.buildActivity(UserFragmentActivity.class, click(ua, R.id.ziliao)).setup().get();
        TextView jinbi = a.findViewById(R.id.tv_jinbi);
        waitUntil("profile", () -> "30".equals(jinbi.getText().toString()));
        assertEquals("资料", ((TextView) a.findViewById(R.id.ToolbarTitle)).getText().toString());
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_xingbie)).getText().toString());
        assertEquals("北京大学", ((TextView) a.findViewById(R.id.tv_biyexuexiao)).getText().toString());
        assertEquals("朋友介绍", ((TextView) a.findViewById(R.id.tv_laiyuandiaocha)).getText().toString());
        assertEquals("120", ((TextView) a.findViewById(R.id.tv_jifen)).getText().toString());

        Intent edit = click(a, R.id.btn_edit);
        EditZLActivity e = Robolectric.buildActivity(EditZLActivity.class, edit).setup().get();
        String url = shadowOf(e.webView).getLastLoadedUrl();
        // The edit page URL must carry the session tokens, and fetching that URL directly must
        // return the profile's school.
        assertTrue(url.contains("r=user/userinfoadminview") && url.contains(tokens()));
        assertTrue(get(url).contains("北京大学"));
    }

    @Test
    public void settingsSaveGenderAndUploadedAvatar() throws Exception {
        UserActivity ua = userCentre();
        Intent in = click(ua, R.id.ll_user);
        // The cached gender "2" must show as rbNv checked; clicking rbNan and saving must make the
        // server report gender "1".
        assertEquals("2", in.getStringExtra("gender"));
        ActivityController<UserSettingActivity> sc = Robolectric.buildActivity(UserSettingActivity.class, in).setup();
        UserSettingActivity s = sc.get();
        assertTrue(s.rbNv.isChecked());
        s.rbNan.performClick();
        s.btnPhoto.performClick();
        assertEquals(TestPicActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        Bimp.drr.add(png(5).getPath());
        sc.pause().stop().restart().start().resume();
        s.btnSave.performClick();
        waitUntil("saved", () -> latestDialogText().contains("保存成功"));
        assertTrue(get(API + "user/userinfo&userId=1").contains("\"gender\":\"1\""));
        // A width of 5 matches png(5), which shows that the uploaded picture replaced the avatar.
        assertEquals(5, ImageIO.read(new URL("http://bbs.example/avatar/1.png")).getWidth());
    }
}
