/*
 * Lets a logged-in user change the forum password. Once both text fields are checked as non-empty,
 * the old and new values are URL-encoded and placed in a query string with the application's
 * access token and secret, then posted asynchronously while a loading dialog is shown. The JSON
 * reply is parsed with the shared Gson instance. An empty error code counts as success: the login
 * data is wiped both in the saved file and in the CoreData application object, and the user is
 * sent to MainActivity. Any other error code shows the server's message in a dialog.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.ChangeCoreData;
import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.Return_Data;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.util.SaveValFile;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mingle.widget.ShapeLoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class UpdatePwdActivity extends Activity {
    @Bind(R.id.updatepwd)Button updatepwd;
    @Bind(R.id.ToolbarTitle) TextView ToolbarTitle;
    @Bind(R.id.btn_back) ImageView btn_back;
    @Bind(R.id.et_username) EditText et_username;
    @Bind(R.id.et_password) EditText et_password;
    /**
     * Modal loading indicator shown while the request is in flight and dismissed in both response
     * callbacks. It cannot be closed by tapping outside it.
     */
    ShapeLoadingDialog shapeLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepwd);
        final CoreData app = (CoreData) getApplication();
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout. The fields used just below stay null until this runs.
        ButterKnife.bind(this);
        ToolbarTitle.setText("修改密码");
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("请稍后...");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen without sending any request.
                UpdatePwdActivity.this.finish();
            }
        });
        updatepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // et_username holds the old password here, since its text is sent as oldPassword.
                // An empty value ends with the old-password-empty dialog.
                if(et_username.getText().length()>0)
                {
                        if (et_password.getText().length() > 0) {
                            shapeLoadingDialog.show();
                            AsyncHttpClient client = new AsyncHttpClient();
                            String urlhq;
                            // The raw text is kept as a fallback, so if encoding throws, the
                            // unencoded values go into the URL.
                            String npwd=String.valueOf(et_password.getText());
                            String opwd=String.valueOf(et_username.getText());
                            try {
                               npwd = code(String.valueOf(et_password.getText()));
                                opwd=code(String.valueOf(et_username.getText()));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Every value travels in the query string, and the POST body (params)
                            // stays empty. The token and secret come from the CoreData application
                            // captured in onCreate.
                            urlhq =  "http://forum.example/mobcent/app/web/index.php?r="+
                                            "user/updateuserinfo&type=password&oldPassword="+
                                            opwd+
                                            "&newPassword="
                                            +npwd +
                                            "&accessToken=" +
                                            app.getAccessToken()  +
                                            "&accessSecret=" +
                                            app.getAccessSecret();
                            final RequestParams params = new RequestParams();
                            // The timeout is in milliseconds, so the request waits up to 100
                            // seconds.
                            client.setTimeout(100000);
                            client.post(urlhq, params,new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // The spinner is closed before any parsing, so it disappears
                                    // whatever the reply contains.
                                    if (shapeLoadingDialog.getDialog().isShowing()) {
                                        shapeLoadingDialog.dismiss();
                                    }
                                    // Any other status reaching onSuccess falls through with no
                                    // message to the user.
                                    if (statusCode==200) {
                                        Return_Data return_data = gson.fromJson(new String(responseBody),Return_Data.class);
                                        // An empty errcode is the success signal.
                                        if(return_data.getErrcode().length()==0)
                                        {
                                            new AlertDialog(UpdatePwdActivity.this).builder()
                                                    .setMsg("密码修改成功！")
                                                    .setNegativeButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // The saved session JSON is read, its login flag,
                                                            // token, secret and UM are cleared, and it is
                                                            // written back, so the stored copy is logged out.
                                                            // The in-memory application object is then cleared
                                                            // the same way before MainActivity is opened and
                                                            // this screen finishes.
                                                            SaveValFile svf=new SaveValFile();
                                                            String json = svf.readSDcard();
                                                            ChangeCoreData capp=gson.fromJson(json,ChangeCoreData.class);
                                                            capp.setLoginstate(false);
                                                            capp.setAccessSecret(null);
                                                            capp.setAccessToken(null);
                                                            capp.setUM(null);
                                                            String rJSON = gson.toJson(capp);
                                                            svf.writeSDcard(rJSON);
                                                            CoreData app = (CoreData) getApplication();
                                                            app.setLoginstate(false);
                                                            app.setUM(null);
                                                            app.setAccessSecret(null);
                                                            app.setAccessToken(null);
                                                            Intent intent=new Intent();
                                                            intent.setClass(UpdatePwdActivity.this,MainActivity.class);
                                                            startActivity(intent);
                                                            UpdatePwdActivity.this.finish();
                                                        }
                                                    }).show();
                                        }else if(return_data.getErrcode().equals("50000000"))
                                        {
                                            new AlertDialog(UpdatePwdActivity.this).builder()
                                                    .setMsg(return_data.getHead().getErrInfo())
                                                    .setNegativeButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                        }
                                                    }).show();
                                        }else{
                                            new AlertDialog(UpdatePwdActivity.this).builder()
                                                    .setMsg(return_data.getHead().getErrInfo())
                                                    .setNegativeButton("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                        }
                                                    }).show();
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    if (shapeLoadingDialog.getDialog().isShowing()) {
                                        shapeLoadingDialog.dismiss();
                                    }
                                    // Network or HTTP failures only log the stack trace, so the
                                    // user sees the loading dialog close with no message.
                                    error.printStackTrace();
                                }
                            });
                        }else{
                            // Reached when the new-password field is empty. No request is sent.
                            new AlertDialog(UpdatePwdActivity.this).builder()
                                    .setMsg("新密码不能为空！")
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    }).show();
                        }
                }else{
                    new AlertDialog(UpdatePwdActivity.this).builder()
                            .setMsg("原密码不能为空！")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
            }
        });

    }
    // URL-encodes a password for use in the request query string
    private String code(String c) throws UnsupportedEncodingException {
        // URLEncoder writes a space as '+' and a literal plus as '%2B', so the '+' replacement
        // below only touches former spaces. For example, "a b+c" encodes to "a+b%2Bc" and then
        // becomes "a%20b%2Bc".
        String strURL = URLEncoder.encode(c, "utf-8");
        strURL=strURL.replace("*","*");
        strURL=strURL.replace("~","~");
        strURL=strURL.replace("+","%20");
        return strURL;
    }
    /**
     * Field initialisers run at construction, before onCreate, so this instance is ready for the
     * response callback and the confirm handler that both use it.
     */
    Gson gson=new Gson();
}
