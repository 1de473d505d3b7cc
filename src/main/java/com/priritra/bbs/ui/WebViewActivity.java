/*
 * Opens the URL from the "Url" extra in an in-app web view with JavaScript turned on. The toolbar
 * shows the "Title" extra, and the back button closes the screen.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.R;

public class WebViewActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.ToolbarTitle)
    TextView title;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("Title"));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this web view load every link it follows, instead of
                // handing the link to another app.
                return false;
            }
        });
        // Read as a CharSequence, so a String extra also works. Without a "Url" extra the page
        // stays blank.
        CharSequence url = getIntent().getCharSequenceExtra("Url");
        if (url != null) {
            webView.loadUrl(url.toString());
        }
    }
}
