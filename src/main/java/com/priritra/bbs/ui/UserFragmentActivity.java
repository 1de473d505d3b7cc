/*
 * Shows one of several user-related list screens inside a single activity. onCreate inflates the
 * layout and binds the container view. It then reads the "userlist" string extra and hands it to
 * SwitchFragment, which maps that label to a fragment class and a title. The title is written to
 * the shared application object, and the chosen fragment replaces whatever is in the container in
 * one committed transaction. The bind must come before the switch because the container's id is
 * read from the bound field.
 */
package com.priritra.bbs.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.fragment.CaoGao_User_Fragment;
import com.priritra.bbs.fragment.FaBiao_User_Fragment;
import com.priritra.bbs.fragment.FenSi_User_Fragment;
import com.priritra.bbs.fragment.GuanZhu_User_Fragment;
import com.priritra.bbs.fragment.HaoYou_User_Fragment;
import com.priritra.bbs.fragment.HuiFu_User_Fragment;
import com.priritra.bbs.fragment.ShouCang_User_Fragment;
import com.priritra.bbs.fragment.XiangCe_User_Fragment;
import com.priritra.bbs.fragment.ZiLiao_User_Fragment;

public class UserFragmentActivity extends FragmentActivity {

    //主题容器
    @Bind(R.id.realtabcontent)
    LinearLayout rcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fragment);

        ButterKnife.bind(this);
        // The caller's label picks the screen; a null extra makes the string switch below throw
        // NullPointerException.
        String type = getIntent().getStringExtra("userlist");
        SwitchFragment(type);
    }

    /**
     * Each case pairs a new fragment instance with a title. The fragments get no arguments, so for
     * "我的" and "Ta的" labels mapped to the same class, the only difference set here is the stored
     * title.
     */
    private void SwitchFragment(String type) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CoreData tadata = (CoreData) this.getApplication();
        // A label matching no case still reaches commit with an empty transaction, which leaves
        // the container empty and the stored title unchanged.
        switch (type) {
            case "我的资料":
                // This case stores a title that differs from its label, unlike every other case.
                tadata.setTitle("资料");
                ft.replace(rcontent.getId(), new ZiLiao_User_Fragment());
                break;
            case "我的相册":
                tadata.setTitle("我的相册");
                ft.replace(rcontent.getId(), new XiangCe_User_Fragment());
                break;
            case "我的好友":
                tadata.setTitle("我的好友");
                ft.replace(rcontent.getId(), new HaoYou_User_Fragment());
                break;
            case "我的关注":
                tadata.setTitle("我的关注");
                ft.replace(rcontent.getId(), new GuanZhu_User_Fragment());
                break;
            case "我的粉丝":
                tadata.setTitle("我的粉丝");
                ft.replace(rcontent.getId(), new FenSi_User_Fragment());
                break;
            case "我的发表":
                tadata.setTitle("我的发表");
                ft.replace(rcontent.getId(), new FaBiao_User_Fragment());
                break;
            case "我的回复":
                tadata.setTitle("我的回复");
                ft.replace(rcontent.getId(), new HuiFu_User_Fragment());
                break;
            case "我的收藏":
                tadata.setTitle("我的收藏");
                ft.replace(rcontent.getId(), new ShouCang_User_Fragment());
                break;
            case "我的草稿":
                tadata.setTitle("我的草稿");
                ft.replace(rcontent.getId(), new CaoGao_User_Fragment());
                break;


            // The "Ta的" labels cover fewer screens: there are no cases for the 好友, 收藏 or 草稿
            // labels.
            case "Ta的资料":
                tadata.setTitle("Ta的资料");
                ft.replace(rcontent.getId(), new ZiLiao_User_Fragment());
                break;
            case "Ta的相册":
                tadata.setTitle("Ta的相册");
                ft.replace(rcontent.getId(), new XiangCe_User_Fragment());
                break;

            case "Ta的关注":
                tadata.setTitle("Ta的关注");
                ft.replace(rcontent.getId(), new GuanZhu_User_Fragment());
                break;

            case "Ta的粉丝":
                tadata.setTitle("Ta的粉丝");
                ft.replace(rcontent.getId(), new FenSi_User_Fragment());
                break;
            case "Ta的发表":
                tadata.setTitle("Ta的发表");
                ft.replace(rcontent.getId(), new FaBiao_User_Fragment());
                break;
            case "Ta的回复":
                tadata.setTitle("Ta的回复");
                ft.replace(rcontent.getId(), new HuiFu_User_Fragment());
                break;

        }
        ft.commit();
    }


}
