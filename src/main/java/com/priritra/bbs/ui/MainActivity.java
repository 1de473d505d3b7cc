/*
 * Runs the app's main screen: four bottom tabs that swap a new fragment into one container, a
 * toolbar with login buttons and a button that opens SSTZActivity, and a pop-up menu of posting
 * and sign-in actions. onCreate binds the views and schedules a heartbeat that polls the server
 * every five minutes for replies, mentions and friend notices, showing a badge and optionally
 * playing a sound or vibrating. It also starts a one-shot location fix and restores saved account
 * data from a file. Login state and tokens live in the shared CoreData application object, which
 * each click handler reads to choose between its target screen and the login screen.
 */
package com.priritra.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.HeartbeatModel;
import com.priritra.bbs.Model.SetModel;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.Return_Data;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.fragment.FXFragment;
import com.priritra.bbs.fragment.HomeFragment;
import com.priritra.bbs.fragment.SQFragment;
import com.priritra.bbs.fragment.XXFragment;
import com.priritra.bbs.util.LoadAvatar;
import com.priritra.bbs.util.SaveValFile;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;

public class MainActivity extends FragmentActivity implements View.OnClickListener, BDLocationListener {
    /**
     * All fields with this annotation are filled by ButterKnife.bind in onCreate through
     * MainActivity$$ViewBinder, which assigns them directly, so they must stay non-private.
     */
    @Bind(R.id.quick_option_iv)
    View mAddBt;
    @Bind(R.id.iv_home)
    LinearLayout iv_home;
    @Bind(R.id.iv_fx)
    LinearLayout iv_fx;
    @Bind(R.id.iv_sq)
    LinearLayout iv_sq;
    @Bind(R.id.iv_xx)
    LinearLayout iv_xx;
    @Bind(R.id.ToolbarTitle)
    TextView tb;

    @Bind(R.id.btn_login)
    ImageView btn_login;
    @Bind(R.id.btn_login_1)
    ImageView btn_login_1;
    @Bind(R.id.btn_ss)
    ImageView btn_ss;
    @Bind(R.id.SS)
    LinearLayout SS;
    @Bind(R.id.noSS)
    LinearLayout noSS;

    @Bind(R.id.realtabcontent)
    LinearLayout rcontent;
    @Bind(R.id.tv_home)
    TextView tv_home;
    @Bind(R.id.tv_shequ)
    TextView tv_shequ;
    @Bind(R.id.tv_xiaoxi)
    TextView tv_xiaoxi;
    @Bind(R.id.tv_faxian)
    TextView tv_faxian;
    @Bind(R.id.redC)
    ImageView redC;

    /**
     * Created on the main thread in onCreate, so heartbeat runs and their UI updates happen on the
     * main thread; onDestroy clears every callback queued on it.
     */
    private Handler mHandler;
    /**
     * Null means the next tap on mAddBt builds a fresh menu; every menu action and any touch on
     * the menu's view dismisses the menu and resets this to null.
     */
    private PopupWindow popupWindow;
    private double latitude, longtitude;

    private LocationClient mLocationClient;
    private LocationClientOption.LocationMode tempMode;

    private String tempcoor;
    TextView LocationResult;

