/*
 * Shows an incoming call screen that rings and vibrates until the user answers or declines.
 * onCreate reads the room, name and picture from the intent and posts room check s100009. Its
 * reply reaches responseType2, which closes the screen unless data is 1. Declining posts s100008
 * with state "3", and responseType1 closes the screen. Answering posts s100009 again;
 * responseType3 closes this screen and, when data is 1, opens VideoChatViewActivity for the same
 * room. onDestroy stops the ringtone and vibration.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gw.bean.BaseBean;
import com.gw.bean.BaseRequestBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

public class VideoReceive extends BaseActivity implements BaseReponseInterface {
    private String CLASSROOM = "1001";
    ImageView ivPic;
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_receive);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        mMediaPlayer = MediaPlayer.create(this, R.raw.oncallvideo);//重新设置要播放的音频
        mMediaPlayer.setVolume(1.0f, 1.0f);
        mMediaPlayer.start();
        mMediaPlayer.setLooping(true);

        long[] pattern = {
                800,
                500,
                400,
                300
        }; // 停止 开启 停止 开启
        vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        // Repeats the 800/500/400/300 ms off-on cycle from index 0 until onDestroy cancels it.
        vibrator.vibrate(pattern, 0);
        Intent intent = getIntent();
        CLASSROOM = intent.getStringExtra("roomid");
        NAME = intent.getStringExtra("name");
        HEADPIC = intent.getStringExtra("headPic");

        tvName.setText(NAME);
        // The concatenation gives Glide a String even when the headPic extra is absent.
        Glide.with(this).load("" + HEADPIC).into(ivPic);
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setRoomId(CLASSROOM);
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(VideoReceive.this), "s100009", SPUtils.getAuhorization(VideoReceive.this), VideoReceive.this, 2);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onEncCallClicked(View view) {
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setState("3");
        baseRequestBean.setRoomId(CLASSROOM);
        // The trailing 1 sends the reply to responseType1, which closes the screen and shows the
        // server's message.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(VideoReceive.this), "s100008", SPUtils.getAuhorization(VideoReceive.this), VideoReceive.this, 1);
    }

    private String NAME = "医生";
    private String HEADPIC = "";

    public void onReceiveCallClicked(View view) {
        showMyDialog();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setRoomId(CLASSROOM);
        // Same room check as in onCreate, but its reply goes to responseType3 so it can open the
        // call.
        Util.postJson(JacksonUtil.beanToJsonString(baseRequestBean), SPUtils.getUuid(VideoReceive.this), "s100009", SPUtils.getAuhorization(VideoReceive.this), VideoReceive.this, 3);
    }

    SoundPool soundPool;
    MediaPlayer mMediaPlayer;
    Vibrator vibrator;

    @Override
    protected void onDestroy() {
        vibrator.cancel();
        mMediaPlayer.stop();
        super.onDestroy();
    }

    @Override
    public void responseFail(String failReason) {
        cancleMyDialog();

    }

    @Override
    public void responseType1(String successData) {
        finish();
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(successData, BaseBean.class);
        Util.showToast(baseBean.getMsg());
    }

    @Override
    public void responseType2(String successData) {
        cancleMyDialog();
        BaseBean baseBean = JacksonUtil.fromJson(successData, BaseBean.class);
        if (baseBean.getData() != 1) {
            finish();
        }
        // The message is shown in both cases, so a passing check also produces a toast.
        Util.showToast(baseBean.getMsg());
    }

    @Override
    public void responseType3(String successData) {
        cancleMyDialog();
        // This screen closes whatever the reply; only data equal to 1 opens the call.
        finish();
        BaseBean baseBean = JacksonUtil.fromJson(successData, BaseBean.class);
        if (baseBean.getData() == 1) {
            Intent intent = new Intent(VideoReceive.this, VideoChatViewActivity.class);
            // No calltype extra is added, so VideoChatViewActivity uses its default type 1 and
            // starts muted behind its own receive panel.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("roomid", CLASSROOM);
            startActivity(intent);
        }

    }

    @Override
    public void responseType4(String successData) {

    }

    @Override
    public void responseType5(String successData) {

    }

}
