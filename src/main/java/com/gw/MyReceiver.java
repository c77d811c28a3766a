/*
 * Handles push broadcasts. Every broadcast's JSON extra is parsed into a JpushBean, and its push
 * code decides whether to sign out, open a screen or post an event, before the intent action is
 * even checked. The action chain then logs registration, message and connection broadcasts. For a
 * tapped notification it parses the extra again and picks a screen by code. Screens are launched
 * through the static application context, so each launch carries FLAG_ACTIVITY_NEW_TASK. A
 * RedDotEvent is posted at the end unless something earlier threw.
 */
package com.gw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.gw.bean.Event.CloseEvent;
import com.gw.bean.Event.RedDotEvent;
import com.gw.bean.JpushBean;
import com.gw.util.JacksonUtil;
import com.gw.util.Util;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.home.activity.Evaluation_Submit;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.home.activity.HomeWorkActivity;
import com.gw.view.home.activity.KeclbActivity;
import com.gw.view.home.activity.MyQuestionList;
import com.gw.view.home.activity.QuestionList;
import com.gw.view.home.activity.VideoChatViewActivity;
import com.gw.view.login.LoginActivity;
import com.gw.view.message.MessageDetailActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Raw JSON extra of the current broadcast; set at the start of onReceive and read again when a
     * notification is opened.
     */
    String extras;

    @Override
    public void onReceive(final Context context, Intent intent) {

        // One outer try covers the whole method, so any exception skips every remaining step,
        // including the final RedDotEvent.
        try {
            Bundle bundle = intent.getExtras();
            extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("extra", extras);
            // The code-based dispatch below runs for every action, not only for opened
            // notifications; if the bean or its push code is null, the first equals call throws
            // and the outer catch ends the method.
            JpushBean jpushBean = JacksonUtil.fromJson(extras, JpushBean.class);

            // 接收相应的广播，进行相应的页面跳转,PushCode为系统定义的推送码
            if (jpushBean.getPushCode().equals("10001")) {  // 令当前手机退出登录

                Util.LoginOut();

                Intent intent1 = new Intent(Application.getContext(), LoginActivity.class);
                // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
                // drops the existing task, so the login screen is left alone and back cannot
                // return to earlier screens.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The login screen receives the code that caused the sign-out and the pushed
                // content text.
                intent1.putExtra("pushcode", "10001");
                intent1.putExtra("content", jpushBean.getContent());
                Application.getContext().startActivity(intent1);

            } else if (jpushBean.getPushCode().equals("20008")) {

                Intent mIntent = new Intent(Application.getContext(), HomeActivity.class);
                // Same flags as the sign-out case: the home screen replaces the whole task and
                // carries the id, content, consultation id and appointment id from the push.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.putExtra("pushcode", "20008");
                mIntent.putExtra("id", jpushBean.getId());
                mIntent.putExtra("content", jpushBean.getContent());
                mIntent.putExtra("consultationId", jpushBean.getConsultationId());
                mIntent.putExtra("appointmentId", jpushBean.getAppointmentId());
                Application.getContext().startActivity(mIntent);

            } else if (jpushBean.getPushCode().equals("20001")){ // 评论提醒
            }else if(jpushBean.getPushCode().equals("20009")){ // 视频接听提示

                // Blocks the receiver's thread for 1100 ms before opening the call screen; an
                // interrupt here lands in the outer catch and no call screen opens.
                Thread.sleep(1100);
                Intent mIntent = new Intent(Application.getContext(), VideoChatViewActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Appending an empty string sends the room id as a String extra whatever its type;
                // calltype is fixed at 1 on this path.
                mIntent.putExtra("roomid", jpushBean.getRoomId()+"");
                mIntent.putExtra("name", jpushBean.getName());
                mIntent.putExtra("headPic", jpushBean.getHeadPic());
                mIntent.putExtra("calltype", 1);
                Application.getContext().startActivity(mIntent);

            }else if (jpushBean.getPushCode().equals("20010")){ // 会话结束广播
                CloseEvent closeEvent = new CloseEvent();
                // No screen is opened; subscribers on the default EventBus receive the CloseEvent.
                EventBus.getDefault().post(closeEvent);
            }else if(jpushBean.getPushCode().equals("20001")){
                // 评论提醒
                Intent mIntent = new Intent(Application.getContext(), Evaluation_Submit.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("commentid",Integer.parseInt(jpushBean.getConsultationId()));
                mIntent.putExtra("userid",Integer.parseInt(jpushBean.getUserId()));
                mIntent.putExtra("content",jpushBean.getContent());
                Application.getContext().startActivity(mIntent);
            }

            // Action handling is separate from the code dispatch above and runs after it for the
            // same broadcast.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the notification id extra is absent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Log.e("extra","点了通知+++");
                Log.e("extra",extras);

                // Inner try: a failure here, such as Integer.parseInt on a non-numeric doctor id,
                // is printed and the method goes on, so the RedDotEvent is still posted.
                try {
                    // Parsed again from the same extras string, so it carries the same push code
                    // as the bean above.
                    JpushBean jpushBean2  = JacksonUtil.fromJson(extras,JpushBean.class);

                    if (jpushBean2.getPushCode().equals("20006")){
                        Intent mIntent = new Intent(Application.getContext(), HomeWorkActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Application.getContext().startActivity(mIntent);
                    }else if(jpushBean2.getPushCode().equals("40001")){
                        Intent mIntent = new Intent(Application.getContext(), QuestionList.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Application.getContext().startActivity(mIntent);
                    }else if(jpushBean2.getPushCode().equals("20007")){
                        Intent mIntent = new Intent(Application.getContext(), KeclbActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Application.getContext().startActivity(mIntent);
                    }else if (jpushBean2.getPushCode().equals("20004") || jpushBean2.getPushCode().equals("20003") ){

                        // Codes 20004 and 20003 both open the message detail screen for the pushed
                        // message id.
                        Intent intent1 = new Intent(Application.getContext(), MessageDetailActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("id", jpushBean2.getMsgId());
                        Application.getContext().startActivity(intent1);

                    }else if(jpushBean.getPushCode().equals("20001")){
                        // 评论提醒
                    }else if(jpushBean.getPushCode().equals("40003")){
                        Intent mIntent = new Intent(Application.getContext(), MyQuestionList.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("code","");
                        Application.getContext().startActivity(mIntent);
                    }else if (jpushBean.getPushCode().equals("20012")){

                        Intent mIntent = new Intent(Application.getContext(), OrderDoctorActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The doctor id arrives as text and is converted to int: "42" becomes 42,
                        // while an empty or non-numeric value throws and no screen opens.
                        mIntent.putExtra("DoctorId",Integer.parseInt( jpushBean.getDoctorID()));
                        Application.getContext().startActivity(mIntent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

            // Posted after every broadcast that gets this far, whatever its action or code; the
            // dot type is always 99.
            RedDotEvent redDotEvent = new RedDotEvent();
            redDotEvent.setDotType(99);
            EventBus.getDefault().post(redDotEvent);

        } catch (Exception e){

            e.printStackTrace();

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line text dump of the bundle, with one "key:..., value:..." line per
        // entry.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection-change extras are read with their typed getters;
            // other keys fall through to the generic get.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing JSON extra adds nothing to the dump and is only logged.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    // Each JSON field gets its own line under the extras key, so an extra of
                    // {"a":1} adds a line ending in "value: [a - 1]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and that key is skipped; the rest of the bundle is
                    // still dumped.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
