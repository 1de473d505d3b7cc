/*
 * Shows a pull-to-refresh list of recommended users that is fetched page by page over HTTP.
 * onCreate binds the views and starts the first load. Pulling down calls T_start to reload page 1,
 * and pulling up calls D_start to fetch the next page and append it. Each load runs on its own
 * thread, parses the JSON with Gson into DataList, then posts mUpdateResults so the adapter is
 * rebuilt on the main thread. On any exception it posts eError instead, which stops the indicator
 * and shows a dialog.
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

public class TJYHActivity extends Activity {

    @Bind(R.id.ToolbarTitle)
    TextView  ToolbarTitle;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.tjyh_list)
    PullToRefreshListView tjyh_list;

    OkHttpClient client;

    /**
     * The whole list shown so far. T_start replaces it, D_start replaces it with an extended copy,
     * and mUpdateResults reads it on the main thread.
     */
    List<TuijianList> DataList;
    MyBaseAdapter adapter = null;
    Gson gson = new Gson();

    private String[] mStrings = {"1", "2", "3", "4"};
    /**
     * The number of the last page loaded. T_start sets it to 1, and D_start increments it before
     * each request and decrements it again if that request fails.
     */
    private int num = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjyh);
        // This must come after setContentView so the ids exist, and before any bound field is
        // used.
        ButterKnife.bind(this);
        ToolbarTitle.setText("推荐用户");

        T_start();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // BOTH turns on the header (pull down) and footer (pull up) gestures that onRefresh tells
        // apart below.
        tjyh_list
                .setMode(PullToRefreshBase.Mode.BOTH);

        // getLoadingLayoutProxy(true, false) sets only the header labels; the (false, true) calls
        // below set only the footer labels.
        tjyh_list.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("下拉刷新");
        tjyh_list.getLoadingLayoutProxy(true, false).setPullLabel("");
        tjyh_list.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        tjyh_list.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("放开以刷新");

        tjyh_list.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("上拉加载");
        tjyh_list.getLoadingLayoutProxy(false, true).setPullLabel("");
        tjyh_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        tjyh_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("放开以加载");

        tjyh_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        if (refreshView.isHeaderShown()) {
                            T_start();
                        } else if (refreshView.isFooterShown()) {
                            D_start();
                        }

                    }
                });

    }

    final Handler Home_Handler = new Handler();
    /**
     * This runs on the main thread through Home_Handler. The indicator is closed only if a pull is
     * active, because the first load from onCreate starts without one.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            datafun(DataList);
            if(tjyh_list.isRefreshing())
            {
                tjyh_list.onRefreshComplete();
            }
        }
    };
    /**
     * Performs a blocking GET with the client from ConfigOKHttp and returns the body text. A
     * non-2xx status becomes an IOException so callers take their error path.
     */
    String HomeDate(String data) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(data)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

        return response.body().string();
    }


    private void datafun(List<TuijianList> dlist){
        // A fresh adapter is built on every load, so the list returns to the top unless the next
        // line moves it.
        adapter = new MyBaseAdapter(TJYHActivity.this, dlist);
        tjyh_list.setAdapter(adapter);

        // After an append, this selects the first row of the newest page: with 20 rows per page
        // and num 3, it selects position 40.
        if(num>1) tjyh_list.getRefreshableView().setSelection(num*20-20);
    }

    final Handler Error_Handler = new Handler();
    /**
     * Posted from the catch block of either loader.
     */
    final Runnable eError = new Runnable() {
        public void run() {
            if(tjyh_list.isRefreshing())
            {
                tjyh_list.onRefreshComplete();
            }
            new AlertDialog(TJYHActivity.this).builder().setMsg("获取失败，请稍后重试...").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下载失败
                }
            }).show();
        }
    };

    private void T_start(){
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    CoreData app = (CoreData) TJYHActivity.this.getApplication();

                    // Always requests page 1 with 20 rows, passing the token and secret held by
                    // the CoreData application object.
                    String data = "http://forum.example/mobcent/app/web/index.php?r=user/userlist&type=recommend&page=1&pageSize=20&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();

                    String response = HomeDate(data);
                    TuiJianModel tj = gson.fromJson(response, TuiJianModel.class);
                    // The list starts over at the first page
                    num = 1;
                    DataList = tj.getList();

                    // The post moves the list update onto the main thread, where the view may be
                    // touched.
                    Home_Handler.post(mUpdateResults);

                } catch (Exception e) {
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }

        });

        t.start();
    }


    private void D_start(){
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    CoreData app = (CoreData) TJYHActivity.this.getApplication();

                    // num is raised before the request so the URL names the next page. The catch
                    // block lowers it again, so a retry asks for the same page.
                    num++;
                    String data = "http://forum.example/mobcent/app/web/index.php?r=user/userlist&type=recommend&page="+num+"&pageSize=20&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
                    String response = HomeDate(data);
                    TuiJianModel tj = gson.fromJson(response, TuiJianModel.class);

                    List<TuijianList> hl = tj.getList();
                    // The copy keeps the list held by the displayed adapter from changing on this
                    // thread before the new adapter replaces it.
                    DataList = new ArrayList<>(DataList);

                    for (int i = 0; i < hl.size() ; i++) {

                        DataList.add(hl.get(i));
                    }


                    Home_Handler.post(mUpdateResults);

                } catch (Exception e) {
                    num--;
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }

        });

        t.start();
    }

    /**
     * Returns mStrings from the background step. On the main thread it then starts T_start and
     * ends the refresh indicator at once, without waiting for that load.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            return mStrings;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            tjyh_list.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    /**
     * The same as GetHeaderDataTask, except that it starts D_start to append the next page.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            return mStrings;
        }

        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            tjyh_list.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
}
