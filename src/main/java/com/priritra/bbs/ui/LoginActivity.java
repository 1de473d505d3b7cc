/*
 * Login screen: the user picks or types a name and a password, and the app sends both to the
 * forum's login endpoint. onCreate binds the views, fills the name dropdown from names saved in
 * SharedPreferences and wires the buttons. Pressing login checks both fields, then a worker thread
 * URL-encodes them with code() and calls login(), which performs a blocking GET. A reply with a
 * positive uid saves the name and opens UserActivity. Any other reply, or any exception, stores a
 * message in loginReturn and posts LoginError to Login_Handler, which shows the message in a
 * dialog on the UI thread.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.LoginErrData;
import com.priritra.bbs.Model.UserModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.btn_login)
    Button btn_login;// 登录按钮
    @Bind(R.id.et_username)
    AutoCompleteTextView et_username;// 用户名控件
    @Bind(R.id.et_password)
    EditText et_password;// 密码控件
    @Bind(R.id.btn_register)
    TextView register;// 注册按钮
    @Bind(R.id.btn_back)
    ImageView btn_back;
    Gson gson = new Gson();// json解析对象
    OkHttpClient client;// OK网络请求客户端
    private SharedPreferences sharedPreferences;// 本地存储对像
    /**
     * Read from the "unames" key in onCreate; after a successful login a new name is added and the
     * whole set is written back under the same key.
     */
    private Set<String> unameSet;//用来保存历史输入账号


    public static LoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("uinfo", MODE_APPEND);
        // getStringSet returns the supplied empty HashSet when the key is absent, so unameSet is
        // never null here.
        unameSet = sharedPreferences.getStringSet("unames", new HashSet<String>());
        // The adapter gets a copy of the set taken at this moment, so a name saved later in this
        // session appears in the dropdown only the next time the screen is created.
        if (unameSet.size() > 0) {
            String[] unameArr = unameSet.toArray(new String[unameSet.size()]);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, unameArr);
            et_username.setAdapter(arrayAdapter);
        }
        // Closes the suggestion list when the name field loses focus, so it does not stay open
        // over the password field.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    et_username.dismissDropDown();
                }
            }
        });
        instance = this;
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, then the password; an empty field only shows its own
                // dialog, and no request is sent.
                if (et_username.getText().length() > 0) {
                    if (et_password.getText().length() > 0) {
                        // 在新线程中进行会话验证
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on a worker thread because login() blocks on the network;
                                // results reach the UI only through Login_Handler.
                                try {
                                    // 用户名和密码经URL编码后拼接到请求地址
                                    String s = login("http://bbs.example/mobcent/app/web/index.php?r=user/login&username=" + code(et_username.getText().toString()) + "&password=" + code(et_password.getText().toString()));
                                    UserModel um = gson.fromJson(s, UserModel.class);
                                    // A uid above zero counts as success; otherwise the same body
                                    // is parsed again as LoginErrData, and its errcode becomes the
                                    // message shown.
                                    if (um.getUid() > 0) {
                                        // The set is written only when the name is new, so a
                                        // repeat login with a known name skips the commit.
                                        if (!unameSet.contains(um.getUserName())) {
                                            unameSet.add(um.getUserName());
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putStringSet("unames", unameSet);
                                            editor.commit();
                                        }
                                        Intent intent = new Intent();
                                        // UserActivity receives the whole raw JSON reply under the
                                        // "loginval" key, not the parsed UserModel.
                                        intent.putExtra("loginval", s);
                                        intent.setClass(LoginActivity.this, UserActivity.class);
                                        startActivity(intent);
                                    } else {
                                        LoginErrData loginErrData = gson.fromJson(s, LoginErrData.class);
                                        // loginReturn is written on the worker before the post, so
                                        // the runnable reads this message when it runs.
                                        loginReturn = loginErrData.getErrcode();
                                        Login_Handler.post(LoginError);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception from the request, the parsing or the uid check
                                    // ends here with one fixed message, whatever the cause.
                                    loginReturn = "用户名或密码错误";
                                    Login_Handler.post(LoginError);
                                }
                            }
                        });
                        thread.start();


                    } else {
                        new AlertDialog(LoginActivity.this).builder().setMsg("请认真输入-密码不能为空").setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

                    }
                } else {
                    new AlertDialog(LoginActivity.this).builder().setMsg("请认真输入-用户名不能为空").setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The buttons get their own anonymous listeners in onCreate, so this interface method has an
     * empty body.
     */
    @Override
    public void onClick(View v) {


    }


    // 登录的错误提示信息
    final Handler Login_Handler = new Handler();
    /**
     * Login_Handler is created while the activity is constructed, so it posts to the UI thread's
     * looper; that is why the worker thread can show a dialog through it.
     */
    final Runnable LoginError = new Runnable() {
        @Override
        public void run() {
            // Shows whatever loginReturn holds when the runnable runs, which is the last value the
            // worker stored.
            new AlertDialog(LoginActivity.this).builder().setMsg(loginReturn).setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    // 登录的错误提示信息
    private String loginReturn;

    // 对字符串进行URL编码
    private String code(String c) throws UnsupportedEncodingException {
        // 按UTF-8编码，+替换为%20
        String strURL = URLEncoder.encode(c, "utf-8");
        strURL = strURL.replace("*", "*");
        strURL = strURL.replace("~", "~");
        // URLEncoder turns spaces into '+', which is changed here to %20; for example "a b"
        // becomes "a+b" and then "a%20b". A '+' typed by the user is already encoded as %2B, so
        // this replace leaves it alone.
        strURL = strURL.replace("+", "%20");
        return strURL;
    }


    // 执行网络请求,接收cookies值
    String login(String url) throws IOException {
        // The client comes from ConfigOKHttp on each call; the cookie interceptor is added before
        // the call runs, so it is in place when this response arrives.
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.interceptors().add(new ReceivedCookiesInterceptor(this));
        // execute() blocks until the reply arrives, which is why the only caller runs on a worker
        // thread.
        Response response = client.newCall(request).execute();
        // Any non-2xx status becomes an IOException, which the caller catches and shows as the
        // fixed error message.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

}
