/*
 * Runs a one-to-one video call in an Agora RTC channel named by the "roomid" extra. onCreate shows
 * the caller's name and picture, starts a looping ringtone and vibration, and posts server check
 * s100009 for the room. It joins the channel once audio, camera and storage permissions are
 * granted, either at once or later in onRequestPermissionsResult. With calltype 1, the default,
 * the call joins with local audio and video muted behind the receive panel until
 * onReceiveCallClicked unmutes them; any other calltype answers at once. Engine callbacks are
 * moved onto the UI thread, and onDestroy releases the engine, ringtone, vibration and EventBus
 * registration.
 */
package com.gw.view.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.bean.Event.CloseEvent;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.RoundAngleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChatViewActivity extends BaseActivity implements BaseReponseInterface {

    /**
     * Replaced in onCreate by the "roomid" extra. The same value names the Agora channel and the
     * room in every server request.
     */
    private String CLASSROOMID = "1001";
    /**
     * Agora invokes these handlers off the UI thread, so each one that touches views posts its
     * work with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        /** 首次远端视频解码回调 */
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs when the first frame from a remote user is decoded, which is when there
                    // is something to render.
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        /** 用户离线回调 */
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any remote user going offline ends the whole call: the remote view is
                    // cleared, the activity finishes and a hang-up toast is shown.
                    onRemoteUserLeft();
                    finish();
                    Util.showToast("对方已挂断");
                }
            });
        }

        @Override
        /** 有用户禁用视频回调 */
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Only logs; joining changes no state here. uid is the id the SDK assigned, since
            // joinChannel passes 0.
            Log.e("idvalue", "channel---" + channel);
            Log.e("idvalue", "uid---" + uid);
        }
    };


    /**
     * Delivered on the main thread, so finish() and the toast run directly. Registration in
     * onCreate and unregistration in onDestroy limit delivery to this activity's lifetime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseEvent event) {
        finish();
        Util.showToast("对方已挂断");
    }

    private static final String LOG_TAG = VideoChatViewActivity.class.getSimpleName();
    /**
     * Passed as the request code to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Order matters: onCreate checks indexes 0, 1 and 2, and onRequestPermissionsResult expects
     * exactly three results.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private RtcEngine mRtcEngine;
    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen plus keep-screen-on keeps the display awake for the whole call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_chat_view);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        receviewView = (FrameLayout) findViewById(R.id.receive_view);
        timer = (Chronometer) findViewById(R.id.timer);
        imReceiveEnd = (ImageView) findViewById(R.id.im_receive_end);
        ivPic = (RoundAngleImageView) findViewById(R.id.iv_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Read before any request or engine step, since the room id goes into s100009 and later
        // becomes the channel name.
        CLASSROOMID = intent.getStringExtra("roomid");
        NAME = intent.getStringExtra("name");
        HEADPIC = intent.getStringExtra("headPic");
        // Falls back to 1 when the extra is absent, which makes the call start muted behind the
        // receive panel.
        callType = intent.getIntExtra("calltype", 1);

        tvName.setText(NAME);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_head);
        // The concatenation hands Glide a String even when the headPic extra is missing. The
        // placeholder shows until the image loads.
        Glide.with(this).load("" + HEADPIC).apply(options).into(ivPic);
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setRoomId(CLASSROOMID);
        // The trailing 2 pairs this room check with responseType2, which ends the call unless data
        // is 1.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(VideoChatViewActivity.this), "s100009", SPUtils.getAuhorization(VideoChatViewActivity.this), VideoChatViewActivity.this, 2);
        imReceiveEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hangs up locally first, then reports s100012 with the room id to the server. The
                // reply goes to responseType4, which does nothing.
                finish();

                BaseRequestBean baseRequestBeanEnc = new BaseRequestBean();
                baseRequestBeanEnc.setStr(CLASSROOMID);
                Util.postJson(JacksonUtil.beanToJsonString(baseRequestBeanEnc), SPUtils.getUuid(VideoChatViewActivity.this), "s100012", SPUtils.getAuhorization(VideoChatViewActivity.this), VideoChatViewActivity.this, 4);

            }
        });
        mMediaPlayer = MediaPlayer.create(this, R.raw.oncallvideo);//重新设置要播放的音频
        mMediaPlayer.setVolume(1.0f, 1.0f);
        mMediaPlayer.start();
        mMediaPlayer.setLooping(true);

        // With repeat index 0 the pattern waits 800 ms, vibrates 500 ms, waits 400 ms and vibrates
        // 300 ms. It then starts over in a 2000 ms cycle until vibrator.cancel().
        long[] pattern = {
                800,
                500,
                400,
                300
        }; // 停止 开启 停止 开启
        vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, 0);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The vibrator and player must already exist here, because initializeAgoraEngine stops
        // them for call types other than 1. The && chain stops at the first missing permission,
        // whose check has already asked for all three, so at most one request is raised.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initAgoraEngineAndJoinChannel(CLASSROOMID);
        }
    }

    /**
     * Each later step calls methods on mRtcEngine, so creating the engine must come first.
     */
    private void initAgoraEngineAndJoinChannel(String channelName) {
        initializeAgoraEngine();     // Tutorial Step 1
        setupVideoProfile();         // Tutorial Step 2
        setupLocalVideo();           // Tutorial Step 3
        joinChannel(channelName);              // Tutorial Step 4
    }

    /**
     * A boolean overload beside Activity.checkSelfPermission that returns true when the permission
     * is already granted. Otherwise it requests the whole REQUESTED_PERMISSIONS set, not just this
     * one, and returns false so the caller waits for onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request gives no results, which counts as refused.
        Log.i(LOG_TAG, "onRequestPermissionsResult " + grantResults.length + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                // Joins only when all three results are present and granted; any refusal shows a
                // long toast and closes the call screen.
                if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel(CLASSROOMID);
                } else {
                    showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Posts the toast to the UI thread with the application context, so callers on other threads
     * can use it.
     */
    public final void showLongToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // leaveChannel catches its own exceptions, which covers a null engine when permissions
        // were refused and the engine was never created.
        leaveChannel();
        RtcEngine.destroy();
        vibrator.cancel();
        mMediaPlayer.stop();
        mRtcEngine = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selected means local video is muted. The button gets a tint, the stream is muted, and the
     * local surface is hidden and taken out of the media overlay layer. It reads child 0 of the
     * container, which setupLocalVideo added.
     */
    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        mRtcEngine.muteLocalVideoStream(iv.isSelected());

        FrameLayout container = (FrameLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surface = (SurfaceView) container.getChildAt(0);
        surface.setZOrderMediaOverlay(!iv.isSelected());
        surface.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Selected means the microphone is muted; the background drawable switches to show the active
     * state.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_mute));

            mRtcEngine.muteLocalAudioStream(false);
        } else {
            iv.setSelected(true);

            iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_mute_no_voice));
            mRtcEngine.muteLocalAudioStream(true);
        }

    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    public void onEncCallClicked(View view) {
        finish();
    }

    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            // Type 1 joins with camera and microphone muted and keeps ringing until the user
            // answers. Other types skip the receive panel, stop ringing and vibration, and start
            // the call timer from now.
            if (callType == 1) {
                mRtcEngine.muteLocalVideoStream(true);
                mRtcEngine.muteLocalAudioStream(true);
            } else {
                receviewView.setVisibility(View.GONE);
                vibrator.cancel();
                mMediaPlayer.stop();
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));

            // Engine creation failure is fatal: it is logged and rethrown, so the activity does
            // not go on without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();

        // Encodes at 640x360 and 15 fps with the SDK's standard bitrate, locked to portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {
        FrameLayout container = (FrameLayout) findViewById(R.id.local_video_view_container);
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Draws the local surface in the media overlay layer so it stays above the other video
        // surface.
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel(String channelId) {
        // No token is passed, and uid 0 lets the SDK assign one, which onJoinChannelSuccess logs.
        mRtcEngine.joinChannel(null, channelId, "Extra Optional Data", 0);
    }

    private void setupRemoteVideo(int uid) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        // Only the first remote user to send video gets a surface; later callbacks return here.
        if (container.getChildCount() >= 1) {
            return;
        }

        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // Tagged with the uid so onRemoteUserVideoMuted can tell whether a mute event belongs to
        // the user shown.
        surface.setTag(uid);
        findViewById(R.id.quick_tips_when_use_agora_sdk).setVisibility(View.GONE);
    }

    private void leaveChannel() {

        // Wrapped in try so teardown in onDestroy continues even if the engine is null or leaving
        // fails.
        try {
            mRtcEngine.leaveChannel();//销毁会议
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void onRemoteUserLeft() {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);
        container.removeAllViews();

        View tipMsg = findViewById(R.id.quick_tips_when_use_agora_sdk);
        tipMsg.setVisibility(View.VISIBLE);
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        SurfaceView surface = (SurfaceView) container.getChildAt(0);

        // Does nothing before a remote surface exists or when the event is for another uid. The
        // Integer unboxing compares by value.
        if (surface != null) {
            Object tag = surface.getTag();
            if (tag != null && (Integer) tag == uid) {
                surface.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Starts true, so the first tap of disAbleVideo turns the speakerphone off.
     */
    boolean isSpeakPhone = true;

    /**
     * Toggles speakerphone output and swaps the icon to match the new state.
     */
    public void disAbleVideo(View view) {
        ImageView iv = (ImageView) view;
        if (isSpeakPhone) {
            isSpeakPhone = false;
            mRtcEngine.setEnableSpeakerphone(false);
            iv.setBackgroundResource(R.drawable.btn_mutespeaker);
        } else {
            isSpeakPhone = true;
            mRtcEngine.setEnableSpeakerphone(true);
            iv.setBackgroundResource(R.drawable.btn_loudspeaker);
        }
    }

    private String NAME = "医生";
    private String HEADPIC = "";

    @Override
    public void responseFail(String failReason) {
        cancleMyDialog();
    }

    @Override
    public void responseType1(String successData) {

    }

    /**
     * Closes the call with the server's message whenever data is anything but 1; on 1 the call
     * continues.
     */
    @Override
    public void responseType2(String successData) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(successData, BaseBean.class);
        if (baseBean.getData() != 1) {
            finish();
            Util.showToast(baseBean.getMsg());
        }
    }

    @Override
    public void responseType3(String successData) {

    }

    @Override
    public void responseType4(String successData) {
    }

    @Override
    public void responseType5(String successData) {

    }

    SoundPool soundPool;

    MediaPlayer mMediaPlayer;
    Vibrator vibrator;
    FrameLayout receviewView;
    Chronometer timer;
    ImageView imReceiveEnd;
    RoundAngleImageView ivPic;
    TextView tvName;
    int callType = 1;

    public void onReceiveEncCallClicked(View view) {
        finish();
    }

    /**
     * Answering hides the receive panel, unmutes both local streams, silences ringing and
     * vibration, and starts the timer at zero. It relies on the engine existing, which needs all
     * permissions granted.
     */
    public void onReceiveCallClicked(View view) {
        receviewView.setVisibility(View.GONE);
        mRtcEngine.muteLocalVideoStream(false);
        mRtcEngine.muteLocalAudioStream(false);
        vibrator.cancel();
        mMediaPlayer.stop();

        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }
}
