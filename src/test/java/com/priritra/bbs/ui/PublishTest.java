/*
 * Tests posting topics and replies through PublishedActivity, from the add button and picture
 * picker on MainActivity to the server's topic and post lists. A Robolectric shadow on
 * RequestParams records the last json form field the app puts, so the tests check both the request
 * body and what the server stored. Bimp's pictures and the recorded json are reset before each
 * test. Helpers open a PublishedActivity from an intent, press send and wait for a new dialog with
 * the expected text, and pick a classification from the sheet.
 */
package com.priritra.bbs.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.pic.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Installing SentJson for this class routes every RequestParams.put in these tests through the
 * shadow.
 */
@Config(shadows = PublishTest.SentJson.class)
public class PublishTest extends AppTestBase {

    /** Keeps the "json" form field the app posts, then posts it as usual. */
    @Implements(RequestParams.class)
    public static class SentJson {
        /**
         * Static, so it is shared by all RequestParams instances; it holds only the last json
         * value put.
         */
        static String json;
        @RealObject RequestParams real;

        /**
         * Records the value when the key is json, then runs the real put through the reflector so
         * the request still carries it; calling real.put directly would re-enter this shadow.
         */
        @Implementation
        protected void put(String key, String value) {
            if (key.equals("json")) json = value;
            reflector(Put.class, real).put(key, value);
        }

        @ForType(RequestParams.class)
        interface Put {
            @Direct void put(String key, String value);
        }
    }

    @Before
    public void clearPictures() {
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        SentJson.json = null;
    }

    JsonObject json(String url) {
        // Fetches an API path with the session tokens appended and parses the reply as a JSON
        // object.
        return JsonParser.parseString(get(API + url + tokens())).getAsJsonObject();
    }

    JsonObject sent() throws Exception {
        // The recorded field is URL-decoded and parsed, and the post payload is read from
        // body.json.
        return JsonParser.parseString(URLDecoder.decode(SentJson.json, "UTF-8")).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("json");
    }

    static JsonArray items(JsonObject sent) throws Exception {
        // content is itself an encoded JSON array string inside the payload, so it is decoded and
        // parsed a second time.
        return JsonParser.parseString(URLDecoder.decode(sent.get("content").getAsString(), "UTF-8")).getAsJsonArray();
    }

    PublishedActivity open(Intent i) {
        return Robolectric.buildActivity(PublishedActivity.class, i).setup().get();
    }

    static TextView text(PublishedActivity p, int id) {
        return (TextView) p.findViewById(id);
    }

    static void send(PublishedActivity p, String expected) {
        // Remembers the current latest dialog so that the wait needs a new one; an older dialog
        // already showing the same text cannot satisfy it.
        Dialog before = ShadowDialog.getLatestDialog();
        p.findViewById(R.id.activity_selectimg_send).performClick();
        waitUntil(expected, () -> ShadowDialog.getLatestDialog() != before && latestDialogText().contains(expected));
    }

    void chooseClass(PublishedActivity p, String name) {
        // Opens the classification sheet through SelList and clicks the named entry once the sheet
        // shows it, using TopicPageTest's sheet helper.
        text(p, R.id.SelList).performClick();
        waitUntil("classification sheet", () -> latestDialogText().contains(name));
        TopicPageTest.clickSheet(name);
    }

    @Test
    public void publishTopicWithBoardClassificationVisibilityAndPictureThenASecondOne() throws Exception {
        login("alice", "alice123");
        // Puts a 40x30 JPEG into the media store, so the picker grid has an image at position 0.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "sunrise.jpg");
        Uri jpg = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = app.getContentResolver().openOutputStream(jpg)) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mAddBt.performClick();
        // The add button shows a popup window; qImage in that popup starts the picture picker.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qImage).performClick();
        TestPicActivity pick = Robolectric.buildActivity(TestPicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((GridView) pick.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        pick.findViewById(R.id.btn_ok).performClick();
        Intent post = shadowOf(pick).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), post.getComponent().getClassName());
        PublishedActivity plus = open(post);
        text(plus, R.id.SelBar).performClick();
        Intent i = shadowOf(plus).getNextStartedActivity();
        assertEquals(PlateSelectActivity.class.getName(), i.getComponent().getClassName());
        PlateSelectActivity plate = Robolectric.buildActivity(PlateSelectActivity.class, i).setup().get();
        // Pulling the board page down must finish refreshing before a board is chosen.
        pullDown(plate.webView_content);
        waitUntil("board page reloaded", () -> !plate.webView_content.isRefreshing());
        // Choosing board 5 through the JavaScript bridge must finish the board page and start the
        // PublishedActivity that is opened next.
        new JavaScriptObject(plate).PlateSet("5", "摄影");
        assertTrue(plate.isFinishing());
        PublishedActivity p = open(shadowOf(plate).getNextStartedActivity());
        // The picture chosen earlier must be loaded: Bimp.max is 1 and there is one bitmap.
        waitUntil("picture loaded", () -> Bimp.max == 1 && Bimp.bmp.size() == 1);
        assertEquals("摄影", text(p, R.id.SelBar).getText().toString());
        chooseClass(p, "风景");
        // Choosing 风景 stores 51 in the app; the server's type_id and the sent typeId both check
        // that value later.
        assertEquals("51", app.getBid());
        assertTrue(textOf(p.getWindow().getDecorView()).contains("风景"));
        ((Spinner) p.findViewById(R.id.Spinner)).setSelection(1);
        p.title.setText("山顶的云海");
        p.content_et.setText("凌晨四点出发，值了。");
        send(p, "发帖成功");

