/*
 * Starts ForumServer and then MainActivity through Robolectric's full lifecycle, waits for the
 * home list to fill, renders the window to a PNG and prints each row.
 */
package com.priritra.bbs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.priritra.bbs.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import forumstub.ForumServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app: the stand-in server, then the launcher activity as Android would; saves a screenshot, prints the 首页 list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ForumServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.home_listView)).getRefreshableView();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds, idling the main looper each time so results the app posts
        // back from its network threads are applied.
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        // The window is measured and laid out by hand at 480 × 800 so draw has a size; native
        // graphics mode makes it paint real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("首页 rows:");
        // Each row prints through its item's toString.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            System.out.println("  " + list.getAdapter().getItem(i));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
