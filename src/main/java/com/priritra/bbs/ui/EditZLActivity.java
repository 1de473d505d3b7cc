/*
 * Shows a toolbar titled for editing, a back button that closes the screen, and a WebView that
 * loads the forum's user-info admin page for the signed-in user.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;

public class EditZLActivity extends Activity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_zl);
        // Must come after setContentView, because the annotated fields are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        title.setText("编辑");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditZLActivity.this.finish();
            }
        });


        // The application object is cast to CoreData to read the stored access token and secret.
        // Both are appended to the page address as query parameters, so the page is requested for
        // the current session.
        CoreData cd = ((CoreData) getApplication());
        webView.loadUrl("http://bbs.forum.example/mobcent/app/web/index.php?r=user/userinfoadminview" + "&accessToken=" + cd.getAccessToken() + "&accessSecret=" + cd.getAccessSecret() + "&apphash=");
    }
}
