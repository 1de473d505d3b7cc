/*
 * Lists users near the device position kept in the application object. The list stays empty until
 * the first pull-down, which calls T_start. Its thread builds the URL with the current coordinates
 * and tokens and parses the response into TuiJianModel. It then posts mUpdateResults with a copied
 * DataList, nData when the list is null, or eError on any exception. On the main thread, datafun
 * wraps the list in a new MyBaseAdapter and the refresh indicator is ended.
 */
package com.priritra.bbs.ui;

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
import com.priritra.bbs.Model.TuiJianModel;
import com.priritra.bbs.Model.TuijianList;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边用户Activity
 */
public class ZBYHActivity extends Activity {

    /**
     * These fields are null until ButterKnife.bind in onCreate has run.
     */
    @Bind(R.id.ToolbarTitle) TextView ToolbarTitle;
    @Bind(R.id.btn_back) ImageView btn_back;
    @Bind(R.id.zbyh_list) PullToRefreshListView zbyh_list;

    /**变量**/
    MyBaseAdapter adapter=null;
    Gson gson=new Gson();
    List<TuijianList> DataList=new ArrayList<TuijianList>();
    OkHttpClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbyh);
        ButterKnife.bind(this);
        ToolbarTitle.setText("周边用户");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only pulling from the top is enabled, and the listener below reacts to header pulls.
        zbyh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉
        zbyh_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 设置下拉刷新时显示的标签
        zbyh_list.getLoadingLayoutProxy(true, false).setPullLabel("");
        zbyh_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 设置正在刷新时显示的标签
        zbyh_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 设置释放后显示的标签
        zbyh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {// 用来判断回调的View是否为ListView的HeaderView
                    T_start();
                }
            }
        });
    }
    /**
     * Created on the main thread during construction, like the other handlers, so their runnables
     * may touch views.
     */
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            // Ends a running pull refresh before the alert is shown.
            if (zbyh_list.isRefreshing()) {
                zbyh_list.onRefreshComplete();
            }
            new AlertDialog(ZBYHActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            // Reads DataList at run time, after the fetch thread has replaced it.
            datafun(DataList);
            if (zbyh_list.isRefreshing()) {
                zbyh_list.onRefreshComplete();
            }
        }
    };
    /**
     * A blocking request used only from the fetch thread; statuses outside 200 to 299 throw and
     * lead to eError.
     */
    String HomeDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        response = client.newCall(request).execute();
        if (!response.isSuccessful()){
            // the URL carries the access secret, so only the status code goes into the message
            throw new IOException("Unexpected code " + response.code());
        }
        return response.body().string();
    }
    final Handler nData_Handler = new Handler();
    /**
     * Posted when the response has no list; it shows the alert and leaves the refresh indicator as
     * it is.
     */
    final Runnable nData = new Runnable() {
        @Override
        public void run() {
            new AlertDialog(ZBYHActivity.this).builder()
                    .setMsg("暂无数据...")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    };
    /**
     * Builds a new adapter over the given list each time instead of updating the old one.
     */
    private void datafun(final List<TuijianList> list) {
        // 这里获取到list后，显示数据

        adapter=new MyBaseAdapter(this,list);
        zbyh_list.setAdapter(adapter);

    }
    private void T_start() {
        Thread T_Get = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData coreData = (CoreData) ZBYHActivity.this.getApplication();
                    // Built on each run with poi set to user, so the latest coordinates, token and
                    // secret are used.
                    String URL = "http://forum.example/mobcent/app/web/index.php?r=square/surrounding&longitude="+coreData.getLongtitude()+"&latitude="+coreData.getLatitude()+"&poi=user&accessToken="+coreData.getAccessToken()+"&accessSecret="+coreData.getAccessSecret()+"";
                    String Json = HomeDate(URL);
                    // A null parse result throws at getList, and the catch handles it as a network
                    // error.
                    TuiJianModel tj = gson.fromJson(Json, TuiJianModel.class);
                    List<TuijianList> list = tj.getList();
                    // A null list keeps the rows already shown and only posts the no-data alert.
                    if (list == null) {
                        nData_Handler.post(nData);
                    } else {
                        // The field gets a new list, and every entry is copied into it before
                        // mUpdateResults is posted.
                        DataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            DataList.add(list.get(i));
                        }
                        Home_Handler.post(mUpdateResults);
                    }

                } catch (Exception e) {
                    // Any exception, whether from the network call, the status check or parsing,
                    // ends in the same alert.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }

            }
        });
        T_Get.start();
    }

    /**
     * Does no background work; onPostExecute calls T_start and ends the refresh indicator before
     * that fetch completes.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            T_start();
            zbyh_list.onRefreshComplete();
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
            zbyh_list.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
