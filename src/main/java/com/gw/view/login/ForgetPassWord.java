/*
 * Password-reset screen. Its send button checks the phone number, locks itself behind a countdown
 * and requests a code with code 800001. Its modify button checks the phone, the code and that both
 * passwords match, then posts the reset with code 100003. The code reply arrives in responseType1
 * and the reset reply in responseType2. A reset with errCode "0" goes to the login screen and
 * clears the task.
 */
package com.gw.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.gw.bean.BaseBean;
import com.gw.bean.LoginBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.CountDownTimerHelper;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

/**
 * 忘记密码
 */
public class ForgetPassWord extends BaseActivity implements BaseReponseInterface {
    /**
     * These views are assigned by ForgetPassWord_ViewBinding when ButterKnife.bind runs.
     */
    EditText etAccount;
    EditText etVerificationCode;
    EditText etPass1;
    EditText etPass2;
    TextView tvSendcode;
    Button btModify;
    CountDownTimerHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        // Binding must come before the listeners below, because those listeners use the bound
        // fields.
        ButterKnife.bind(this);
        setupBackAsUp("忘记密码", getResources().getColor(R.color.main_clolr));
        tvSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.checkPhoneNumber(etAccount.getText().toString())) {
                    Util.showToast("请输入正确的手机号码");
                    return;
                }
                showMyDialog();
                // The countdown starts before any reply arrives, so the button stays locked even
                // if the code request fails.
                countTimer();
                LoginBean loginBean = new LoginBean();
                loginBean.setPhone(etAccount.getText().toString());
                // Code type 3 is sent both here and with the reset request.
                loginBean.setCodeType(3);
                Util.postJson(JacksonUtil.beanToJsonString(loginBean), SPUtils.getUuid(ForgetPassWord.this),
                        800001, SPUtils.getAuhorization(ForgetPassWord.this), ForgetPassWord.this, 1);
            }
        });
        btModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.checkPhoneNumber(etAccount.getText().toString())) {
                    Util.showToast("请输入正确的手机号码");
                    return;
                }
                if (etVerificationCode.getText().toString().length() == 0) {
                    Util.showToast("请输入验证码");
                    return;
                }
                // The reset is refused when the two password fields differ.
                if (!etPass1.getText().toString().equals(etPass2.getText().toString())) {
                    if (etPass1.getText() != null && etPass2.getText() != null) {
                        Util.showToast("两次密码不一致");
                        return;
                    }
                }
                showMyDialog();
                LoginBean loginBean = new LoginBean();
                loginBean.setCodeType(3);
                loginBean.setPhone(etAccount.getText().toString());
                loginBean.setAgainPassword(etPass2.getText().toString());
                loginBean.setPassword(etPass1.getText().toString());
                // Appending "" turns a null registration ID into the text "null" rather than
                // leaving it null.
                loginBean.setClientId(JPushInterface.getRegistrationID(ForgetPassWord.this) + "");
                loginBean.setPushPlatform("jiguang");
                loginBean.setVerificationCode(etVerificationCode.getText().toString());
                loginBean.setVersion("1");
                Util.postJson(JacksonUtil.beanToJsonString(loginBean), SPUtils.getUuid(ForgetPassWord.this),
                        100003, SPUtils.getAuhorization(ForgetPassWord.this), ForgetPassWord.this, 2);
            }
        });
    }

    @Override
    public void responseType1(String response) {
        cancleMyDialog();
        // Shows the server's message for the code request, whether it succeeded or not.
        Util.showToast(JacksonUtil.fromJson(response, BaseBean.class).getMsg());
    }

    @Override
    public void responseFail(String response) {
        cancleMyDialog();
        Util.showToast(response);
    }

    @Override
    public void responseType2(String response) {
        cancleMyDialog();
        BaseBean loginBean = JacksonUtil.fromJson(response, BaseBean.class);
        // errCode is compared as the string "0", not as a number.
        if (loginBean.getErrCode().equals("0")) {
            Util.showToast(loginBean.getMsg());
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task means Back from the login screen cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        } else {
            Util.showToast(loginBean.getMsg());
        }
        cancleMyDialog();
    }

    @Override
    public void responseType3(String response) {

    }

    @Override
    public void responseType4(String response) {
    }

    @Override
    public void responseType5(String response) {
    }

    private void countTimer() {
        // Posting to the UI thread lets the button text and state change safely from any caller.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper = new CountDownTimerHelper(tvSendcode, "重新发送 ", 60, 1);
                helper.setOnFinishListener(new CountDownTimerHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        tvSendcode.setText("重新发送");
                        tvSendcode.setEnabled(true);
                        tvSendcode.setTextColor(getResources().getColor(R.color.main_clolr));
                    }
                });
                // The button stays disabled and grey until the helper's finish callback enables it
                // and sets the text back to resend.
                helper.start();
                tvSendcode.setEnabled(false);
                tvSendcode.setTextColor(Color.parseColor("#cccccc"));
            }
        });
    }
}
