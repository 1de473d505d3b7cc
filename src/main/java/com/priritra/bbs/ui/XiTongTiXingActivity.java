/*
 * Shows the first page of system notifications, twenty per page, for the user whose token and
 * secret the application object holds. onCreate builds the request URL once, shows a loading
 * dialog and calls T_start, which fetches and parses the JSON on a new thread. The parsed list is
 * stored in DataList, and mUpdateResults is posted to the main thread, where datafun installs a
 * fresh XTTXBaseAdapter and the dialog and refresh indicator are closed. Any failure posts eError
 * instead. A pull from the list header repeats the same fetch.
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
import com.priritra.bbs.Model.DuanXiaoXiModel;
import com.priritra.bbs.Model.XiTongTiXingModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * 系统提醒Activity
 */
public class XiTongTiXingActivity extends Activity {
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until that call has run.
     */
    @Bind(R.id.ToolbarTitle) TextView toolbar;
    @Bind(R.id.btn_back) ImageView btn_back;
    @Bind(R.id.listview_hy) PullToRefreshListView listview_hy;

    /**变量**/
    String Json;
    DuanXiaoXiModel tm;
    Gson gson = new Gson();
    /**
     * Passes data from the fetch thread to the main thread: it is written just before
     * mUpdateResults is posted and read when that runnable runs.
     */
    List<XiTongTiXingModel.BodyEntity.DataEntity> DataList;
    String URL;
    OkHttpClient client;
    private ShapeLoadingDialog shapeLoadingDialog;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttx);
        ButterKnife.bind(this);
        // The cast requires the application class to be CoreData; any other class throws here,
        // inside onCreate.
        CoreData coreData = (CoreData) XiTongTiXingActivity.this.getApplication();
        // The URL is built only once, so every later refresh reuses the token and secret read at
        // creation.
        URL = "http://forum.example/mobcent/app/web/index.php?r=message/notifylist&type=system&page=1&pagesize=20&accessToken="+coreData.getAccessToken()+"&accessSecret="+coreData.getAccessSecret()+"";
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_hy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    T_start();
                }
            }
        });
        toolbar.setText("系统消息");
        shapeLoadingDialog = new ShapeLoadingDialog(XiTongTiXingActivity.this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // Whichever path finishes the first fetch, success or failure, dismisses this dialog.
        shapeLoadingDialog.show();
        T_start();

    }

    /**
     * The handler is created while the activity is constructed on the main thread, so runnables
     * posted to it run there and may touch views.
     */
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            // Reads DataList when it runs, not when it was posted, so if two fetches overlap, each
            // run shows the list assigned most recently.
            datafun(DataList);
            // The fetch thread may already have dismissed the dialog, hence the check.
            if(shapeLoadingDialog.getDialog().isShowing()){
                shapeLoadingDialog.dismiss();
            }
            // The initial load is not a pull refresh, so only a refresh that is in progress gets
            // completed.
            if (listview_hy.isRefreshing()) {
                listview_hy.onRefreshComplete();
            }
        }
    };

    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            if (listview_hy.isRefreshing()) {
                listview_hy.onRefreshComplete();
            }
            new AlertDialog(XiTongTiXingActivity.this).builder()
                    .setMsg("网络异常，请检查网络连接")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        }
    };

    /**
     * Each call starts a new thread and returns at once; results arrive later through one of the
     * two handlers.
     */
    private void T_start() {
        Thread T_Get = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HomeDate(URL);
                    // A null parse result or a missing body throws a few lines below, and the
                    // catch turns that into the same alert as a network failure.
                    XiTongTiXingModel xttx = gson.fromJson(json, XiTongTiXingModel.class);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    DataList = xttx.getBody().getData();
                    Home_Handler.post(mUpdateResults);
                }catch (Exception e){
                    if(shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    // The catch covers the IOException from HomeDate and any runtime exception
                    // from parsing or unpacking.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }

            }
        });
        T_Get.start();
    }
    /**
     * Builds a new adapter on every successful fetch, replacing the list's previous adapter.
     */
    private void datafun(List<XiTongTiXingModel.BodyEntity.DataEntity> list) {
        // 这里获取到list后，显示数据
        XTTXBaseAdapter adapter = new XTTXBaseAdapter(XiTongTiXingActivity.this,list);
        listview_hy.setAdapter(adapter);
    }
    /**
     * Blocks on the network call, so it is only called from the fetch thread; Android rejects
     * network calls on the main thread.
     */
    String HomeDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        // A status outside 200 to 299 becomes an IOException, which T_start turns into the error
        // alert.
        if (!response.isSuccessful()){
            new AlertDialog(XiTongTiXingActivity.this).builder()
                    .setMsg("获取信息失败-请检查网络！")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            // the URL carries the access secret, so only the status code goes into the message
            throw new IOException("Unexpected code " + response.code());
        }
        return response.body().string();
    }

    /**
     * Does no background work; its post-execute step calls T_start and ends the refresh indicator
     * at once, before that fetch returns.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            T_start();
            listview_hy.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            listview_hy.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
