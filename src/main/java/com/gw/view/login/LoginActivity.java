/*
 * Signs a user in with phone and password and, on success, stores the session and opens the home
 * screen. onCreate binds the views, sets the button listeners through initView, and shows a push
 * message if the launch intent carries one. A login click builds a LoginBean, requires a push
 * registration ID, and hands the JSON to RegisterLoginPresenter. The presenter reports back
 * through the RegisterLoginView callbacks, chiefly responseViewSuccessful. The saved token_ and
 * uuid preferences are read here for the request and overwritten after a successful reply.
 */
package com.gw.view.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.gw.bean.LoginBean;
import com.gw.bean.LoginSucceBean;
import com.gw.curedepressivemom.R;
import com.gw.interfaces.RegisterLoginView;
import com.gw.present.RegisterLoginPresenter;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.home.activity.HomeActivity;

public class LoginActivity extends BaseActivity implements RegisterLoginView{
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.bt_login)
    Button tvLogin;
    @BindView(R.id.fl_regis)
    FrameLayout flRegis;
    @BindView(R.id.fl_forget)
    FrameLayout flForget;
    /**
     * Bound to this activity in initView, so its results come back through the RegisterLoginView
     * methods below.
     */
    RegisterLoginPresenter registerLoginPresenter;
    /**
     * Holds the launch intent; its pushcode and content extras decide whether a message dialog
     * opens.
     */
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the bindings look up views in the inflated layout, and
        // must precede initView, which sets listeners on those bound fields.
        ButterKnife.bind(this);
        initView();

        intent = getIntent();
        if (intent.hasExtra("pushcode")) {//解析来自推送的动作数据
            String str = intent.getStringExtra("content");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
            alertDialog.setTitle("提示：");
            alertDialog.setMessage(str);
            // Back and outside touches do not close the dialog; only the button below does.
            alertDialog.setCancelable(false);
            // The listener is empty, so pressing the button only dismisses the dialog.
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        }



    }
    public void initView(){
        // A new presenter is made on each initView call, and bind lets it call back into this
        // activity.
        registerLoginPresenter = new RegisterLoginPresenter();
        registerLoginPresenter.bind(this);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are refused here, and nothing is sent.
                if (etAccount.getText().length()>0&&etPass.getText().length()>0){
                    LoginBean loginBean = new LoginBean();
                    loginBean.setPhone(etAccount.getText().toString());
                    loginBean.setPassword(etPass.getText().toString());
                    loginBean.setPushPlatform("jiguang");
                    loginBean.setVersion("1");
                    try {
                        // The request is refused when the push registration ID is null or empty,
                        // or when reading it throws; in each case the method returns before the
                        // progress dialog opens.
                        if (JPushInterface.getRegistrationID(LoginActivity.this) == null || JPushInterface.getRegistrationID(LoginActivity.this).equals("")) {
                            Util.showToast("RegistrationID不能为空");
                            return;
                        }
                    } catch (Exception e) {
                        Util.showToast("RegistrationID不能为空");
                        e.printStackTrace();
                        return;
                    }
                    // The progress dialog stays up until responseViewSuccessful or
                    // showNetworkError cancels it.
                    showMyDialog();
                    Log.e("regisid",JPushInterface.getRegistrationID(LoginActivity.this));
                    loginBean.setClientId(""+JPushInterface.getRegistrationID(LoginActivity.this));
                    // The stored uuid and token_ default to empty strings until a login or
                    // registration has saved them. Login passes 100001 here, while registration
                    // passes 100002.
                    registerLoginPresenter.register(JacksonUtil.beanToJsonString(loginBean), (String) SPUtils.get(LoginActivity.this,"uuid",""), 100001,(String)SPUtils.get(LoginActivity.this,"token_",""));
                }else {
                    Util.showToast("请输入用户名或密码");
                }
            }
        });
        flForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPassWord.class);
                // NEW_TASK with CLEAR_TASK starts the target in a cleared task, so this login
                // screen is removed and back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
        flRegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The same task clearing as the forgot-password button, so leaving for
                // registration also ends this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public void sendMessage(String s) {
        Log.e("responsemessage", s);
    }

    @Override
    public void sendMessageFail(String s) {

    }

    @Override
    public void showNetworkError() {
        cancleMyDialog();
    }

    @Override
    public void showVerifyFailed(String s) {

    }

    /**
     * Called with the raw server reply, on the worker thread of Util.postLoginJson.
     */
    @Override
    public void responseViewSuccessful(String s) {
        // The dialog is closed before parsing, so it goes away whatever the reply holds.
        cancleMyDialog();
        LoginSucceBean loginSucceBean = JacksonUtil.fromJson(s,LoginSucceBean.class);
        // Only errCode "0" counts as success. Any other code skips the saves and the navigation,
        // but the server message is still shown below.
        if (loginSucceBean.getErrCode().equals("0")){
            // can_yu_yue becomes false when isAppointment is 0 and true for any other value. If
            // reading it throws, the exception is swallowed and the session keys below are still
            // saved.
            try {
                if (loginSucceBean.data.userInfo.isAppointment==0){
                    SPUtils.put(this,"can_yu_yue",false);
                }else {
                    SPUtils.put(this,"can_yu_yue",true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // token_ and uuid saved here are the values sent with the next login request.
            SPUtils.put(this,"login_successful",true);
            SPUtils.put(this,"token_",loginSucceBean.data.accessToken.accessToken);
            SPUtils.put(this,"uuid",loginSucceBean.data.accessToken.uuid);
            SPUtils.put(this,"login_tag",loginSucceBean.data.userInfo.tag);
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            // Clearing the task ends this screen, so back from home does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LoginActivity.this.startActivity(intent);

        }
        // The reply comes on a worker thread, so the toast is shown from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showToast(loginSucceBean.getMsg());
            }
        });
    }
}
