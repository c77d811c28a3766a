/*
 * Drives the rating and video-call screens under Robolectric against the test server from
 * AppTestSupport, after signing in a fresh user in setUp. Each test builds screens straight from
 * intents that an earlier step produced, read through nextStarted or the activity shadow, so a
 * push or click is checked by its intent and then replayed as a real screen. Replies are awaited
 * by polling, either for the latest dialog to close or for a toast text to appear, never through
 * callbacks. A call starts with doctorCalls, whose JSON carries the roomId that later intents and
 * hangUpLands use.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.view.home.activity.Evaluation_Mine;
import com.gw.view.home.activity.Evaluation_Submit;
import com.gw.view.home.activity.VideoChatViewActivity;
import com.gw.view.home.activity.VideoReceive;
import com.gw.view.home.fragment.NoEvaluationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.MessageCodes;

/** Rating a doctor; video calls (ring, answer, decline, hang up, call back). */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void setUp() {
        // Every test starts from a newly signed-in user, so counts such as two unrated
        // consultations hold for each test.
        AppTestSupport.signIn();
        // Registers a default MediaInfo for the raw oncallvideo resource URI, so a MediaPlayer
        // given that URI finds a known data source in ShadowMediaPlayer instead of an unknown one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.oncallvideo), new ShadowMediaPlayer.MediaInfo());
    }

    /** A doctor rings this user: the server's 20009 push. */
    private static JsonObject doctorCalls(int doctorId) {
        // Sends the signed-in user's uuid and the doctor id; the returned object's roomId is what
        // the call screens and hangUpLands are given.
        return MessageCodes.call(server, SPUtils.getUuid(RuntimeEnvironment.getApplication()), doctorId);
    }

    /** The screen closes without awaiting the hang-up's reply: ask the room's state (s100009) until it is over. */
    private static void hangUpLands(String roomId) throws Exception {
        // Polls for at most 10 seconds, sleeping 20 ms after each try, so about 500 tries before
        // giving up; every try opens a new connection.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()).openConnection();
            c.setDoOutput(true);
            // The request code and the uuid and Authorization saved at sign-in go as headers, as
            // the app's own requests send them.
            c.setRequestProperty("code", "s100009");
            c.setRequestProperty("uuid", SPUtils.getUuid(RuntimeEnvironment.getApplication()));
            c.setRequestProperty("Authorization", SPUtils.getAuhorization(RuntimeEnvironment.getApplication()));
            // The body is a JSON object with only the roomId, e.g. {"roomId":"r1"} for room r1.
            c.getOutputStream().write(("{\"roomId\":\"" + roomId + "\"}").getBytes("UTF-8"));
            // The \A delimiter makes next() return the whole reply body; the room counts as ended
            // once that body contains "data":0.
            if (new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"data\":0")) {
                return;
            }
        }
        // Reached only when the whole 10-second window passed without that reply.
        throw new AssertionError("the hang-up never reached the stand-in");
    }

    private static void awaitReply() throws Exception {
        // The screens open a dialog while their first request runs, so its closing is taken as the
        // reply having arrived.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 我的评价's 未评价 list, once it shows rows. */
    private static ListView unrated(Evaluation_Mine mine, int rows) throws Exception {
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(2);
        // Runs the pending main-looper work so the page switch creates the tab's fragment and view
        // before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // Only the NoEvaluationFragment holds the unrated list; other pager fragments are
            // skipped.
            if (!(f instanceof NoEvaluationFragment)) continue;
            final ListView list = (ListView) f.getView().findViewById(R.id.load_listview);
            // Waits for an exact row count, e.g. 2 before rating and 1 after, so the caller sees
            // the list only once that load has landed.
            await(() -> list.getAdapter().getCount() == rows);
            return list;
        }
        throw new AssertionError("no 未评价 tab");
    }

    private static String doctorAt(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so the row
        // need not be on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_DoctorName)).getText().toString();
    }

    @Test
    public void unratedConsultationIsRatedOnceWithAComment() throws Exception {
        Evaluation_Mine mine = Robolectric.buildActivity(Evaluation_Mine.class).setup().get();
        // A fresh user starts with two unrated consultations.
        ListView list = unrated(mine, 2);
        String doctor = doctorAt(list, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_evaluation).performClick();
        // The form's intent is kept: it opens both forms and is handed back to receiveResult.
        Intent form = shadowOf(mine).getNextStartedActivityForResult().intent;

        final Evaluation_Submit submit = Robolectric.buildActivity(Evaluation_Submit.class, form).setup().get();
        awaitReply();
        assertEquals(doctor, ((TextView) submit.findViewById(R.id.tv_DoctorName)).getText().toString());
        // Submitting with an empty comment is refused by a toast and leaves the form open.
        submit.findViewById(R.id.tv_Submit).performClick();
        await(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(submit.isFinishing());

        AppTestSupport.type(submit, R.id.tv_comment, "讲解清楚，很有帮助");
        // Gives every one of the four rating bars 4 stars before the second submit.
        for (int id : new int[] {R.id.tb_ability, R.id.rb_attitude, R.id.rb_efficiency, R.id.rb_listenAttentively}) {
            ((RatingBar) submit.findViewById(id)).setRating(4);
        }
        submit.findViewById(R.id.tv_Submit).performClick();
        await(submit::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());

        // Delivering RESULT_OK for the form's request makes the list reload, down to one row whose
        // doctor differs from the rated one.
        shadowOf(mine).receiveResult(form, Activity.RESULT_OK, null);
        assertFalse(doctor.equals(doctorAt(unrated(mine, 1), 0)));

        // The same consultation again: refused, and the form is left uncovered.
        final Evaluation_Submit again = Robolectric.buildActivity(Evaluation_Submit.class, form).setup().get();
        awaitReply();
        AppTestSupport.type(again, R.id.tv_comment, "再评一次");
        again.findViewById(R.id.tv_Submit).performClick();
        await(() -> "您已评价过".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal closes the loading dialog while the form stays open for the user.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void pushedCallIsAnsweredAndHangingUpLeavesItToRate() throws Exception {
        // Sends the call push as a JPush message broadcast, the way it arrives on a device.
        MessagesTest.broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", doctorCalls(101).toString());
        Intent ring = nextStarted();
        // calltype 1 marks the ring that the push starts.
        assertEquals(1, ring.getIntExtra("calltype", 0));

        VideoChatViewActivity call = Robolectric.buildActivity(VideoChatViewActivity.class, ring).setup().get();
        awaitReply();
        assertFalse(call.isFinishing());
        assertEquals("王静", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        call.findViewById(R.id.im_answer).performClick();
        // Answering hides the ringing panel within the same screen.
        assertEquals(View.GONE, call.findViewById(R.id.receive_view).getVisibility());

        call.findViewById(R.id.im_receive_end).performClick();
        // The screen finishes at once on hang-up, before the server has its reply.
        assertTrue(call.isFinishing());
        hangUpLands(ring.getStringExtra("roomid"));
        Evaluation_Mine mine = Robolectric.buildActivity(Evaluation_Mine.class).setup().get();
        // After the call ends, a third unrated row appears with the calling doctor first.
        assertEquals("王静", doctorAt(unrated(mine, 3), 0));
    }

    @Test
    public void declinedCallIsCalledBackFromMessagesUntilTheDoctorHangsUp() throws Exception {
        JsonObject push = doctorCalls(102);
        Intent intent = new Intent().putExtra("roomid", push.get("roomId").getAsString());
        // The ring screen is given only the roomid from the push.
        VideoReceive ring = Robolectric.buildActivity(VideoReceive.class, intent).setup().get();
        await(() -> "医生正在呼叫您".equals(ShadowToast.getTextOfLatestToast()));
        ring.findViewById(R.id.im_decline).performClick();
        await(ring::isFinishing);
        assertEquals("已拒绝接听", ShadowToast.getTextOfLatestToast());

        ListView messages = (ListView) MessagesTest.messageTab().findViewById(R.id.load_listview);
        // Declining leaves a message row that calls the doctor back; row finds it by its text.
        int row = MessagesTest.row(messages, "已拒接视频来电");
        messages.performItemClick(null, row, row);
        Intent back = nextStarted();
        assertEquals(push.get("roomId").getAsString(), back.getStringExtra("roomid"));
        // The call-back intent carries the same room with calltype 2.
        assertEquals(2, back.getIntExtra("calltype", 0));
        VideoChatViewActivity call = Robolectric.buildActivity(VideoChatViewActivity.class, back).setup().get();
        awaitReply();
        assertFalse(call.isFinishing());

        // The push with code 20010 arrives while the call screen is open; idling the looper runs
        // its handling before the checks.
        MessagesTest.broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"pushCode\":\"20010\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeringOnTheRingScreenOpensTheCallAndAnEndedCallCloses() throws Exception {
        Intent intent = new Intent().putExtra("roomid", doctorCalls(103).get("roomId").getAsString());
        VideoReceive ring = Robolectric.buildActivity(VideoReceive.class, intent).setup().get();
        awaitReply();
        ring.findViewById(R.id.im_answer).performClick();
        Intent call = nextStarted();
        // Answering on the ring screen starts the call screen and finishes the ring screen.
        assertTrue(ring.isFinishing());

        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class, call).setup().get();
        awaitReply();
        screen.findViewById(R.id.im_receive_end).performClick();
        hangUpLands(call.getStringExtra("roomid"));
        // Once the server shows the room ended, a call screen opened on that room finishes by
        // itself.
        final VideoChatViewActivity again = Robolectric.buildActivity(VideoChatViewActivity.class, call).setup().get();
        await(again::isFinishing);
    }

    @Test
    public void aCancelledPermissionRequestClosesTheCallScreen() {
        Intent intent = new Intent().putExtra("roomid", doctorCalls(101).get("roomId").getAsString());
        VideoChatViewActivity call = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
        // Reports request code 22 with no permissions and no grants, as when the request dialog is
        // cancelled; the screen then finishes.
        call.onRequestPermissionsResult(22, new String[0], new int[0]);
        assertTrue(call.isFinishing());
    }
}
