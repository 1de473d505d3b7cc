/*
 * Registers a new account through a captcha and three server calls in sequence. onCreate derives
 * an id in uuid, requests a captcha for it and shows the returned image. The register button then
 * checks the username, then the email, and only then submits the registration with the same uuid;
 * each step runs on its own thread, started by the step before. Every reply is parsed into
 * yanzhengModel, where status "1" means accepted and info carries the reason otherwise. Outcomes
 * pass through the shared info field to runnable, which shows them in a dialog on the main thread.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.yanzhengModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RegisterActivity  extends Activity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_zhuye)
    EditText et_zhuye;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_yanzheng)
    EditText et_yanzheng;
    @Bind(R.id.img_yanzheng)
    ImageView img_yanzheng;


    private OkHttpClient client;
    public String uuid;
    public String yzmUrl;
    public String preUrl;
    public String info;
    public Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All requests share this base: the action name follows a= and parameters are appended
        // after it. For example, preUrl + "code&ip=" + uuid asks for a captcha.
        preUrl = "http://users.priritra.net/api/app/index.php?m=member&a=";
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        // Math.random() is appended as its decimal text, so each opening of the screen gets a new
        // id. The captcha request and the later register call must carry the same uuid, which is
        // why it is kept in a field.
        uuid = tManager.getDeviceId()+ Math.random();
        yzmUrl = preUrl+"code&ip="+uuid;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = reqData(yzmUrl);
                    final yanzhengModel yz = gson.fromJson(res, yanzhengModel.class);
                    // On success, data holds the captcha image URL, which DownloadImageTask
                    // fetches and shows.
                    if ("1".equals(yz.status)) {
                        new DownloadImageTask(img_yanzheng)
                                .execute(yz.data);
                    } else {
                        new AlertDialog(RegisterActivity.this).builder().setMsg("获取验证码失败，请检查网络").
                                setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                    }
                } catch (IOException e) {
                    // Network failures are only logged; the captcha image then stays empty and no
                    // dialog appears.
                    e.printStackTrace();
                }
            }
        });
        t.start();

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The username checked here comes from et_zhuye; et_username is sent later
                        // as passport. Uri.encode percent-encodes each value, so a name like a&b
                        // cannot split the query string.
                        String valUnameUrl = preUrl+"username&value="+ Uri.encode(et_zhuye.getText().toString());
                        try {
                            String valUname =reqData(valUnameUrl);
                            final yanzhengModel yzUname = gson.fromJson(valUname, yanzhengModel.class);
                            if("1".equals(yzUname.status)){
                                //开启线程2，验证Email
                                String valEmailUrl = preUrl+"email&value="+ Uri.encode(et_email.getText().toString());
                                // The email check starts only after the username is accepted. A
                                // failed step writes its info and posts runnable, and later steps
                                // are not started.
                                Thread t2 = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String valEmail =reqData(valEmailUrl);
                                            final yanzhengModel yzEmail = gson.fromJson(valEmail, yanzhengModel.class);
                                            if("1".equals(yzEmail.status)){
                                                // The field texts are read again on this worker
                                                // thread, so edits made while the earlier checks ran
                                                // are what gets submitted.
                                                String registerUrl = preUrl+"register&ip="+uuid
                                                        +"&email="+ Uri.encode(et_email.getText().toString())+"&sendcode="+Uri.encode(et_yanzheng.getText().toString())
                                                        +"&username="+ Uri.encode(et_zhuye.getText().toString()) +"&password="+ Uri.encode(et_password.getText().toString())+"&passport="+Uri.encode(et_username.getText().toString()) ;
                                                Thread t3 = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            String valRegister =reqData(registerUrl);
                                                            final yanzhengModel yzRegister = gson.fromJson(valRegister, yanzhengModel.class);
                                                            if("1".equals(yzRegister.status)){
                                                                // runnable compares against this exact text to
                                                                // finish the activity, so the two strings must stay
                                                                // identical.
                                                                info = "注册成功，请重新登录";
                                                                handler.post(runnable);
                                                            }else{
                                                                info = yzRegister.info;
                                                                handler.post(runnable);
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                t3.start();
                                            }else{
                                                info = yzEmail.info;
                                                handler.post(runnable);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                t2.start();
                            }else {
                                info = yzUname.info;
                                handler.post(runnable);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }
        });

    }

    /**
     * Created with the activity on the main thread, so runnable executes there whichever worker
     * posts it.
     */
    final Handler handler = new Handler();
    /**
     * Reads info when it runs, not when it was posted, so overlapping register attempts show
     * whichever message was written last. Tapping OK closes the screen only after a successful
     * registration.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            new AlertDialog(RegisterActivity.this).builder().setMsg(info).
                    setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("注册成功，请重新登录".equals(info)) {
                                finish();
                            }
                        }
                    }).show();
        }
    };


    @Override
    public void onClick(View v) {


    }

    /**
     * Downloads and decodes the captcha image off the main thread, then sets it on the given
     * ImageView.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. Any failure returns null, and setImageBitmap(null) then
         * leaves the view without an image.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap img = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                img = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return img;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Returns the body whatever the HTTP status, so callers judge success only by the JSON status
     * field. It blocks, and it is called only from worker threads.
     */
    public String reqData(String url) throws IOException {
        //发送请求-返回Json
        client = ConfigOKHttp.getClient(RegisterActivity.this);
        //使用OkHttp
        Request request = new Request.Builder()
                .url(url)
                .build();
        //接收返回值
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

}