        JsonObject row = json("forum/topiclist&boardId=5").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("山顶的云海", row.get("title").getAsString());
        assertEquals(51, row.get("type_id").getAsInt());
        JsonArray content = json("forum/postlist&topicId=" + row.get("topic_id").getAsInt()).getAsJsonObject("topic").getAsJsonArray("content");
        // The topic has two content items: the text (type 0) and then the uploaded image (type 1),
        // whose infor is an attachment URL.
        assertEquals(2, content.size());
        assertEquals("凌晨四点出发，值了。", content.get(0).getAsJsonObject().get("infor").getAsString());
        String image = content.get(1).getAsJsonObject().get("infor").getAsString();
        assertEquals(1, content.get(1).getAsJsonObject().get("type").getAsInt());
        assertTrue(image, image.matches("http://bbs\\.example/att/\\d+\\.jpg"));
        assertTrue(get(image).length() > 0);

        JsonObject s = sent();
        assertEquals("5", s.get("fid").getAsString());
        assertEquals(51, s.get("typeId").getAsInt());
        assertEquals(1, s.get("isOnlyAuthor").getAsInt());
        // The request's aid must be the number in the image URL; for example, a URL ending in
        // att/17.jpg gives "17".
        assertEquals(image.replaceAll(".*/att/(\\d+)\\.jpg", "$1"), s.get("aid").getAsString());
        JsonArray sentItems = items(s);
        assertEquals(0, sentItems.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(image, sentItems.get(1).getAsJsonObject().get("infor").getAsString());

        // Clicks 确定 on the sheet shown after the first post.
        TopicPageTest.clickSheet("确定");
        File clouds = new File(Environment.getExternalStorageDirectory(), "clouds.jpg");
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", clouds);
        // The second post starts with two paths: gone.jpg is never written and clouds.jpg exists.
        // Waiting for exactly one bitmap shows the missing file is skipped.
        Bimp.drr.add(new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath());
        Bimp.drr.add(clouds.getPath());
        // Together with the SQ_Title extra, this selects board 5 for the next post, as board 5's
        // topic list shows afterwards.
        new JavaScriptObject(p).fun1FromAndroid("摄影", "5");
        PublishedActivity second = open(new Intent().putExtra("SQ_Title", "摄影"));
        waitUntil("second picture loaded", () -> Bimp.bmp.size() == 1);
        chooseClass(second, "风景");
        second.title.setText("傍晚的云");
        second.content_et.setText("又去了一次。");
        // The first send follows failNext on forum/topicadmin; the test waits only for the loading
        // dialog to close, then sends again with the same fields and expects success.
        failNext("forum/topicadmin", 500);
        second.findViewById(R.id.activity_selectimg_send).performClick();
        waitUntil("refused post", () -> !second.shapeLoadingDialog.getDialog().isShowing());
        send(second, "发帖成功");
        row = json("forum/topiclist&boardId=5").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("傍晚的云", row.get("title").getAsString());
        content = json("forum/postlist&topicId=" + row.get("topic_id").getAsInt()).getAsJsonObject("topic").getAsJsonArray("content");
        assertEquals(2, content.size());
        // The second post must get a new attachment, not the first post's image URL.
        assertFalse(image.equals(content.get(1).getAsJsonObject().get("infor").getAsString()));
    }

