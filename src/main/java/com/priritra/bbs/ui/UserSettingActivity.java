/*
 * Lets the user edit gender and avatar and posts them to the forum server. Initial values come
 * from intent extras. A new avatar comes either from the camera, whose output file is remembered
 * in path, or from the picture picker, which fills the shared Bimp.drr list; onRestart moves
 * either one into bindPath and the preview. Saving uploads bindPath first when it is set, keeps
 * the returned picture path in picPath, and then runs saveSetting on the main thread; without a
 * new image it calls saveSetting directly. The back button and a confirmed successful save both
 * reset the shared picture state.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.UploadModel;
import com.priritra.bbs.R;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.pic.Bimp;
import com.priritra.bbs.pic.FileUtils;
import com.priritra.bbs.util.HttpClientUtils;
import com.priritra.bbs.util.LoadAvatar;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

//修改资料页
public class UserSettingActivity extends Activity {

    /**
     * Request code for the camera launch. No onActivityResult is defined here, so the new picture
     * is picked up in onRestart instead.
     */
    private static final int TAKE_PICTURE = 0x000000;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.val_email)
    TextView valEmail;
    @Bind(R.id.val_uname)
    TextView valUname;
    @Bind(R.id.img_header)
    ImageView imgHeader;
    @Bind(R.id.btn_camera)
    Button btnCamera;
    @Bind(R.id.btn_photo)
    Button btnPhoto;
    @Bind(R.id.rb_baomi)
    RadioButton rbBaomi;
    @Bind(R.id.rb_nan)
    RadioButton rbNan;
    @Bind(R.id.rb_nv)
    RadioButton rbNv;
    @Bind(R.id.rg)
    RadioGroup rg;
    private String email;
    private String gender;
    private String icon;
    private String name;
    /**
     * Camera output file path, non-empty only between a camera launch and the next onRestart.
     */
    private String path = "";
    /**
     * Local image chosen for upload; an empty value makes save skip the upload.
     */
    private String bindPath = "";
    /**
     * Server-side path returned by a successful upload and sent as avatar by saveSetting.
     */
    private String picPath = "";

    Gson gson = new Gson();

    /**
     * Created while the activity is constructed on the main thread, so posting tz_runnable from
     * the upload thread runs saveSetting there, where its views and dialogs can be touched.
     */
    Handler tz_handler = new Handler();
    Runnable tz_runnable = new Runnable() {
        @Override
        public void run() {
            saveSetting();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);

        email = getIntent().getStringExtra("email");
        gender = getIntent().getStringExtra("gender");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");

        valEmail.setText(email);
        valUname.setText(name);

        // Gender codes: "1" checks rbNan, "2" checks rbNv, and anything else, including null,
        // checks rbBaomi. saveSetting maps back the same way, sending "0" for rbBaomi.
        if ("1".equals(gender)) {
            rbNan.setChecked(true);
        } else if ("2".equals(gender)) {
            rbNv.setChecked(true);
        } else {
            rbBaomi.setChecked(true);
        }

        if (icon != null && !"".equals(icon)) {
            LoadAvatar loadAvatar = new LoadAvatar(imgHeader);
            loadAvatar.execute(icon);
        }
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving clears the application's photo list and plate name, the static Bimp
                // selection and the picture directory, then finishes without setting a result.
                CoreData app = (CoreData) UserSettingActivity.this.getApplication();
                app.setPhotolist(null);
                app.setPlateName(null);
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                UserSettingActivity.this.finish();
            }
        });

        //相机按钮
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static selection is reset before either picker so that onRestart only sees
                // images chosen in this round.
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 1;

                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //用于保存调用相机拍照后所生成的文件
                File file = new File(Environment.getExternalStorageDirectory() + "/", String.valueOf(System.currentTimeMillis()) + ".jpg");
                // The path is stored before launching so onRestart can load the file the camera
                // writes: the external storage root plus the current milliseconds and ".jpg".
                path = file.getPath();

                //跳转到调用系统相机
                Uri imageUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        });

        //相册按钮
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 1;

                Intent intent = new Intent(UserSettingActivity.this, TestPicActivity.class);
                UserSettingActivity.this.startActivity(intent);
            }
        });


        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbBaomi.isSelected() || rbNan.isSelected()) {

                }

                // With no new image only the profile fields are posted; otherwise the upload runs
                // first and chains to saveSetting.
                if ("".equals(bindPath)) {
                    saveSetting();
                } else {
                    uploadImage();

                }

            }
        });
    }

    void uploadImage() {
        // The upload is a blocking call, so it runs on its own thread; only a success hands
        // control back through tz_handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    CoreData app = (CoreData) UserSettingActivity.this.getApplication();
                    String uploadurl = "http://bbs.example/mobcent/app/web/index.php?r=user/uploadavatarex&accessToken="+
                            app.getAccessToken()+"&accessSecret="+app.getAccessSecret();

                    String result = HttpClientUtils.uploadIcon(uploadurl, bindPath);
                    UploadModel uploadModel = gson.fromJson(result,UploadModel.class);
                    // Success requires a non-null head whose error code equals the literal. Any
                    // exception, such as a failed request or a result Gson cannot map, is only
                    // printed and the user sees nothing.
                    if (uploadModel.getHead() != null && ("00000000").equals(uploadModel.getHead().getErrCode())) {
                        picPath = uploadModel.getPic_path();
                        tz_handler.post(tz_runnable);
                    } else {
                        new AlertDialog(UserSettingActivity.this).builder().setMsg("保存失败，请稍后重试")
                                .setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }).start();
    }

    void saveSetting() {
        //gender
        String selGender = "0";
        if (rbNan.isChecked()) {
            selGender = "1";
        } else if (rbNv.isChecked()) {
            selGender = "2";
        }

        CoreData app = (CoreData) getApplication();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("accessSecret", app.getAccessSecret());
        params.put("accessToken", app.getAccessToken());
        params.put("gender", selGender);
        params.put("type", "info");
        if (picPath != "") {
            params.put("avatar", picPath);
        }

        String url = "http://bbs.example//mobcent/app/web/index.php?r=user/updateuserinfo";
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 counts as saved; the response body is not inspected.
                if (statusCode == 200) {
                    new AlertDialog(UserSettingActivity.this).builder().setMsg("保存成功")
                            .setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CoreData app = (CoreData) UserSettingActivity.this.getApplication();
                            app.setPhotolist(null);
                            app.setPlateName(null);
                            Bimp.bmp.clear();
                            Bimp.drr.clear();
                            Bimp.max = 0;
                            FileUtils.deleteDir();


                            Intent intent = new Intent();
                            intent.putExtra("from", "usersetting");
                            // Result code 33 and the "from" extra let the calling activity tell a
                            // completed save apart from the plain back exit, which sets no result.
                            UserSettingActivity.this.setResult(33, intent);
                            UserSettingActivity.this.finish();
                        }
                    }).show();

                } else {
                    new AlertDialog(UserSettingActivity.this).builder().setMsg("保存失败，请稍后重试")
                            .setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                new AlertDialog(UserSettingActivity.this).builder().setMsg("保存失败，请稍后重试")
                        .setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
    }

    /**
     * Runs when returning from the picker or the camera. A picker selection takes priority over a
     * camera path, and either way the decoded bitmap replaces the preview.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Bimp.drr.size() > 0) {
            try {
                // The last entry of Bimp.drr is used, and bindPath is assigned before decoding, so
                // it stays set even if decoding throws.
                bindPath = Bimp.drr.get(Bimp.drr.size() - 1);
                Bitmap bm = Bimp.revitionImageSize(bindPath);
                imgHeader.setImageBitmap(bm);

                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 1;

            } catch (IOException e) {
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 1;
                e.printStackTrace();
            }
        } else if(!"".equals(path)){
            try {
                Bitmap bm = Bimp.revitionImageSize(path);
                bindPath = path;
                imgHeader.setImageBitmap(bm);
                path = "";

            } catch (IOException e) {
                path = "";
                e.printStackTrace();
            }
        }
    }
}
