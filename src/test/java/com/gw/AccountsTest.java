/*
 * Drives the account screens under Robolectric against the StubServer that AppTestSupport starts.
 * The tests type into fields, click buttons and read toasts, started activities and stored
 * preferences. Each test gets a fresh phone number from a static counter, so accounts made by
 * earlier tests in the same run never clash. Three tests share register, which requests a code,
 * waits until the server has recorded one for the phone and submits the form with it. Because
 * replies arrive on worker threads, checks go through await or nextStarted, which keep running the
 * main looper until the expected state appears.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.server;
import static com.gw.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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

/** Register with an SMS code, log in, reset a forgotten password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Static so it keeps counting across test methods in one run; the first test uses 13800001000
     * and the next 13800001001.
     */
    private static int next = 1000;
    private String phone;

    @Before
    public void setUp() {
        // Starts the server only on first use, and points Util.BASE_URL at it again each time,
        // which undoes any earlier offline setup.
        AppTestSupport.useServer();
        phone = "1380000" + (next++);
    }

    /**
     * Builds a condition for await that holds once the newest toast has exactly this text; an
     * earlier toast with the same text also satisfies it if nothing newer was shown.
     */
    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private void register(String password) throws Exception {
        // setup takes the activity through create, start and resume, so its views are ready to
        // type into.
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_account, phone);
        activity.findViewById(R.id.tv_sendcode).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server keeps the last code sent to each phone; the test reads it here in
                // place of an SMS.
                return server.lastCode(phone) != null;
            }
        });
        // Right after sending, the button is disabled and shows a countdown; only the 重新发送 prefix
        // is checked, not the seconds.
        assertFalse(activity.findViewById(R.id.tv_sendcode).isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.tv_sendcode)).getText().toString().startsWith("重新发送 "));
        submit(activity, server.lastCode(phone), password, password);
        // A successful registration opens LoginActivity, which is taken from the queue of started
        // activities.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Fills the register form for this phone and taps 注册. */
    private void submit(RegisterActivity activity, String code, String password, String again) {
        // The phone is typed again because a caller such as the mismatch test never went through
        // register.
        type(activity, R.id.et_account, phone);
        type(activity, R.id.et_verification_code, code);
        type(activity, R.id.et_pass1, password);
        type(activity, R.id.et_pass2, again);
        activity.findViewById(R.id.bt_regis).performClick();
    }

    /**
     * Returns the activity, but callers judge the outcome from toasts or the next started
     * activity.
     */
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
        // After login, the uuid and authorization saved by the app must both be non-empty and the
        // login flag must be true.
        String uuid = SPUtils.getUuid(RuntimeEnvironment.getApplication());
        assertNotEquals("", uuid);
        assertNotEquals("", SPUtils.getAuhorization(RuntimeEnvironment.getApplication()));
        assertEquals(true, SPUtils.get(RuntimeEnvironment.getApplication(), "login_successful", false));
    }

    @Test
    public void mismatchedPasswordsEmptyFieldsAndWrongPasswordAreRefused() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The toast is read without waiting, so the mismatch between one and two must be refused
        // on screen before any request is sent.
        submit(activity, "123456", "one", "two");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // An empty password is refused locally, and the check below requires that no loading
        // dialog is left showing.
        login("");
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A real account is made so that the server judges the wrong password; its reply comes on
        // a worker thread, hence the await.
        register("secret1");
        login("wrong");
        await(toastIs("密码错误"));
        // A refused login must not set the flag; the default false is what comes back when it was
        // never stored.
        assertEquals(false, SPUtils.get(RuntimeEnvironment.getApplication(), "login_successful", false));
    }

    @Test
    public void resetPasswordWithCode() throws Exception {
        register("secret1");
        ForgetPassWord activity = Robolectric.buildActivity(ForgetPassWord.class).setup().get();
        // The code from registration is kept so the wait below can tell when a new code has been
        // issued, since lastCode is already non-null at this point.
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
        // A successful reset sends the user back to LoginActivity, after which logging in with
        // secret2 reaches HomeActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("secret2");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Runs a reply as Util.postLoginJson does, on a worker thread, which it must leave free. */
    private static void onWorker(Runnable reply, String toast) throws Exception {
        // A daemon thread cannot keep the JVM alive if the reply blocks; join waits at most 2000
        // ms, and the assert fails if the thread is still running.
        Thread worker = new Thread(reply);
        worker.setDaemon(true);
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        // await runs the main looper, so a toast the worker passed to the main thread gets shown
        // and can be matched.
        await(toastIs(toast));
    }

    @Test
    public void repliesShowTheirMessageAndFreeTheirThread() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Called straight on the test thread, so the toast is there at once without await.
        login.responseViewSuccessful("{\"errCode\":\"1\",\"msg\":\"密码错误\"}"); // on the main thread
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The same callback from a worker thread must end within 2 s and still show the server's
        // message.
        onWorker(() -> login.responseViewSuccessful("{\"errCode\":\"1\",\"msg\":\"用户不存在\"}"), "用户不存在");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A reply with errCode 0 to sendMessage shows its msg as a toast.
        onWorker(() -> register.sendMessage("{\"errCode\":\"0\",\"msg\":\"验证码已发送\"}"), "验证码已发送");
        onWorker(() -> register.sendMessageFail("网络连接失败，请稍后再试"), "网络连接失败，请稍后再试");
        onWorker(() -> register.responseViewSuccessful("{\"errCode\":\"1\",\"msg\":\"验证码错误\"}"), "验证码错误");

        // No push registration id yet: registering is refused and leaves no loading dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stub", 0).edit().clear().commit();
        // With the jpush_stub preferences cleared, matching passwords get past the mismatch check
        // and reach the registration id check instead.
        submit(register, "123456", "secret1", "secret1");
        assertEquals("RegistrationID不能为空", ShadowToast.getTextOfLatestToast());
        // The activity's dialog field stays null, so no loading dialog was created for the refused
        // attempt.
        assertNull(register.dialog);
    }
}
