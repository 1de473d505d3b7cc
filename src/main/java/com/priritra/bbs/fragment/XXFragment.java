/*
 * Shows a messages menu of five rows, each opening its own screen, with red dots on three rows
 * that mark new notifications. onCreateView binds the views and, if a user model exists, loads the
 * user's avatar into MainActivity's login button. It then starts a Handler loop that reads the
 * shared redC value from CoreData every three seconds and shows the matching dot. Tapping one of
 * the three dotted rows hides its dot and resets redC to 0. Every row opens its screen when logged
 * in and LoginActivity otherwise. onDestroyView clears the handler so the loop ends with the view.
 */
package com.priritra.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.ui.AtMeActivity;
import com.priritra.bbs.ui.DuanXiaoXiActivity;
import com.priritra.bbs.ui.HaoYouActivity;
import com.priritra.bbs.ui.LoginActivity;
import com.priritra.bbs.ui.MainActivity;
import com.priritra.bbs.ui.PingLunActivity;
import com.priritra.bbs.ui.XiTongTiXingActivity;
import com.priritra.bbs.util.LoadAvatar;

public class XXFragment extends Fragment {
    /**
     * Created in onCreateView and cleared in onDestroyView, so onDestroyView assumes onCreateView
     * has run.
     */
    private Handler mHandler;
    private int redC;
    @Bind(R.id.redC_atme)
    ImageView redC_atme;
    @Bind(R.id.redC_pinlun)
    ImageView redC_pinlun;
    @Bind(R.id.redC_haoyou)
    ImageView redC_haoyou;
    @Bind(R.id.ll_atme)
    LinearLayout ll_atme;
    @Bind(R.id.ll_pinlun)
    LinearLayout ll_pinlun;
    @Bind(R.id.ll_haoyou)
    LinearLayout ll_haoyou;
    @Bind(R.id.ll_duanxiaoxi)
    LinearLayout ll_duanxiaoxi;
    @Bind(R.id.ll_xitongtixing)
    LinearLayout ll_xitongtixing;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message; without it, the polling
        // runnable would keep posting itself and touching these views.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_xx, container, false);
        ButterKnife.bind(this, view);
        final CoreData app = (CoreData) getActivity().getApplication();

        if (app.getUM() != null) {
            // The cast requires the fragment to live in MainActivity, and the lookup searches the
            // activity's layout, not this fragment's view.
            ImageView im = (ImageView) ((MainActivity) getActivity()).findViewById(R.id.btn_login_1);
            LoadAvatar mla = null;
            mla = new LoadAvatar(im);
            mla.execute(app.getUM().getAvatar());
        }

        mHandler = new Handler();

        // 每3秒检查一次新消息提示
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (app.getRedC() == 1) {
                    redC_atme.setVisibility(View.VISIBLE);
                } else if (app.getRedC() == 2) {
                    redC_pinlun.setVisibility(View.VISIBLE);
                } else if (app.getRedC() == 3) {
                    redC_haoyou.setVisibility(View.VISIBLE);
                }
                mHandler.postDelayed(this, 3000);
            }
        });

        ll_atme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared value along with the dot keeps the next poll from showing
                // the dot again.
                redC_atme.setVisibility(View.GONE);
                final CoreData app = (CoreData) getActivity().getApplication();
                app.setRedC(0);
                // Without a login, the tap goes to LoginActivity instead, but the dot has already
                // been cleared.
                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AtMeActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redC_pinlun.setVisibility(View.GONE);
                final CoreData app = (CoreData) getActivity().getApplication();
                app.setRedC(0);
                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PingLunActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redC_haoyou.setVisibility(View.GONE);
                final CoreData app = (CoreData) getActivity().getApplication();
                app.setRedC(0);
                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HaoYouActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ll_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redC_haoyou.setVisibility(View.GONE);
                final CoreData app = (CoreData) getActivity().getApplication();
                app.setRedC(0);
                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HaoYouActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The short-message and system-notice rows have no dot and leave redC unchanged; they only
        // apply the login check.
        ll_duanxiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CoreData app = (CoreData) getActivity().getApplication();

                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DuanXiaoXiActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_xitongtixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CoreData app = (CoreData) getActivity().getApplication();
                if (app.isLoginstate()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), XiTongTiXingActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        return view;

    }

}
