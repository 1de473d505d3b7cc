/*
 * Lets a user compose a new forum topic or a reply, with photos, one recorded voice clip and
 * emoji, and submits it to the forum's mobcent endpoints. The intent's huifu extra selects reply
 * mode, which hides the plate bar and makes TZ post with act=reply instead of act=new. Chosen
 * photo paths live in the shared static Bimp lists; GridAdapter decodes them on a worker thread,
 * and its add cell opens a camera-or-album popup. On send, uploadFile uploads images, ft_Runnable
 * then uploads the voice file, and TZ builds and posts the body, each step handing off to the next
 * through main-thread handlers. The back key, the back button and a confirmed successful post
 * clear Bimp, the plate name and the temp image directory.
 */
package com.priritra.bbs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priritra.bbs.Model.CoreData;
import com.priritra.bbs.Model.ImgList;
import com.priritra.bbs.Model.SQTabModel;
import com.priritra.bbs.Model.UploadModel;
import com.priritra.bbs.R;
import com.priritra.bbs.TipicModel.Content_Data;
import com.priritra.bbs.TipicModel.DianZan_Data;
import com.priritra.bbs.TipicModel.FaTie_Model;
import com.priritra.bbs.TipicModel.HuiTie_Model;
import com.priritra.bbs.TipicModel.Return_Data;
import com.priritra.bbs.TipicModel.SQbar_Data;
import com.priritra.bbs.base.ConfigOKHttp;
import com.priritra.bbs.dialog.ActionSheetDialog;
import com.priritra.bbs.dialog.AlertDialog;
import com.priritra.bbs.pic.Bimp;
import com.priritra.bbs.pic.FileUtils;
import com.priritra.bbs.util.AudioRecorder2Mp3Util;
import com.priritra.bbs.util.HttpClientUtils;
import com.priritra.bbs.util.RecorderAndPlayUtil;
import com.priritra.bbs.util.SoundMeter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mingle.widget.ShapeLoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class PublishedActivity extends Activity {
    @Bind(R.id.yuyin)
    LinearLayout yuyin;//语音图标
    @Bind(R.id.RL_luyin)
    RelativeLayout RL_luyin;//录制语音按钮
    /**
     * Dimmed overlay shown behind the recording and emoji panels; tapping it closes both panels
     * and resets the chronometer.
     */
    @Bind(R.id.m_dialog)
    RelativeLayout m_dialog;
    /**
     * Recording button: a long press starts recording, and lifting the finger afterwards stops it,
     * through the two listeners set in onCreate.
     */
    @Bind(R.id.ly_button)
    ImageView ly_button;
    @Bind(R.id.chronometer)
    Chronometer timer;//录音计时器
    @Bind(R.id.play)
    ImageView play;//播放录音
    @Bind(R.id.clean)
    ImageView clean;//删除录音
    @Bind(R.id.title)
    EditText title;//标题
    @Bind(R.id.content_et)
    EditText content_et;//内容
    @Bind(R.id.ll_huitie)
    LinearLayout ll_huitie;//版块栏
    @Bind(R.id.diliweizhi)
    TextView diliweizhi;//地区位置信息
    /**
     * Shows the last recording's length in whole seconds followed by a double quote.
     */
    @Bind(R.id.lasttime)
    TextView lasttime;
    /**
     * Takes the place of the yuyin icon once a recording exists; clean and DeleteSound swap the
     * two back.
     */
    @Bind(R.id.isyuyin)
    LinearLayout isyuyin;
    @Bind(R.id.play2)
    LinearLayout play2;
    @Bind(R.id.DeleteSound)
    ImageView DeleteSound;
    /**
     * Hidden while recording and shown after release; tapping it closes the recording panel
     * without discarding the clip.
     */
    @Bind(R.id.wancheng)
    TextView wancheng;
    @Bind(R.id.RL_emoji)
    RelativeLayout RL_emoji;//表情部分
    @Bind(R.id.biaoqing)
    ImageView biaoqing;//表情图片按钮
    /**
     * Full path of the latest .mp3 written by util; the touch-up handler puts it into aoundlist as
     * the clip to upload.
     */
    String MP3;

    /**
     * Plate name passed in the intent, shown on SelBar once Init has created that view.
     */
    String SQ_Title;
    //可见设置选项
    private static final String[] visibilityOptions = {"公开", "回帖仅作者可见"};

    private GridView noScrollgridview;
    private GridAdapter adapter;
    private TextView activity_selectimg_send;
    private Spinner spinner;
    private ImageView btn_back;
    private TextView SelBar, SelList;
    /**
     * Shown for the whole upload-and-post chain and dismissed when a step fails or the server
     * answers.
     */
    ShapeLoadingDialog shapeLoadingDialog;
    Gson gson = new Gson();
    /**
     * Categories of the selected plate; filled on a worker thread and read by eSQ on the main
     * thread after the post.
     */
    List<SQbar_Data> sqlist;

    /**
     * True when the intent asks for a reply (huifu 1 or 2); TZ then builds a HuiTie_Model and
     * posts with act=reply.
     */
    boolean gaoji = false;
    /**
     * Set by the long-press handler and cleared on ACTION_UP. It stops a second long press from
     * restarting the recorder, and tells the touch listener that a release must end a recording.
     */
    boolean isLongClick = false;
    /**
     * Sent as isOnlyAuthor: 0 for public, 1 for replies visible only to the author; stays 1 until
     * the spinner reports a selection.
     */
    int gk_val = 1;
    /**
     * Server ids and URL names of the images uploaded by the current send; cleared at the start of
     * each uploadFile.
     */
    List<ImgList> imglist = new ArrayList<ImgList>();
    /**
     * Holds at most one path, the newest recording, because its only add follows a clear;
     * uploadFile and ft_Runnable upload entry 0.
     */
    List<String> aoundlist=new ArrayList<String>();
    //回复帖子需要的变量定义
    String tz_id, lc_id, yh_id;
    private SoundMeter mSensor;
    private emojiView ev;//表情界面
    private RecorderAndPlayUtil mRecorder = null;
    /**
     * Request code matched in onActivityResult for the camera result.
     */
    private final static int TAKE_PICTURE = 0;
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    private Thread mDelayedThread = null;
    private boolean mIsRecording = false;
    private boolean mIsLittleTime = false;
    private boolean mIsSendVoice = false;
    /**
     * Becomes true once any recording has started, and is never reset.
     */
    private boolean canClean = false;

    /**
     * Wall-clock start and end of the recording; their difference divided by 1000 gives the
     * seconds shown in lasttime.
     */
    private long startVoiceT, endVoiceT;

    OkHttpClient client;
    String content;
    /**
     * File name of the recording in the external storage root; play, play2, clean and DeleteSound
     * rebuild the full path from it.
     */
    private String voiceName;

    /**
     * Recorder for the current clip, created on long press and closed and nulled on release, so
     * each new recording gets a new timestamped file name.
     */
    AudioRecorder2Mp3Util util = null;

    /**
     * Binds the views, applies the intent's mode extras and wires the listeners, then calls Init
     * last; Init creates SelBar, the grid adapter and the send button, so anything that touches
     * those must run after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        // Keeps the soft keyboard hidden when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs the generated binder; the @Bind fields are null before this line.
        ButterKnife.bind(this);
        shapeLoadingDialog = new ShapeLoadingDialog(PublishedActivity.this);
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.setLoadingText("加载中...");
        CoreData app = (CoreData) getApplication();
        // Shows the location description held by the application object, or a waiting placeholder
        // otherwise.
        if (app.getLocationdescribe() != null && app.getLocationdescribe() != "null") {
            diliweizhi.setText(app.getLocationdescribe());
        } else {
            diliweizhi.setText("获取位置信息...");
        }
        mSensor = new SoundMeter();
        Intent intent = getIntent();
        String huifu = intent.getStringExtra("huifu");
        // huifu 1 replies to thread tz_id at post lc_id, and huifu 2 also carries yh_id. Both hide
        // the plate bar, which the send button later reads as reply mode.
        if (huifu != null && huifu.equals("1")) {
            gaoji = true;
            tz_id = intent.getStringExtra("tz_id");
            lc_id = intent.getStringExtra("lc_id");
            ll_huitie.setVisibility(View.GONE);
        } else if (huifu != null && huifu.equals("2")) {
            gaoji = true;
            tz_id = intent.getStringExtra("tz_id");
            lc_id = intent.getStringExtra("lc_id");
            yh_id = intent.getStringExtra("yh_id");
            ll_huitie.setVisibility(View.GONE);
        }
        String photo = intent.getStringExtra("photo");
        String yu = intent.getStringExtra("yuyin");
        SQ_Title = intent.getStringExtra("SQ_Title");
        // photo=1 opens the camera at once. The result arrives in onActivityResult only after
        // onCreate has returned, by which time Init has created the adapter.
        if (photo != null && photo.equals("1")) {
            photo();
        }
        // yuyin=1 opens the recording panel directly, but only for a logged-in user; otherwise
        // LoginActivity is started instead.
        if (yu != null && yu.equals("1")) {
            if (app.isLoginstate()) {
                m_dialog.setVisibility(View.VISIBLE);
                RL_luyin.setVisibility(View.VISIBLE);
            } else {
                Intent intents = new Intent();
                intents.setClass(PublishedActivity.this, com.priritra.bbs.ui.LoginActivity.class);
                startActivity(intents);
            }
        }
        // Posted rather than set directly because SelBar is assigned only in Init at the end of
        // onCreate; the runnable runs after onCreate returns.
        if (SQ_Title != null) {
            Title_Handler.post(eTitle);
        }
        ArrayAdapter<String> _adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, visibilityOptions);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.Spinner);
        spinner.setAdapter(_adapter);
        spinner.setPrompt("可见设置");
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 means public and sends 0; any other choice sends 1.
                if (visibilityOptions[arg2].equals("公开")) {
                    gk_val = 0;
                } else {
                    gk_val = 1;
                }
                arg0.setVisibility(View.VISIBLE);// 设置spinner的显示

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        /**
         * 语音功能部分
         */

        yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreData app = (CoreData) getApplication();
                if (app.isLoginstate()) {
                    m_dialog.setVisibility(View.VISIBLE);
                    RL_luyin.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(PublishedActivity.this, com.priritra.bbs.ui.LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Starts a recording: resets and starts the chronometer, stops if external storage is
        // missing, then names the .raw and .mp3 files after the start time in milliseconds, so a
        // start at 12345 gives 12345.raw and 12345.mp3. Returning true consumes the press so no
        // click follows.
        ly_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                System.out.println("长按。。。。。。。。。。。。。");
                // A long press while a recording is running does nothing except keep the flag set.
                if (!isLongClick) {
                    wancheng.setVisibility(View.INVISIBLE);
                    if (!"0:00".equals(timer)) {
                        timer.setBase(SystemClock.elapsedRealtime());//设定时的基数目是开机的毫秒数,把timer清零.
                    }
                    timer.start();
                    // Returning here leaves isLongClick false, so the touch listener ignores the
                    // release that follows.
                    if (!Environment.getExternalStorageDirectory().exists()) {
                        Toast.makeText(PublishedActivity.this, "No SDCard", Toast.LENGTH_LONG).show();
                        Log.i("===error>=", "No SDCard");
                        return false;
                    }
                    startVoiceT = System.currentTimeMillis();
                    // A new util, and so a new pair of file names, is created only when none
                    // exists; a release always nulls it.
                    if (util == null) {
                        voiceName = startVoiceT + ".mp3";
                        MP3 = Environment.getExternalStorageDirectory() + "/" + startVoiceT + ".mp3";
                        util = new AudioRecorder2Mp3Util(null, Environment.getExternalStorageDirectory() + "/" + startVoiceT + ".raw", MP3);
                    }
                    // Once any recording has started, this removes any raw and mp3 files already
                    // at this util's paths before recording over them.
                    if (canClean) {
                        util.cleanFile(AudioRecorder2Mp3Util.RAW | AudioRecorder2Mp3Util.MP3);
                    }
                    util.startRecording();
                    canClean = true;
                }
                isLongClick = true;
                return true;
            }
        });
        // Ends a recording on ACTION_UP, but only when the long-press handler has set isLongClick.
        // It returns false so the button still receives the events that long-click detection
        // needs.
        class MyClickListener implements View.OnTouchListener {
            public boolean onTouch(View v, MotionEvent event) {
                if (isLongClick) {//在长按的时候触发抬起事件
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            System.out.println("抬起。。。。。。。。。。。。。。。。");
                            // 抬起停止录音
                            if (isLongClick) {
                                timer.stop();
                                // Only the newest clip is kept for upload, because the list is
                                // emptied before the path is added.
                                aoundlist.clear();
                                aoundlist.add(MP3);
                                // Stops recording and converts to mp3, deletes the raw file, then
                                // releases util so the next press starts a fresh file.
                                util.stopRecordingAndConvertFile();
                                util.cleanFile(AudioRecorder2Mp3Util.RAW);
                                util.close();
                                util=null;
                                endVoiceT = System.currentTimeMillis();
                                // Integer division truncates: a start at 1000 ms and a release at
                                // 4500 ms shows 3".
                                lasttime.setText(String.valueOf((endVoiceT - startVoiceT) / 1000) + "\"");
                                yuyin.setVisibility(View.GONE);
                                isyuyin.setVisibility(View.VISIBLE);
                                wancheng.setVisibility(View.VISIBLE);
                            }
                            isLongClick = false;
                            break;
                    }
                }
                return false;
            }
        }
        ly_button.setOnTouchListener(new MyClickListener());
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play and play2 play the same file; playMusic catches every error, so a missing
                // file only logs a stack trace.
                playMusic(Environment.getExternalStorageDirectory() + "/" + voiceName);
            }
        });
        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic(Environment.getExternalStorageDirectory() + "/" + voiceName);
            }
        });
        content_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field hides the emoji panel.
                content_et.setFocusable(true);
                RL_emoji.setVisibility(View.GONE);
            }
        });

        ev = (emojiView) findViewById(R.id.emojiView);
        ev.setonClick(new emojiView.ICoallBack() {
            /**
             * 回调接口
             *
             * @param s
             */
            @Override
            public void onClickButton(String s) {
                // Appends ev.getEmoji() to the end of the current text rather than at the cursor;
                // the callback's argument is not used.
                content = content_et.getText() + ev.getEmoji();
                content_et.setText(content);
            }
        });
        biaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null until the window has a decor view. The panel opens
                // only when one exists, and its window token is then used to hide the keyboard.
                View view = PublishedActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    RL_emoji.setVisibility(View.VISIBLE);

                    m_dialog.setVisibility(View.VISIBLE);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the recording: resets the chronometer, deletes the mp3 and removes its
                // path from aoundlist so uploadFile no longer finds it, then restores the record
                // icon.
                timer.setBase(SystemClock.elapsedRealtime());//设定时的基数目是开机的毫秒数,把timer清零.
                File file=new File(Environment.getExternalStorageDirectory() + "/" + voiceName);
                if (file.exists()){
                    file.delete();
                }
                aoundlist.remove(file.getPath());
                yuyin.setVisibility(View.VISIBLE);
                isyuyin.setVisibility(View.GONE);
                wancheng.setVisibility(View.INVISIBLE);
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RL_luyin.setVisibility(View.GONE);
                m_dialog.setVisibility(View.GONE);
                wancheng.setVisibility(View.INVISIBLE);
            }
        });
        DeleteSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same deletion as clean, triggered from the recorded-clip row, without touching
                // the chronometer or the done label.
                File file=new File(Environment.getExternalStorageDirectory() + "/" + voiceName);
                if (file.exists()){
                    file.delete();
                }
                aoundlist.remove(file.getPath());
                yuyin.setVisibility(View.VISIBLE);
                isyuyin.setVisibility(View.GONE);
            }
        });
        m_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.setVisibility(View.GONE);
                RL_emoji.setVisibility(View.GONE);
                RL_luyin.setVisibility(View.GONE);
                wancheng.setVisibility(View.INVISIBLE);
                // Resets the chronometer to zero, ready for the next recording.
                timer.setBase(SystemClock.elapsedRealtime());//设定时的基数目是开机的毫秒数,把timer清零.
            }
        });
        timer = (Chronometer) this.findViewById(R.id.chronometer);
        Init();
    }

    /**
     * 返回键监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press acts. With the emoji panel open it just closes the
        // panel; otherwise it clears the shared photo and plate state, including the Bimp lists,
        // counter and temp directory, and finishes, the same cleanup as btn_back.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (RL_emoji.getVisibility() == View.GONE) {
                CoreData app = (CoreData) getApplication();
                app.setPhotolist(null);
                app.setPlateName(null);
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                finish();
            } else {
                RL_emoji.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * URL加码
     *
     * @param c
     * @return
     * @throws UnsupportedEncodingException
     */
    private String code(String c) throws UnsupportedEncodingException {
        // URL-encodes as UTF-8, then turns the '+' that URLEncoder writes for spaces back into
        // spaces, while a literal plus stays %2B. For example "a b+c" becomes "a+b%2Bc" and then
        // "a b%2Bc". TZ applies this twice: once to the content list and again to the whole body.
        String strURL = null;
        strURL = URLEncoder.encode(c, "utf-8");
        strURL = strURL.replace("*", "*");
        strURL = strURL.replace("~", "~");
        strURL = strURL.replace("+", " ");
        return strURL;
    }
    //初始化控件
    public void Init() {

//图片的显示部分
        CoreData app = (CoreData) getApplication();
        // Creates the views not bound by ButterKnife and wires the photo grid, the plate and
        // category pickers, and the send button.
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        SelList = (TextView) findViewById(R.id.SelList);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        SelBar = (TextView) findViewById(R.id.SelBar);
        if (app.getPlateName() != null) {
            SelBar.setText(app.getPlateName());
        }

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Starts a background load of every path in Bimp.drr from index Bimp.max onward that has
        // not yet been decoded.
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The grid always has one cell more than there are bitmaps. Tapping that last cell
                // (index bmp.size()) opens the camera/album popup, and any other cell opens
                // PhotoActivity at that index.
                if (arg2 == Bimp.bmp.size()) {
                    new PopupWindows(PublishedActivity.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(PublishedActivity.this,
                            PhotoActivity.class);
                    intent.putExtra("ID", arg2);
                    startActivity(intent);
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            //清除加载图片数据
            public void onClick(View v) {
                // Same cleanup as the back key, done without checking the emoji panel.
                CoreData app = (CoreData) getApplication();
                app.setPhotolist(null);
                app.setPlateName(null);
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 0;
                FileUtils.deleteDir();
                finish();
            }
        });
        SelBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Polls on the main thread once a second until the application object has a plate
                // name, shows it and stops; the loop also ends once the activity is finishing.
                // Each tap creates a new Handler and starts a new poll.
                mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        CoreData app = (CoreData) getApplication();
                        if (app.getPlateName() != null) {
                            SelBar.setText(app.getPlateName());
                            mHandler.removeCallbacks(this);
                            return;
                        }
                        if (!isFinishing()) {
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                });
                Intent intent = new Intent();
                intent.setClass(PublishedActivity.this, PlateSelectActivity.class);
                startActivity(intent);

            }
        });
        SelList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // UrlDate blocks, so the request runs on its own thread. The result reaches the UI
                // through SQ_Handler, and any exception, including one from a failed parse,
                // reaches it through Error_Handler.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // app is the local variable from the top of Init, captured by the
                            // runnable.
                            String Id = app.getPlateId();
                            String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topiclist&boardId=" + Id + "&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                            String Json = UrlDate(url);
                            SQTabModel sqt = gson.fromJson(Json, SQTabModel.class);
                            sqlist = new ArrayList<SQbar_Data>();
                            // Each classification type becomes an SQbar_Data with its id as bid
                            // and its name as bname.
                            for (int i = 0; i < sqt.getClassificationType_list().size(); i++) {
                                SQbar_Data sq = new SQbar_Data();
                                sq.setBid(sqt.getClassificationType_list().get(i).getClassificationType_id());
                                sq.setBname(sqt.getClassificationType_list().get(i).getClassificationType_name());
                                sqlist.add(sq);
                            }
                            SQ_Handler.post(eSQ);
                        } catch (Exception e) {
                            Error_Handler.post(eError);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
        activity_selectimg_send = (TextView) findViewById(R.id.activity_selectimg_send);
        activity_selectimg_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reply mode is recognised by the hidden plate bar and needs only content. A new
                // topic checks plate, category, title and content in that order and reports the
                // first one missing. An exception from uploadFile, or from TZ when it runs
                // directly, shows the plate-and-category toast instead, for example when the
                // category id is not a number.
                try {
                    if (ll_huitie.getVisibility() == View.GONE) {
                        if (content_et.getText().length() == 0) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg("请填写帖子内容").setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else {
                            uploadFile();
                        }
                    } else {
                        if (SelBar.getText().length() == 0) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg("请选择版块").setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else if (SelList.getText().length() == 0) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg("请选择分类").setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else if (title.getText().length() == 0) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg("请填写帖子标题").setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else if (content_et.getText().length() == 0) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg("请填写帖子内容").setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else {
                            uploadFile();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PublishedActivity.this, "请选择板块&分类", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }
    private void u_images() {
    }

    //上传图片和语音后发帖
    public void uploadFile() throws Exception {

        // Chains the steps: images on a worker thread then ft_Runnable, or the voice clip alone
        // then tz_runnable, or TZ directly. The loading dialog stays up until TZ's request answers
        // or a step fails.
        shapeLoadingDialog.show();
        // Each send starts with no attachments left over from an earlier attempt.
        imglist.clear();
        soundURL = null;
        CoreData app = (CoreData) getApplication();
        String s1 = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/sendattachmentex&type=image&module=forum&albumId=-1&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
        if (Bimp.drr.size() > 0) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String uploadurl = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/sendattachmentex&type=image&module=forum&albumId=-1&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                        for (int img_i = 0; img_i < Bimp.drr.size(); img_i++) {
                            // Uploads the scaled copy that loading() saved, not the original:
                            // "/a/b/123.png" gives base name 123 and the file FileUtils.SDPATH +
                            // "123.jpg".
                            String Str = Bimp.drr.get(img_i).substring(
                                    Bimp.drr.get(img_i).lastIndexOf("/") + 1,
                                    Bimp.drr.get(img_i).lastIndexOf("."));
                            String filePath = FileUtils.SDPATH + Str + ".jpg";
                            String result = HttpClientUtils.uploadImage(uploadurl, filePath);
                            UploadModel uploadModel = gson.fromJson(result, UploadModel.class);
                            // Only the first attachment in each response is used; its id goes into
                            // aid and its URL into a type 1 content item.
                            int Id = uploadModel.getBody().getAttachment().get(0).getId();
                            String urlName = uploadModel.getBody().getAttachment().get(0).getUrlName();
                            ImgList img = new ImgList();
                            img.setId(Id);
                            img.setUrlName(urlName);
                            imglist.add(img);
                        }
                        // Posts ft_Runnable to the main-thread handler so the voice step and TZ
                        // run on the UI thread.
                        ft_handler.post(ft_Runnable);
                    } catch (Exception e) {
                        if (shapeLoadingDialog.getDialog().isShowing()) {
                            shapeLoadingDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if(aoundlist.size()>0){
            File file=new File(aoundlist.get(0));
            // An empty or missing voice file is skipped, and the post goes out with text only.
            if (file.exists()&&file.length()>0){
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String aoundurl = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/sendattachmentex&type=audio&module=forum&albumId=-1&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                            String result = HttpClientUtils.uploadSound(aoundurl,aoundlist.get(0));
                            if (result!=null){
                                UploadModel uploadModel = gson.fromJson(result, UploadModel.class);
                                soundURL=uploadModel.getBody().getAttachment().get(0).getUrlName();
                                // TZ reads views and shows dialogs, so it is posted back to the
                                // main thread.
                                tz_handler.post(tz_runnable);
                            }
                        }catch (Exception e){
                            if (shapeLoadingDialog.getDialog().isShowing()) {
                                shapeLoadingDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                TZ();
            }
        }
        else {
            TZ();
        }
    }


    /**
     * Created on the main thread with the activity; worker threads use it to run tz_runnable
     * there.
     */
    Handler tz_handler = new Handler();

    Runnable tz_runnable = new Runnable() {
        @Override
        public void run() {
            TZ();
        }
    };

    /**
     * Builds the post body and sends it asynchronously; gaoji chooses between a new topic and a
     * reply. Content is a list of items: type 0 text first, one type 1 item per uploaded image
     * URL, then type 3 for the voice URL if one was uploaded. The list is serialized and encoded
     * into the content field, then the whole model is serialized, encoded again and sent as the
     * json form field.
     */
    private void TZ() {


        try {
            CoreData app = (CoreData) getApplication();
            if (!gaoji) {
                shapeLoadingDialog.show();
                FaTie_Model ft = new FaTie_Model();
                FaTie_Model.BodyEntity bodyEntity = ft.new BodyEntity();
                FaTie_Model.BodyEntity.JsonEntity jsonEntity = bodyEntity.new JsonEntity();
                jsonEntity.setFid(app.getPlateId());
                jsonEntity.setTitle(title.getText().toString());
                // Category id chosen in the picker; the empty-list choice stores "0". parseInt
                // throws on a non-number, and that exception leaves TZ because only
                // UnsupportedEncodingException is caught here.
                jsonEntity.setTypeId(Integer.parseInt(app.getBid()));
                jsonEntity.setIsOnlyAuthor(gk_val);
                jsonEntity.setIsShowPostion("1");
                jsonEntity.setIsAnonymous(0);
                jsonEntity.setIsHidden(0);

                // Joins the ids with commas and cuts the trailing one: ids 11 and 12 give "11,12,"
                // and then "11,12".
                idstr = "";
                if (imglist.size() > 0) {
                    for (int i = 0; i < imglist.size(); i++) {
                        idstr = idstr + imglist.get(i).getId() + ",";
                    }
                    jsonEntity.setAid(idstr.substring(0, idstr.length() - 1));
                }
                List<Content_Data> cdlist = new ArrayList<Content_Data>();
                Content_Data content_data = new Content_Data();
                content_data.setType(0);
                content_data.setInfor(content_et.getText().toString());
                cdlist.add(content_data);

                if (imglist.size() > 0) {
                    for (int i = 0; i < imglist.size(); i++) {
                        Content_Data content_data1 = new Content_Data();
                        content_data1.setType(1);
                        content_data1.setInfor(imglist.get(i).getUrlName());
                        cdlist.add(content_data1);
                    }
                }
                if (soundURL!=null){
                    Content_Data content_data1 = new Content_Data();
                    content_data1.setType(3);
                    content_data1.setInfor(soundURL);
                    cdlist.add(content_data1);
                }
                String cc = gson.toJson(cdlist);
                jsonEntity.setContent(code(cc));

                bodyEntity.setJson(jsonEntity);
                ft.setBody(bodyEntity);

                String Json = gson.toJson(ft);
                String PostString = code(Json.toString());
                AsyncHttpClient client = new AsyncHttpClient();
                String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topicadmin&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret() + "&act=new";
                RequestParams params = new RequestParams();
                params.put("json", PostString);
                client.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (shapeLoadingDialog.getDialog().isShowing()) {
                            shapeLoadingDialog.dismiss();
                        }
                        // Shows the server's errcode text in a dialog that cannot be cancelled.
                        // Its button clears the plate name, Bimp and the temp files, then closes
                        // the screen.
                        if (statusCode == 200) {
                            shapeLoadingDialog.dismiss();
                            DianZan_Data dianZan_data = gson.fromJson(new String(responseBody), DianZan_Data.class);
                            new AlertDialog(PublishedActivity.this).builder().setCancelable(false).setMsg(dianZan_data.getErrcode()).setNegativeButton("确定", new View.OnClickListener() {// 取消按钮事件
                                @Override
                                public void onClick(View v) {
                                    app.setPlateName(null);
                                    Bimp.bmp.clear();
                                    Bimp.drr.clear();
                                    Bimp.max = 0;
                                    FileUtils.deleteDir();
                                    finish();
                                }
                            }).show();
                            Log.i("===return=>", new String(responseBody));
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
            } else {

                HuiTie_Model ft = new HuiTie_Model();
                HuiTie_Model.BodyEntity bodyEntity = ft.new BodyEntity();
                HuiTie_Model.BodyEntity.JsonEntity jsonEntity = bodyEntity.new JsonEntity();
                // Reply target: thread tz_id, replying to post lc_id.
                jsonEntity.setIsQuote("1");
                if (tz_id != null) {
                    jsonEntity.setTid(Integer.parseInt(tz_id));
                }

                jsonEntity.setReplyId(lc_id);
                jsonEntity.setIsOnlyAuthor(gk_val);
                jsonEntity.setIsShowPostion("0");
                if (imglist.size() > 0) {
                    String idstr = "";
                    for (int i = 0; i < imglist.size(); i++) {
                        idstr = idstr + imglist.get(i).getId() + ",";
                    }
                    // Here the id list keeps its trailing comma, for example "11,12,".
                    jsonEntity.setAid(idstr);
                }
                List<Content_Data> cdlist = new ArrayList<Content_Data>();
                Content_Data content_data = new Content_Data();
                content_data.setType(0);
                content_data.setInfor(content_et.getText().toString());
                content_data.setType(0);
                content_data.setInfor(content_et.getText().toString());
                cdlist.add(content_data);
                if (imglist.size() > 0) {
                    for (int i = 0; i < imglist.size(); i++) {
                        Content_Data content_data1 = new Content_Data();
                        content_data1.setType(1);
                        content_data1.setInfor(imglist.get(i).getUrlName());
                        cdlist.add(content_data1);
                    }
                }
                if (soundURL!=null){
                    Content_Data content_data1 = new Content_Data();
                    content_data1.setType(3);
                    content_data1.setInfor(soundURL);
                    cdlist.add(content_data1);
                }
                String cc = gson.toJson(cdlist);
                jsonEntity.setContent(code(cc));

                bodyEntity.setJson(jsonEntity);
                ft.setBody(bodyEntity);

                String Json = gson.toJson(ft);
                String PostString = code(Json.toString());
                AsyncHttpClient client = new AsyncHttpClient();
                String url = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/topicadmin&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret() + "&act=reply";
                RequestParams params = new RequestParams();
                params.put("json", PostString);
                client.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (shapeLoadingDialog.getDialog().isShowing()) {
                            shapeLoadingDialog.dismiss();
                        }
                        // The body is parsed before the status code is checked.
                        Return_Data return_data = gson.fromJson(new String(responseBody), Return_Data.class);
                        String r = return_data.getErrcode();
                        if (statusCode == 200) {
                            new AlertDialog(PublishedActivity.this).builder().setMsg(r).setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {// 取消按钮事件
                                @Override
                                public void onClick(View v) {
                                    app.setPlateName(null);
                                    Bimp.bmp.clear();
                                    Bimp.drr.clear();
                                    Bimp.max = 0;
                                    FileUtils.deleteDir();
                                    finish();
                                }
                            }).show();
                            Log.i("===return=>", new String(responseBody));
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
            }
        } catch (UnsupportedEncodingException e) {
            // Only encoding failures are caught here; they close the loading dialog.
            if (shapeLoadingDialog.getDialog().isShowing()) {
                shapeLoadingDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i++) {
                s.charAt(i);
            }
        }
        return path;
    }

    final Handler SQ_Handler = new Handler();
    /**
     * Shows the categories fetched by SelList as an action sheet that closes only through an item.
     * Picking one stores its bid on the application object for TZ, shows its name on SelList and
     * also sets SelList's view id to the bid. An empty list offers a single none item with bid
     * "0".
     */
    final Runnable eSQ = new Runnable() {
        public void run() {
            ActionSheetDialog asd = new ActionSheetDialog(PublishedActivity.this);
            asd.builder();
            asd.setCancelable(false);
            asd.setCanceledOnTouchOutside(false);
            if (sqlist.size() != 0) {
                for (int i = 0; i < sqlist.size(); i++) {
                    final String bid = sqlist.get(i).getBid();
                    final String bname = sqlist.get(i).getBname();
                    asd.addSheetItem(bname, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    CoreData app = (CoreData) getApplication();
                                    app.setBid(bid);
                                    SelList.setId(Integer.parseInt(bid));
                                    SelList.setText(bname);
                                }
                            });
                }
            } else {
                asd.addSheetItem("无", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                CoreData app = (CoreData) getApplication();
                                app.setBid("0");
                                SelList.setText("无");
                            }
                        });
            }
            asd.show();
        }
    };

    @Override
    protected void onRestart() {
        // Picks up paths added to Bimp.drr while the screen was stopped, loading from Bimp.max
        // onward.
        adapter.update();
        super.onRestart();
    }

    /**
     * Message 1 comes from loading(), once per decoded image and once at the end, and refreshes
     * the grid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the Bimp.bmp bitmaps followed by one add-picture cell; loading fills bmp from Bimp.drr
     * in the background.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // The extra cell is the add-picture tile.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        //显示已选图片
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses recycled cells through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // With nine bitmaps the add tile sits at position 9 and is hidden, so the grid
                // offers no add cell once nine pictures are shown.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        //--------------加载本地图片-------------------
        public void loading() {
            // Decodes on a worker thread under the Bimp.class lock, so two loads started close
            // together run one after the other instead of both taking index Bimp.max. Each success
            // adds the bitmap, saves a scaled copy named after the file, advances Bimp.max and
            // refreshes the grid; the loop ends when Bimp.max reaches drr.size(). With 3 paths and
            // max 1, it decodes indices 1 and 2 and sends three refresh messages.
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                        while (true) {
                            if (Bimp.max == Bimp.drr.size()) {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                break;
                            } else {
                                try {
                                    String path = Bimp.drr.get(Bimp.max);
                                    System.out.println(path);
                                    Bitmap bm = Bimp.revitionImageSize(path);
                                    Bimp.bmp.add(bm);
                                    String newStr = path.substring(
                                            path.lastIndexOf("/") + 1,
                                            path.lastIndexOf("."));
                                    FileUtils.saveBitmap(bm, "" + newStr);
                                    Bimp.max += 1;
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } catch (IOException e) {
                                    // A path that fails to load is removed, so the next path
                                    // slides into index Bimp.max and is tried next without
                                    // advancing the counter.
                                    Bimp.drr.remove(Bimp.max);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Constructing the popup shows it at once, full screen at the bottom of parent. Its buttons
     * take a photo, open TestPicActivity to choose from the album, or cancel.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The empty background, together with focusable and outsideTouchable, lets an outside
            // touch or the back key dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            //获取图片来自相机
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            //获取图片来自相册
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PublishedActivity.this,
                            TestPicActivity.class);
                    startActivity(intent);
                    dismiss();

                }
            });
            //取消
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    //网络异常提示
    final Handler Error_Handler = new Handler();
    /**
     * Posted from SelList's worker thread on any failure; its button closes the screen.
     */
    final Runnable eError = new Runnable() {
        public void run() {
            new AlertDialog(PublishedActivity.this).builder().setMsg("网络异常，请检查网络连接").setNegativeButton("确定", new View.OnClickListener() {// 取消按钮事件
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    };

    /**
     * Blocking GET through the app's OkHttp client, so it must be called off the main thread. A
     * non-success status ends in an IOException; a success returns the whole body as a string.
     */
    String UrlDate(String url) throws IOException {
        client = ConfigOKHttp.getClient(this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            new AlertDialog(this).builder().setMsg("获取信息失败-请检查网络！").setNegativeButton("确定", new View.OnClickListener() {// 取消按钮事件
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    final Handler Title_Handler = new Handler();
    final Runnable eTitle = new Runnable() {
        public void run() {
            SelBar.setText(SQ_Title);
        }
    };

    /**
     * Set on each SelBar tap and used for the plate-name poll.
     */
    private Handler mHandler;

    // 轮询音量的间隔
    private static final int POLL_INTERVAL = 1000;
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }

    };
    private Runnable mPollTask = new Runnable() {
        public void run() {
            mSensor.getAmplitude();
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    /**
     * Comma-joined image ids for a new topic, rebuilt from empty on each TZ call.
     */
    String idstr = "";

    Handler ft_handler = new Handler();

    /**
     * Runs on the main thread after all images have uploaded, with the same voice-or-post logic as
     * the no-image branch of uploadFile, so both imglist and soundURL reach TZ.
     */
    Runnable ft_Runnable = new Runnable() {
        @Override
        public void run() {
            CoreData app = (CoreData) getApplication();
            if (aoundlist.size()>0){
                File file=new File(aoundlist.get(0));
                if (file.exists()&&file.length()>0){
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                String aoundurl = "http://bbs.forum.example/mobcent/app/web/index.php?r=forum/sendattachmentex&type=audio&module=forum&albumId=-1&accessToken=" + app.getAccessToken() + "&accessSecret=" + app.getAccessSecret();
                                String result = HttpClientUtils.uploadSound(aoundurl,aoundlist.get(0));
                                if (result!=null){
                                    UploadModel uploadModel = gson.fromJson(result, UploadModel.class);
                                    soundURL=uploadModel.getBody().getAttachment().get(0).getUrlName();
                                    tz_handler.post(tz_runnable);
                                }
                            } catch (Exception e) {
                                if (shapeLoadingDialog.getDialog().isShowing()) {
                                    shapeLoadingDialog.dismiss();
                                }
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    TZ();
                }
            }
            else {
                TZ();
            }
        }
    };

    private void start(String name) {
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
    }

    /**
     * URL name returned for the uploaded voice file; TZ adds it as a type 3 item when it is not
     * null.
     */
    private String soundURL = null;

    // 播放录音
    private void playMusic(String name) {
        // Creates a new MediaPlayer on each call, prepares it synchronously from the file path and
        // starts it.
        try {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // 设置多媒体流类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(name);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Output file of the last camera request, read in onActivityResult.
     */
    private String path="";
    //拍照添加图片
    public void photo() {
        // Asks the camera app to write to a new file in the external storage root, named by the
        // current time in milliseconds. The path is kept in the field because the result intent is
        // not read.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + "/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Adds the photo only when the camera reported success and fewer than nine paths
                // are held; adapter.update then decodes it.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
        }
    }
}
