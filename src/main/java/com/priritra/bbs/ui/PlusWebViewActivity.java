/*
 * Shows an album's photos. It fetches the photo list JSON for the Id and Uid passed in the Intent
 * and renders it inside a bundled HTML page in a pull-to-refresh WebView. onCreate shows a loading
 * dialog and calls T_start, which fetches on a worker thread. On success it posts mLoad, and on
 * any exception it posts eError, through handlers created with the activity. The response reaches
 * mLoad in the shared Json field, and mLoad passes it to load to build the page. Pulling down from
 * the top repeats the same cycle.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlusWebViewActivity extends Activity {
    @Bind(R.id.PlusWebView)
    PullToRefreshWebView PlusWebView;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView title;
    Gson gson = new Gson();
    OkHttpClient client;
    ShapeLoadingDialog shapeLoadingDialog;
    WebView mWebView;

    String Json;
    String Id;
    String Uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pluswebview);
        ButterKnife.bind(this);
        title.setText("相册");
        final CoreData app = (CoreData) getApplication();
        Intent intent = this.getIntent();
        Id = intent.getStringExtra("Id");
        Uid = intent.getStringExtra("Uid");

        if(Uid==String.valueOf(app.getUM().getUid())){
            Uid=String.valueOf(app.getUM().getUid());
        }

        btn_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //上下拉刷新
        PlusWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // PULL_FROM_START enables only the header, so only its labels are set; the pull label is
        // left empty.
        PlusWebView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        PlusWebView.getLoadingLayoutProxy(true, false).setPullLabel("");
        PlusWebView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        PlusWebView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");


        //下拉刷新监听
        PlusWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // Each pull from the top starts a new fetch. The refresh header is stopped later
                // by mLoad or eError, not here.
                if (refreshView.isHeaderShown()) {
                    T_start();
                }
            }

        });

        //加载
        //请求数据
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        T_start();

    }

    /**
     * Runs one fetch on a new thread, with Uid, Id and the CoreData access token and secret in the
     * query. Json is assigned before mLoad is posted, so the posted runnable finds this fetch's
     * body.
     */
    private void T_start() {
            Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CoreData app = (CoreData) getApplication();
                    String url = "http://bbs.priritra.net/mobcent/app/web/index.php?r=user/photolist&uid="+Uid+"&albumId="+Id+"&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    Json = UrlDate(url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    Load_Handler.post(mLoad);
                } catch (Exception e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Created during construction on the main thread, so runnables posted from worker threads run
     * on the UI thread, where the WebView may be used.
     */
    final Handler Load_Handler = new Handler();
    /**
     * Renders www/photolist.html with the fetched data, then clears whichever indicator is active:
     * the loading dialog on first load, or the header after a pull.
     */
    final Runnable mLoad = new Runnable() {
        public void run() {
            load(Json, "www/photolist");
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
            if (PlusWebView.isRefreshing()) {
                PlusWebView.onRefreshComplete();
            }
        }
    };
    final android.os.Handler Error_Handler = new android.os.Handler();
    /**
     * Ends any pull-to-refresh so the header stops spinning; a page loaded earlier stays visible.
     */
    final Runnable eError = new Runnable() {
        public void run() {
            if (PlusWebView.isRefreshing()) {
                PlusWebView.onRefreshComplete();
            }
            new AlertDialog(PlusWebViewActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };


    /**
     * 获取数据的方法
     * (URL)
     */

    String UrlDate(String URL) throws IOException {
        // Blocking GET, called only from T_start's worker thread. OkHttp's isSuccessful accepts
        // codes 200 to 299; any other status ends in an IOException that T_start turns into
        // eError.
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder().url(URL).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(PlusWebViewActivity.this).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    /**
     * Reads the asset File + ".html" whole in 1024-byte chunks, appends a script defining data,
     * and loads the result into the inner WebView.
     */
    private void load(String Json, String File) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];

        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open(File + ".html");
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();
            String html = outStream.toString();
            // gson.toJson on a String yields a quoted, escaped JSON string literal, so data is a
            // string in the page, not an object. For example, a body {"a":1} becomes var data =
            // "{\"a\":1}", and parsing it is left to the page.
            html += "<script>" +
                    "var data = " + gson.toJson(Json) +
                    "</script>";
            // The WebView is set up again on every load, so each refresh re-applies the client and
            // the myObj JavaScript bridge to the same view.
            mWebView = this.PlusWebView.getRefreshableView();
            mWebView.setWebViewClient(new SampleWebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new JavaScriptObject(this), "myObj");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The asset base URL lets relative paths in the page resolve against the app's assets
            // folder.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SampleWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every clicked link itself rather than passing
            // it to another app.
            return false;
        }
    }


    //下拉刷新的异步线程
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            PlusWebView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    //上拉加载的异步线程
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            return null;
        }
        @Override
        protected void onPostExecute(String[] result) {
            PlusWebView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
