/*
 * Checks the report screen, opened as alice against user 2. A filled report with a chosen category
 * must reach the server, where it shows up as a system notice. An empty report must only warn and
 * leave no notice. open logs in before building the activity, so the request carries alice's
 * tokens.
 */
package com.priritra.bbs.ui;

import android.content.Intent;
import android.widget.Spinner;

import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class ReportTest extends AppTestBase {
    private JuBaoActivity open() {
        login("alice", "alice123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JuBaoActivity.class).putExtra("Id", "2").putExtra("type", "user");
        return Robolectric.buildActivity(JuBaoActivity.class, i).setup().get();
    }

    @Test
    public void reportReachesServer() {
        JuBaoActivity a = open();
        ((Spinner) a.findViewById(R.id.Spinner)).setSelection(2);
        waitUntil("category", () -> textOf(a.findViewById(R.id.Spinner)).contains("粗俗内容"));
        a.jubaoneirong.setText("发 广告 链接");
        a.btn_send.performClick();
        waitUntil("answer", () -> latestDialogText().contains("举报成功"));
        assertTrue(get(API + "message/notifylist&type=system" + tokens()).contains("您的举报已收到"));
    }

    @Test
    public void emptyReportWarns() {
        JuBaoActivity a = open();
        a.btn_send.performClick();
        waitUntil("warning", () -> latestDialogText().contains("请填写举报内容"));
        assertFalse(get(API + "message/notifylist&type=system" + tokens()).contains("您的举报已收到"));
    }
}
