/*
 * Handles each broadcast it receives in two passes. First it parses the EXTRA JSON into a
 * JpushBean and acts on its push code: it forces a logout to the login screen, restarts the home
 * screen, opens an incoming video call, or posts a CloseEvent. Then it branches on the intent
 * action, where a tapped notification reparses the same JSON and opens the screen for its code.
 * Finally it posts a RedDotEvent on EventBus. An exception anywhere except inside the
 * tapped-notification branch lands in the outer catch, which prints it and skips every later step,
 * including the red-dot post.
 */
package com.gw.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gw.Application;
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
 * 嵌套操作，执行逻辑
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Raw EXTRA JSON text of the current broadcast, kept in a field so the notification-opened
     * branch can parse the same payload again.
     */
    String extras;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // getExtras returns null when the intent has no extras; the next line then throws, and
            // the outer catch ends the handler without launching or posting anything.
            Bundle bundle = intent.getExtras();
            extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("extra", extras);

            // If parsing yields null or the push code is null, the first equals call below throws.
            // The outer catch then skips the action checks and the red-dot post.
            JpushBean pushBean = JacksonUtil.fromJson(extras,
                    JpushBean.class);
            // First pass, run before and independently of the intent action, so these branches
            // fire for any broadcast carrying a matching code.
            if (pushBean.getPushCode().equals("10001")) {
                Util.LoginOut();
                Intent i2 = new Intent(Application.getContext(),
                        LoginActivity.class);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than an activity, and CLEAR_TASK drops the existing back stack so the
                // login screen replaces it.
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i2.putExtra("pushcode", "10001");
                i2.putExtra("content", pushBean.getContent());
                Application.getContext().startActivity(i2);
            } else if (pushBean.getPushCode().equals("20008")) {
                Intent i2 = new Intent(Application.getContext(),
                        HomeActivity.class);
                // Home is restarted as a fresh task, and the ids from the payload are forwarded as
                // the getters return them, without parsing.
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i2.putExtra("pushcode", "20008");
                i2.putExtra("id", pushBean.getId());
                i2.putExtra("content", pushBean.getContent());
                i2.putExtra("consultationId", pushBean.getConsultationId());
                i2.putExtra("appointmentId", pushBean.getAppointmentId());
                Application.getContext().startActivity(i2);
            } else if (pushBean.getPushCode().equals("20001")) {
                // 收到推送时不直接打开评价页
            } else if (pushBean.getPushCode().equals("20009")) {
                // Blocks the receiving thread for 1100 ms before the video call screen is opened.
                Thread.sleep(1100);
                Intent intent1 = new Intent(Application.getContext(),
                        VideoChatViewActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // String concatenation sends the room id as text, so a room id of 42 arrives as
                // "42".
                intent1.putExtra("roomid", "" + pushBean.getRoomId());
                intent1.putExtra("name", pushBean.getName());
                intent1.putExtra("headPic", pushBean.getHeadPic());
                intent1.putExtra("calltype", 1);
                Application.getContext().startActivity(intent1);
            } else if (pushBean.getPushCode().equals("20010")) {
                CloseEvent closeEvent = new CloseEvent();
                // The event carries no data, so any CloseEvent subscriber reacts to its arrival
                // alone.
                EventBus.getDefault().post(closeEvent);
            } else if (pushBean.getPushCode().equals("20001")) {
                Intent intent1 = new Intent(Application.getContext(),
                        Evaluation_Submit.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("commentid",
                        Integer.parseInt(pushBean.getConsultationId()));
                intent1.putExtra("userid",
                        Integer.parseInt(pushBean.getUserId()));
                intent1.putExtra("content", pushBean.getContent());
                Application.getContext().startActivity(intent1);
            }


            // Second pass, based only on the intent action: every action is just logged except
            // NOTIFICATION_OPENED, which navigates.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is stored as an int extra, so it is read with getInt.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Log.e("extra", "点了通知");
                Log.e("extra", extras);

                // Own try block: a failure while handling the tap is printed here, and the red-dot
                // post below still runs.
                try {
                    JpushBean pushBean1 = JacksonUtil.fromJson(extras,
                            JpushBean.class);
                    // Codes 20006, 40001 and 20007 each open their screen with no extras.
                    if (pushBean1.getPushCode().equals("20006")) {
                        Intent i2 = new Intent(Application.getContext(),
                                HomeWorkActivity.class);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Application.getContext().startActivity(i2);
                    } else if (pushBean1.getPushCode().equals("40001")) {
                        Intent intent1 = new Intent(Application.getContext(),
                                QuestionList.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Application.getContext().startActivity(intent1);
                    } else if (pushBean1.getPushCode().equals("20007")) {
                        Intent intent1 = new Intent(Application.getContext(),
                                KeclbActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Application.getContext().startActivity(intent1);
                    } else if (pushBean1.getPushCode().equals("20004") || pushBean1.getPushCode().equals("20003")) {
                        Intent intent1 = new Intent(Application.getContext(),
                                MessageDetailActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("id", pushBean1.getMsgId());
                        Application.getContext().startActivity(intent1);
                    } else if (pushBean.getPushCode().equals("20001")) {
                        // 点击评价通知时不做跳转
                    } else if (pushBean.getPushCode().equals("40003")) {
                        Intent intent1 = new Intent(Application.getContext(),
                                MyQuestionList.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("code", "");
                        Application.getContext().startActivity(intent1);
                    } else if (pushBean.getPushCode().equals("20012")) {
                        Intent intent1 = new Intent(Application.getContext(),
                                OrderDoctorActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // DoctorID arrives as a string and is parsed to int. A non-numeric value
                        // throws NumberFormatException into the inner catch, so no screen opens
                        // but the red dot is still posted.
                        intent1.putExtra("DoctorId", Integer.parseInt(pushBean.getDoctorID()));
                        Application.getContext().startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is logged by name and otherwise ignored.
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }


            // Reached for every broadcast that got past both passes without an uncaught exception;
            // noReadSize is left at 0.
            RedDotEvent event = new RedDotEvent();
            event.setDotType(99);
            EventBus.getDefault().post(event);


        }catch(Exception e){
            // Nothing is rethrown, so a failed broadcast ends with only this stack trace.
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line dump with one "key:..., value:..." line per bundle entry, reading
        // each known JPush key with its stored type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA is expanded into one line per JSON field, so {"a":1,"b":2} gives
                    // "value: [a - 1]" and "value: [b - 2]". Invalid JSON logs an error and adds
                    // nothing for that key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys go through the untyped get, so each value appears through its own
                // string conversion.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        // An empty bundle yields an empty string.
        return sb.toString();
    }
}
