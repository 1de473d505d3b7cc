/*
 * Shows one forum topic's posts in a pull-to-refresh WebView, and lets the user reply, favourite,
 * share, copy or open the link, reverse the order and jump to a page. Every page load goes through
 * T_start, which fetches one page of 20 posts as JSON on a worker thread and parses it into
 * TipicModel. It stores the raw text in Json and then posts mLoad to the main thread. mLoad
 * publishes the topic to CoreData, computes the page count and passes Json to load(), which embeds
 * it in a bundled HTML asset. Failures post mComplete and eError instead. Replies are sent with
 * AsyncHttpClient, after which the current page is reloaded. The fields topic, Json, page, total
 * and order carry state between these steps.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.Content_Data;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.TipicModel.HuiTie_Model;
import com.priritra.bbs.TipicModel.Return_Data;
import com.priritra.bbs.TipicModel.TipicModel;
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
import java.util.List;

import org.apache.http.Header;

public class ContentActivity extends Activity {
    @Bind(R.id.Main_Content)
    RelativeLayout Main_Content;
    @Bind(R.id.webView_content)
    PullToRefreshWebView webView_content;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView Title;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.m_dialog)
    RelativeLayout m_dialog;
    @Bind(R.id.dialog)
    LinearLayout dialog;
    @Bind(R.id.BQ_Button)
    ImageView BQ_Button;
    @Bind(R.id.SendButton)
    Button SendButton;
    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.RL_emoji)
    RelativeLayout RL_emoji;
    @Bind(R.id.Fun_ll)
    LinearLayout Fun_ll;
    @Bind(R.id.LL_more)
    LinearLayout LL_more;
    @Bind(R.id.ll_desc)
    LinearLayout ll_desc;
    @Bind(R.id.ll_jump)
    LinearLayout ll_jump;
    @Bind(R.id.ll_souchang)
    LinearLayout ll_souchang;//收藏
    @Bind(R.id.ll_fenxiang)
    LinearLayout ll_fenxiang;//分享
    @Bind(R.id.ll_fuzhi)
    LinearLayout ll_fuzhi;//复制链接
    @Bind(R.id.ll_liulanqi)
    LinearLayout ll_liulanqi;//浏览器打开
    @Bind(R.id.InnerRelativeLayout)
    RelativeLayout InnerRelativeLayout;
    @Bind(R.id.jumpkeyboard)
    LinearLayout jumpkeyboard;//跳页栏
    @Bind(R.id.cancel_bt)
    Button cancel_bt;
    @Bind(R.id.Fun_Button)
    ImageView Fun_Button;
    @Bind(R.id.desc_tv)
    TextView desc_tv;
    @Bind(R.id.diliweizhi)
    TextView diliweizhi;
    @Bind(R.id.photo_ll)
    LinearLayout photo_ll;
    @Bind(R.id.camera_ll)
    LinearLayout camera_ll;
    @Bind(R.id.page_tv)
    TextView page_tv;
    @Bind(R.id.et_jump)
    EditText et_jump;
    @Bind(R.id.ok_page)
    Button ok_page;
    @Bind(R.id.dingwei_ll)
    LinearLayout dingwei_ll;

    /**
     * The host string ends with '?', so each request appends "r=..." straight after it. The token
     * and secret from CoreData then follow as query parameters.
     */
    static final String HOST = "http://bbs.forum.example/mobcent/app/web/index.php?";
    Gson gson = new Gson();
    /**
     * Replaced with a fresh ConfigOKHttp client on every UrlDate call.
     */
    OkHttpClient client;
    WebView mWebView;
    ShapeLoadingDialog shapeLoadingDialog;
    private emojiView ev;
    String Id;// 帖子ID
    /**
     * Holds the raw response text of the last page fetched. load() embeds this text in the page,
     * not a re-serialised topic.
     */
    String Json;// 当前页json
    /**
     * Carries the server message from favor()'s worker thread to eReturn, which shows it on the
     * main thread.
     */
    String ReturnVal;
    TipicModel topic;
    /**
     * page is 1-based. total is at least 1 once mLoad has run and bounds the jump input. order is
     * sent as the request's order parameter.
     */
    int page = 1, total = 1, order = 0;// order 0 正序, 1 倒序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        // Taken from the "_id" extra and used by every request. send() parses it as an integer, so
        // it must be numeric there.
        Id = getIntent().getStringExtra("_id");
        // BOTH enables pulling from the top and from the bottom. The labels below are set only on
        // the header's loading layout.
        webView_content.setMode(PullToRefreshBase.Mode.BOTH);
        webView_content.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        webView_content.getLoadingLayoutProxy(true, false).setPullLabel("");
        webView_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        webView_content.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        webView_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pulling from the top reloads page 1. Pulling from the bottom loads the next page
                // only when has_next is not 0, and that page replaces the shown one, because
                // load() rebuilds the view from a single page's JSON. Otherwise mComplete is
                // posted just to end the refresh indicator.
                if (refreshView.isHeaderShown()) {
                    T_start(1);
                } else if (topic != null && topic.getHas_next() != 0) {
                    T_start(page + 1);
                } else {
                    Load_Handler.post(mComplete);
                }
            }
        });
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // The loading dialog stays up until mComplete runs, after the first fetch succeeds or
        // fails.
        shapeLoadingDialog.show();
        T_start(1);

        ev = (emojiView) findViewById(R.id.emojiView);
        ev.setonClick(new emojiView.ICoallBack() {
            @Override
            public void onClickButton(String s) {
                // Appends ev.getEmoji(), not the callback's argument, to the current text by
                // replacing the field's whole content.
                content_et.setText(content_et.getText() + ev.getEmoji());
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v);
            }
        };
        // One listener serves all these views, and onClicked tells them apart by identity. A new
        // clickable view must appear both here and in onClicked; otherwise it falls into the final
        // branch, which only hides the more panel.
        for (View v : new View[]{btn_back, more, m_dialog, cancel_bt, ll_souchang, ll_fenxiang, ll_fuzhi, ll_liulanqi,
                ll_desc, ll_jump, ok_page, SendButton, BQ_Button, Fun_Button, photo_ll, camera_ll, dingwei_ll}) {
            v.setOnClickListener(click);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Puts this screen's topic and id back into the shared CoreData fields when the screen
        // returns. topic is still null here if no load has succeeded yet.
        CoreData app = (CoreData) getApplication();
        app.setTopic(topic);
        app.setTopic_id(Id);
    }

    private void onClicked(View v) {
        final CoreData app = (CoreData) getApplication();
        if (v == btn_back) {
            finish();
        } else if (v == more) {
            // Acts as a toggle: it opens the panel when m_dialog is not currently visible, and
            // closes it otherwise.
            showMore(m_dialog.getVisibility() != View.VISIBLE);
        } else if (v == m_dialog || v == cancel_bt) {
            showMore(false);
        } else if (v == SendButton) {
            send();
        } else if (v == BQ_Button) {
            Fun_ll.setVisibility(View.GONE);
            RL_emoji.setVisibility(RL_emoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == Fun_Button) {
            RL_emoji.setVisibility(View.GONE);
            Fun_ll.setVisibility(Fun_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == photo_ll || v == camera_ll) {
            // When logged out, this opens the login screen and stops. When logged in, both buttons
            // open PublishedActivity with "huifu" set to "1" and "tz_id" set to this topic; the
            // camera button also adds "photo" set to "1".
            if (login()) {
                Intent intent = new Intent(this, PublishedActivity.class);
                intent.putExtra("huifu", "1");
                intent.putExtra("tz_id", Id);
                if (v == camera_ll) {
                    intent.putExtra("photo", "1");
                }
                startActivity(intent);
            }
        } else if (v == dingwei_ll) {
            // Shows the location description already stored in CoreData, or a placeholder when
            // none is stored; nothing here requests a location.
            diliweizhi.setText(app.getLocationdescribe() != null ? app.getLocationdescribe() : "获取位置信息...");
        } else if (v == ok_page) {
            // n stays 0 for empty or non-numeric input, so the range check rejects it. With total
            // 3, "abc" or "5" shows a toast naming 1 to 3, while "2" hides the jump bar and loads
            // page 2.
            int n = 0;
            try {
                n = Integer.parseInt(et_jump.getText().toString().trim());
            } catch (NumberFormatException e) {
            }
            if (n < 1 || n > total) {
                Toast.makeText(this, "请输入1-" + total + "之间的页码", Toast.LENGTH_SHORT).show();
            } else {
                jumpkeyboard.setVisibility(View.GONE);
                shapeLoadingDialog.show();
                T_start(n);
            }
        } else {
            // The remaining views close the more panel first. They then need a loaded topic, so
            // before the first successful load they do nothing else.
            showMore(false);
            if (topic == null) {
                return;
            }
            String url = topic.getForumTopicUrl();
            if (v == ll_souchang) {
                favor();
            } else if (v == ll_fenxiang) {
                // Shares the title as the subject, and the title plus a space and the URL as the
                // text, through a system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, topic.getTopic().getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, topic.getTopic().getTitle() + " " + url);
                startActivity(Intent.createChooser(intent, "分享到"));
            } else if (v == ll_fuzhi) {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", url));
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
            } else if (v == ll_liulanqi) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (v == ll_desc) {
                // Subtracting from 1 flips order between 0 and 1. The label then names the order
                // the next tap would switch to, and loading restarts at page 1 in the new order.
                order = 1 - order;
                desc_tv.setText(order == 0 ? "倒序查看" : "正序查看");
                shapeLoadingDialog.show();
                T_start(1);
            } else if (v == ll_jump) {
                // Only reveals the jump bar; ok_page validates the number and performs the load.
                jumpkeyboard.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMore(boolean show) {
        // m_dialog and LL_more are always shown or hidden together, and tapping m_dialog closes
        // both.
        m_dialog.setVisibility(show ? View.VISIBLE : View.GONE);
        LL_more.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean login() {
        // Returns true when logged in. Otherwise it opens LoginActivity and returns false so the
        // caller aborts; the interrupted action is not retried after logging in.
        CoreData app = (CoreData) getApplication();
        if (app.isLoginstate() == false) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes every open panel at once, whichever are open: more panel, emoji panel,
        // function bar and jump bar. The screen finishes only when none of them is visible.
        if (m_dialog.getVisibility() == View.VISIBLE || RL_emoji.getVisibility() == View.VISIBLE
                || Fun_ll.getVisibility() == View.VISIBLE || jumpkeyboard.getVisibility() == View.VISIBLE) {
            showMore(false);
            RL_emoji.setVisibility(View.GONE);
            Fun_ll.setVisibility(View.GONE);
            jumpkeyboard.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    // 加载第p页
    private void T_start(final int p) {
        // Runs on a new thread because UrlDate blocks. page, topic and Json change only after a
        // successful parse, so a failed load keeps the previous page on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = (CoreData) getApplication();
                    // pageSize here must stay 20 to match the divisor mLoad uses for the page
                    // count. order and p select which 20 posts come back.
                    String s = UrlDate(HOST + "r=forum/postlist&topicId=" + Id + "&page=" + p + "&pageSize=20&order=" + order
                            + "&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret());
                    // Gson returns null for an empty body, and the next line then throws. That
                    // lands in the catch like any network or parse error.
                    TipicModel tm = gson.fromJson(s, TipicModel.class);
                    // When a page carries no topic entity but an earlier one exists, the earlier
                    // one is reused, keeping title, sharing and favouriting working. As a result,
                    // mLoad's error alert appears only when no topic entity was ever received.
                    if (tm.getTopic() == null && topic != null) {
                        tm.setTopic(topic.getTopic());
                    }
                    Json = s;
                    topic = tm;
                    page = p;
                    // The fields are written on this worker thread, and mLoad reads them on the
                    // main thread after the post.
                    Load_Handler.post(mLoad);
                } catch (Exception e) {
                    Load_Handler.post(mComplete);
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The handlers are created while the Activity is constructed on the main thread, so they bind
     * to the main looper. That lets worker threads post UI work through them.
     */
    final Handler Load_Handler = new Handler();
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            CoreData app = (CoreData) getApplication();
            app.setTopic(topic);
            app.setTopic_id(Id);
            Title.setText(topic.getForumName());
            // Ceiling division by the page size of 20, with a floor of 1. A total_num of 45 gives
            // 64/20 = 3 pages, and a total_num of 0 gives 0, raised to 1.
            total = Math.max(1, (topic.getTotal_num() + 19) / 20);
            page_tv.setText(page + "/" + total);
            // Renders the asset page with the raw JSON, then ends both loading indicators.
            load(Json, "www/content");
            mComplete.run();
            // A topic with no entity shows its errcode as the alert message.
            if (topic.getTopic() == null) {
                new AlertDialog(ContentActivity.this).builder().setMsg(topic.getErrcode()).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    };
    final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            // Each indicator is checked before it is ended, so mComplete can run after any
            // outcome, even when nothing is showing.
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
            if (webView_content.isRefreshing()) {
                webView_content.onRefreshComplete();
            }
        }
    };

    final Handler Error_Handler = new Handler();
    /**
     * Shared failure alert for page loads, favouriting and replies.
     */
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            new AlertDialog(ContentActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    final Handler Return_Handler = new Handler();
    final Runnable eReturn = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(ContentActivity.this, ReturnVal, Toast.LENGTH_LONG).show();
        }
    };

    // 收藏/取消收藏
    private void favor() {
        final TipicModel.TopicEntity t = topic.getTopic();
        final CoreData app = (CoreData) getApplication();
        // The action comes from the current is_favor: 1 sends delfavorite and any other value
        // sends favorite. For example, is_favor 0 sends favorite, and a response with rs 1 sets it
        // to 1, so the next tap sends delfavorite.
        final String url = HOST + "r=user/userfavorite&action=" + (t.getIs_favor() == 1 ? "delfavorite" : "favorite") + "&id=" + Id
                + "&idType=tid&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DianZan_Data d = gson.fromJson(UrlDate(url), DianZan_Data.class);
                    if (d.getRs() == 1) {
                        // The local flag flips only when the server reports rs 1.
                        t.setIs_favor(1 - t.getIs_favor());
                    }
                    // The server's errcode text is shown whether or not the change succeeded.
                    ReturnVal = d.getErrcode();
                    Return_Handler.post(eReturn);
                } catch (Exception e) {
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 快速回复
    private void send() {
        final CoreData app = (CoreData) getApplication();
        // The login check comes before the empty-text check, so a logged-out user goes to login
        // even with nothing typed.
        if (!login()) {
            return;
        }
        if (content_et.getText().length() == 0) {
            new AlertDialog(this).builder().setMsg("内容不能为空").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            return;
        }
        try {
            HuiTie_Model ft = new HuiTie_Model();
            // BodyEntity and JsonEntity are inner classes, so each instance is created through its
            // enclosing object.
            HuiTie_Model.BodyEntity bodyEntity = ft.new BodyEntity();
            HuiTie_Model.BodyEntity.JsonEntity jsonEntity = bodyEntity.new JsonEntity();
            jsonEntity.setIsQuote("1");
            // Id must be a decimal number; a NumberFormatException here is not caught by the catch
            // below.
            jsonEntity.setTid(Integer.parseInt(Id));
            jsonEntity.setIsOnlyAuthor(0);
            jsonEntity.setIsShowPostion("0");
            // The content is a one-item list holding the typed text as a type 0 item.
            List<Content_Data> cdlist = new ArrayList<Content_Data>();
            Content_Data content_data = new Content_Data();
            content_data.setType(0);
            content_data.setInfor(content_et.getText().toString());
            cdlist.add(content_data);
            // The content list is serialised and encoded by code() into a string field. The whole
            // body is then serialised and encoded again into the "json" parameter, so the text is
            // encoded twice.
            jsonEntity.setContent(code(gson.toJson(cdlist)));
            bodyEntity.setJson(jsonEntity);
            ft.setBody(bodyEntity);
            RequestParams params = new RequestParams();
            params.put("json", code(gson.toJson(ft)));
            String url = HOST + "r=forum/topicadmin&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret() + "&act=reply";
            // The dialog is ended on success by the reload's mLoad, and on failure by mComplete
            // directly.
            shapeLoadingDialog.show();
            new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The server's errcode message is shown as a long toast, whatever rs is.
                    Return_Data return_data = gson.fromJson(new String(responseBody), Return_Data.class);
                    Toast.makeText(ContentActivity.this, return_data.getErrcode(), Toast.LENGTH_LONG).show();
                    if (return_data.getRs() == 1) {
                        content_et.setText("");
                        RL_emoji.setVisibility(View.GONE);
                        Fun_ll.setVisibility(View.GONE);
                        // Result code 626 is set only for a successful reply, along with clearing
                        // the input and closing both panels.
                        setResult(626);
                    }
                    // The current page is reloaded after every response, so the view shows the
                    // server's state.
                    T_start(page);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // These runnables are called directly here rather than posted through the
                    // handlers.
                    mComplete.run();
                    eError.run();
                    error.printStackTrace();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String code(String c) throws UnsupportedEncodingException {
        // URL-encodes the text as UTF-8, then turns each '+' that stands for a space back into a
        // space. For example, "a b+c" becomes "a+b%2Bc" and is returned as "a b%2Bc".
        String strURL = URLEncoder.encode(c, "utf-8");
        strURL = strURL.replace("*", "*");
        strURL = strURL.replace("~", "~");
        strURL = strURL.replace("+", " ");
        return strURL;
    }

    String UrlDate(String url) throws IOException {
        // Blocking call: Android rejects network access on the main thread, so this runs only from
        // worker threads.
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        // A non-2xx status becomes an IOException. Callers catch it generically and show the
        // network alert.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    private void load(String Json, String File) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        AssetManager assetManager = getAssets();
        try {
            // Reads the whole "www/content.html" asset into memory in 1024-byte chunks.
            InputStream inputStream = assetManager.open(File + ".html");
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();
            // gson.toJson turns the raw text into a quoted, escaped JavaScript string, so the page
            // receives data as a string, not an object. For example, {"a":1} becomes var data =
            // "{\"a\":1}". The script is appended after the HTML.
            String html = outStream.toString() + "<script>var data = " + gson.toJson(Json) + "</script>";
            // The same WebView is reused, and its client, settings and "myObj" bridge are applied
            // again on every load.
            mWebView = webView_content.getRefreshableView();
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new JavaScriptObject(this), "myObj");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // An assets base URL makes relative paths in the HTML resolve to bundled files, and
            // LOAD_NO_CACHE keeps resources from being served from the cache.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            // A failed asset read is only logged; mLoad still ends the loading indicators
            // afterwards.
            e.printStackTrace();
        }
    }
}
