/*
 * Shows a paged list of post notifications from the forum server in a pull-to-refresh list.
 * onCreate binds the views, shows a loading dialog and calls T_start, which fetches page 1 on a
 * worker thread; pulling from the bottom calls D_start, which fetches the next page and appends
 * it. Both workers share num, Json, tm and DataList, and then post mLoad to the main thread, which
 * rebuilds the adapter and closes the dialog and the refresh indicator. Failures post eError,
 * which shows a network alert, and UrlDate does the blocking HTTP GET for both loaders.
 */
package com.priritra.bbs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.AtMeModel;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.base.ConfigOKHttp;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 */
public class PingLunActivity extends Activity {
    @Bind(R.id.listview_pl)
    PullToRefreshListView listview_pl;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView toolbar;
    Gson gson = new Gson();
    ShapeLoadingDialog shapeLoadingDialog;
    OkHttpClient client;
    /**
     * Raw body of the latest response, written by whichever worker thread ran last.
     */
    String Json;
    /**
     * Last page number requested: T_start resets it to 1, D_start raises it before fetching and
     * lowers it again on failure, and datafun uses it to keep the scroll position.
     */
    int num = 0;
    AtMeModel tm ;
    /**
     * Entries currently shown: page 1 replaces it on refresh, and each bottom load swaps in a
     * longer copy.
     */
    List<AtMeModel.ListEntity> DataList;

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun);
        ButterKnife.bind(this);

        // BOTH enables the pull-down and the pull-up gestures; the proxies with (true, false) set
        // the top labels and those with (false, true) set the bottom labels.
        listview_pl.setMode(PullToRefreshBase.Mode.BOTH);
        listview_pl.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        listview_pl.getLoadingLayoutProxy(true, false).setPullLabel("");
        listview_pl.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listview_pl.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        listview_pl.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        listview_pl.getLoadingLayoutProxy(false, true).setPullLabel("");
        listview_pl.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listview_pl.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        listview_pl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means the user pulled down from the top, so paging restarts at
                // page 1; a visible footer means they pulled up at the end, so the next page is
                // appended.
                if (refreshView.isHeaderShown()) {
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    D_start();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setText("评论");
        shapeLoadingDialog = new ShapeLoadingDialog(PingLunActivity.this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // The dialog stays up until the first T_start either gets a response body or fails.
        shapeLoadingDialog.show();
        T_start();
    }

    /**
     * Does no background work; on the main thread it starts a page-1 load and ends the refresh
     * indicator at once, before that load returns.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            listview_pl.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same as GetHeaderDataTask, but onPostExecute starts a next-page load instead.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            listview_pl.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Each call builds a new adapter over the whole list, which puts the list back at the top;
     * with 20 rows per page, num * 20 - 20 selects the first row of the newest page, e.g. num 3
     * selects row 40, and page 1 keeps row 0.
     */
    private void datafun(List<AtMeModel.ListEntity> sm) {
        //适配模块list
        PLBaseAdapter moblistadapter = new PLBaseAdapter(this, sm);
        listview_pl.setAdapter(moblistadapter);
        if (num > 1) {
            listview_pl.getRefreshableView().setSelection(num * 20 - 20);//  定位到当前位置
        }
    }
    /**
     * Turns each non-null entry into a map of its topic, board, reply and user fields, with the
     * topic id under "tid"; null entries are skipped, and an empty input gives an empty list.
     */
    private List<Map<String, Object>> getData(List<AtMeModel.ListEntity> sm) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map;
        for (AtMeModel.ListEntity nm : sm) {
            if (nm != null) {
                map = new HashMap<>();
                map.put("tid", nm.getTopic_id());
                map.put("board_id", nm.getBoard_id());
                map.put("board_name", nm.getBoard_name());
                map.put("topic_subject", nm.getTopic_subject());
                map.put("topic_content", nm.getTopic_content());

                map.put("reply_content", nm.getReply_content());
                map.put("reply_nick_name", nm.getReply_nick_name());
                map.put("user_id", nm.getUser_id());
                list.add(map);
            }
        }
        return list;
    }

    private void T_start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    // A refresh always restarts at page 1, so later bottom loads continue from
                    // page 2.
                    num = 1;
                    // Asks for 20 post notifications per page, using the access token and secret
                    // held by the CoreData application object.
                    String URL = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/notifylist&type=post&page=" + num + "&pagesize=20&accessToken=" + app.getAccessToken() +
                            "&accessSecret=" + app.getAccessSecret();
                    Json = UrlDate(URL);
                    // The first-load dialog closes as soon as a body arrives, before parsing.
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    tm = gson.fromJson(Json, AtMeModel.class);
                    // Replaces the list, dropping every page loaded earlier.
                    DataList = tm.getList();
                    // Both Handlers are created along with the activity on the main thread, so
                    // mLoad runs there, where views may be changed.
                    Load_Handler.post(mLoad);
                } catch (Exception e) {
                    Error_Handler.post(eError);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    private void D_start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    // The page number goes up before the request; the catch lowers it again, so a
                    // retry asks for the same page.
                    num++;
                    String URL = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/notifylist&type=post&page=" + num + "&pagesize=20&accessToken=" + app.getAccessToken() +
                            "&accessSecret=" + app.getAccessSecret();
                    Json = UrlDate(URL);
                    tm = gson.fromJson(Json, AtMeModel.class);
                    List<AtMeModel.ListEntity> al = tm.getList();
                    // Appends into a new ArrayList, so the list object that was handed to the last
                    // datafun call stays unchanged while this worker thread is adding to its copy.
                    DataList = new ArrayList<>(DataList);
                    for (int i = 0; i < al.size(); i++) {
                        DataList.add(al.get(i));
                    }
                    Load_Handler.post(mLoad);
                } catch (Exception e) {
                    num--;
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    //刷新程序
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            // Stops any running pull first, so the indicator does not keep spinning behind the
            // alert.
            if (listview_pl.isRefreshing()) {
                listview_pl.onRefreshComplete();
            }
            // The alert's only button does nothing beyond closing it.
            new AlertDialog(PingLunActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    final Handler Load_Handler = new Handler();
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            // Redisplays the whole of DataList, so the list shows page 1 after a refresh and all
            // pages loaded so far after an append.
            datafun(DataList);
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
            if (listview_pl.isRefreshing()) {
                listview_pl.onRefreshComplete();
            }
        }
    };

    /**
     * Blocks until the whole response has arrived, so it is only called from the worker threads; a
     * non-success status becomes an IOException, which sends the caller to its catch and eError,
     * and on success the full body is returned as one string.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
}
