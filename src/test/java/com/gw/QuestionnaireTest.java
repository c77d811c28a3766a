/*
 * Fills in questionnaires end to end: one chosen from the list, one scanned from a QR code, and
 * one opened by an intent carrying a code extra. WenjdcActivity shows the questions as ViewPager
 * pages, so each open waits until tv_size reads the expected text before touching a page. page,
 * pick and idle come from HomeworkTest. Follow-up answers are chosen in popup windows whose items
 * arrive by reply, so picker retries until they are there. After hand-in, the tests check the
 * state that the lists and the details screen show.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.server;
import static com.gw.AppTestSupport.texts;
import static com.gw.HomeworkTest.idle;
import static com.gw.HomeworkTest.page;
import static com.gw.HomeworkTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.CaptureActivity;
import com.gw.view.home.activity.MyQuestionList;
import com.gw.view.home.activity.QuestionList;
import com.gw.view.home.activity.WenjdcActivity;
import com.gw.view.home.activity.WenjxqActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Questionnaires: list, fill in (all types), details, mine done/undone. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Before
    public void setUp() {
        AppTestSupport.signIn();
    }

    private static ListView rows(Activity activity, int count) throws Exception {
        // The wait holds until the list exists, has an adapter and holds exactly count rows. A
        // list that settles on any other count never satisfies it.
        await(() -> {
            ListView l = (ListView) activity.findViewById(R.id.load_listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
        });
        // idle runs before row views are read through getChildAt by the callers.
        idle();
        return (ListView) activity.findViewById(R.id.load_listview);
    }

    private static WenjdcActivity open(Intent intent, String size) throws Exception {
        WenjdcActivity q = Robolectric.buildActivity(WenjdcActivity.class, intent).setup().get();
        // tv_size must read exactly size, for example /6. contentEquals compares it directly with
        // the CharSequence the TextView holds.
        await(() -> size.contentEquals(((TextView) q.findViewById(R.id.tv_size)).getText()));
        idle();
        return q;
    }

    private static void next(WenjdcActivity q) {
        q.findViewById(R.id.bt_next).performClick();
        idle();
    }

    /** Opens a follow-up's picker once its items have come. */
    private static PopupWindow picker(WenjdcActivity q, int id) throws Exception {
        View opener = page(q).findViewById(id);
        PopupWindow[] shown = new PopupWindow[1];
        // Each try taps the opener and takes the latest popup, accepting it only if its list
        // already has items. An empty popup is dismissed so that the next tap opens a fresh one,
        // by which time the items may have arrived.
        await(() -> {
            opener.performClick();
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (((ListView) shown[0].getContentView().findViewById(R.id.list_view)).getCount() > 0) return true;
            shown[0].dismiss();
            return false;
        });
        return shown[0];
    }

    /** Picks a follow-up's item. */
    private static void followUp(WenjdcActivity q, int id, int item) throws Exception {
        PopupWindow shown = picker(q, id);
        ((ListView) shown.getContentView().findViewById(R.id.list_view)).performItemClick(null, item, item);
        shown.getContentView().findViewById(R.id.tv_qs_ok).performClick();
    }

    private static void handIn(WenjdcActivity q) throws Exception {
        // The submit control must be visible, and the questionnaire finishes only after the
        // hand-in succeeds.
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_submot).getVisibility());
        q.findViewById(R.id.tv_submot).performClick();
        await(q::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static String detail(Intent intent) throws Exception {
        WenjxqActivity d = Robolectric.buildActivity(WenjxqActivity.class, intent).setup().get();
        // Details are read once the state text is filled in, and are returned as every text in the
        // window.
        await(() -> ((TextView) d.findViewById(R.id.tv_state)).getText().length() > 0);
        return texts(d.getWindow().getDecorView());
    }

    @Test
    public void listedQuestionnaireOfEveryQuestionTypeIsFilledInAndHandedIn() throws Exception {
        QuestionList list = Robolectric.buildActivity(QuestionList.class).setup().get();
        ListView rows = rows(list, 2); // latest first
        // The fill button starts the questionnaire for a result, which the test hands back after
        // hand-in so the list refreshes.
        rows.getChildAt(0).findViewById(R.id.tv_fill).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        WenjdcActivity q = open(started.intent, "/6");

        page(q).findViewById(R.id.ll_lmp).performClick(); // 4 date
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(q);
        ((TextView) page(q).findViewById(R.id.tv_content)).setText("睡不好"); // 3 text
        next(q);
        pick(page(q), 0); // 1 single
        next(q);
        pick(page(q), 1); // 5, answered by two follow-ups
        next(q);
        // Option 1 on the type 5 page needs both follow-ups, so next is refused until both are
        // answered.
        assertEquals("请完成答案在进行下一题操作", ShadowToast.getTextOfLatestToast());
        followUp(q, R.id.ll_one, 1);
        followUp(q, R.id.ll_two, 0);
        next(q);
        pick(page(q), 0); // 6, "无"
        next(q);
        // On the last page the submit control stays hidden until the multiple choice is answered.
        assertEquals(View.GONE, q.findViewById(R.id.tv_submot).getVisibility());
        pick(page(q), 0); // 2 multiple, the last
        pick(page(q), 1);
        handIn(q);

        // The list is handed RESULT_OK for the request it made. It must then show the under-review
        // state.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> texts(list.findViewById(R.id.load_listview)).contains("审核中"));
        rows = rows(list, 2);
        // Clicking the first row opens that questionnaire's details, which must name it and say it
        // awaits review.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        String shown = detail(shadowOf(list).getNextStartedActivity());
        assertTrue(shown.contains("孕产期心理状况调查") && shown.contains("等待医生审核"));
    }

    private static Intent pms() {
        return new Intent(RuntimeEnvironment.getApplication(), WenjdcActivity.class).putExtra("code", "PMS");
    }

    @Test
    public void followUpsKeepOnlyTheAnswersShown() throws Exception {
        WenjdcActivity q = open(pms(), "/6");
        page(q).findViewById(R.id.ll_lmp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(q);
        ((TextView) page(q).findViewById(R.id.tv_content)).setText("睡不好");
        next(q);
        pick(page(q), 0);
        next(q);
        for (int type = 5; type <= 6; type++) { // both follow-ups answered, then asked for again
            pick(page(q), 1);
            followUp(q, R.id.ll_one, 1);
            followUp(q, R.id.ll_two, 1);
            // Re-picking option 1 asks for both follow-ups again. With only the first one
            // answered, next is refused.
            pick(page(q), 1);
            followUp(q, R.id.ll_one, 0);
            next(q);
            assertEquals("请完成答案在进行下一题操作", ShadowToast.getTextOfLatestToast());
            // a row picked in a picker closed by back or outside is not confirmed in the other one
            PopupWindow one = picker(q, R.id.ll_one);
            ((ListView) one.getContentView().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
            one.dismiss();
            // Confirming the second picker with nothing selected is refused, and its answer text
            // stays empty.
            picker(q, R.id.ll_two).getContentView().findViewById(R.id.tv_qs_ok).performClick();
            assertEquals("请选择答案再确定", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) page(q).findViewById(R.id.tv_answwr_two)).getText().toString());
            followUp(q, R.id.ll_two, 0);
            next(q);
        }
        // After both follow-up pages, the next page must show the expected question.
        assertTrue(texts(page(q)).contains("您身边能给予支持的人有"));
    }

    @Test
    public void questionPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        // Each recreate rebuilds the activity on its current position, so the count must load
        // again and the pages near that position must come back.
        ActivityController<WenjdcActivity> c = Robolectric.buildActivity(WenjdcActivity.class, pms()).setup();
        await(() -> "/6".contentEquals(((TextView) c.get().findViewById(R.id.tv_size)).getText()));
        c.recreate(); // date and text pages
        await(() -> "/6".contentEquals(((TextView) c.get().findViewById(R.id.tv_size)).getText()));
        ((ViewPager) c.get().findViewById(R.id.vp)).setCurrentItem(4);
        idle();
        c.recreate(); // type 5, type 6 and choice pages
        await(() -> "/6".contentEquals(((TextView) c.get().findViewById(R.id.tv_size)).getText()));
        assertTrue(texts(page(c.get())).contains("近一年您是否经历过重大生活事件"));
    }

    @Test
    public void listThatCannotLoadSaysSo() throws Exception {
        // The finally block switches back with useServer even if a check fails, so the next tests
        // reach the server again.
        AppTestSupport.offline();
        try {
            QuestionList list = Robolectric.buildActivity(QuestionList.class).setup().get();
            await(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // The failure toast appears and the loading dialog is closed rather than left showing.
            assertFalse(list.dialog.isShowing());
        } finally {
            AppTestSupport.useServer();
        }
    }

    @Test
    public void scannedQuestionnaireIsTheListedOneAndMovesToDone() throws Exception {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container)).decodeFrame(
                CodeUtils.createImage("http://app.scan.example:" + server.port() + "/q?code=EPDS", 400, 400, null));
        // Scanning leads to a confirm dialog, and its positive button starts the questionnaire.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // This questionnaire has three pages.
        WenjdcActivity q = open(shadowOf(scan).getNextStartedActivity(), "/3");
        pick(page(q), 2);
        next(q);
        pick(page(q), 2);
        next(q);
        pick(page(q), 1);
        // These three picks lead to the result checked below, a total of five with its advice
        // text.
        handIn(q);

        MyQuestionList mine = Robolectric.buildActivity(MyQuestionList.class).setup().get();
        // My questionnaires opens on the done list, which must hold exactly this one, already
        // reviewed.
        ListView done = rows(mine, 1);
        assertTrue(texts(done).contains("已审核"));
        done.performItemClick(done.getChildAt(0), 0, 0);
        assertTrue(detail(shadowOf(mine).getNextStartedActivity()).contains("总分5分，有轻度抑郁情绪，建议多休息并与家人沟通"));
        // Switching to the undone tab must reload one row that is not the scanned questionnaire.
        mine.findViewById(R.id.tv_weiwancheng).performClick();
        idle();
        assertFalse(texts(rows(mine, 1)).contains("爱丁堡产后抑郁量表"));
    }
}
