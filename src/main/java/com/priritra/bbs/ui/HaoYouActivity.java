/*
 * Shows the user's friend notifications in a pull-to-refresh list. T_start fetches the list JSON
 * on a new thread with OkHttp, parses it with Gson into HaoYouModel, and stores the entries in
 * DataList. It then posts mLoad to a main-thread Handler, where datafun installs a fresh
 * HYBaseAdapter. Any failure posts eError instead, which stops the refresh spinner and shows a
 * network-error dialog. The first load runs from onCreate behind a loading dialog, and later loads
 * run when the list is pulled down from the top.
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

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.HaoYouModel;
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
import java.util.List;

public class HaoYouActivity extends Activity {
    ShapeLoadingDialog shapeLoadingDialog;
    @Bind(R.id.listview_hy)
    PullToRefreshListView listview_hy;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView toolbar;
    /**
     * Json, tm and DataList are written by the worker thread in T_start and read by mLoad on the
     * main thread after the post.
     */
    String Json;
    Gson gson = new Gson();
    OkHttpClient client;
    HaoYouModel tm;
    List<HaoYouModel.BodyEntity.DataEntity> DataList;
    /**
     * Both Handlers are created as the activity is constructed on the main thread, so the
     * runnables posted to them run on the UI thread, where views may be touched.
     */
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            if (listview_hy.isRefreshing()) {
                listview_hy.onRefreshComplete();
            }
            // The dialog's button handler does nothing of its own, so the screen stays open and
            // the user can pull down to try again.
            new AlertDialog(HaoYouActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    final Handler Load_Handler = new Handler();

    final Runnable mLoad = new Runnable() {
        public void run() {
            datafun(DataList);
        }
    };

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoyou);
        ButterKnife.bind(this);
        // Only the pull-down gesture at the top of the list is enabled, and the four labels set
        // below describe that header's states.
        listview_hy.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_hy.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        listview_hy.getLoadingLayoutProxy(true, false).setPullLabel("");
        listview_hy.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listview_hy.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        listview_hy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a refresh from the header starts a new fetch.
                if (refreshView.isHeaderShown()) {
                    T_start();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HaoYouActivity.this.finish();
            }
        });
        toolbar.setText("好友");

        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        T_start();
    }

    /**
     * A new adapter is built on every load instead of updating the old one. Both the initial
     * loading dialog and the pull-to-refresh spinner are closed afterwards, so either kind of load
     * ends cleanly.
     */
    private void datafun(List<HaoYouModel.BodyEntity.DataEntity> sm) {

        HYBaseAdapter adapter = new HYBaseAdapter(this, sm);
        listview_hy.setAdapter(adapter);
        if (shapeLoadingDialog.getDialog().isShowing()) {
            shapeLoadingDialog.dismiss();
        }
        if (listview_hy.isRefreshing()) {
            listview_hy.onRefreshComplete();
        }
    }


    private void T_start() {

        // Each call starts its own thread. UrlDate blocks until the response arrives, so it must
        // not run on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CoreData cd = ((CoreData) getApplication());
                    String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/notifylist&type=friend&act=&sdkVersion=2.4.0.3" +
                            "&accessToken=" + cd.getAccessToken() + "&accessSecret=" + cd.getAccessSecret();
                    Json = UrlDate(url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    // If the body does not parse, or the body or data is missing, an exception
                    // leads to the catch block and the error dialog path.
                    tm = gson.fromJson(Json, HaoYouModel.class);
                    DataList = tm.getBody().getData();
                    // The UI is not touched here. Instead mLoad is queued for the main thread,
                    // where it reads DataList.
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
        thread.start();

    }

    /**
     * Runs the GET request synchronously through the shared client from ConfigOKHttp. Any non-2xx
     * status becomes an IOException carrying the response, and a successful call returns the whole
     * body as a string.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful())
            throw new IOException("Unexpected code " + response);
        return response.body().string();
    }

    /**
     * doInBackground does no work. onPostExecute starts a new fetch and at once marks the refresh
     * complete, before that fetch has finished.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // 刷新/加载数据
            T_start();

            // Call onRefreshComplete when the list has been refreshed.
            listview_hy.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Does the same as GetHeaderDataTask. It starts a fetch and ends the refresh indicator at
     * once.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // 刷新/加载数据
            T_start();
            // Call onRefreshComplete when the list has been refreshed.
            listview_hy.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
