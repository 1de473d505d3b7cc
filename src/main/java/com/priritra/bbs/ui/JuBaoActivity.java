/*
 * Lets the user report an item. The item's id and id type arrive as the "Id" and "type" intent
 * extras. The user picks a category from a spinner and types a description. Send posts both to the
 * forum's report endpoint along with the session token and secret, then shows the server's errcode
 * in a dialog whose button closes the screen. On failure only the loading dialog is closed.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mingle.widget.ShapeLoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class JuBaoActivity extends Activity {
    @Bind(R.id.btn_send)
    TextView btn_send;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.jubaoneirong)
    EditText jubaoneirong;
    ShapeLoadingDialog shapeLoadingDialog;
    /**
     * When an extra is missing, these are null and become the text "null" through string
     * concatenation in the request URL.
     */
    String Id;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        ButterKnife.bind(this);
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        type = intent.getStringExtra("type");
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeLoadingDialog.show();
                final CoreData cd = ((CoreData) getApplication());
                try {
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The message is the chosen category in brackets followed by the typed text,
                    // encoded by code(). For example, category 成人内容 and the text "abc" are sent as
                    // the encoded form of "[成人内容]abc". All data travels in the query string, and
                    // the POST body is empty.
                    String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=user/report&id="+Id+"&message="+code("["+Type+"]"+jubaoneirong.getText())+"&idtype="+type+"&accessToken=" + cd.getAccessToken() + "&accessSecret=" + cd.getAccessSecret();
                    client.post(url, null, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (shapeLoadingDialog.getDialog().isShowing()) {
                                shapeLoadingDialog.dismiss();
                            }
                            // Only status 200 shows the server's reply. Other success codes just
                            // close the loading dialog.
                            if (statusCode == 200) {
                                Log.i("====>R=", new String(responseBody));
                                // The body is decoded with the platform default charset and parsed
                                // as DianZan_Data, and its errcode is shown as the dialog message.
                                DianZan_Data dz = gson.fromJson(new String(responseBody), DianZan_Data.class);
                                new AlertDialog(JuBaoActivity.this).builder().setMsg(dz.getErrcode()).setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JuBaoActivity.this.finish();
                                    }
                                }).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (shapeLoadingDialog.getDialog().isShowing()) {
                                shapeLoadingDialog.dismiss();
                            }
                            error.printStackTrace();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    if (shapeLoadingDialog.getDialog().isShowing()) {
                        shapeLoadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JuBaoActivity.this.finish();
            }
        });

        ArrayAdapter<String> _adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, jubaos);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The spinner is looked up by hand and is not among the ButterKnife bindings.
        spinner = (Spinner) findViewById(R.id.Spinner);
        spinner.setAdapter(_adapter);
        spinner.setPrompt("可见设置");

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The position from the spinner indexes straight into jubaos, because the adapter
                // was built from that same array in the same order.
                Type = jubaos[arg2];
                arg0.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * These are the report categories in spinner order. The first entry matches the default value
     * of Type.
     */
    private static final String[] jubaos = {
            "成人内容","政治内容","粗俗内容","其他内容"};

    private Spinner spinner;

    Gson gson = new Gson();
    /**
     * Holds the first category until the user makes a selection, so a report sent without touching
     * the spinner still carries a category.
     */
    String Type ="成人内容";

    /**
     * URLEncoder uses form encoding, which turns spaces into "+". The last replace changes those
     * to "%20". A "+" typed by the user is already "%2B" by then and is left unchanged, so for
     * example "a b+c" becomes "a%20b%2Bc".
     */
    private String code(String c) throws UnsupportedEncodingException {
        return URLEncoder.encode(c,"utf-8").replace("*","*").replace("~","~").replace("+" ,"%20");
    }
}
