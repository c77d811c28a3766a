package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.server;
import static com.gw.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.login.ForgetPassWord;
import com.gw.view.login.LoginActivity;
import com.gw.view.login.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 2-4: register with an SMS code, log in, reset a forgotten password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static int next = 1000;
    private String phone;

    @Before
    public void setUp() {
        AppTestSupport.useServer();
        phone = "1380000" + (next++);
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private void register(String password) throws Exception {
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_account, phone);
        activity.findViewById(R.id.tv_sendcode).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        assertFalse(activity.findViewById(R.id.tv_sendcode).isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.tv_sendcode)).getText().toString().startsWith("重新发送 "));
        type(activity, R.id.et_verification_code, server.lastCode(phone));
        type(activity, R.id.et_pass1, password);
        type(activity, R.id.et_pass2, password);
        activity.findViewById(R.id.bt_regis).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private LoginActivity login(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_account, phone);
        type(activity, R.id.et_pass, password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        register("secret1");
        login("secret1");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        String uuid = SPUtils.getUuid(RuntimeEnvironment.getApplication());
        assertNotEquals("", uuid);
        assertNotEquals("", SPUtils.getAuhorization(RuntimeEnvironment.getApplication()));
        assertEquals(true, SPUtils.get(RuntimeEnvironment.getApplication(), "login_successful", false));
    }

    @Test
    public void mismatchedPasswordsEmptyFieldsAndWrongPasswordAreRefused() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_account, phone);
        type(activity, R.id.et_verification_code, "123456");
        type(activity, R.id.et_pass1, "one");
        type(activity, R.id.et_pass2, "two");
        activity.findViewById(R.id.bt_regis).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        login("");
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        register("secret1");
        login("wrong");
        await(toastIs("密码错误"));
        assertEquals(false, SPUtils.get(RuntimeEnvironment.getApplication(), "login_successful", false));
    }

    @Test
    public void resetPasswordWithCode() throws Exception {
        register("secret1");
        ForgetPassWord activity = Robolectric.buildActivity(ForgetPassWord.class).setup().get();
        final String before = server.lastCode(phone);
        type(activity, R.id.et_account, phone);
        activity.findViewById(R.id.tv_sendcode).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.lastCode(phone).equals(before);
            }
        });
        await(toastIs("验证码已发送"));
        type(activity, R.id.et_verification_code, server.lastCode(phone));
        type(activity, R.id.et_pass1, "secret2");
        type(activity, R.id.et_pass2, "secret2");
        activity.findViewById(R.id.bt_modify).performClick();
        await(toastIs("密码修改成功"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("secret2");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
