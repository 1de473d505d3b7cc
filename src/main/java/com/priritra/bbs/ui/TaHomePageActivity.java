/*
 * Shows another forum user's profile: it takes the user ID from the launching intent, fetches the
 * profile on a background thread and fills the header views on the main thread through a posted
 * Runnable. Follow, unfollow and block each send one GET request from a new thread, and a posted
 * Runnable then changes the button label. Worker threads write the shared fields tum, gzd and
 * ReturnVal, and the Runnables read them once posted; the current label text decides which request
 * a tap sends next. Friend actions, messaging, reporting and the six profile tabs are passed to
 * other activities through intents.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.TaUserModel;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.TipicModel.GuanZhu_Data;
import com.priritra.bbs.base.ConfigOKHttp;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public  class TaHomePageActivity extends Activity implements View.OnClickListener{

    /**
     * Filled in by the generated ViewBinder when ButterKnife.bind runs in onCreate, so these
     * fields must stay non-private.
     */
    @Bind(R.id.btn_back) android.widget.ImageView btn_back;
    @Bind(R.id.username)
    android.widget.TextView username;
    @Bind(R.id.qianming)  android.widget.TextView qianming;
    @Bind(R.id.jibie)  android.widget.TextView jibie;
    @Bind(R.id.icon) WebView icon;
    @Bind(R.id.more)  android.widget.ImageView more;
    @Bind(R.id.ta_zl)  android.widget.LinearLayout ta_zl;
    @Bind(R.id.ta_xc)  android.widget.LinearLayout ta_xc;
    @Bind(R.id.ta_gz)  android.widget.LinearLayout ta_gz;
    @Bind(R.id.ta_fs)  android.widget.LinearLayout ta_fs;
    @Bind(R.id.ta_fb)  android.widget.LinearLayout ta_fb;
    @Bind(R.id.ta_hf)  android.widget.LinearLayout ta_hf;
    @Bind(R.id.guanzhu)  android.widget.TextView guanzhu;
    @Bind(R.id.haoyou)  android.widget.TextView haoyou;
    @Bind(R.id.Tafasong)  android.widget.TextView Tafasong;
    @Bind(R.id.other)  android.widget.RelativeLayout other;
    @Bind(R.id.lahei)  android.widget.LinearLayout lahei;
    @Bind(R.id.lh)  android.widget.TextView lh;
    @Bind(R.id.jubao)  android.widget.LinearLayout jubao;
    Gson gson = new Gson();
    /**
     * Replaced on every HomeDate call with whatever ConfigOKHttp.getClient returns.
     */
    OkHttpClient client;
    /**
     * Stays null until onCreate reads the "_id" extra; it is then placed in every request URL and
     * passed on to other screens.
     */
    String Id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_home_page);
        // Has to follow setContentView, because the binder's required lookups throw if the layout
        // is not yet inflated.
        ButterKnife.bind(this);
        // Shown before the profile request starts and normally dismissed by mUserResults once the
        // profile arrives.
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        shapeLoadingDialog.show();
        Intent intent = getIntent();
        Id = intent.getStringExtra("_id");
        // The "_type" extra is optional, so it is null-checked before equals; mUserResults later
        // overwrites this label from the server's friend flag.
        if (intent.getStringExtra("_type") != null) {
            if (intent.getStringExtra("_type").equals("删除好友")) {
                haoyou.setText("删除好友");
            }
        }
        // The Application object is cast to CoreData, so the viewed user's ID is also available to
        // other screens.
        CoreData tadata = (CoreData) getApplicationContext();
        tadata.setTaId(Id);

        // Which request is sent depends on the current label, which mUserResults and eReturn set.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guanzhu.getText() == "取消关注") {
                    un_guanzhu_thread();
                } else if (guanzhu.getText() == "关注") {
                    guanzhu_thread();
                }
            }
        });

        // Opens WebViewActivity on the forum's user-admin page, with act=ignore when the label
        // reads as delete friend and act=add otherwise, and the access token and secret appended.
        haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreData app = (CoreData)getApplicationContext();
                Intent urlintent = new Intent();

                if (haoyou.getText().equals("删除好友")) {
                    urlintent.putExtra("Title","删除好友");
                    urlintent.putExtra("Url","http://bbs.example/mobcent/app/web/index.php?r=user/useradminview&uid="+Id+"&act=ignore&sdkVersion=2.4.0.3&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret());
                }else{
                    urlintent.putExtra("Title","加好友");
                    urlintent.putExtra("Url","http://bbs.example/mobcent/app/web/index.php?r=user/useradminview&uid="+Id+"&act=add&sdkVersion=2.4.0.3&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret());
                }
                urlintent.setClass(TaHomePageActivity.this, WebViewActivity.class);
                TaHomePageActivity.this.startActivity(urlintent);
            }

        });
        Tafasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_fs = new Intent();
                intent_fs.putExtra("Id",Id);
                intent_fs.setClass(TaHomePageActivity.this, MessageActivity.class);
                TaHomePageActivity.this.startActivity(intent_fs);
            }
        });
        // Toggles the hidden panel that holds the block and report actions.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (other.getVisibility() == View.GONE) {
                    other.setVisibility(View.VISIBLE);
                } else {
                    other.setVisibility(View.GONE);
                }
            }
        });

        // Starts the profile request; its result reaches the views only through User_Handler on
        // the main thread.
        T_start();

        // The panel is hidden at once, without waiting for the block reply.
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lh_T_start();
                other.setVisibility(View.GONE);
            }
        });
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_jb = new Intent();
                intent_jb.putExtra("Id",Id);
                // The "type" extra tells JuBaoActivity that a user is being reported.
                intent_jb.putExtra("type","user");
                intent_jb.setClass(TaHomePageActivity.this, JuBaoActivity.class);
                TaHomePageActivity.this.startActivity(intent_jb);
                other.setVisibility(View.GONE);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All six tabs share the activity's onClick below.
        ta_zl.setOnClickListener(this);
        ta_xc.setOnClickListener(this);
        ta_gz.setOnClickListener(this);
        ta_fs.setOnClickListener(this);
        ta_fb.setOnClickListener(this);
        ta_hf.setOnClickListener(this);
    }

    /**
     * Every tab opens UserFragmentActivity and differs only in the "userlist" extra; for example,
     * tapping ta_fs sends "Ta的粉丝". An unmatched ID still launches the activity, but with no extra.
     */
    @Override
    public void onClick(View v) {
        Intent izl = new Intent();
        switch (v.getId()) {
            case R.id.ta_zl:
                izl.putExtra("userlist", "Ta的资料");
                break;
            case R.id.ta_xc:
                izl.putExtra("userlist", "Ta的相册");
                break;
            case R.id.ta_gz:
                izl.putExtra("userlist", "Ta的关注");
                break;
            case R.id.ta_fs:
                izl.putExtra("userlist", "Ta的粉丝");
                break;
            case R.id.ta_fb:
                izl.putExtra("userlist", "Ta的发表");
                break;
            case R.id.ta_hf:
                izl.putExtra("userlist", "Ta的回复");
                break;
            default:
                break;
        }
        izl.setClass(this, UserFragmentActivity.class);
        startActivity(izl);
    }

    /**
     * Written by the profile worker thread and read by mUserResults once it has been posted.
     */
    TaUserModel tum;
    /**
     * Created during field initialisation on the main thread, so a no-argument Handler posts to
     * the main looper and Runnables posted from worker threads may touch views.
     */
    final Handler User_Handler = new Handler();
    /**
     * The avatar is loaded into a WebView from the profile's icon URL, and then the text fields
     * and the three toggle labels are filled in. Each flag is tested with "1".equals, so a null or
     * any other value gives the "not set" label; for example, is_follow "0" yields "关注".
     */
    final Runnable mUserResults = new Runnable() {
        public void run() {
            icon.getSettings().setJavaScriptEnabled(true);
            icon.loadUrl(tum.getIcon());
            icon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            icon.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            icon.getSettings().setLoadWithOverviewMode(true);
            // API 18 and above get a wide viewport with automatic image loading, while older
            // versions have automatic image loading turned off.
            if(Build.VERSION.SDK_INT > 17){
                icon.getSettings().setUseWideViewPort(true);
                icon.getSettings().setLoadsImagesAutomatically(true);
            }else {
                icon.getSettings().setLoadsImagesAutomatically(false);
            }
            // Returning true after loadUrl keeps followed links inside this small WebView.
            icon.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            username.setText(tum.getName());
            qianming.setText("积分： "+tum.getCredits()+"   金币："+tum.getGold_num());
            jibie.setText(tum.getUserTitle());

            lh.setText("1".equals(tum.getIs_black()) ? "取消拉黑" : "拉黑");
            guanzhu.setText("1".equals(tum.getIs_follow()) ? "取消关注" : "关注");
            haoyou.setText("1".equals(tum.getIsFriend()) ? "删除好友" : "加好友");

            // Dismisses the dialog only if it is still showing, because guanzhu_thread can also
            // dismiss it.
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
        }
    };

    DianZan_Data dz;
    final Handler lahei_Handler = new Handler();
    /**
     * Switches the block label between its two states once a block request completes, and leaves
     * any other text unchanged.
     */
    final Runnable mlahei = new Runnable() {
        public void run() {
            if(lh.getText().equals("拉黑")){
                lh.setText("取消拉黑");
            }else if(lh.getText().equals("取消拉黑")){
                lh.setText("拉黑");
            }
        }
    };

    /**
     * Sends the same profile request as T_start and hands its result to mUserResults.
     */
    private void jb_T_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    CoreData app = (CoreData) getApplication();
                    String url = "http://bbs.example/mobcent/app/web/index.php?r=user/userinfo&userId="+Id+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
                    response=HomeDate(url);
                    tum=gson.fromJson(response, TaUserModel.class);
                    User_Handler.post(mUserResults);
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The lh label is read on the worker thread to choose type=black or type=delblack, so the
     * request always matches the label at the time of the tap.
     */
    private void lh_T_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    CoreData app = (CoreData) getApplication();
                    String url = null;
                    if (lh.getText().equals("拉黑")) {
                        url = "http://bbs.example/mobcent/app/web/index.php?r=user/useradmin&uid=" + Id + "&type=black&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    } else {
                        url = "http://bbs.example/mobcent/app/web/index.php?r=user/useradmin&uid=" + Id + "&type=delblack&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    }
                    response= HomeDate(url);
                    dz=gson.fromJson(response,DianZan_Data.class);
                    lahei_Handler.post(mlahei);
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches the profile with the stored Id and credentials, parses it into tum and posts
     * mUserResults; on IOException it only prints the stack trace.
     */
    private void T_start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    CoreData app = (CoreData) getApplication();
                    String url = "http://bbs.example/mobcent/app/web/index.php?r=user/userinfo&userId="+Id+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
                    response=HomeDate(url);
                    tum=gson.fromJson(response, TaUserModel.class);
                    User_Handler.post(mUserResults);
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    ShapeLoadingDialog shapeLoadingDialog;
    GuanZhu_Data gzd;
    /**
     * Holds the errcode text of the latest follow or unfollow reply, which eReturn reads on the
     * main thread.
     */
    String ReturnVal;
    final Handler Return_Handler = new Handler();
    /**
     * Only the exact text "您已经收听了TA" sets the unfollow label; "取消成功" and every other reply set the
     * follow label.
     */
    final Runnable eReturn = new Runnable() {
        public void run() {
            if(ReturnVal.equals("您已经收听了TA")){
                guanzhu.setText("取消关注");
            }else if(ReturnVal.equals("取消成功")){
                guanzhu.setText("关注");
            }else {
                guanzhu.setText("关注");
            }
        }

    };

    /**
     * Posts eReturn whatever errcode comes back, so a failed follow still resets the label to
     * follow.
     */
    private void guanzhu_thread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    CoreData app = (CoreData) getApplication();
                    String url = "http://bbs.example/mobcent/app/web/index.php?r=user/useradmin&uid=" + Id + "&type=follow&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    response = HomeDate(url);
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    gzd=gson.fromJson(response,GuanZhu_Data.class);
                    ReturnVal = gzd.getErrcode();
                    Return_Handler.post(eReturn);
                }catch (IOException e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Posts eReturn only when the errcode is "取消成功"; any other reply leaves the label as it is.
     */
    private void un_guanzhu_thread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    CoreData app = (CoreData) getApplication();
                    String url = "http://bbs.example/mobcent/app/web/index.php?r=user/useradmin&uid=" + Id + "&type=unfollow&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                    response = HomeDate(url);
                    gzd=gson.fromJson(response,GuanZhu_Data.class);
                    if (gzd.getErrcode().equals("取消成功")) {
                        ReturnVal = gzd.getErrcode();
                        Return_Handler.post(eReturn);
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //------------------------------------------------------------------------------------------------------OkHttp请求方法
    String HomeDate(String url) throws IOException {
        // Runs one synchronous request on the calling thread, so callers must be off the main
        // thread. A non-2xx status becomes an IOException, so the callers' single catch covers
        // both network and HTTP failures, and the body is read fully into a string.
        client= ConfigOKHttp.getClient(this);
        Request request=new Request.Builder().url(url).build();
        Response response=client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // only the status code, the URL carries the access token and secret
            throw new IOException("Unexpected code " + response.code());
        }
        return response.body().string();
    }
}
