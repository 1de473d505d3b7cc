/*
 * Searches forum users by the keyword typed in the edit field and shows the results in a
 * pull-to-refresh list, twenty per page. The search button and a pull-down call T_start, which
 * fetches page 1 on a worker thread and replaces DataList. A pull-up calls D_start, which fetches
 * the next page and appends it. Both threads post back through handlers: mUpdateResults rebuilds
 * the adapter from DataList and ends the refresh animation, while eError ends it and shows a
 * failure dialog; num is shared by all these paths.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SSYHActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_sousuo)
    TextView btn_sousuo;
    @Bind(R.id.ss_listView)
    PullToRefreshListView ss_listView;
    @Bind(R.id.editText)
    EditText editText;

    Gson gson = new Gson();
    MyBaseAdapter adapter = null;
    /**
     * Results of every page loaded so far; written on worker threads and read by mUpdateResults on
     * the UI thread.
     */
    List<TuijianList> DataList;
    OkHttpClient client;
    /**
     * 1-based number of the last page requested; datafun uses it to scroll to the start of the
     * newest page.
     */
    int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssyh);
        ButterKnife.bind(this);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                T_start();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /**
         * 设置对象
         * MOde.BOTH:支持上拉&下拉
         */
        ss_listView.setMode(PullToRefreshBase.Mode.BOTH);

        /**
         * 自定义上拉下拉时候文本描述(下拉)
         */
        ss_listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        ss_listView.getLoadingLayoutProxy(true, false).setPullLabel("");
        ss_listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        ss_listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        /**
         * 设置刷新时候的动作
         */
        ss_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header shown means a pull-down, which reloads from page 1; footer shown means a
                // pull-up, which loads the next page.
                if (refreshView.isHeaderShown()) {
                    T_start();
                } else if (refreshView.isFooterShown()) {
                    D_start();
                }
            }
        });
    }

    /**
     * URL-encodes the keyword as UTF-8, then turns each '+' that URLEncoder writes for a space
     * back into a literal space, e.g. "a b" becomes "a+b" and then "a b"; a typed '+' is already
     * "%2B" and is not affected.
     */
    private String code(String url) throws UnsupportedEncodingException {
        String strURL = URLEncoder.encode(url, "utf-8");
        strURL = strURL.replace("*", "*");
        strURL = strURL.replace("~", "~");
        strURL = strURL.replace("+", " ");
        return strURL;
    }

    private void T_start() { //获取网络数据
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    // Resets the page counter so a later pull-up continues with page 2.
                    num = 1;
                    String strResult = UrlDate("http://bbs.community.example/mobcent/app/web/index.php?r=user/userlist&type=all&orderBy=search&kw=" + code(String.valueOf(editText.getText())) + "&page=" + 1 + "&pageSize=20&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    TuiJianModel tj = gson.fromJson(strResult, TuiJianModel.class);
                    DataList = tj.getList();
                    Home_Handler.post(mUpdateResults);
                } catch (Exception e) {
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void D_start() { //获取网络数据
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    // Advances to the next page before requesting it; the catch block rolls this
                    // back so a failed pull-up retries the same page.
                    num++;
                    String strResult = UrlDate("http://bbs.community.example/mobcent/app/web/index.php?r=user/userlist&type=all&orderBy=search&kw=" + code(String.valueOf(editText.getText())) + "&page=" + num + "&pageSize=20&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    TuiJianModel tj = gson.fromJson(strResult, TuiJianModel.class);
                    List<TuijianList> hl = tj.getList();
                    // Copies into a new list and appends there, so the list object handed to the
                    // previous adapter is not changed from this worker thread.
                    DataList = new ArrayList<>(DataList);
                    for (int i = 0; i < hl.size(); i++) {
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
        thread.start();
    }

    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * posted runnables run on the UI thread where the views may be touched.
     */
    final Handler Home_Handler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            datafun(DataList);
            if (ss_listView.isRefreshing()) {
                ss_listView.onRefreshComplete();
            }
        }
    };
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            if (ss_listView.isRefreshing()) {
                ss_listView.onRefreshComplete();
            }
            new AlertDialog(SSYHActivity.this).builder().setMsg("获取失败，请稍后重试...").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        }
    };

    /**
     * Builds a new adapter on each call; after a pull-up it selects the first row of the newest
     * page, e.g. with num 3 and 20 rows per page, row 20*3-20 = 40.
     */
    private void datafun(List<TuijianList> list) { //处理获取的数据

        adapter = new MyBaseAdapter(this, list);
        ss_listView.setAdapter(adapter);
        if (num > 1) {
            ss_listView.getRefreshableView().setSelection(20 * num - 20);
        }
    }

    /**
     * Does no background work; its onPostExecute starts a page-1 fetch and ends the refresh
     * animation at once, without waiting for that fetch thread.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            ss_listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same as GetHeaderDataTask but starts the next-page fetch.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            D_start();
            ss_listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Blocking HTTP GET, so it is only called from the worker threads; a non-2xx status becomes an
     * IOException, which the callers turn into the error dialog, and otherwise the whole body is
     * read as a string for Gson.
     */
    String UrlDate(String url) throws IOException { //网络请求
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful())
            throw new IOException("Unexpected code " + response);
        return response.body().string();
    }
}
