/*
 * Chat screen with one other user, whose id arrives as the "Id" intent extra. T_start fetches the
 * message list on a worker thread with an access token from CoreData, keeps the JSON in Json and
 * posts mLoad. mLoad calls load(), which puts the local chat.html asset plus the JSON into the
 * pull-to-refresh WebView; pulling down runs T_start again. The send button posts the typed text
 * as JSON through AsyncHttpClient, shows the server's errcode, and refetches when that dialog is
 * confirmed. An emoji panel is shown by its button and hidden by tapping the input or pressing
 * back.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.ChatMsgEntity;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.TipicModel.Message_Data;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class MessageActivity extends Activity {
    @Bind(R.id.wb_content)
    PullToRefreshWebView wb_content;// 消息内容控件
    @Bind(R.id.ex_content)
    EditText ex_content;
    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_send)
    ImageView btn_send;
    /**
     * Assigned only in load() from wb_content, so it is null until the first list has been shown;
     * SampleWebViewClient uses it once a page finishes loading.
     */
    WebView mWebView;
    @Bind(R.id.btn_biaoqing)
    ImageView btn_biaoqing;//表情按钮
    @Bind(R.id.RL_emoji)
    RelativeLayout RL_emoji;//表情小窗口

    Gson gson = new Gson();// json解析对象

    /**
     * Json, value and Url are written by the worker thread in T_start; mLoad reads Json on the UI
     * thread after the post.
     */
    String Json;// 消息列表json数据
    String Id = null;// 用户ID
    String value = null;// 请求包body
    String Url = null;// 地址
    OkHttpClient client;// OK网络请求客户端

    Message_Data message_data;// 定义一个消息类。用来记录通知信息

    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    private ChatMsgViewAdapter mAdapter;

    String content;// 输入的内容
    private emojiView ev;
    ShapeLoadingDialog shapeLoadingDialog;

    //加载数据的后台执行
    final Handler Error_Handler = new Handler();
    /**
     * Runs on the UI thread after a failed fetch: it ends any pull-to-refresh still in progress,
     * then shows a network error dialog.
     */
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            if (wb_content.isRefreshing()) {
                wb_content.onRefreshComplete();
            }
            new AlertDialog(MessageActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };
    final Handler Load_Handler = new Handler();
    /**
     * Renders the fetched JSON, then closes the loading dialog and the refresh indicator if either
     * is still showing, so it works for both the first load and later pulls.
     */
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            load(Json, "www/chat");// 具体内容填充
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
            if (wb_content.isRefreshing()) {
                wb_content.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        title.setText("消息");
        Id = getIntent().getStringExtra("Id");
        // Only the header pull is enabled, and the listener still checks isHeaderShown before it
        // starts a new fetch.
        wb_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 设置下拉刷新文本
        wb_content.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        wb_content.getLoadingLayoutProxy(true, false).setPullLabel("");
        wb_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        wb_content.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // 下拉监听，向下拉的时候执行
        wb_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    T_start();
                }
            }
        });
        // The loading dialog is shown before the first fetch and dismissed by whichever of the
        // worker, mLoad or the error path reaches it first.
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        // 通过TOKEN ，获取消息
        T_start();


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ev = (emojiView) findViewById(R.id.emojiView);
        // emojiView按钮调用方法
        ev.setonClick(new emojiView.ICoallBack() {
            @Override
            public void onClickButton(String str) {
                content = ex_content.getText() + ev.getEmoji();
                ex_content.setText(content);
            }
        });

        // 显示表情
        btn_biaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the emoji panel and toggles the soft keyboard with HIDE_NOT_ALWAYS, so an
                // open keyboard usually closes and the panel takes its place.
                RL_emoji.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // 输入法已激活时隐藏表情窗口
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the emoji panel when the input method reports itself active as the screen is
        // created.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            RL_emoji.setVisibility(View.GONE);
        }
        // Tapping the input hides the emoji panel so that the keyboard and the panel do not both
        // show.
        ex_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ex_content.setFocusable(true);
                RL_emoji.setVisibility(View.GONE);
            }
        });

        // 发送按钮

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CoreData app = ((CoreData) getApplication());
                try {
                    // Builds a JSON-like string with single-quoted keys; plid and pmid are both
                    // the current user's uid. gson.toJson quotes and escapes the typed text, so hi
                    // becomes "hi". The whole string then goes through code().
                    final String PostString = code("{'toUid':" + Id + ",'plid':" + app.getUM().getUid() + ",'pmid':" + app.getUM().getUid() + " ,'msg':{'type':'text','content':" + gson.toJson(ex_content.getText().toString()) + "}}");
                    AsyncHttpClient client = new AsyncHttpClient();
                    String url = "http://bbs.example/mobcent/app/web/index.php?r=message/pmadmin&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    RequestParams params = new RequestParams();
                    params.put("json", PostString);
                    // The request runs asynchronously; AsyncHttpResponseHandler delivers its
                    // callbacks on the looper of the thread that created it, here the UI thread,
                    // so the callbacks can touch views directly.
                    client.post(url, params,
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // The input is cleared on any successful response, before the
                                    // status is checked.
                                    ex_content.setText("");
                                    if (statusCode == 200) {
                                        // On status 200 the body is parsed as DianZan_Data and its
                                        // errcode is shown as the message; confirming the dialog
                                        // calls T_start to fetch the list again.
                                        DianZan_Data dianZan_data = gson.fromJson(new String(responseBody), DianZan_Data.class);
                                        new AlertDialog(MessageActivity.this).builder().setMsg(dianZan_data.getErrcode()).setNegativeButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                T_start();
                                            }
                                        }).show();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    // A failed send is only logged: no dialog is shown and nothing
                                    // is refetched.
                                    error.printStackTrace();
                                }
                            });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (RL_emoji.getVisibility() == View.GONE) {
                finish();
            } else {
                RL_emoji.setVisibility(View.GONE);
            }
        }
        return false;
    }


    // 开始请求消息列表
    private void T_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query asks for messages from Id with pmLimit 10; value is URL-encoded by
                    // code(), and then the access token and secret from CoreData are appended.
                    final CoreData app = ((CoreData) getApplication());
                    // 消息列表请求body内容
                    value = "{body:{pmInfos:[{fromUid:" + Id + ",startTime:0,stopTime:0,cacheCount:0,pmLimit:10}],externInfo:{onlyFromUid:0}}}";
                    // 请求body内容，需要进行URL编码
                    Url = code(value);
                    // 消息列表URL
                    Url = "http://bbs.example/mobcent/app/web/index.php?r=message/pmlist&pmlist=" + Url + "&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    // 加载json形式的数据
                    Json = HomeDate(Url);

                    // The loading dialog is dismissed as soon as the body arrives, before the JSON
                    // is parsed.
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }

                    // Parsing happens before the post, so a parse error goes to the catch block
                    // and eError instead of mLoad.
                    message_data = gson.fromJson(Json, Message_Data.class);
                    Load_Handler.post(mLoad);

                } catch (Exception e) {
                    // Any failure, whether a network error, a non-2xx status or a parse error,
                    // posts the error dialog, which also ends the refresh.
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

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 由WebView自行加载链接
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)

        {//页面加载完成
            mWebView.loadUrl("javascript:todown()");
            super.onPageFinished(view, url);
        }
    }


    /**
     * doInBackground does no work and returns null; onPostExecute then starts a new fetch and ends
     * the refresh indicator.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {


        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            T_start();
            wb_content.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


    /**
     * 加载消息内容到WebView
     *
     * @param Json json数据
     * @param File 加载html文件路径
     */
    private void load(String Json, String File) {
        // Reads assets/File.html into memory, adds the JSON, and loads the result into the
        // refreshable WebView with a custom client, JavaScript on, the myObj interface and no
        // cache.
        try {
            // 获取assets管理器
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            AssetManager assetManager = getAssets();
            // With File "www/chat", this opens assets/www/chat.html; the file is copied in
            // 1024-byte chunks until read returns -1.
            InputStream inputStream = assetManager.open(File + ".html");
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
            // toString() decodes the bytes with the platform default charset.
            String html = outputStream.toString();
            // 加载json数据，让本地HTML调用
            html = html + "<textarea id='json' style='display:none'>'" + TextUtils.htmlEncode(String.valueOf(Json)) + "'</textarea>";
            // The line above appended the JSON in a hidden textarea with id json, HTML-escaped so
            // that characters such as < and & become entities. The single quotes sit inside the
            // textarea, so the page reads text that starts and ends with an apostrophe, and a null
            // Json turns into the text null.
            mWebView = wb_content.getRefreshableView();
            // 给它一个WebViewClient
            mWebView.setWebViewClient(new SampleWebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = mWebView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            // Scripts in the page can call the methods of JavaScriptObject through the global name
            // myObj.
            mWebView.addJavascriptInterface(new JavaScriptObject(MessageActivity.this), "myObj");
            //设置不用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 加载html到webview上
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            // Both catch blocks only log, so a missing asset leaves the WebView showing its
            // previous content.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats the current local time as year-month-day hour:minute without zero padding, so minute
     * 5 prints as 5 rather than 05.
     */
    private String getDate() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH从0开始
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
        return sbBuffer.toString();
    }


    // HomeDate,得到服务器JSON数据
    String HomeDate(String url) throws IOException {
        // Plain blocking GET without the cookie interceptor that login uses; it is called only
        // from the worker thread in T_start.
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        // A non-2xx status is turned into an IOException, so T_start takes its error path and
        // shows the network dialog.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }


    // 对字符串进行URL编码
    private String code(String c) throws UnsupportedEncodingException {
        // 按UTF-8编码，+替换为空格
        String strURL = URLEncoder.encode(c, "utf-8");
        strURL = strURL.replace("*", "*");
        strURL = strURL.replace("~", "~");
        // Unlike the login screen's version, '+' becomes a space here: "a b" encodes to "a+b" and
        // leaves as "a b"; the space before 'msg' in the send body goes through this path.
        strURL = strURL.replace("+", " ");
        return strURL;
    }


}
