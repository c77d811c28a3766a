/*
 * Checks the course tabs, course details and watch history under Robolectric against the test
 * server, after a fresh signIn. Lists are read through their adapters and awaited until an exact
 * row count shows. The history tests drive LoadListView's paging directly, calling onScroll and
 * onScrollStateChanged as a real scroll would, and the offline test restores the server in a
 * finally block so the next test again reaches it.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.bean.CourseListBean;
import com.gw.curedepressivemom.R;
import com.gw.view.customview.LoadListView;
import com.gw.view.home.activity.KecDetailsActivity;
import com.gw.view.home.activity.KeclbActivity;
import com.gw.view.mine.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Course tabs, course details and the watch history. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @Before
    public void setUp() {
        AppTestSupport.signIn();
    }

    private static ListView pageList(KeclbActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        // DoctorsTest.page gives the view of the fragment behind the pager page; the list is found
        // inside it.
        return (ListView) DoctorsTest.page(pager, page).findViewById(R.id.load_listview);
    }

    @Test
    public void eachTabListsItsCategoryAndARowOpensTheCourse() throws Exception {
        KeclbActivity activity = Robolectric.buildActivity(KeclbActivity.class).setup().get();
        final ListView general = pageList(activity, 0);
        // The first tab holds six rows once loaded.
        await(() -> general.getAdapter().getCount() == 6);
        String shown = AppTestSupport.texts(general);
        assertTrue(shown.contains("认识情绪") && shown.contains("什么是围产期抑郁"));
        // A pregnancy course must not show in the first tab; it shows only under tab 1.
        assertFalse(shown.contains("孕早期的担忧"));

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        final ListView pregnancy = pageList(activity, 1);
        await(() -> pregnancy.getAdapter().getCount() == 6);
        assertTrue(AppTestSupport.texts(pregnancy).contains("孕早期的担忧"));

        // Row 0 is the section title, row 1 its first course.
        pregnancy.performItemClick(null, 1, 1);
        // The click starts the details screen with the course's videoId, here v005.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(KecDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("v005", details.getStringExtra("videoId"));

        final KecDetailsActivity course = Robolectric.buildActivity(KecDetailsActivity.class, details).setup().get();
        final ListView related = (ListView) course.findViewById(R.id.load_listview);
        // The details screen also lists four related courses.
        await(() -> related.getAdapter().getCount() == 4);
        assertEquals("孕早期的担忧", ((TextView) course.findViewById(R.id.tv_name)).getText().toString());

        related.getAdapter().getView(1, null, related).findViewById(R.id.tv_do).performClick(); // 观看
        // Row 1's button starts details for that row's own course, read from the adapter's item.
        assertEquals(((CourseListBean.CourseBean) related.getAdapter().getItem(1)).videoId,
                shadowOf(course).getNextStartedActivity().getStringExtra("videoId"));
    }

    private static void watch(String videoId) throws Exception {
        // Opens a course's details as a user would to watch it; isPeopleVideo is passed as -1
        // without being checked.
        Intent intent = new Intent().putExtra("videoId", videoId).putExtra("isPeopleVideo", "-1");
        KecDetailsActivity course = Robolectric.buildActivity(KecDetailsActivity.class, intent).setup().get();
        final ListView related = (ListView) course.findViewById(R.id.load_listview);
        // Waiting for the related list means the screen's requests have come back, so the visit is
        // recorded before the next one.
        await(() -> related.getAdapter().getCount() > 0);
    }

    @Test
    public void historyPagesOnScroll() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // The format pads to three digits, so i = 7 gives v007 and i = 12 gives v012.
            watch(String.format("v%03d", i));
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final LoadListView list = (LoadListView) history.findViewById(R.id.load_listview);
        // The adapter count includes the "加载中" footer.
        await(() -> list.getAdapter().getCount() == 11);
        assertTrue(AppTestSupport.texts(list).startsWith("寻求家人帮助"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_do).performClick(); // 继续观看
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(KecDetailsActivity.class.getName(), again.getComponent().getClassName());
        // The first row is v012, the last course watched, so history lists newest first.
        assertEquals("v012", again.getStringExtra("videoId"));

        // Selecting row 9 then measuring and laying out at the same size makes the list lay out at
        // its last rows, so its scroll state is at the end when it goes idle.
        list.setSelection(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 13 is all twelve courses plus the footer once the second page is added.
        await(() -> list.getAdapter().getCount() == 13);
    }

    /** The paging rule: one load at the end of the list until the page comes back. */
    @Test
    public void loadListViewAsksOncePerPage() {
        // Built without setup: the screen only serves as the Context for a standalone
        // LoadListView.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).get();
        LoadListView list = new LoadListView(history);
        final int[] loads = {0};
        list.setInterface(() -> loads[0]++);
        // First 0, 5 visible, 10 in total: the last visible row is 4, not the end, so going idle
        // loads nothing.
        list.onScroll(list, 0, 5, 10);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        // 5 + 5 = 10 reaches the end, so idle asks once; the second idle asks nothing while that
        // load is pending.
        list.onScroll(list, 5, 5, 10);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        // loadComplete ends the pending load, so the next idle at the end asks again, making two.
        list.loadComplete();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }

    @Test
    public void aFailedHistoryPageEndsItsLoading() throws Exception {
        AppTestSupport.offline();
        try {
            final HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            // Waits for the first, failed load to close its dialog before paging.
            await(() -> !history.dialog.isShowing());
            final LoadListView list = (LoadListView) history.findViewById(R.id.load_listview);
            // One visible row out of one puts the list at its end, so the idle state asks for the
            // next page.
            list.onScroll(list, 0, 1, 1);
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // With nothing loaded, the footer is the adapter's only view; its first child is the
            // loading row.
            final View footer = ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            assertEquals(View.VISIBLE, footer.getVisibility());
            // The failed page must hide the loading row and close the dialog.
            await(() -> !history.dialog.isShowing() && footer.getVisibility() == View.GONE);
        } finally {
            AppTestSupport.useServer();
        }
    }
}
