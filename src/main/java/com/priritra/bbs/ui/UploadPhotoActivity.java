/*
 * Uploads one picture into a user album. The spinner's titles come from the comma-separated "type"
 * extra, and a background request maps album titles to album ids. Pick clears Bimp.drr and opens
 * TestPicActivity; when this screen restarts, onRestart takes the chosen path and previews it.
 * Upload resolves the selected title to an id and posts the file on a worker thread. The worker
 * then hands either the done or the showMsg runnable to the main-thread handler.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.UploadModel;
import com.priritra.bbs.R;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.pic.Bimp;
import com.priritra.bbs.util.HttpClientUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPhotoActivity extends Activity {
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.sp_album)
    Spinner sp_album;
    @Bind(R.id.btn_pick)
    Button btn_pick;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.btn_upload)
    Button btn_upload;
    ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Filled by the album-list thread, from title to album id; it stays empty until that request
     * finishes or if it fails.
     */
    Map<String, String> albumIds = new HashMap<String, String>();
    /**
     * An empty string means no picture has been picked yet; the upload click tests for it.
     */
    String path = "";
    /**
     * Message for showMsg to display; it is set just before showMsg runs, either on the click
     * thread or by the upload worker.
     */
    String msg;
    Gson gson = new Gson();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * where views can be touched.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadphoto);
        ButterKnife.bind(this);
        final CoreData app = (CoreData) getApplication();
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("请稍后...");
        String type = getIntent().getStringExtra("type");
        // Splits the "type" extra into spinner entries. For example, "A,B" gives the two titles A
        // and B; a missing extra gives a single empty title.
        List<String> titles = new ArrayList<String>(Arrays.asList((type == null ? "" : type).split(",")));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_album.setAdapter(adapter);
        // Appended to both request URLs; the values come from the application object as it is when
        // the screen opens.
        final String tokens = "&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url("http://bbs.forum.example/mobcent/app/web/index.php?r=user/albumlist&uid="
                            + app.getUM().getUid() + tokens).build();
                    String json = ConfigOKHttp.getClient(UploadPhotoActivity.this).newCall(request).execute().body().string();
                    // Expects a JSON object with a "list" array of objects that each hold "title"
                    // and "album_id"; any parse or network error is only printed, which leaves the
                    // map partly filled or empty.
                    for (JsonElement e : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("list")) {
                        JsonObject album = e.getAsJsonObject();
                        albumIds.put(album.get("title").getAsString(), album.get("album_id").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        btn_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list before opening the picker, so onRestart sees only the
                // paths chosen this time.
                Bimp.drr.clear();
                startActivity(new Intent(UploadPhotoActivity.this, TestPicActivity.class));
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the spinner's title text against the fetched map. A title the server did
                // not return, or a map that is not loaded yet, gives null.
                final String albumId = albumIds.get(String.valueOf(sp_album.getSelectedItem()));
                if ("".equals(path) || albumId == null) {
                    // The missing-picture message takes precedence; the album message is shown
                    // only when a picture is already chosen.
                    msg = "".equals(path) ? "请选择图片" : "获取相册失败，请稍后重试";
                    showMsg.run();
                    return;
                }
                shapeLoadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts as the failure message and is cleared only on confirmed success,
                        // so any exception or unexpected response ends in the error dialog.
                        msg = "上传失败，请稍后重试";
                        try {
                            String result = HttpClientUtils.uploadImage("http://bbs.forum.example/mobcent/app/web/index.php?r=forum/sendattachmentex&type=image&module=album&albumId="
                                    + albumId + tokens, path);
                            UploadModel um = gson.fromJson(result, UploadModel.class);
                            // Success means the response parsed to a body with a non-empty
                            // attachment list.
                            if (um != null && um.getBody() != null && um.getBody().getAttachment() != null && um.getBody().getAttachment().size() > 0) {
                                msg = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Chooses on the worker thread but runs the chosen runnable on the main
                        // thread.
                        handler.post(msg == null ? done : showMsg);
                    }
                }).start();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On success, closes the loading dialog, shows a toast and finishes the screen.
     */
    final Runnable done = new Runnable() {
        public void run() {
            shapeLoadingDialog.dismiss();
            Toast.makeText(UploadPhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Closes the loading dialog and shows msg in an alert whose only button does nothing beyond
     * closing it.
     */
    final Runnable showMsg = new Runnable() {
        public void run() {
            shapeLoadingDialog.dismiss();
            new AlertDialog(UploadPhotoActivity.this).builder().setMsg(msg).setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from the picker. If several pictures were chosen, only the last one
        // appended is kept, and the shared list is cleared for the next pick.
        if (Bimp.drr.size() > 0) {
            path = Bimp.drr.get(Bimp.drr.size() - 1);
            Bimp.drr.clear();
            try {
                // A preview decode error is only printed; path stays set, so the upload can still
                // proceed.
                iv_pic.setImageBitmap(Bimp.revitionImageSize(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
