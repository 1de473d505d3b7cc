package com.priritra.bbs;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.UserModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import forumstub.ForumServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server with its seed state; helpers to wait for the app's threads and read what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String API = "http://bbs.example/mobcent/app/web/index.php?r=";
    protected CoreData app;

    @Before
    public void resetServer() {
        ForumServer.reset();
        app = (CoreData) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the app's network threads post back to it). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** A pull-down on a pull-to-refresh view. */
    protected static void pullDown(View v) {
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            v.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
    }

    /** A pull-up on a pull-to-refresh view (its list scrolled to the end). */
    protected static void pullUp(View v) {
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
            v.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
    }

    protected static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next request to this API route (r=...) gets an error page with this HTTP status (0: its usual answer) after a delay. */
    protected static void failNext(String route, int code, int delayMs) {
        get("http://bbs.example/forumstub/fail?r=" + route + "&code=" + code + "&delay=" + delayMs);
    }

    protected static void failNext(String route, int code) {
        failNext(route, code, 0);
    }

    /** Logs in at the server and keeps the session in CoreData, as UserActivity does after a login. */
    protected UserModel login(String name, String password) {
        UserModel um = new Gson().fromJson(get(API + "user/login&username=" + name + "&password=" + password), UserModel.class);
        app.setLoginstate(true);
        app.setAccessToken(um.getToken());
        app.setAccessSecret(um.getSecret());
        app.setUM(um);
        return um;
    }

    protected String tokens() {
        return "&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
    }

    /** All text shown in a view tree, one piece per line. */
    protected static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    protected static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : textOf(d.getWindow().getDecorView());
    }
}
