/*
 * Checks Util's phone and ID card validators against accepted and refused inputs. It also checks
 * that Util's request helpers hand each reply to the callback slot chosen by their last argument,
 * on the main thread. Recorder implements the reply interface and logs every call as slot, thread
 * and message. The tests wait until something is logged and then read the first entry.
 */
package com.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.gw.interfaces.BaseReponseInterface;
import com.gw.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The rules the account screens rest on: phone and ID card checks, and which slot and thread get a reply. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void phoneNumbers() {
        // An eleven-digit number passes. A changed second digit, a missing digit, a letter or an
        // empty string each fail.
        assertTrue(Util.checkPhoneNumber("13800001234"));
        assertFalse(Util.checkPhoneNumber("12800001234"));
        assertFalse(Util.checkPhoneNumber("1380000123"));
        assertFalse(Util.checkPhoneNumber("1380000123a"));
        assertFalse(Util.checkPhoneNumber(""));
    }

    @Test
    public void idCards() throws Exception {
        // A lower-case check letter is accepted like an upper-case one. Changing only the last
        // character to a digit fails, fifteen digits pass and sixteen fail.
        assertTrue(Util.IDCardValidate("11010519491231002X"));
        assertTrue(Util.IDCardValidate("11010519491231002x"));
        assertFalse(Util.IDCardValidate("110105194912310021"));
        assertTrue(Util.IDCardValidate("110105491231002"));
        assertFalse(Util.IDCardValidate("1101051949123100"));
        assertFalse(Util.IDCardValidate("320102199013070643")); // month 13
    }

    /** Records which callback ran, with the reply, and whether it ran on the main thread. */
    static class Recorder implements BaseReponseInterface {
        final List<String> calls = new ArrayList<>();

        private void add(String slot, String mess) {
            // Each entry is the slot, then @main or @worker (found by comparing the caller's
            // looper with the main looper), then the message, for example 4@main:{...}.
            calls.add(slot + (Looper.myLooper() == Looper.getMainLooper() ? "@main:" : "@worker:") + mess);
        }

        public void responseType1(String mess) { add("1", mess); }
        public void responseType2(String mess) { add("2", mess); }
        public void responseType3(String mess) { add("3", mess); }
        public void responseType4(String mess) { add("4", mess); }
        public void responseType5(String mess) { add("5", mess); }
        public void responseFail(String mess) { add("fail", mess); }
    }

    @Test
    public void replyGoesToItsSlotOnTheMainThread() throws Exception {
        AppTestSupport.useServer();
        final Recorder recorder = new Recorder();
        // The last argument 4 selects responseType4. The reply must start on the main thread with
        // a JSON object whose errCode is 404.
        Util.postJson("{}", "", "r000000", "", recorder, 4);
        AppTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return !recorder.calls.isEmpty();
            }
        });
        assertTrue(recorder.calls.get(0), recorder.calls.get(0).startsWith("4@main:{"));
        assertTrue(recorder.calls.get(0).contains("\"errCode\":\"404\""));

        final Recorder failed = new Recorder();
        // A request that cannot connect goes to responseFail with the network error text instead
        // of slot 2, still on the main thread.
        Util.postUrlJson("http://127.0.0.1:1/", "{}", "", 100001, "", failed, 2);
        AppTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return !failed.calls.isEmpty();
            }
        });
        assertEquals("fail@main:网络连接失败，请稍后再试", failed.calls.get(0));
    }
}
