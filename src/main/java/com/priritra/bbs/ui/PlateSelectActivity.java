/*
 * Shows the server's forum list for choosing a section, drawn by a bundled HTML page inside a
 * pull-to-refresh web view. T_start fetches the list on a worker thread, parses it as SQModel and
 * turns just its list back into JSON in Json. mLoad then calls load on the main thread, which adds
 * that JSON to the asset page as a script variable and shows the result. A pull-down and any link
 * the page tries to open both run the fetch again, and failures post eError, which shows a network
 * alert.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.res.AssetManager;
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
import com.priritra.bbs.Model.SQModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlateSelectActivity extends Activity {
    @Bind(R.id.webView_content)
    PullToRefreshWebView webView_content;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView ToolbarTitle;
    WebView mWebView;
    String Json;
    Gson gson = new Gson();
    OkHttpClient client;
    /**
     * Points to the most recently created instance; it is set in onCreate.
     */
    public static PlateSelectActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate);
        ButterKnife.bind(this);
        instance = this;
        ToolbarTitle.setText("选择版块");
        // The first fetch starts before the pull setup, which is safe because its result reaches
        // the views only through mLoad on the main thread.
        T_start();
        // Only the pull-down gesture is enabled, so only the top labels are set.
        webView_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        webView_content.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        webView_content.getLoadingLayoutProxy(true, false).setPullLabel("");
        webView_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        webView_content.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        webView_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                T_start();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void T_start() {
        Thread t;
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    String URL = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/forumlist&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    Json = UrlDate(URL);
                    SQModel sqm = gson.fromJson(Json, SQModel.class);   // json字符串解析
                    // Keeps only the list from the response, as a JSON string for the page script
                    // to read.
                    Json = gson.toJson(sqm.getList());
                    Load_Handler.post(mLoad);
                } catch (Exception e) {
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    //刷新程序
    final Handler Load_Handler = new Handler();
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            // Renders the asset page www/selectsection.html with the newest Json.
            load(Json, "www/selectsection");
            webView_content.onRefreshComplete();
        }
    };

    //断网弹处理
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            // Ends the pull indicator before the alert, whose only button just closes it.
            webView_content.onRefreshComplete();
            new AlertDialog(PlateSelectActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    /**
     * Reads the asset File + ".html" fully in 1 KB chunks and adds a script that sets a global
     * data to Json inside single quotes, e.g. [..] becomes var data = '[..]'. The page is then
     * loaded with the asset folder as its base URL, so relative paths in it point to assets. Every
     * call sets up the web view again: JavaScript on, JavaScriptObject exposed as myObj, and no
     * cache.
     */
    private void load(String Json, String File) {
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        AssetManager am = getAssets();
        try {
            InputStream inputStream = am.open(File + ".html");
            while ((len = inputStream.read(buf)) != -1) {
                byteout.write(buf, 0, len);
            }
            byteout.close();
            inputStream.close();
            // Decodes the bytes with the platform's default charset.
            String html = byteout.toString();
            html += "<script>var data = '" + Json + "'</script>";
            mWebView = webView_content.getRefreshableView();
            mWebView.setWebViewClient(new PlateSelectActivity.SampleWebViewClient());
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new JavaScriptObject(PlateSelectActivity.this), "myObj");
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Blocking GET for the worker thread; on a non-success status it builds an alert and then
     * throws, so T_start's catch posts eError.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(PlateSelectActivity.this).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();

    }

    // 网页加载
    private class SampleWebViewClient extends WebViewClient {

        /**
         * Returning true stops the web view from loading the URL; instead the list is fetched
         * again and the page rebuilt, and the URL itself is never read.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            T_start();
            return true;
        }
    }
}