    /**
     * Reassigned from ConfigOKHttp on each HomeDate call, not kept from a single setup.
     */
    OkHttpClient client;
    Gson gson = new Gson();
    /**
     * Both are written by the sign-in worker thread; eQD later reads returnval on the main thread
     * to show it.
     */
    String Json = null;
    String returnval = null;
    //消息监听
    private String pl_timestamp = "";
    /**
     * Together with the field above and below, holds the last reported time for each notice
     * category, so an alert fires only when that time changes and not on every heartbeat.
     */
    private String tdwd_timestamp = "";
    private String hy_timestamp = "";
    /**
     * Time of the last back press that only showed the exit toast. Starting at 0 guarantees the
     * first press never exits.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any bound field is used; the listeners and TabSelect calls below depend
        // on it.
        ButterKnife.bind(this);
        final CoreData app = (CoreData) getApplication();

        //心跳
        mHandler = new Handler();
        // post only queues the runnable, so the first heartbeat runs after onCreate returns, which
        // is after the saved account data below has been restored. The token and secret are read
        // again on each run, so a later login is picked up without restarting the loop.
        mHandler.post(new Runnable() {
            public void run() {
                AsyncHttpClient client = new AsyncHttpClient();
                final String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=message/heart&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                RequestParams params = new RequestParams();
                client.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Any exception from parsing or from the notice handling is caught below
                        // and only logged, so one bad response does not end the loop.
                        if (statusCode == 200) {//请求成功
                            try {
                                HeartbeatModel heartbeatModel = gson.fromJson(new String(responseBody), HeartbeatModel.class);
                                // Each of the three categories is handled the same way: a count
                                // above zero shows the redC badge, and only a time different from
                                // the stored one updates the stored time and calls
                                // sendMessageToFrame. Example: a reply count of 2 with a new time
                                // calls sendMessageToFrame(2); the same time on the next poll
                                // shows the badge but stays silent.
                                if (app.isLoginstate() == true) {
                                    if (heartbeatModel.getBody().getReplyInfo().getCount() > 0) {//评论
                                        redC.setVisibility(View.VISIBLE);
                                        if (!pl_timestamp.equals(heartbeatModel.getBody().getReplyInfo().getTime())) {
                                            pl_timestamp = heartbeatModel.getBody().getReplyInfo().getTime();
                                            sendMessageToFrame(2);
                                        }
                                    }
                                    if (heartbeatModel.getBody().getAtMeInfo().getCount() > 0) {
                                        redC.setVisibility(View.VISIBLE);
                                        if (!tdwd_timestamp.equals(heartbeatModel.getBody().getAtMeInfo().getTime())) {
                                            tdwd_timestamp = heartbeatModel.getBody().getAtMeInfo().getTime();
                                            sendMessageToFrame(1);
                                        }
                                    }
                                    if (heartbeatModel.getBody().getFriendInfo().getCount() > 0) {
                                        redC.setVisibility(View.VISIBLE);
                                        if (!hy_timestamp.equals(heartbeatModel.getBody().getFriendInfo().getTime())) {
                                            hy_timestamp = heartbeatModel.getBody().getFriendInfo().getTime();
                                            sendMessageToFrame(3);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                    }
                });//5分钟循环一次
                // Rescheduled at once after the asynchronous request is sent, whatever its
                // outcome; 300000 ms is five minutes between polls.
                mHandler.postDelayed(this, 300000);
            }
        });

        // initLocation creates mLocationClient, so it must come before start; the single fix then
        // arrives in onReceiveLocation.
        initLocation();
        mLocationClient.start();

        btn_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SSTZActivity.class);
                startActivity(intent);
            }
        });
        //本机账户信息恢复
        SaveValFile svf = new SaveValFile();
        // Restores login state, tokens and the user model from the JSON saved in the file; a null
        // or empty read leaves CoreData as it was.
        String saved = svf.readSDcard();
        if (saved != null && !saved.equals("")) {
            ChangeCoreData app_val = gson.fromJson(saved, ChangeCoreData.class);
            app.setLoginstate(app_val.isLoginstate());
            app.setAccessSecret(app_val.getAccessSecret());
            app.setAccessToken(app_val.getAccessToken());
            app.setUM(app_val.getUM());
        }

        // The first click reaches onClick below, which only swaps mAddBt's listener to popClick.
        // performClick uses up that first click now, so the user's first real tap already opens
        // the menu.
        mAddBt.setOnClickListener(this);
        mAddBt.performClick();
        // Shows the home tab at start, before the tab listeners are attached.
        defaultload();

        iv_home.setOnClickListener(new HomeTabClickListener());
        iv_sq.setOnClickListener(new SQTabClickListener());
        iv_fx.setOnClickListener(new FXTabClickListener());
        iv_xx.setOnClickListener(new XXTabClickListener());
        btn_login.setOnClickListener(new LoginClickListener());
        btn_login_1.setOnClickListener(new LoginClickListener());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: one press shows a toast, and a second press within 2000 ms ends
        // the app. Example: a press at 10000 ms stores 10000; a press at 11500 gives a gap of
        // 1500, which is not above 2000, so the app exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // After finishing, reports process end to the analytics agent before System.exit
                // ends the process.
                finish();
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            }
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        CoreData app = (CoreData) getApplication();
        // Reloads the avatar into both login buttons on every resume, so a login or profile change
        // made in another screen shows on return; nothing is loaded while no user model is set.
        if (app.getUM() != null) {
            LoadAvatar loadAvatar = new LoadAvatar(btn_login);
            loadAvatar.execute(app.getUM().getAvatar());
            LoadAvatar loadAvatar1 = new LoadAvatar(btn_login_1);
            loadAvatar1.execute(app.getUM().getAvatar());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the five-minute heartbeat; without this the runnable would keep rescheduling
        // itself after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sets the same state as the home tab listener but leaves the SS and noSS visibility as the
     * layout defines it.
     */
    private void defaultload() {//默认显示首页
        TabSelect(1);
        FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(rcontent.getId(), new HomeFragment());
        ft.commit();
    }

