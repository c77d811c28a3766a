/*
 * Registers a new account by phone number, SMS verification code and a password typed twice. The
 * send-code button checks the phone format, starts a 60-step countdown and asks the presenter for
 * a code. The register button validates the fields and the push registration ID, then sends a
 * LoginBean as JSON. Replies arrive through the RegisterLoginView callbacks, which close the
 * progress dialog and show server messages through showToast on the main thread. A successful
 * registration stores token_ and uuid, the preferences LoginActivity sends with its login request,
 * and opens the login screen.
 */
package com.gw.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.gw.bean.BaseBean;
import com.gw.bean.LoginBean;
import com.gw.bean.LoginSucceBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.RegisterLoginView;
import com.gw.present.RegisterLoginPresenter;
import com.gw.util.CountDownTimerHelper;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;

public class RegisterActivity extends BaseActivity implements RegisterLoginView {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_pass1)
    EditText etPass1;
    @BindView(R.id.et_pass2)
    EditText etPass2;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.bt_regis)
    Button tvRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    RegisterLoginPresenter registerPresenter;
    /**
     * Replaced on each send; the send button stays disabled until the countdown's finish listener
     * runs.
     */
    CountDownTimerHelper helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        // Binds the views before initView sets listeners on them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void sendMessage(String s) {
        cancleMyDialog();
        try {
            // If the reply fails to parse, the exception is logged and no toast is shown; the
            // dialog was already closed above.
            BaseBean baseBean = JacksonUtil.fromJson(s,BaseBean.class);
            showToast(baseBean.getMsg());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessageFail(String s) {
        cancleMyDialog();
        // The failure text itself is shown, not a parsed message.
        showToast(s);
        Log.e("errormessage",s+"");
    }

    @Override
    public void showNetworkError() {
        cancleMyDialog();
    }

    @Override
    public void showVerifyFailed(String s) {

    }

    @Override
    public void responseViewSuccessful(String s) {
        // Parsing comes before closing the dialog, and a null result leads to the generic
        // service-error toast.
        LoginSucceBean loginSucceBean = JacksonUtil.fromJson(s,LoginSucceBean.class);
        cancleMyDialog();
        if (loginSucceBean!=null) {
            // Success opens a new login screen in a cleared task and saves token_ and uuid, which
            // LoginActivity later sends with its login request.
            if (loginSucceBean.getErrCode().equals("0")) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                RegisterActivity.this.startActivity(intent);
                SPUtils.put(this,"token_",loginSucceBean.data.accessToken.accessToken);
                SPUtils.put(this,"uuid",loginSucceBean.data.accessToken.uuid);
                try {
                    showToast(loginSucceBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Any other errCode only shows the server message, and the user stays on this
                // screen.
                showToast(loginSucceBean.getMsg());
            }
        }else {
            showToast("服务异常");
        }
    }

    /**
     * Replies come on a worker thread of Util.postLoginJson, so their toasts are shown from the
     * main thread.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showToast(msg);
            }
        });
    }

    public void initView(){
        registerPresenter = new RegisterLoginPresenter();
        // bind routes the presenter's replies to the callbacks above.
        registerPresenter.bind(this);
        tvSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number stops here, before the dialog, the timer or the request start.
                if (!Util.checkPhoneNumber(etAccount.getText().toString())){
                    Util.showToast("请输入正确的手机号码");
                    return;
                }
                showMyDialog();
                // The countdown starts before the request is sent and does not depend on its
                // reply.
                countTimer();
                LoginBean loginBean = new LoginBean();
                loginBean.setPhone(etAccount.getText().toString());
                // The registration request below sets the same codeType 1.
                loginBean.setCodeType(1);
                // uuid and token are passed as null for this request, which uses code 800001.
                registerPresenter.sendMessage(JacksonUtil.beanToJsonString(loginBean),null,800001,null);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone format, non-empty code, matching passwords, then the
                // push registration ID. The first one that fails shows its toast and sends
                // nothing.
                if (!Util.checkPhoneNumber(etAccount.getText().toString())){
                    Util.showToast("请输入正确的手机号码");
                    return;
                }
                if (etVerificationCode.getText().toString().length()==0){
                    Util.showToast("请输入验证码");
                    return;
                }
                // Mismatched passwords stop here. Two empty passwords are equal, so they pass.
                if (!etPass1.getText().toString().equals(etPass2.getText().toString()) && etPass1.getText()!=null && etPass2.getText()!=null){
                    Util.showToast("两次密码不一致");
                    return;
                }
                LoginBean loginBean = new LoginBean();
                loginBean.setCodeType(1);
                loginBean.setPhone(etAccount.getText().toString());
                loginBean.setAgainPassword(etPass2.getText().toString());
                loginBean.setPassword(etPass1.getText().toString());
                Log.e("loginregisId",""+JPushInterface.getRegistrationID(RegisterActivity.this));
                try {
                    if (JPushInterface.getRegistrationID(RegisterActivity.this) == null || JPushInterface.getRegistrationID(RegisterActivity.this).equals("")) {
                        Util.showToast("RegistrationID不能为空");
                        return;
                    }
                } catch (Exception e) {
                    Util.showToast("RegistrationID不能为空");
                    e.printStackTrace();
                    return;
                }
                // The dialog is shown after the registration ID check, so a failed check leaves
                // none open.
                showMyDialog();
                loginBean.setClientId(""+JPushInterface.getRegistrationID(RegisterActivity.this));
                loginBean.setPushPlatform("jiguang");
                loginBean.setVerificationCode(etVerificationCode.getText().toString());
                loginBean.setVersion("1");
                // Registration uses code 100002 with null uuid and token, and the reply reaches
                // responseViewSuccessful.
                registerPresenter.register(JacksonUtil.beanToJsonString(loginBean),null,100002,null);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No task flags are set, so the login screen opens on top of this one.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                RegisterActivity.this.startActivity(intent);
            }
        });
    }
    private void countTimer() {
        // Called from the click handler on the main thread, so runOnUiThread runs this at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /** 60s,1s的间隔 */
                helper = new CountDownTimerHelper(tvSendcode, "重新发送 ", 60, 1);
                // When the countdown ends, the button is enabled again with the plain resend text
                // and the main color.
                helper.setOnFinishListener(new CountDownTimerHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        tvSendcode.setText("重新发送");
                        tvSendcode.setEnabled(true);
                        tvSendcode.setTextColor(getResources().getColor(R.color.main_clolr));
                    }
                });
                helper.start();
                // Disabling the button blocks further sends until the finish listener runs, and
                // the grey color shows the disabled state.
                tvSendcode.setEnabled(false);
                tvSendcode.setTextColor(Color.parseColor("#cccccc"));
            }
        });
    }
}
