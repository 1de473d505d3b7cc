/*
 * Shows the photo albums of either the signed-in user or another user inside a pull-to-refresh
 * WebView. onCreateView binds the views, picks the uid from the application object, shows a
 * loading dialog and calls T_start. T_start fetches album JSON through UrlDate on a new thread,
 * stores it in Json, rebuilds the comma-joined album titles in type, then posts mLoad to the main
 * thread. mLoad calls load, which wraps an HTML asset and the JSON into one page for the WebView.
 * Errors post eError, which ends the refresh and shows an alert.
 */
package com.priritra.bbs.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.XiangCeModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.base.JavaScriptObject;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.ui.UploadPhotoActivity;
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

public class XiangCe_User_Fragment extends Fragment {

    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_upload)
    TextView btn_upload;
    @Bind(R.id.photo_WebView)
    PullToRefreshWebView photo_WebView;
    WebView mWebView;
    OkHttpClient client;
    Integer Uid = 0;
    String Json;
    Gson gson = new Gson();
    ShapeLoadingDialog shapeLoadingDialog;
    String type = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_xiangce,container,false);
        ButterKnife.bind(this,view);
        CoreData                app    = (CoreData) getActivity().getApplication();
        String titlestr = app.getTitle();
        title.setText(titlestr);
        // The own-album title keeps the upload button and uses the signed-in uid. Any other title
        // hides upload and parses getTaId as an integer, so a non-numeric id throws
        // NumberFormatException here.
        if ("我的相册".equals(titlestr)){
            Uid = app.getUM().getUid();
        }else{
            btn_upload.setVisibility(View.GONE);
            Uid = Integer.valueOf(app.getTaId());
        }
        // Only a pull from the top is enabled, and the listener below also checks isHeaderShown,
        // so only that gesture restarts the fetch.
        photo_WebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        photo_WebView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        photo_WebView.getLoadingLayoutProxy(true, false).setPullLabel("");
        photo_WebView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        photo_WebView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        photo_WebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                if (refreshView.isHeaderShown()){
                    T_start();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With albums "A" and "B", type is "A,B," and the extra becomes "A,B". With no
                // albums, type stays empty and substring is never called with length -1.
                Intent intent = new Intent();
                // album titles are collected as "a,b,c," - strip the trailing comma
                intent.putExtra("type", type.isEmpty() ? "" : type.substring(0,type.length()-1));
                intent.setClass(getActivity(), UploadPhotoActivity.class);
                startActivity(intent);
            }
        });
        // The dialog is shown before T_start, and the worker thread dismisses it once a response
        // or an error arrives.
        shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        T_start();
        return view;
    }

    /**
     * A Handler built without arguments attaches to the looper of the thread that constructs the
     * fragment, so runnables posted from the worker thread run there instead.
     */
    final Handler Load_Handler = new Handler();
    final Runnable mLoad = new Runnable() {
        public void run() {
            // The fetch can finish after the fragment has left its activity. Returning here keeps
            // load from calling getAssets on a null activity.
            if (getActivity() == null) {
                return;
            }
            load(Json, "www/photo");
        }
    };

    final Handler Error_Handler = new Handler();
    final Runnable eError = new Runnable() {
        public void run() {
            // Ends a pull in progress before the alert appears, so a failed refresh doesn't stay
            // in the refreshing state.
            if (photo_WebView.isRefreshing()) {
                photo_WebView.onRefreshComplete();
            }
            new AlertDialog(getActivity())
                    .builder()
                    .setMsg("网络异常，请检查网络连接")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    };

    /**
     * Each call starts a new thread that builds the album-list request from Uid and the
     * application's access token and secret, then hands the result to the main thread.
     */
    private void T_start(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreData app    = (CoreData) getActivity().getApplication();
                    String Url = "http://bbs.forum.example/mobcent/app/web/index.php?r=user/albumlist&uid="
                            + Uid + "&accessToken=" + app.getAccessToken()+"&accessSecret=" + app.getAccessSecret();
                    Json = UrlDate(Url);
                    // The dialog is dismissed as soon as the body arrives, before parsing, so it
                    // also closes when parsing fails.
                    if (shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    XiangCeModel xc = gson.fromJson(Json, XiangCeModel.class);
                    // Resetting type before appending keeps a refresh from stacking titles from
                    // earlier loads. Two albums "A" and "B" give "A,B,".
                    type = "";
                    for (int I = 0;I<xc.getList().size();I++){
                        type = type + xc.getList().get(I).getTitle()+",";
                    }
                    // Json is assigned before this post, so mLoad reads the body from this fetch.
                    Load_Handler.post(mLoad);

                } catch (Exception e) {
                    if (shapeLoadingDialog.getDialog().isShowing()){
                        shapeLoadingDialog.dismiss();
                    }
                    // Any exception, including a JSON that doesn't parse or lacks a list, ends in
                    // the same network alert.
                    Error_Handler.post(eError);
                    e.printStackTrace();
                }
            }
        });
        thread.start();//启动线程
    }

    /**
     * Runs the request synchronously with execute, so it has to be called off the main thread. A
     * non-2xx status throws IOException, which T_start's catch turns into eError. Otherwise it
     * returns the whole body as a string.
     */
    String UrlDate(String URL) throws IOException {
        client = ConfigOKHttp.getClient(getActivity());
        Request request = new Request.Builder()
                .url(URL)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(getActivity())
                    .builder()
                    .setMsg("获取信息失败-请检查网络！")
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
            throw new IOException("Unexpected code " + response);
        }

        return response.body().string();
    }

    /**
     * Reads the asset File + ".html" in 1024-byte chunks into memory, then appends the JSON and
     * loads the result into the pull-to-refresh WebView.
     */
    private void load(String Json,String File) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        AssetManager assetManager = getActivity().getAssets();
        try {
            InputStream inputStream = assetManager.open(File+".html");
            int len = -1;
            while ((len = inputStream.read(buf)) != -1) {
                //将刚开始读到的数据写到内存中
                outStream.write(buf, 0, len);
            }
            //关闭
            outStream.close();
            inputStream.close();
            //获取数据
            String str = outStream.toString();
            //加入JS_Json参数，转义后放入单引号字符串中
            String jsJson = String.valueOf(Json).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\u003c");
            str = str + "<script>var data = '" + jsJson + "'</script>";

            // The client, settings and bridge are applied again on every load, on the WebView
            // inside the pull-to-refresh wrapper.
            mWebView = photo_WebView.getRefreshableView();
            mWebView.setWebViewClient(new SampleWebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            //设置属性
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Makes a JavaScriptObject reachable from page scripts as myObj. Page scripts can only
            // reach it because JavaScript is enabled above.
            mWebView.addJavascriptInterface(new JavaScriptObject(getActivity()),
                    "myObj");

            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The base URL points at the asset folder, so relative paths in the page resolve to
            // bundled files.
            mWebView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "UTF-8", null);
            if (photo_WebView.isRefreshing()) {
                photo_WebView.onRefreshComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets the WebView load clicked links itself instead of passing them to
     * another app.
     */
    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Does no background work. onPostExecute shows a new loading dialog, calls T_start again and
     * ends the pull-to-refresh.
     */
    private class GetHeaderDataTask extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
            shapeLoadingDialog.setCanceledOnTouchOutside(false);
            shapeLoadingDialog.setLoadingText("加载中...");
            shapeLoadingDialog.show();
            T_start();
            photo_WebView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Does no background work either. onPostExecute shows a new loading dialog and ends the
     * refresh, but starts no fetch.
     */
    private class GetBottomDataTask extends AsyncTask<Void, Void, String[]>
    {
        @Override
        protected String[] doInBackground(Void... params)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            //加载中
            shapeLoadingDialog = new ShapeLoadingDialog(getActivity());
            shapeLoadingDialog.setCanceledOnTouchOutside(false);
            shapeLoadingDialog.setLoadingText("加载中...");
            shapeLoadingDialog.show();
            photo_WebView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
