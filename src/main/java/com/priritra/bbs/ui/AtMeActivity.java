/*
 * Shows the user's @-mention notifications in a pull-to-refresh list, fetched 20 per page from a
 * forum web API. onCreate wires up the list, the back button and the title, shows a loading dialog
 * and starts the first fetch. Pull-down runs T_start, which reloads page 1 and replaces the list;
 * pull-up runs D_start, which requests the next page and appends it. Both fetch on a new thread
 * and share num, Json and DataList. They hand back to the UI thread by posting mLoad, which
 * rebuilds the adapter, or eError.
 */
package com.priritra.bbs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import java.util.List;

public class AtMeActivity extends Activity {
    @Bind(R.id.listview_atme)
    PullToRefreshListView listview_atme;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView toolbar;

    Gson gson = new Gson();
    Context mContext;
    ShapeLoadingDialog shapeLoadingDialog;
    String Json;
    /**
     * Page number of the last requested page. T_start resets it to 1, D_start increments it before
     * requesting and decrements it again if the request fails.
     */
    int num = 0;
    /**
     * Every entry loaded so far, in page order. T_start replaces it with page 1, D_start rebuilds
     * it as a copy plus the next page, and mLoad reads it on the UI thread.
     */
    List<AtMeModel.ListEntity> DataList;
    OkHttpClient client;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so runnables
     * posted to them from fetch threads run where views may be touched.
     */
    final Handler Error_Handler = new Handler();
    /**
     * Ends any pull gesture still in progress and shows a network-error dialog whose OK button
     * just closes it.
     */
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            if (listview_atme.isRefreshing()) {
                listview_atme.onRefreshComplete();
            }
            new AlertDialog(AtMeActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    final Handler Load_Handler = new Handler();
    /**
     * Builds the list from whatever DataList holds when this runs; both fetch paths post it after
     * updating DataList.
     */
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            datafun(DataList);
        }
    };

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atme);
        ButterKnife.bind(this);
        //设置listview可以下拉加载
        listview_atme.setMode(PullToRefreshBase.Mode.BOTH);
        //设置listview下拉刷新文字，指示器，样式等
        listview_atme.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        // The pull labels are set empty, so while the user drags, the last-updated text is the
        // only hint of what the gesture does.
        listview_atme.getLoadingLayoutProxy(true, false).setPullLabel("");
        listview_atme.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listview_atme.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        //设置listview上拉加载文字，指示器，样式等
        listview_atme.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        listview_atme.getLoadingLayoutProxy(false, true).setPullLabel("");
        listview_atme.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listview_atme.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        //设置listview下拉刷新上拉加载事件
        listview_atme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means a pull-down, which reloads from page 1; a visible footer
                // means a pull-up, which fetches and appends the next page.
                if (refreshView.isHeaderShown()) {
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    D_start();

                }
            }
        });
        /**
         * 布局
         */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setText("提到我的");
        /**
         * 加载动画框
         */
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // The dialog is shown only for the first load and is dismissed by the fetch thread on
        // either success or failure.
        shapeLoadingDialog.show();
        T_start();
    }

    //将数据装入列表，加载更多时定位到新一页的开头
    private void datafun(List<AtMeModel.ListEntity> DataList) {
        // A new adapter is built on every load, which puts the list back at the top; the jump
        // below restores the reading position after a load-more.
        PLBaseAdapter pl = new PLBaseAdapter(this, DataList);
        listview_atme.setAdapter(pl);
        if (num > 1) {
            // The first row of page num is at index (num - 1) * 20, e.g. after page 3 loads the
            // list selects row 40, the start of the newest 20 entries; the 20 matches pageSize=20
            // in the request URL.
            listview_atme.getRefreshableView().setSelection(num * 20 - 20);
        }
        
        // Only a pull gesture leaves the list refreshing; the first load from onCreate starts
        // none, so this check is needed.
        if (listview_atme.isRefreshing()) {
            listview_atme.onRefreshComplete();
        }
    }

    // 上拉加载
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();

            listview_atme.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    //下拉刷新
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }


        @Override
        protected void onPostExecute(String[] result) {
            T_start();

            super.onPostExecute(result);
        }
    }

    /**
     * 线程执行start方法
     */
    private void T_start() {

        // The blocking request and the JSON parsing run on a new thread; results reach the views
        // only through the two handlers.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The application object is cast to CoreData to read the access token and
                    // secret that the URL carries.
                    CoreData Date = (CoreData) AtMeActivity.this.getApplication();
                    num = 1;
                    String Url = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/notifylist&type=at&sdkVersion=2.4.0.3&pageSize=20&page=" + num +
                            "&accessToken=" + Date.getAccessToken() +
                            "&accessSecret=" + Date.getAccessSecret();
                    Json = UrlDate(Url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    // A parse failure throws into the catch block, which posts eError instead of
                    // mLoad, and DataList keeps its previous contents.
                    AtMeModel tm = gson.fromJson(Json, AtMeModel.class);
                    DataList = tm.getList();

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
     * 线程执行start方法
     */
    private void D_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData Date = (CoreData) AtMeActivity.this.getApplication();
                    // Increment first so the URL asks for the next page, e.g. after pages 1 and 2
                    // are shown, num becomes 3.
                    num = num + 1;
                    String Url = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/notifylist&type=at&sdkVersion=2.4.0.3&pageSize=20&page=" + num +
                            "&accessToken=" + Date.getAccessToken() +
                            "&accessSecret=" + Date.getAccessSecret();
                    Json = UrlDate(Url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    AtMeModel tm = gson.fromJson(Json, AtMeModel.class);
                    // Appending to a fresh copy leaves the list passed to the earlier adapter
                    // unchanged while this thread works. If no page has loaded yet, DataList is
                    // null, so this throws and the catch block restores num.
                    DataList = new ArrayList<>(DataList);
                    DataList.addAll(tm.getList());

                    Load_Handler.post(mLoad);

                } catch (Exception e) {
                    // Undo the increment so the next pull-up requests the same page again.
                    num--;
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

    //请求Json
    String UrlDate(String url) throws IOException {
        // The client comes from ConfigOKHttp on every call and is also kept in the client field.
        client = ConfigOKHttp.getClient(this);
        //配置请求
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute() blocks until the response arrives, which is why both callers run this on a
        // worker thread.
        Response response = client.newCall(request).execute();
        // Any status outside 200–299 becomes an IOException, which sends the caller into its error
        // path.
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
        // The whole body is read into a string for Gson to parse.
        return response.body().string();
    }
}
