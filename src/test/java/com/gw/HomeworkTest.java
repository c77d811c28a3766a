/*
 * Robolectric tests for the homework flow: today's list, the answering screen, the history
 * calendar, and course homework. HomeWorkActivity starts AnswerHomeWorkActivity for a result. The
 * tests build that screen from the peeked intent and later feed RESULT_OK back with receiveResult,
 * which refreshes the list. The helpers work together: idle drains the main looper, page finds the
 * visible pager fragment's view, row scrolls a RecyclerView so a holder exists, and pick clicks an
 * option in a question's lv_options list. Course homework is empty until KecDetailsActivity has
 * been opened for a video. The other tests cover row recycling in HomeWorkRecycleAdapter, offline
 * and expired-token requests, and screen recreation.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.adapter.HomeWorkRecycleAdapter;
import com.gw.bean.HomeWorkListBean;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;

import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.AnswerHomeWorkActivity;
import com.gw.view.home.activity.HistoryHomeWorkActivity;
import com.gw.view.home.activity.HomeWorkActivity;
import com.gw.view.home.activity.KcHomeWorkActivity;
import com.gw.view.home.activity.KecDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Homework: list, answer, history by date, course video homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() {
        AppTestSupport.signIn();
    }

    /**
     * Runs everything queued on the main looper. Tests call it after clicks or scrolls that post
     * work or layout.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager page shown. */
    static View page(FragmentActivity activity) {
        // The fragment list can hold null slots. The first fragment with a user-visible hint and a
        // created view is taken as the shown page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    private static View row(View page, int i) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rl_recycleview);
        // A RecyclerView creates holders only for laid-out positions. Scrolling and then idling
        // lays out row i, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The option index is passed as both position and id of the simulated click.
     */
    static void pick(View question, int option) {
        ((ListView) question.findViewById(R.id.lv_options)).performItemClick(null, option, option);
    }

    private HomeWorkActivity today() throws Exception {
        HomeWorkActivity home = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.lv_homework);
        // The adapter is null until the homework request answers. Two rows means today's list has
        // loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return home;
    }

    private AnswerHomeWorkActivity answer(HomeWorkActivity home) throws Exception {
        home.findViewById(R.id.bt_start).performClick();
        // A peek leaves the start record in place, so tests can later take it with
        // getNextStartedActivityForResult to hand the result back.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        AnswerHomeWorkActivity answer = Robolectric.buildActivity(AnswerHomeWorkActivity.class, intent).setup().get();
        idle();
        return answer;
    }

    /** The calendar marks today done. */
    private static boolean todayMarked(View v) {
        // Searches the view tree for the TextView reading 今 and checks whether the im_achievent
        // view in the same parent is visible. If that match is not marked, the search goes on
        // through the remaining children.
        if (v instanceof TextView && "今".contentEquals(((TextView) v).getText())) {
            return ((View) v.getParent()).findViewById(R.id.im_achievent).getVisibility() == View.VISIBLE;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (todayMarked(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void answeringAllOfTodaysHomeworkMarksTheDayInTheHistory() throws Exception {
        HomeWorkActivity home = today();
        // Before answering, today's row is unfinished and its mood is not filled in.
        assertTrue(texts(home.findViewById(R.id.lv_homework)).contains("未完成\n今天的心情：未填写"));

        AnswerHomeWorkActivity answer = answer(home);
        View diary = page(answer);
        // The first page has three questions. Row 0 gets option 2, row 1 gets option 0 and then
        // option 2, and row 2 is a fill-in text.
        pick(row(diary, 0), 2);
        pick(row(diary, 1), 0);
        pick(row(diary, 1), 2);
        ((TextView) row(diary, 2).findViewById(R.id.tv_content)).setText("家人陪我散步");
        // bt_next moves the pager to the second page. After idle, page returns that page.
        answer.findViewById(R.id.bt_next).performClick();
        idle();
        pick(row(page(answer), 0), 2);
        // Once the second page's question is picked, the submit view is visible.
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_submot).getVisibility());
        answer.findViewById(R.id.tv_submot).performClick();
        await(answer::isFinishing);
        assertEquals("今天的作业已完成", ShadowToast.getTextOfLatestToast());

        // Passes RESULT_OK to the home screen, which reloads today's list as awaited next.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> !texts(home.findViewById(R.id.lv_homework)).contains("未完成"));
        String shown = texts(home.findViewById(R.id.lv_homework));
        // The refreshed row carries answers from the diary, including the typed text.
        assertTrue(shown.contains("今天的心情：低落") && shown.contains("家人陪我散步") && shown.contains("7小时以上"));

        home.findViewById(R.id.tv_history).performClick();
        // The history screen is built from the intent the home screen started on the tv_history
        // click.
        HistoryHomeWorkActivity history = Robolectric.buildActivity(HistoryHomeWorkActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> todayMarked(history.getWindow().getDecorView()));
        assertTrue(texts(history.findViewById(R.id.load_listview)).contains("已完成"));
    }

    @Test
    public void partlyAnsweredHomeworkIsSavedButTheDayNotDone() throws Exception {
        HomeWorkActivity home = today();
        AnswerHomeWorkActivity answer = answer(home);
        pick(row(page(answer), 0), 0);
        // Going back with partial answers brings up a confirmation dialog. Its positive button
        // saves the answers and closes the screen.
        answer.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(answer::isFinishing);
        assertEquals("作业已保存", ShadowToast.getTextOfLatestToast());

        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> texts(home.findViewById(R.id.lv_homework)).contains("未完成\n今天的心情：很好"));

        // Built without an intent, unlike the first test.
        HistoryHomeWorkActivity history = Robolectric.buildActivity(HistoryHomeWorkActivity.class).setup().get();
        await(() -> texts(history.findViewById(R.id.load_listview)).contains("今天的心情：很好"));
        // await cannot wait for something that must not happen. The sleep and idle give the
        // calendar's load time to land before the negative check.
        Thread.sleep(200);
        idle();
        assertFalse(todayMarked(history.getWindow().getDecorView()));
    }

    @Test
    public void courseHomeworkIsThatOfTheLastWatchedVideo() throws Exception {
        HomeWorkActivity home = today();
        home.findViewById(R.id.bt_course).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        // Before any video has been watched, the course screen shows tv_empty and a toast.
        KcHomeWorkActivity none = Robolectric.buildActivity(KcHomeWorkActivity.class, course).setup().get();
        await(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("观看课程视频后才有课程作业", ShadowToast.getTextOfLatestToast());

        // Opening the details screen for video v001 makes it the last watched video, and its
        // homework follows.
        Intent watch = new Intent().putExtra("videoId", "v001").putExtra("isPeopleVideo", "-1");
        KecDetailsActivity details = Robolectric.buildActivity(KecDetailsActivity.class, watch).setup().get();
        await(() -> ((ListView) details.findViewById(R.id.load_listview)).getAdapter().getCount() > 0);

        KcHomeWorkActivity kc = Robolectric.buildActivity(KcHomeWorkActivity.class, course).setup().get();
        // The tv_size text reads "/2" once the two course questions have loaded.
        await(() -> "/2".equals(((TextView) kc.findViewById(R.id.tv_size)).getText().toString()));
        idle();
        // Here the page view is itself the question, so pick works on it directly with no
        // RecyclerView row.
        pick(page(kc), 0);
        // bt_answer reveals the explanation in ll_right.
        kc.findViewById(R.id.bt_answer).performClick();
        idle();
        assertTrue(texts(page(kc).findViewById(R.id.ll_right)).contains("孕期和产后一年内"));
        kc.findViewById(R.id.bt_next).performClick();
        idle();
        pick(page(kc), 1);
        // bt_next on the last question completes the homework and finishes the screen.
        kc.findViewById(R.id.bt_next).performClick();
        assertEquals("课程作业已完成", ShadowToast.getTextOfLatestToast());
        assertTrue(kc.isFinishing());
    }

    @Test
    public void aRecycledFillInRowShowsAndWritesOnlyItsOwnQuestion() throws Exception {
        AnswerHomeWorkActivity answer = answer(today());
        // Builds two fill-in questions of type 3 from JSON with unquoted keys, parsed by
        // JacksonUtil.
        List<HomeWorkListBean.DataDataBean.TimuDataBean> timu = JacksonUtil.fromJson(
                "{data:[{timu:[{key:k1,type:3},{key:k2,type:3}]}]}", HomeWorkListBean.class).getData().get(0).getTimu();
        HomeWorkRecycleAdapter adapter = new HomeWorkRecycleAdapter(timu, answer);
        RecyclerView parent = new RecyclerView(answer);
        parent.setLayoutManager(new LinearLayoutManager(answer));
        // One holder is bound to both positions in turn, as a RecyclerView does when it recycles a
        // row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, HomeWorkRecycleAdapter.TYPETHREE);
        TextView text = (TextView) row.itemView.findViewById(R.id.tv_content);
        CheckBox box = (CheckBox) row.itemView.findViewById(R.id.cb_checkbox);
        adapter.onBindViewHolder(row, 0);
        // Checking the box while the row is bound to question 0 sets that question's answer, which
        // later reads "无". Rebinding to question 1 must show empty text and an unchecked box.
        box.setChecked(true);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", text.getText().toString());
        assertFalse(box.isChecked());
        // Typing while the row is bound to question 1 writes only that question. Rebinding to
        // question 0 restores its text and its checked box.
        text.setText("想睡觉");
        adapter.onBindViewHolder(row, 0);
        assertEquals("无", text.getText().toString());
        assertTrue(box.isChecked());
        assertEquals("无", timu.get(0).getAnswerOptions());
        assertEquals("想睡觉", timu.get(1).getAnswerOptions());
    }

    @Test
    public void failedOrRefusedHomeworkRequestsCloseTheSpinnerAndSayWhy() throws Exception {
        // Requests fail while offline. The finally block switches back to the server for the rest
        // of this test.
        AppTestSupport.offline();
        try {
            HistoryHomeWorkActivity history = Robolectric.buildActivity(HistoryHomeWorkActivity.class).setup().get();
            // dialog is the screen's loading spinner, and the test waits until it is dismissed
            // after the failure.
            await(() -> !history.dialog.isShowing());
            assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            // Clears the first toast so the second check cannot pass on it.
            ShadowToast.reset();
            AnswerHomeWorkActivity none = Robolectric.buildActivity(AnswerHomeWorkActivity.class).setup().get();
            await(() -> !none.dialog.isShowing());
            assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            AppTestSupport.useServer();
        }
        AnswerHomeWorkActivity answer = answer(today());
        pick(row(page(answer), 0), 2);
        // An expired token under token_ makes the server refuse the next save.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token_", "expired");
        answer.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !answer.dialog.isShowing());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // After the refused save the answering screen stays open.
        assertFalse(answer.isFinishing());
    }

    @Test
    public void homeworkPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        HomeWorkActivity home = today();
        home.findViewById(R.id.bt_start).performClick();
        ActivityController<AnswerHomeWorkActivity> answer = Robolectric.buildActivity(AnswerHomeWorkActivity.class,
                shadowOf(home).peekNextStartedActivityForResult().intent).setup();
        // recreate destroys and rebuilds the activity, and the pager pages must come back
        // afterwards.
        answer.recreate();
        idle();
        assertTrue(texts(page(answer.get())).contains("（单选题）"));

        Intent watch = new Intent().putExtra("videoId", "v001").putExtra("isPeopleVideo", "-1");
        KecDetailsActivity details = Robolectric.buildActivity(KecDetailsActivity.class, watch).setup().get();
        await(() -> ((ListView) details.findViewById(R.id.load_listview)).getAdapter().getCount() > 0);
        // The course screen is built without an intent here.
        ActivityController<KcHomeWorkActivity> kc = Robolectric.buildActivity(KcHomeWorkActivity.class).setup();
        await(() -> "/2".equals(((TextView) kc.get().findViewById(R.id.tv_size)).getText().toString()));
        kc.recreate();
        await(() -> "/2".equals(((TextView) kc.get().findViewById(R.id.tv_size)).getText().toString()));
        assertTrue(texts(page(kc.get())).contains("（单选题）"));
    }
}