    @Test
    public void replyFromThePageAFloorAndANotification() throws Exception {
        login("alice", "alice123");
        int t = TopicPageTest.tid("晨跑时拍的日出");
        ContentActivity a = TopicPageTest.open(t);
        JsonArray list = json("forum/postlist&topicId=" + t).getAsJsonArray("list");
        // The topic's first two floors supply the reply ids expected later as quote_pid values.
        int bobPid = list.get(0).getAsJsonObject().get("reply_posts_id").getAsInt();
        int davePid = list.get(1).getAsJsonObject().get("reply_posts_id").getAsInt();
        JavaScriptObject js = new JavaScriptObject(a);

        // An empty object replies to the topic itself, so its quote_pid is expected to be 0.
        js.pinglunfun("{}");
        PublishedActivity p = open(shadowOf(a).getNextStartedActivity());
        assertEquals(View.GONE, p.ll_huitie.getVisibility());
        // After a long click and then an ACTION_UP touch on ly_button, wancheng must be visible;
        // clean is clicked before the text is typed.
        p.ly_button.performLongClick();
        p.ly_button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, p.wancheng.getVisibility());
        p.clean.performClick();
        p.content_et.setText("谢谢大家");
        send(p, "回复成功");
        assertEquals(t, sent().get("tid").getAsInt());

        // reply_id selects the first floor, and the request must send it back as replyId.
        js.pinglunfun("{\"reply_id\":" + bobPid + ",\"userid\":\"2\"}");
        p = open(shadowOf(a).getNextStartedActivity());
        p.content_et.setText("回复二楼");
        send(p, "回复成功");
        assertEquals(t, sent().get("tid").getAsInt());
        assertEquals("" + bobPid, sent().get("replyId").getAsString());

        PingLunActivity pl = Robolectric.buildActivity(PingLunActivity.class).setup().get();
        waitUntil("notifications", () -> pl.listview_pl.getRefreshableView().getAdapter() != null);
        // Replying from the first reply notification must quote the second floor, as the loop
        // below checks.
        pl.listview_pl.getRefreshableView().getAdapter().getView(0, null, pl.listview_pl.getRefreshableView()).findViewById(R.id.huifubutton).performClick();
        p = open(shadowOf(pl).getNextStartedActivity());
        p.content_et.setText("回复通知");
        send(p, "回复成功");

        list = json("forum/postlist&topicId=" + t).getAsJsonArray("list");
        // The three new replies must be floors 2 to 4 in order, each with its text and quote_pid:
        // 0 for the topic reply, then the two floor ids.
        String[][] expect = {{"谢谢大家", "0"}, {"回复二楼", "" + bobPid}, {"回复通知", "" + davePid}};
        for (int k = 0; k < 3; k++) {
            JsonObject r = list.get(2 + k).getAsJsonObject();
            assertEquals(expect[k][0], r.getAsJsonArray("reply_content").get(0).getAsJsonObject().get("infor").getAsString());
            assertEquals(expect[k][0], expect[k][1], r.get("quote_pid").getAsString());
        }
    }

    @Test
    public void publishRulesWarnAndSendNoPictureIdsWithoutPictures() throws Exception {
        login("bob", "bob123");
        PublishedActivity p = open(new Intent());
        // An intent with no extras has no board. Each later send fixes one field and expects the
        // next warning, in the order board, classification, title, content, and then success.
        send(p, "请选择版块");
        new JavaScriptObject(p).fun1FromAndroid("音乐", "6");
        p = open(new Intent().putExtra("SQ_Title", "音乐"));
        assertEquals("音乐", text(p, R.id.SelBar).getText().toString());
        send(p, "请选择分类");
        chooseClass(p, "无");
        // Classification 无 stores bid 0, which is sent as typeId 0.
        assertEquals("0", app.getBid());
        send(p, "请填写帖子标题");
        p.title.setText("新歌推荐");
        send(p, "请填写帖子内容");
        p.content_et.setText("这首很好听");
        send(p, "发帖成功");
        JsonObject s = sent();
        // With no picture chosen, the request has no aid and its content holds only the text item.
        assertFalse(s.has("aid"));
        assertEquals(0, s.get("typeId").getAsInt());
        assertEquals(0, s.get("isOnlyAuthor").getAsInt());
        assertEquals(1, items(s).size());
        assertEquals("新歌推荐", json("forum/topiclist&boardId=6").getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());

        // A reply intent for topic 5 with empty content is refused with the content warning.
        PublishedActivity r = open(new Intent().putExtra("huifu", "1").putExtra("tz_id", "5"));
        send(r, "请填写帖子内容");
    }
}
