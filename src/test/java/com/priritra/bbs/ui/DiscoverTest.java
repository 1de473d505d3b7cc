/*
 * Exercises the discover and settings screens with users logged in at ForumServer: recommended
 * users, nearby users and topics from a faked GPS fix, per-user switches saved through
 * SaveValFile, and password change with its local checks and server refusal. rows flattens each
 * adapter row's view into text and toggles reads the four switches, so assertions can compare
 * order and state.
 */
package com.priritra.bbs.ui;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.bbs.AppTestBase;
import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.SetModel;
import com.priritra.bbs.util.SaveValFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTestBase {
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // getView with no recycled view builds each row fresh, so rows off screen are read too.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) sb.append(textOf(lv.getAdapter().getView(i, null, lv)));
        return sb.toString();
    }

    private static boolean[] toggles(SetupActivity s) {
        return new boolean[]{s.togbtn1.isChecked(), s.togbtn2.isChecked(), s.togbtn3.isChecked(), s.togbtn4.isChecked()};
    }

    @Test
    public void recommendedUsersAreTheOnesNotYetFollowed() {
        login("alice", "alice123");
        TJYHActivity a = Robolectric.buildActivity(TJYHActivity.class).setup().get();
        ListView lv = a.tjyh_list.getRefreshableView();
        waitUntil("recommended users", () -> !rows(lv).isEmpty());
        String shown = rows(lv);
        // Both users not yet followed appear, in this order, and the one already followed is left
        // out.
        assertTrue(shown, shown.indexOf("carol") >= 0 && shown.indexOf("carol") < shown.indexOf("dave"));
        assertFalse(shown.contains("bob"));
    }

    @Test
    public void nearbyUsersAndTopicsLoadOnPullNearestFirst() {
        login("dave", "dave123");
        // Permission plus a last-known GPS fix let MainActivity copy the position into the app,
        // which the wait below checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.46);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("position from the location device", () -> app.getLatitude() == 39.93);

        ZBYHActivity u = Robolectric.buildActivity(ZBYHActivity.class).setup().get();
        pullDown(u.zbyh_list);
        waitUntil("nearby users", () -> !rows(u.zbyh_list.getRefreshableView()).isEmpty());
        String users = rows(u.zbyh_list.getRefreshableView());
        // Users are ordered nearest first from that position, and the logged-in user is left out.
        assertTrue(users, users.indexOf("carol") < users.indexOf("bob") && users.indexOf("bob") < users.indexOf("alice"));
        assertFalse(users.contains("dave"));
        Object first = u.zbyh_list.getRefreshableView().getAdapter();
        pullDown(u.zbyh_list);
        waitUntil("second pull", () -> u.zbyh_list.getRefreshableView().getAdapter() != first);
        users = rows(u.zbyh_list.getRefreshableView());
        // A second pull must replace the rows rather than append them: a name's first and last
        // index match only if it appears once.
        assertEquals(users, users.indexOf("carol"), users.lastIndexOf("carol"));

        ZBTZActivity t = Robolectric.buildActivity(ZBTZActivity.class).setup().get();
        pullDown(t.zbtz_list);
        waitUntil("nearby topics", () -> !rows(t.zbtz_list.getRefreshableView()).isEmpty());
        String topics = rows(t.zbtz_list.getRefreshableView());
        assertTrue(topics, topics.indexOf("本周末图书馆有讲座") < topics.indexOf("最近单曲循环的一首歌")
                && topics.indexOf("最近单曲循环的一首歌") < topics.indexOf("大家好，我是新来的"));
        // For each list, a refused request must still end the refresh.
        for (PullToRefreshListView l : new PullToRefreshListView[]{u.zbyh_list, t.zbtz_list}) {
            failNext("square/surrounding", 500);
            pullDown(l);
            waitUntil("refused pull ended", () -> !l.isRefreshing());
        }
    }

    @Test
    public void settingsAreSavedReopenedAndLeadToPasswordChange() {
        login("alice", "alice123");
        SetupActivity s = Robolectric.buildActivity(SetupActivity.class).setup().get();
        s.togbtn1.performClick();
        s.togbtn3.performClick();
        // The switches start as on, on, off, off, so tapping the first and third stores off, on,
        // on, off in the saved list's entry at index 1, and a new SetupActivity must show the
        // same.
        SetModel saved = new Gson().fromJson(new SaveValFile().readSDcard(), ChangeCoreData.class).getSet().get(1);
        assertTrue(!saved.isTogbtn1() && saved.isTogbtn2() && saved.isTogbtn3() && !saved.isTogbtn4());
        assertTrue(java.util.Arrays.equals(new boolean[]{false, true, true, false},
                toggles(Robolectric.buildActivity(SetupActivity.class).setup().get())));
        s.tv_updatepwd.performClick();
        assertEquals(UpdatePwdActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        UpdatePwdActivity p = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The field named et_username takes the old password and et_password the new one; its
        // space is sent as %20 when the login below checks it.
        p.et_username.setText("alice123");
        p.et_password.setText("alice 456");
        p.updatepwd.performClick();
        waitUntil("success dialog", () -> latestDialogText().contains("密码修改成功！"));
        assertTrue(get(API + "user/login&username=alice&password=alice%20456").contains("\"rs\":1"));
    }

    @Test
    public void settingsArePerUserAndNeedLogin() {
        login("alice", "alice123");
        Robolectric.buildActivity(SetupActivity.class).setup().get().togbtn4.performClick();
        login("bob", "bob123");
        SetupActivity b = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The second user still sees the defaults, so one user's change stays with that user.
        assertTrue(java.util.Arrays.equals(new boolean[]{true, true, false, false}, toggles(b)));
        app.setLoginstate(false);
        SetupActivity out = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Logged out, every switch is disabled and the password link only shows a toast.
        for (CheckBox c : new CheckBox[]{out.togbtn1, out.togbtn2, out.togbtn3, out.togbtn4}) assertFalse(c.isEnabled());
        out.tv_updatepwd.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(out).getNextStartedActivity());
    }

    @Test
    public void passwordChangeWarnsOnEmptyFieldsAndShowsServerRefusal() {
        login("alice", "alice123");
        UpdatePwdActivity p = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        p.updatepwd.performClick();
        // Empty fields are caught in order, old password first, each with its own dialog.
        assertTrue(latestDialogText().contains("原密码不能为空！"));
        p.et_username.setText("wrong");
        p.updatepwd.performClick();
        assertTrue(latestDialogText().contains("新密码不能为空！"));
        p.et_password.setText("alice456");
        p.updatepwd.performClick();
        // A wrong old password is refused by the server, and the old password still logs in
        // afterwards.
        waitUntil("server refusal", () -> latestDialogText().contains("原密码错误"));
        assertTrue(get(API + "user/login&username=alice&password=alice123").contains("\"rs\":1"));
    }
}
