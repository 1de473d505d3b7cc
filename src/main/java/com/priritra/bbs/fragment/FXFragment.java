/*
 * Builds a menu page: it inflates the layout and binds its rows. When the shared CoreData holds a
 * user model, it swaps the login row for a user row showing that user's avatar and name. Every row
 * gets a click listener that starts an activity. Most listeners first read the login flag in
 * CoreData at click time and send the user to LoginActivity when it is false. The avatar is drawn
 * twice, once into an image view on the host MainActivity and once into a WebView in this layout.
 */
package com.priritra.bbs.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.ui.LoginActivity;
import com.priritra.bbs.ui.MainActivity;
import com.priritra.bbs.ui.SSYHActivity;
import com.priritra.bbs.ui.SetupActivity;
import com.priritra.bbs.ui.TJYHActivity;
import com.priritra.bbs.ui.UserActivity;
import com.priritra.bbs.ui.ZBTZActivity;
import com.priritra.bbs.ui.ZBYHActivity;
import com.priritra.bbs.util.LoadAvatar;

public class FXFragment extends Fragment {

    @Bind(R.id.ll_mypage)
    LinearLayout ll_mypage;
    @Bind(R.id.ll_user)
    LinearLayout ll_user;
    @Bind(R.id.ll_zb_yonghu)
    LinearLayout ll_zb_yonghu;
    @Bind(R.id.ll_zb_tiezi)
    LinearLayout ll_zb_tiezi;
    @Bind(R.id.ll_tj_yonghu)
    LinearLayout ll_tj_yonghu;
    @Bind(R.id.ll_ss_yonghu)
    LinearLayout ll_ss_yonghu;
    @Bind(R.id.ll_shezhi)
    LinearLayout ll_shezhi;
    /**
     * Shows the avatar URL as a loaded web page rather than a decoded bitmap.
     */
    @Bind(R.id.user_avatar)
    WebView user_avatar;
    @Bind(R.id.user_name)
    TextView user_name;
    /**
     * Runs each time the fragment's view is created, so the logged-in layout and the listeners are
     * rebuilt from the current CoreData state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fx, container, false);
        ButterKnife.bind(this, view);

        // Declared final so the click listeners can capture it; they read isLoginstate when
        // clicked, not when the view was built.
        final CoreData coreData = (CoreData)getActivity().getApplication();
         // A non-null user model is what selects the logged-in layout here; without it the rows
         // keep the visibility the layout file gives them.
         if(coreData.getUM ()!= null){
            // Casting getActivity() to MainActivity means this branch needs MainActivity as host,
            // otherwise a ClassCastException is thrown.
            ImageView headicon = (ImageView)((MainActivity)getActivity()).findViewById(R.id.btn_login_1);
            // The same avatar URL feeds both LoadAvatar for the activity's image view and the
            // WebView below.
            LoadAvatar task = new LoadAvatar(headicon);
            task.execute(coreData.getUM().getAvatar());
             ll_user.setVisibility( View.VISIBLE);
             ll_mypage.setVisibility(View.GONE);

             user_avatar.getSettings().setJavaScriptEnabled(true);
             // Caching is switched off so each load fetches the avatar URL again rather than
             // showing a stored copy.
             user_avatar.getSettings().setAppCacheEnabled(false);  // 设置缓存模式
             user_avatar.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
             user_avatar.loadUrl(coreData.getUM().getAvatar());  // 加载WEB页面
             user_avatar.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY);
             user_avatar.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
             user_avatar.getSettings().setLoadWithOverviewMode(true);
             // API 18 and up get a wide viewport and automatic image loading; older versions have
             // automatic image loading turned off.
             if (Build.VERSION.SDK_INT > 17) {
                 user_avatar.getSettings().setUseWideViewPort(true);
                 user_avatar.getSettings().setLoadsImagesAutomatically(true);
             } else {
                 user_avatar.getSettings().setLoadsImagesAutomatically(false);
             }
             user_avatar.setWebViewClient(new WebViewClient() {
                 @Override
                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                     // Loading the URL into this same view and returning true keeps link
                     // navigation inside the WebView instead of handing it to another app.
                     view.loadUrl(url);
                     return true;
                 }
             });//显示在那个webview上面

             user_name.setText(coreData.getUM().getUserName());
        }


        // This code makes ll_user visible only when CoreData has a user model; the listener itself
        // opens UserActivity without checking the login flag.
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  Intent intent = new Intent();
                  intent.setClass(getActivity(), UserActivity.class);
                  startActivity(intent);
            }
        });


        ll_mypage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the login flag is false the user goes to LoginActivity; otherwise to
                // UserActivity, the same page ll_user opens.
                if (!coreData.isLoginstate())
                {
                     Intent intent = new Intent();
                     intent.setClass(getActivity(), LoginActivity.class);
                     startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_zb_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login gate as ll_mypage; the next three rows repeat it with ZBTZActivity,
                // TJYHActivity and SSYHActivity as targets.
                if (!coreData.isLoginstate())
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ZBYHActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_zb_tiezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!coreData.isLoginstate())
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ZBTZActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_tj_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!coreData.isLoginstate())
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TJYHActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_ss_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!coreData.isLoginstate())
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SSYHActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Settings opens whether or not the user is logged in.
        ll_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SetupActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }



}
