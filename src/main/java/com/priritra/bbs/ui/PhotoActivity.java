/*
 * Shows one bitmap from the shared Bimp.bmp list, chosen by the "ID" intent extra, and lets the
 * user close the screen or delete that picture. Deleting removes the entry at the same index from
 * Bimp.bmp and Bimp.drr and lowers Bimp.max by one, which keeps those shared fields in step.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.R;
import com.priritra.bbs.pic.Bimp;

public class PhotoActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_del)
    TextView btn_del;
    @Bind(R.id.photo_img)
    ImageView photo_img;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // With no "ID" extra the index defaults to 0, the first picture.
        id = getIntent().getIntExtra("ID", 0);
        // An index at or past the end of the list leaves the image view empty instead of throwing.
        if (id < Bimp.bmp.size()) {
            photo_img.setImageBitmap(Bimp.bmp.get(id));
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the index again at click time; if it is out of range, nothing is removed
                // and the screen just closes.
                if (id < Bimp.bmp.size()) {
                    Bimp.bmp.remove(id);
                    // Removes the same index as in bmp, so entries in the two lists stay paired by
                    // position.
                    Bimp.drr.remove(id);
                    Bimp.max--;
                }
                finish();
            }
        });
    }
}
