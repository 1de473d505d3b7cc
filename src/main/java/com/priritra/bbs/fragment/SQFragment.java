/*
 * Fetches the forum section list from the board API and shows it by adding the JSON to a bundled
 * HTML page in a pull-to-refresh WebView. onCreateView loads the user's avatar into the host
 * activity's login button when a user is present, sets up the pull-down header, shows a loading
 * dialog and calls T_start. T_start makes the blocking request on a worker thread, keeps only the
 * model's list as JSON in the shared Json field, and posts mLoad or eError to the main thread.
 * mLoad passes Json to load, which reads the asset page, adds a script defining data and displays
 * the result with JavaScript enabled.
 */
package com.priritra.bbs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.SQModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.MainActivity;
import com.priritra.bbs.util.LoadAvatar;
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

public class SQFragment extends Fragment {
    @Bind(R.id.webView_sq)
    PullToRefreshWebView webView_sq;
    WebView mWebView;
    Gson gson = new Gson();
    /**
     * Written by the worker thread, first with the raw response and then with only the list, and
     * read on the main thread by mLoad.
     */
    String Json;
    OkHttpClient client;
    Context mContext;
    ShapeLoadingDialog shapeLoadingDialog;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sq, container, false);
        ButterKnife.bind(this, view);
        final CoreData app = (CoreData) getActivity().getApplication();
        if (app.getUM() != null) {
            // Assumes the host is a MainActivity whose layout has btn_login; any other host makes
            // this cast throw ClassCastException.
            ImageView imageView = (ImageView) ((MainActivity) getActivity()).findViewById(R.id.btn_login);
            LoadAvatar loadAvatar = new LoadAvatar(imageView);
            loadAvatar.execute(app.getUM().getAvatar());
        }
        // Only the header pull is enabled, so the footer branch used in the reply list does not
        // exist here.
        webView_sq.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        webView_sq.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        webView_sq.getLoadingLayoutProxy(true, false).setPullLabel("");
        webView_sq.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        webView_sq.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        webView_sq.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    //顶部“下拉刷新”被触发
                    T_start();
                }
            }
        });
        mContext = getActivity().getApplicationContext();

        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();

        T_start();
        return view;
    }


    //顶部刷新
    private void T_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app = (CoreData) getActivity().getApplication();
                    String url = "http://bbs.board.example/mobcent/app/web/index.php?r=forum/forumlist&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    // Blocks until the response arrives; a failure throws into the catch block,
                    // which closes the dialog and posts eError.
                    Json = HomeDate(url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    SQModel sqm = gson.fromJson(Json, SQModel.class);
                    Json = null;
                    // Swaps the full response for the list alone, serialized again, which is what
                    // the page receives as data.
                    Json = gson.toJson(sqm.getList());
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
        thread.start();
    }

    //获取数据接口
    String HomeDate(String url) throws IOException {
        // OkHttp's execute blocks, so this is only called from T_start's worker thread. On a
        // response that is not successful it shows a dialog and throws IOException, which sends
        // T_start to its error path.
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity()).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so mLoad and eError
     * run there.
     */
    final Handler Load_Handler = new Handler();
    final Runnable mLoad = new Runnable() {
        public void run() {
            // Skips loading if the fragment has been detached, because load needs the activity for
            // its assets and the JavaScript bridge.
            if (getActivity() == null) {
                return;
            }
            // "www/section" becomes the asset www/section.html inside load.
            load(Json, "www/section");
            webView_sq.onRefreshComplete();
        }
    };
    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            webView_sq.onRefreshComplete();
            // If the dialog cannot be built or shown, a Toast is shown instead.
            try {
                new AlertDialog(getActivity()).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "网络连接异常...", Toast.LENGTH_LONG).show();
            }
        }
    };

    //WebView 设置
    private class SampleWebViewClient extends WebViewClient {
        /**
         * Returning false keeps every navigation inside this WebView rather than passing it to
         * another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;

        }
    }

    //读取本地文件
    private void load(String Json, String File) {
        try {
            ByteArrayOutputStream stream = null;
            stream = new ByteArrayOutputStream();
            // The asset is copied in 1024-byte chunks; i holds the count read each time, and read
            // returns -1 at the end.
            byte[] bytes = new byte[1024];
            AssetManager am = getActivity().getAssets();
            InputStream is = am.open(File + ".html");
            int i = -1;
            while ((i = is.read(bytes)) != -1) {
                stream.write(bytes, 0, i);
            }
            stream.close();
            is.close();
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            String content = stream.toString();
            // The script goes after the page content and sets a global data variable, which the
            // page's scripts read as the section list.
            content += "<script>var data = '" + Json + "'</script>";
            mWebView = webView_sq.getRefreshableView();
            mWebView.setWebViewClient(new SampleWebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            final WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Makes a JavaScriptObject built on the activity available to page scripts under the
            // name myObj.
            mWebView.addJavascriptInterface(new JavaScriptObject(getActivity()), "myObj");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * doInBackground does nothing, so onPostExecute starts T_start on the main thread; unlike the
     * reply list's task, it leaves ending the refresh to mLoad or eError.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // 刷新数据
            T_start();
            super.onPostExecute(result);
        }
    }
}
