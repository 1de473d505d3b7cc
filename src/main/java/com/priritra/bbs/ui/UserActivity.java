/*
 * Shows the signed-in user's profile screen: name, avatar in a WebView, credits and title, plus
 * links to sub-pages and a logout button. onCreate restores the login either from a JSON
 * "loginval" extra or from the JSON cached through SaveValFile, and stores it in the CoreData
 * application object. go_on then writes it back to the cache, fills the header and calls T_start,
 * which fetches user info on a worker thread. That thread leaves its results in the fields
 * userInfo, jifen, jinbi and jibie, and posts mLoad or eError to handlers to update the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.CreditList;
import com.priritra.bbs.Model.UserInfoBody;
import com.priritra.bbs.Model.UserInfoModel;
import com.priritra.bbs.Model.UserModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.util.SaveValFile;
import com.google.gson.Gson;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import net.hydromatic.linq4j.Linq4j;
import net.hydromatic.linq4j.function.Function1;
import net.hydromatic.linq4j.function.Predicate1;

public class UserActivity  extends Activity implements View.OnClickListener {

    @Bind(R.id.ll_user)
    LinearLayout ll_user;
    @Bind(R.id.user_avatar)
    WebView user_avatar;
    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.btn_back)
    ImageView btn_back ;
    @Bind(R.id.ziliao)
    LinearLayout ziliao;
    @Bind(R.id.xiangce)
    LinearLayout xiangce;
    @Bind(R.id.haoyou)
    LinearLayout haoyou;
    @Bind(R.id.guanzhu)
    LinearLayout guanzhu;
    @Bind(R.id.fensi)
    LinearLayout fensi;
    @Bind(R.id.fabiao)
    LinearLayout fabiao;
    @Bind(R.id.huifu)
    LinearLayout huifu;
    @Bind(R.id.shoucang)
    LinearLayout shoucang;
    /**
     * Every section click reuses this one Intent, so extras put by an earlier click, such as email
     * or name, are still on it for later ones; "userlist" is overwritten each time.
     */
    Intent intent = new Intent();
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.Grade)
    TextView Grade;
    Gson gson = new Gson();
    UserModel userModel;
    String Json ;
    OkHttpClient client;
    UserInfoBody userInfoBody;
    /**
     * jifen and jinbi are written on the T_start thread and read in mLoad. Each stays null until a
     * credit titled "积分" or "金币" is found, and string concatenation then shows it as "null".
     */
    String jifen, jinbi;
    String jibie = "";
    @Bind(R.id.btn_logout)
    TextView btn_logout;
    UserInfoModel userInfo;
    ShapeLoadingDialog shapeLoadingDialog;
    // shows the loaded credits and user title
    final Handler Load_Handler = new Handler();
    /**
     * Posted through Load_Handler, which was created while the activity was built on the main
     * thread, so this runs where TextViews may be changed. The isShowing check covers the case
     * where T_start has already closed the dialog.
     */
    final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            num.setText("积分："+jifen+ "   金币："+jinbi);
            Grade.setText(jibie);
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
        }
    };

    final Handler Error_Handler = new Handler();
    /**
     * Shown after any failure in T_start. The only button has an empty handler, so it just closes
     * the alert.
     */
    final Runnable eError = new Runnable() {
        @Override
        public void run() {
            new AlertDialog(UserActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        // The dialog is shown before the login source is known. It is closed either by T_start or
        // directly when the cache holds no user.
        shapeLoadingDialog.show();
        String s = getIntent().getStringExtra("loginval");
        // The literal string "null" counts the same as a missing extra, so both paths fall back to
        // the cache.
        if (s != null && !"null".equals(s)) {
            userModel = gson.fromJson(s, UserModel.class);
            CoreData app = (CoreData) getApplication();
            if (userModel != null) {
                app.setLoginstate(true);
                app.setUM(userModel);
                app.setAccessToken(userModel.getToken());
                app.setAccessSecret(userModel.getSecret());
                // go_on saves the login and starts loading before the login screen, which this
                // screen now replaces, is finished.
                go_on(app);
                LoginActivity.instance.finish();
            } else {
                userModel = app.getUM();
            }
        } else {
            //获取缓存的用户信息
            CoreData app = (CoreData) getApplication();
            // Without an extra, the saved ChangeCoreData restores CoreData. If the cache is null
            // or empty, CoreData is left as it is.
            SaveValFile svf = new SaveValFile();
            String cache = svf.readSDcard();
            if (cache != null && !cache.isEmpty()) {
                ChangeCoreData app_val = gson.fromJson(cache, ChangeCoreData.class);
                userModel = app_val.getUM();
                app.setLoginstate(app_val.isLoginstate());
                app.setAccessSecret(app_val.getAccessSecret());
                app.setAccessToken(app_val.getAccessToken());
                app.setUM(app_val.getUM());
                // Only a cached user leads to a fetch. Otherwise nothing will close the dialog
                // later, so it is dismissed here.
                if (userModel != null) {
                    go_on(app);
                } else if (shapeLoadingDialog.getDialog().isShowing()) {
                    shapeLoadingDialog.dismiss();
                }
            }
        }


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreData app = ((CoreData) getApplication());
                // Both branches finish, so the login state does not change what the back button
                // does.
                if(app.isLoginstate())
                {
                    finish();
                }
                else
                {
                    finish();
                }
            }
        });

        // These nine views share the switch in onClick.
        ll_user.setOnClickListener(this);
        ziliao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        haoyou.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        fensi.setOnClickListener(this);
        fabiao.setOnClickListener(this);
        huifu.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Other fields already in the cached ChangeCoreData are kept, and a new object is
                // used if none can be parsed. Only the login state, token, secret and user are
                // cleared, so the next onCreate without an extra finds no user and shows no data.
                SaveValFile svf = new SaveValFile();
                String json = svf.readSDcard();
                ChangeCoreData capp= gson.fromJson(json, ChangeCoreData.class);
                if (capp == null) {
                    capp = new ChangeCoreData();
                }
                capp.setLoginstate(false);
                capp.setAccessSecret(null);
                capp.setAccessToken(null);
                capp.setUM(null);
                String rJSON = gson.toJson(capp);
                svf.writeSDcard(rJSON);

                // The in-memory state is cleared to match the file before going to MainActivity
                // and closing this screen.
                CoreData app = (CoreData) getApplication();
                app.setLoginstate(false);
                app.setUM(null);
                app.setAccessSecret(null);
                app.setAccessToken(null);
                Intent intent = new Intent();
                intent.setClass(UserActivity.this ,MainActivity.class);
                startActivity(intent);
                UserActivity.this.finish();
            }
        });
    }

    /**
     * Builds the userinfo URL from the uid, token and secret held in CoreData, so CoreData must
     * already have a user. A null user throws inside the try and ends in eError, like any network
     * or parse failure.
     */
    private void T_start(){
        Thread t = new Thread(new Runnable() {
             @Override
             public void run() {
                 try {
                     CoreData app = (CoreData) getApplication();
                     //获取用户信息
                     String userinfo_url="http://forum.example/mobcent/app/web/index.php?r=user/userinfo&userId="+app.getUM().getUid()+"&accessToken="+app.getAccessToken()+"&accessSecret="+app.getAccessSecret();
                     String UserInfoJson = UrlDate(userinfo_url);
                     // The dialog is closed as soon as the body arrives, before parsing, so it
                     // does not stay up on a parse failure either.
                     if(shapeLoadingDialog.getDialog().isShowing()) {
                         shapeLoadingDialog.dismiss();
                     }
                     userInfo = gson.fromJson(UserInfoJson , UserInfoModel.class);
                     userInfoBody = userInfo.getBody();
                     // This selector copies the credit value into jifen as a side effect. The
                     // where/select chain is lazy, and toList() drives it so the side effect
                     // actually runs. If several entries match, the last one wins.
                     Function1<CreditList, String> Jifen = new Function1<CreditList, String>() {
                         public String apply(CreditList creditItem) {
                             jifen = creditItem.getData();
                             return creditItem.getData();
                         }
                     };
                     Linq4j.asEnumerable(userInfoBody.getCreditList())
                                     .where(
                                             new Predicate1<CreditList>() {
                                                 public boolean apply(CreditList creditItem) {
                                                     return creditItem
                                                             .getTitle().equals("积分");
                                                 }
                                             }).select(Jifen).toList();
                    // Same pattern as for jifen: only the side effect that fills jinbi matters,
                    // and the list is thrown away.
                    Function1<CreditList, String> jb = new Function1<CreditList, String>() {
                         public String apply(CreditList creditItem) {
                             jinbi = creditItem.getData();
                             return creditItem.getData();
                         }
                     };
                     Linq4j.asEnumerable(userInfoBody.getCreditList())
                                     .where(
                                             new Predicate1<CreditList>() {
                                                 public boolean apply(CreditList creditItem) {
                                                     return creditItem
                                                             .getTitle().equals("金币");
                                                 }
                                             }).select(jb).toList();
                    // The title is set last, then mLoad is posted so all three values reach the
                    // TextViews together.
                    jibie = userInfo.getUserTitle();
                     Load_Handler.post(mLoad);
                 } catch (Exception e) {
                     if(shapeLoadingDialog.getDialog().isShowing()) {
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
     * Runs for every result, including a return from UserSettingActivity (request code 33). It
     * fetches user info again and reloads the avatar with caching off, so edits show up. userModel
     * must be set, or loadUrl's argument access throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        T_start();
        user_avatar.getSettings().setJavaScriptEnabled(true);
        user_avatar.getSettings().setAppCacheEnabled(false);
        user_avatar.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        user_avatar.loadUrl(userModel.getAvatar());

        user_avatar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        user_avatar.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        user_avatar.getSettings().setLoadWithOverviewMode(true);
        // Above SDK 17 the page uses a wide viewport and loads images automatically. At 17 or
        // below, automatic image loading is turned off.
        if (Build.VERSION.SDK_INT > 17) {
            user_avatar.getSettings().setUseWideViewPort(true);
            user_avatar.getSettings().setLoadsImagesAutomatically(true);
        }
        else{
            user_avatar.getSettings().setLoadsImagesAutomatically(false);
        }
        // Returning true after loading the URL keeps every navigation inside this WebView instead
        // of handing it to another app.
        user_avatar.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Merges the current CoreData login into the cached ChangeCoreData and marks it logged in. It
     * then shows the header, sets up the avatar WebView from the userModel field, sets the name
     * and calls T_start, so callers must set both userModel and CoreData first.
     */
    private void go_on(CoreData app) {
        SaveValFile svf = new SaveValFile();
        String json = svf.readSDcard();
        ChangeCoreData app_val = gson.fromJson(json, ChangeCoreData.class);
        if (app_val == null) {
            app_val = new ChangeCoreData();
        }
        app_val.setLoginstate(true);
        app_val.setAccessToken(app.getAccessToken());
        app_val.setAccessSecret(app.getAccessSecret());
        app_val.setUM(app.getUM());
        svf.writeSDcard(gson.toJson(app_val));
        ll_user.setVisibility(View.VISIBLE);
            user_avatar.getSettings().setJavaScriptEnabled(true);
            user_avatar.getSettings().setAppCacheEnabled(false);
            user_avatar.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            user_avatar.loadUrl(userModel.getAvatar());
            user_avatar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            user_avatar.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            user_avatar.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT > 17) {
                user_avatar.getSettings().setUseWideViewPort(true);
                user_avatar.getSettings().setLoadsImagesAutomatically(true);
            } else {
                user_avatar.getSettings().setLoadsImagesAutomatically(false);
            }
            user_avatar.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            user_name.setText(userModel.getUserName());
            T_start();



    }
    /**
     * ll_user opens UserSettingActivity only after userInfo has loaded, and its result comes back
     * through onActivityResult. Each other case only sets the "userlist" label and falls through
     * to open UserFragmentActivity. An id not listed also opens it, with whatever label was left
     * on the shared Intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user:
                if (userInfo == null) {
                    return;
                }
                intent.putExtra("userlist", "个人设置");
                intent.putExtra("email", userInfo.getEmail());
                intent.putExtra("name", userInfo.getName());
                intent.putExtra("icon", userInfo.getIcon());
                intent.putExtra("gender", userInfo.getGender());

                intent.setClass(UserActivity.this, UserSettingActivity.class);
                // The return skips the shared start below, so the setting screen is not followed
                // by a second activity.
                UserActivity.this.startActivityForResult(intent, 33);
                return;
            case R.id.ziliao:
                intent.putExtra("userlist", "我的资料");
                break;
            case R.id.xiangce:
                intent.putExtra("userlist", "我的相册");
                break;
            case R.id.haoyou:
                intent.putExtra("userlist", "我的好友");
                break;
            case R.id.guanzhu:
                intent.putExtra("userlist", "我的关注");
                break;
            case R.id.fensi:

                intent.putExtra("userlist", "我的粉丝");
                break;
            case R.id.fabiao:
                intent.putExtra("userlist", "我的发表");
                break;
            case R.id.huifu:
                intent.putExtra("userlist", "我的回复");
                break;
            case R.id.shoucang:
                intent.putExtra("userlist", "我的收藏");
                break;
            default:
                break;
        }


        intent.setClass(UserActivity.this, UserFragmentActivity.class);

        UserActivity.this.startActivity(intent);

    }
    /**
     * execute() blocks until the response arrives, so this is only called from the T_start thread.
     * On success the whole body is returned as a string.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();

        // A status outside 200–299 builds an alert and throws an IOException that includes the
        // response. T_start's catch then posts eError as well.
        if (!response.isSuccessful()) {
            new AlertDialog(UserActivity.this).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        else
        {
            return response.body().string();
        }

    }
}
