/*
 * Exercises the topic and user search screens against the stub server. A search fills the list,
 * and a new query replaces the rows rather than appending to them. A pull-down refresh that the
 * server refuses with HTTP 500, set up through failNext, must end the refreshing state and keep
 * the old rows. Tapping the remaining row must then start the detail activity with that row's id.
 */
package com.priritra.bbs.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.priritra.bbs.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    @Test
    public void topicSearchListsMatchesReplacesThemOnNewSearchAndOpensOne() {
        SSTZActivity a = Robolectric.buildActivity(SSTZActivity.class).setup().get();
        ListView lv = a.ss_listView.getRefreshableView();
        a.editText.setText("周末");
        a.btn_sousuo.performClick();
        // Two topics match the first term and one matches the second. The count falling from 2 to
        // 1 therefore shows that the rows were replaced.
        waitUntil("first search", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        a.editText.setText("图书馆");
        a.btn_sousuo.performClick();
        waitUntil("second search replaces rows", () -> lv.getAdapter().getCount() == 1);
        failNext("forum/search", 500);
        pullDown(a.ss_listView);
        waitUntil("refused pull ended", () -> !a.ss_listView.isRefreshing());
        // getView builds the row from the adapter's data, so its text can be read without the list
        // laying it out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(row).contains("本周末图书馆有讲座"));
        // A click on position 0 must start ContentActivity. The server query then uses its _id
        // extra to prove that it names the topic shown in the row.
        lv.performItemClick(row, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(get(API + "forum/postlist&topicId=" + i.getStringExtra("_id") + "&page=1&pageSize=1&order=0").contains("本周末图书馆有讲座"));
    }

    @Test
    public void userSearchListsMatchesAndOpensTheirHomePage() {
        SSYHActivity a = Robolectric.buildActivity(SSYHActivity.class).setup().get();
        ListView lv = a.ss_listView.getRefreshableView();
        a.editText.setText("car");
        a.btn_sousuo.performClick();
        waitUntil("user rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        assertEquals(1, lv.getAdapter().getCount());
        failNext("user/userlist", 500);
        pullDown(a.ss_listView);
        waitUntil("refused pull ended", () -> !a.ss_listView.isRefreshing());
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(textOf(row).contains("carol"));
        // Here the row view itself is clicked, and the started home page must carry carol's user
        // id 3.
        row.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(TaHomePageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("_id"));
    }
}