    /**
     * All four tab listeners follow one pattern: set the SS/noSS visibility, highlight the tab
     * through TabSelect, then replace the container's content with a newly created fragment, so no
     * tab keeps its state between visits.
     */
    private class HomeTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SS.setVisibility(View.GONE);
            noSS.setVisibility(View.VISIBLE);
            TabSelect(1);
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(rcontent.getId(), new HomeFragment());
            ft.commit();
        }
    }

    private class SQTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The community tab is the only one that shows the SS layout and hides noSS.
            SS.setVisibility(View.VISIBLE);
            noSS.setVisibility(View.GONE);
            TabSelect(2);
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(rcontent.getId(), new SQFragment());
            ft.commit();
        }
    }

    private class FXTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SS.setVisibility(View.GONE);
            noSS.setVisibility(View.VISIBLE);
            TabSelect(3);
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(rcontent.getId(), new FXFragment());
            ft.commit();
        }
    }

    private class XXTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opening the message tab is what clears the unread badge that the heartbeat sets.
            redC.setVisibility(View.GONE);
            SS.setVisibility(View.GONE);
            noSS.setVisibility(View.VISIBLE);
            TabSelect(4);
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(rcontent.getId(), new XXFragment());
            ft.commit();
        }
    }

    /**
     * Shared by both login buttons: opens UserActivity when CoreData says the user is logged in,
     * otherwise LoginActivity.
     */
    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            CoreData app = (CoreData) getApplication();
            if (app.isLoginstate() == true) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, UserActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * Used only once per activity, through performClick in onCreate: it swaps mAddBt's listener to
     * popClick, and from then on taps on mAddBt no longer reach this method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.quick_option_iv:
                mAddBt.setOnClickListener(popClick);
                break;
            default:
                break;
        }
    }

    /**
     * Builds or resets the menu through getPopupWindow, then shows it anchored to the bottom of
     * the window of the tapped view.
     */
    View.OnClickListener popClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPopupWindow();
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);//弹出菜单
        }
    };

    /**
     * 创建POPUPWINDOW
     */
    protected void initPopuptWindow() {

        // Inflates the menu layout without a parent; the PopupWindow supplies its own width and
        // height.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupWindow_view = layoutInflater.inflate(R.layout.activity_popupwindow, null, false);

        // Passing true makes the window focusable, so it receives touches and the back key while
        // shown.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//弹出菜单
        popupWindow.setAnimationStyle(R.style.AnimationFade);//弹出菜单

        // Any touch on the menu's view dismisses it and clears popupWindow. Returning false leaves
        // the event unconsumed, so child buttons still get their clicks.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Each menu action first dismisses the menu, then opens its screen only if the user is
        // logged in and sends the user to LoginActivity otherwise.
        popupWindow_view.findViewById(R.id.qTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                CoreData app = (CoreData) getApplication();
                if (app.isLoginstate() == true) {//已登录
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//多次先出现
                    intent.setClass(MainActivity.this, PublishedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        popupWindow_view.findViewById(R.id.qImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                CoreData app = (CoreData) getApplication();
                if (app.isLoginstate() == true) {//已登录
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//多次先出现
                    // The image, photo and voice actions each mark themselves with an extra whose
                    // value is "1", so the target screen can tell which entry started it.
                    intent.putExtra("image", "1");
                    intent.setClass(MainActivity.this, TestPicActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        popupWindow_view.findViewById(R.id.qPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                CoreData app = (CoreData) getApplication();
                if (app.isLoginstate() == true) {//已登录
                    Intent intent = new Intent();
                    intent.putExtra("photo", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//多次先出现
                    intent.setClass(MainActivity.this, PublishedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        popupWindow_view.findViewById(R.id.qYuyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                CoreData app = (CoreData) getApplication();
                if (app.isLoginstate() == true) {//已登录
                    Intent intent = new Intent();
                    intent.putExtra("yuyin", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//多次先出现
                    intent.setClass(MainActivity.this, PublishedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Sign-in needs a network call, so it runs on a new thread; a logged-out user is sent to
        // login instead.
        popupWindow_view.findViewById(R.id.qQiandao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                final CoreData app = (CoreData) getApplication();
                if (app.isLoginstate() == true) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=user/sign&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                                // HomeDate blocks, which is why this runs off the main thread.
                                // Returned JSON is parsed into Return_Data, and its errcode is the
                                // text shown to the user.
                                Json = HomeDate(url);
                                Return_Data return_data = gson.fromJson(Json, Return_Data.class);
                                returnval = return_data.getErrcode();
                                // The toast must be shown on the main thread, so the result goes
                                // through QD_Handler and eQD; any failure before this line is only
                                // logged and shows nothing.
                                QD_Handler.post(eQD);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so eQD posted to it runs there.
     */
    final Handler QD_Handler = new Handler();
    final Runnable eQD = new Runnable() {
        public void run() {
            Toast.makeText(MainActivity.this, returnval, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Makes a synchronous request with the shared OkHttp client and returns the body as text; the
     * caller must not be on the main thread. A non-2xx response throws IOException, which the
     * sign-in thread catches and logs.
     */
    String HomeDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful())
            throw new IOException("Unexpected code " + response);
        return response.body().string();
    }

    /**
     * An existing menu is only dismissed and reused, so popClick shows it again; a null one is
     * rebuilt by initPopuptWindow.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation Location) {//获得位置信息
        // Copies the coordinates and address text into CoreData so other screens can read them
        // without their own location client.
        latitude = Location.getLatitude();
        longtitude = Location.getLongitude();
        CoreData app = (CoreData) getApplication();
        app.setLatitude(latitude);
        app.setLongtitude(longtitude);
        app.setLocationdescribe(Location.getAddrStr());
        mLocationClient.stop();//请求成功后立即停止定位服务
    }

    /**
     * Highlights exactly one tab: it sets the toolbar title, gives that tab's label the highlight
     * colour and the others the plain one, and marks only its layout selected. Values outside 1 to
     * 4 change nothing.
     */
    private void TabSelect(int select) {
        switch (select) {
            case 1:
                tb.setText("首页");
                tv_home.setTextColor(Color.parseColor("#008000"));
                tv_shequ.setTextColor(Color.parseColor("#525252"));
                tv_faxian.setTextColor(Color.parseColor("#525252"));
                tv_xiaoxi.setTextColor(Color.parseColor("#525252"));
                iv_home.setSelected(true);
                iv_sq.setSelected(false);
                iv_fx.setSelected(false);
                iv_xx.setSelected(false);
                break;
            case 2:
                tb.setText("社区");
                tv_home.setTextColor(Color.parseColor("#525252"));
                tv_shequ.setTextColor(Color.parseColor("#008000"));
                tv_faxian.setTextColor(Color.parseColor("#525252"));
                tv_xiaoxi.setTextColor(Color.parseColor("#525252"));
                iv_home.setSelected(false);
                iv_sq.setSelected(true);
                iv_fx.setSelected(false);
                iv_xx.setSelected(false);
                break;
            case 3:
                tb.setText("发现");
                tv_home.setTextColor(Color.parseColor("#525252"));
                tv_shequ.setTextColor(Color.parseColor("#525252"));
                tv_faxian.setTextColor(Color.parseColor("#008000"));
                tv_xiaoxi.setTextColor(Color.parseColor("#525252"));
                iv_home.setSelected(false);
                iv_sq.setSelected(false);
                iv_fx.setSelected(true);
                iv_xx.setSelected(false);
                break;
            case 4:
                tb.setText("消息");
                tv_home.setTextColor(Color.parseColor("#525252"));
                tv_shequ.setTextColor(Color.parseColor("#525252"));
                tv_faxian.setTextColor(Color.parseColor("#525252"));
                tv_xiaoxi.setTextColor(Color.parseColor("#008000"));
                iv_home.setSelected(false);
                iv_sq.setSelected(false);
                iv_fx.setSelected(false);
                iv_xx.setSelected(true);
                break;
            default:
        }
    }

    /**
     * Records the notice type in CoreData through setRedC (1 mentions, 2 replies, 3 friends) and
     * plays the user's chosen alerts; an actiontype of zero or less does nothing.
     */
    private void sendMessageToFrame(int actiontype) {
        CoreData app = (CoreData) getApplication();
        if (actiontype > 0) {
            if (actiontype == 1) {//提醒我的  红点跳转
                app.setRedC(1);
            } else if (actiontype == 2) {//评论回复 红点跳转
                app.setRedC(2);
            } else if (actiontype == 3) {//会员红点跳转
                app.setRedC(3);
            }
            boolean tsy = false;
            SaveValFile svf = new SaveValFile();
            // The alert settings are read again from the saved file on every call and looked up by
            // the current user's uid. Any exception here reaches the heartbeat's catch and is only
            // logged.
            String saved = svf.readSDcard();
            ChangeCoreData capp = gson.fromJson(saved, ChangeCoreData.class);
            Map<Integer, SetModel> set = capp.getSet();
            if (set != null) {
                if (app.getUM() != null && set.containsKey(app.getUM().getUid())) {
                    SetModel setModel = set.get(app.getUM().getUid());
                    // With no stored settings for this uid, neither sound nor vibration happens.
                    // Vibration runs at once for 500 ms, while sound is deferred until after this
                    // check.
                    if (setModel.isTogbtn3()) {//声音
                        tsy = true;
                    }
                    if (setModel.isTogbtn4()) {//震动
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                    }
                }
            }
            if (tsy) {
                // Plays the device's default notification sound rather than a sound of the app's
                // own.
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();
            }
        }
    }

    /**
     * Only configures the client; onCreate must call start afterwards, and onReceiveLocation stops
     * it after the first fix, which matches the scan span of 0 set below.
     */
    private void initLocation() {//定位设置
        mLocationClient = new LocationClient(this);//定义LocationClient
        mLocationClient.registerLocationListener(this);//注册监听函数
        tempMode = LocationClientOption.LocationMode.Hight_Accuracy;//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        tempcoor = "gcj02";//可选，默认gcj02，设置返回的定位结果坐标系
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(tempcoor);//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即设置为true
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mLocationClient.setLocOption(option);
    }
}
