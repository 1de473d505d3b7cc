/*
 * Shows a drafts screen whose toolbar title comes from the shared CoreData object. That title
 * decides whose user id is kept in Uid: the logged-in user's id for the own-drafts title,
 * otherwise the stored other-user id. The back button finishes the host activity.
 */
package com.priritra.bbs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;

public class CaoGao_User_Fragment extends Fragment {


    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.btn_back)
    ImageView btn_back;

   Integer Uid = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_caogao, container, false);
        // Fields title and btn_back stay null until this bind, so it must come before their use
        // below.
        ButterKnife.bind(this, view);
        final CoreData coreData = (CoreData) getActivity().getApplication();
        String titlestr = coreData.getTitle();
        title.setText(titlestr);

        if ("我的草稿".equals(titlestr))
        {
            Uid = coreData.getUM().getUid();
        }
        else
        {
            Uid = Integer.valueOf(coreData.getTaId()) ;
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return view;
    }


}
