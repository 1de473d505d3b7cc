/*
 * Settings screen with four check boxes whose states are stored per user id in a JSON file that
 * SaveValFile reads and writes. On open, it loads the logged-in user's saved SetModel, falling
 * back to a default. Every later toggle re-reads the whole file, replaces that user's entry and
 * writes the file back. When logged out, the boxes are disabled and the password item only shows a
 * prompt.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.SetModel;
import com.priritra.bbs.R;
import com.priritra.bbs.util.SaveValFile;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetupActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.togbtn1)
    CheckBox togbtn1;
    @Bind(R.id.togbtn2)
    CheckBox togbtn2;
    @Bind(R.id.togbtn3)
    CheckBox togbtn3;
    @Bind(R.id.togbtn4)
    CheckBox togbtn4;
    @Bind(R.id.tv_updatepwd)
    TextView tv_updatepwd;
    Gson gson = new Gson();
    boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        final CoreData app = (CoreData) getApplication();
        // Counts as logged in only when the login flag is set and a user model exists; later code
        // calls getUM().getUid(), which needs that model.
        login = app.isLoginstate() == true && app.getUM() != null;
        // Default used when logged out or when no entry is saved for this user: the first two
        // boxes checked, the last two unchecked.
        SetModel setModel = new SetModel(true, true, false, false);
        if (login) {
            ChangeCoreData capp = gson.fromJson(new SaveValFile().readSDcard(), ChangeCoreData.class);
            // Guards against an unreadable or empty file, a file with no set map, and a user with
            // no saved entry. In each case the default stays in place.
            if (capp != null && capp.getSet() != null && capp.getSet().containsKey(app.getUM().getUid())) {
                setModel = capp.getSet().get(app.getUM().getUid());
            }
        }
        // The initial states are set before the listener is attached, so loading the screen does
        // not write the file back.
        togbtn1.setChecked(setModel.isTogbtn1());
        togbtn2.setChecked(setModel.isTogbtn2());
        togbtn3.setChecked(setModel.isTogbtn3());
        togbtn4.setChecked(setModel.isTogbtn4());
        CompoundButton.OnCheckedChangeListener save = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveValFile svf = new SaveValFile();
                // Reads the file again on every change instead of reusing the copy from onCreate,
                // so entries for other users are kept as they are now on disk.
                ChangeCoreData capp = gson.fromJson(svf.readSDcard(), ChangeCoreData.class);
                if (capp == null) {
                    capp = new ChangeCoreData();
                }
                // A missing map becomes a new empty one, so the first saved setting creates the
                // structure.
                Map<Integer, SetModel> set = capp.getSet() == null ? new HashMap<Integer, SetModel>() : capp.getSet();
                // Stores all four current states, not only the box that changed, so each entry is
                // always a full snapshot.
                set.put(app.getUM().getUid(), new SetModel(togbtn1.isChecked(), togbtn2.isChecked(),
                        togbtn3.isChecked(), togbtn4.isChecked()));
                capp.setSet(set);
                svf.writeSDcard(gson.toJson(capp));
            }
        };
        for (CheckBox box : new CheckBox[]{togbtn1, togbtn2, togbtn3, togbtn4}) {
            // Disabling the boxes when logged out means user taps reach the save listener only
            // when getUM() is non-null.
            box.setEnabled(login);
            box.setOnCheckedChangeListener(save);
        }
        tv_updatepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the login flag computed in onCreate; it is not rechecked if the login state
                // changes while the screen is open.
                if (login) {
                    startActivity(new Intent(SetupActivity.this, UpdatePwdActivity.class));
                } else {
                    Toast.makeText(SetupActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
