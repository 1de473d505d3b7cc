/*
 * Shows one forum board as a set of paged tabs. onCreate binds the toolbar views, shows a loading
 * dialog and reads the board id and title from the launching intent, then T_start fetches the
 * board's topic list on a new thread. The thread parses the JSON with Gson, builds the tab names
 * as four fixed entries followed by one per classification type, and stores the type ids and names
 * on the application object. It then posts eSQ to the main thread, which creates the ViewPager
 * adapter over tabNames and hands the same names to the tab bar. tabNames is shared state: the
 * adapter reads its size, so the adapter is only created after the thread has filled the list.
 */
package com.priritra.bbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.SQTabModel;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.SQbar_Data;
import com.priritra.bbs.base.BaseSQFragment;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.widget.IndicatorTabBar;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SQListActivity extends FragmentActivity {
    @Bind(R.id.btn_back) ImageView btn_back;
    @Bind(R.id.btn_ss) ImageView btn_ss;
    @Bind(R.id.ToolbarTitle) TextView ToolbarTitle;
    @Bind(R.id.send) ImageView send;
    @Bind(R.id.tab_indicator) IndicatorTabBar tab_indicator;
    private List<String> tabNames;
    /**
     * Column count handed to the tab bar in eSQ, before the bar is attached to the pager.
     */
    private int maxColumn = 5;
    private ViewPager mViewPager;
    OkHttpClient client;
    Gson gson = new Gson();
    ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Board id from the intent's id extra; it is concatenated into the topic-list request, so a
     * missing extra puts the text null into the URL.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqlist);
        ButterKnife.bind(this);

        // The dialog is shown before any request starts and cannot be closed by touching outside
        // it; only the worker thread or eSQ dismisses it.
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        ToolbarTitle.setText(title);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_ss = new Intent();
                intent_ss.setClass(SQListActivity.this, SSTZActivity.class);
                startActivity(intent_ss);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so logging in and coming back changes where
                // this button leads; getApplication must return a CoreData or the cast throws.
                CoreData app = ((CoreData) getApplication());
                boolean loginstate = app.isLoginstate();
                if (loginstate) {//处于登入状态
                    Intent intent = new Intent();
                    // Passes the toolbar text, which came from the intent's title extra, to the
                    // publish screen under SQ_Title.
                    intent.putExtra("SQ_Title",ToolbarTitle.getText());
                    intent.setClass(SQListActivity.this, PublishedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SQListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        T_start();
    }

    /**
     * Runs the request on a new thread because HomeDate blocks on OkHttp's execute, and Android
     * does not allow network calls on the main thread.
     */
    private void T_start(){
        new Thread(new Runnable() {
            public void run() {
                try {
                    CoreData app = ((CoreData) getApplication());
                    String url = "http://board.example/mobcent/app/web/index.php?r=forum/topiclist&boardId="+ id +"&sortby=all&filterType=typeid&filterId=0&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    // A non-success status throws IOException here, which skips to the catch, so
                    // no adapter is ever set and the screen stays without tabs.
                    String Json = HomeDate(url);
                    // The dialog is closed as soon as the body arrives, before parsing; eSQ
                    // repeats the isShowing check, so the second dismiss is skipped.
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    SQTabModel sqt = gson.fromJson(Json, SQTabModel.class);
                    if (tabNames != null) {
                        tabNames.clear();
                    }
                    tabNames = new ArrayList<>();
                    // The four fixed tabs always come first, so a response with three
                    // classification types gives seven tabs, with the types at positions 4 to 6.
                    tabNames.add("全部");
                    tabNames.add("最新");
                    tabNames.add("精华");
                    tabNames.add("置顶");
                    List<SQbar_Data> sqlist = new ArrayList<SQbar_Data>();
                    // Any exception thrown while parsing or in this loop is caught below, where
                    // only the dialog is closed and no tabs appear.
                    for (int i = 0; i < sqt.getClassificationType_list().size(); i++) {
                        SQbar_Data sq = new SQbar_Data();
                        sq.setBid(sqt.getClassificationType_list().get(i).getClassificationType_id());
                        sq.setBname(sqt.getClassificationType_list().get(i).getClassificationType_name());
                        sqlist.add(sq);
                        tabNames.add(sqt.getClassificationType_list().get(i).getClassificationType_name());
                    }
                    // The stored list holds only the classification types, not the four fixed
                    // tabs, so entry i here belongs to tab position i + 4.
                    app.setSqLbar_data(sqlist);
                    // View work must happen on the main thread; SQ_Handler was created there with
                    // the activity, so posting eSQ moves the pager setup onto it.
                    SQ_Handler.post(eSQ);
                } catch (Exception e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }).start() ;
    }
    /**
     * Fetches the URL synchronously with the client from ConfigOKHttp and returns the body as a
     * string; it must run off the main thread and throws IOException for transport errors and for
     * any non-success status.
     */
    String HomeDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
        return response.body().string();
    }

    /**
     * Creates one BaseSQFragment per tab name, passing that name; position i maps to
     * tabNames.get(i), so the fixed tabs fill positions 0 to 3.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return (BaseSQFragment.newInstance(tabNames.get(position)));
        }

        @Override
        public int getCount() {
            return tabNames.size();
        }
    }

    final Handler SQ_Handler = new Handler();
    /**
     * Runs on the main thread once the worker has built tabNames; the pager gets its adapter
     * before the tab bar is attached, and initView gets the same list the adapter counts, so tab
     * labels and pages line up.
     */
    final Runnable eSQ = new Runnable() {
        public void run() {
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
            tab_indicator.setMaxColumn(maxColumn);
            tab_indicator.setViewPager(mViewPager);
            tab_indicator.initView(tabNames);
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
        }
    };
    final Handler Close_Handler = new Handler();
    final Runnable eClose = new Runnable() {
        public void run() {
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
        }
    };
}
