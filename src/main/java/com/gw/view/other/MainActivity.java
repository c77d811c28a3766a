/*
 * Acts as the launch screen and routes the user onward by flags read through SPUtils. Without
 * privacy consent it shows a dialog whose agree button stores consent and opens the guide. With
 * consent, a first open goes to the guide and clears first_open. Later opens wait one second on a
 * background thread, then open the home screen if login_successful is set and the login screen
 * otherwise. A clickable span in the dialog text opens the privacy page.
 */
package com.gw.view.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.view.PriviteActivity;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.login.GuideActivity;
import com.gw.view.login.LoginActivity;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Defaults to true when the key was never stored, so a fresh install counts as a first
        // open.
        boolean isFirstOpen = (boolean) SPUtils.get(this, "first_open",true);
        /*判断用户是否同意隐私*/
        if (!SPUtils.getPrivacy(MainActivity.this)){
            showDialogPrivacy();
        }else {
            if (isFirstOpen) {
                Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                // NEW_TASK with CLEAR_TASK starts the guide in a fresh task and removes this
                // activity from the back stack, so pressing back in the guide does not return
                // here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                // Written after the guide starts, so every later launch with consent takes the
                // delayed branch below.
                SPUtils.put(this, "first_open", false);
            } else {

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The one-second sleep runs on this worker thread, so the main thread
                        // keeps drawing the splash layout; an interruption lands in the catch and
                        // nothing is started.
                        try {
                            //没登录就跳转登录页，登录了就跳转首页
                            Thread.sleep(1000);
                            // A missing login_successful key counts as not logged in.
                            boolean loginType = (boolean) SPUtils.get(MainActivity.this, "login_successful",false);
                            if (loginType){
                                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }
    /**
     * 用户隐私政策协议弹框
     */
    private void showDialogPrivacy() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.authentication_protocoltype, null);
         final Dialog dialog = new AlertDialog.Builder(this,R.style.dialogstyle).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        // Taps outside no longer dismiss the dialog; the back key still can, since cancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
      /* 用户协议部分高亮及跳转 */
        TextView protocolText = inflate.findViewById(R.id.tv_one);
        String string ="欢迎使用妈妈好心境APP。我们非常重视您的用户权益与个人信息的保护，在您使用妈妈好心境APP之前，请认真阅读《用户协议及隐私政策》内容。我们将通过上述协议向您说明我们如何为您提供服务并保障您的用户权益。";
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The range [54, 65) is exactly 《用户协议及隐私政策》 with its brackets: 13 + 21 + 15 + 5 characters
        // come before it and it is 11 long. Any edit to the text before it means recounting both
        // offsets, which the click span below shares.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_clolr)), 54, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the TextView to its ClickableSpan; without it
        // TextClick never fires.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new TextClick(), 54, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(builder);

        inflate.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing stores nothing and starts nothing, so this screen stays showing with no
                // navigation.
                if (dialog != null) dialog.cancel();
            }
        });

        /*同意*/
        inflate.findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Consent is stored before leaving; the steps after it mirror the first-open
                // branch of onCreate, and first_open is cleared so later launches skip the guide.
                SPUtils.put(MainActivity.this, "agree-ass_",true);
                Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                SPUtils.put(MainActivity.this, "first_open", false);

            }
        });

        /*不同意*/
        inflate.findViewById(R.id.bt_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes this activity without storing anything.
                finish();
            }
        });
    }

    /**
     * Clickable span over the agreement title; a tap opens PriviteActivity.
     */
    class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
             Intent intent = new Intent(MainActivity.this, PriviteActivity.class);
             startActivity(intent);
        }
        /**
         * The empty override drops ClickableSpan's default link colour and underline, so the
         * ForegroundColorSpan colour on the same range stays visible.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
