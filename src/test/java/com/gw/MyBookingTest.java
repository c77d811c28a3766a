/*
 * Covers booking and cancelling using helpers shared from DoctorsTest. One test books a free slot,
 * cancels it from my booking with a typed reason, books the same slot again, and then reads the
 * cancel back from the records list and that booking's timeline. Every test signs in through
 * DoctorsTest and hands cleanup to DoctorsTest.closeAll afterwards. Two further tests check the
 * screens when there is no booking, including calling their reply handlers directly with error
 * replies that carry no data.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.texts;
import static com.gw.DoctorsTest.IN_TWO_DAYS;
import static com.gw.DoctorsTest.book;
import static com.gw.DoctorsTest.dayOf;
import static com.gw.DoctorsTest.freeSlot;
import static com.gw.DoctorsTest.list;
import static com.gw.DoctorsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.bean.TimeSlot;
import com.gw.curedepressivemom.R;
import com.gw.view.arrange.AppointmentRecord;
import com.gw.view.arrange.MyOrderActivity;
import com.gw.view.arrange.MyOrderListActivity;
import com.gw.view.arrange.OrderTimeDoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My booking, cancelling it with a reason, the booking records and a booking's timeline. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingTest {

    @Before
    public void setUp() {
        DoctorsTest.signIn();
    }

    @After
    public void tearDown() {
        // This runs after every test, failed or not, as @After does.
        DoctorsTest.closeAll();
    }

    @Test
    public void cancellingWithAReasonFreesTheSlotAndShowsInTheTimeline() throws Exception {
        OrderTimeDoctorActivity day = start(OrderTimeDoctorActivity.class, dayOf(102, IN_TWO_DAYS));
        // The slot index that freeSlot returns is kept, so the same slot can be checked and booked
        // again after the cancel.
        int slot = freeSlot(list(day, R.id.lv_time_list));
        // book returns the resulting toast text, so success is checked by its message.
        assertEquals("预约成功", book(day, slot));

        MyOrderActivity mine = start(MyOrderActivity.class, null);
        // My booking loads asynchronously. The doctor's name appearing shows that the reply has
        // been applied.
        await(() -> texts(mine.findViewById(R.id.tv_DoctorName)).contains("李敏"));
        assertTrue(((TextView) mine.findViewById(R.id.tv_time)).getText().toString().startsWith(IN_TWO_DAYS));
        mine.findViewById(R.id.cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing ok with an empty reason is refused with a toast, which is checked at once
        // without waiting.
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.content_value)).setText("临时有事");
        // With a reason typed in, ok sends the cancel, and the screen finishes itself once the
        // reply arrives.
        dialog.findViewById(R.id.ok_button).performClick();
        await(mine::isFinishing);
        // The screen is closed first, yet the cancel toast must still be the latest one.
        DoctorsTest.close(mine);
        assertEquals("预约取消成功", ShadowToast.getTextOfLatestToast());

        OrderTimeDoctorActivity again = start(OrderTimeDoctorActivity.class, dayOf(102, IN_TWO_DAYS));
        // The state is read from a freshly started day screen, so it comes from a new load rather
        // than from the screen that booked.
        assertEquals(-2, ((TimeSlot) list(again, R.id.lv_time_list).getAdapter().getItem(slot)).getIsBespeakState());
        assertEquals("预约成功", book(again, slot));

        ListView records = list(start(AppointmentRecord.class, null), R.id.ll_loadview);
        // More than two records are expected: the new booking at position 0 and the cancelled one
        // at position 1.
        await(() -> records.getAdapter().getCount() > 2);
        assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("预约成功"));
        assertTrue(texts(records.getAdapter().getView(1, null, records)).contains("已取消"));
        // Clicking the cancelled record starts its timeline, which is built from the intent
        // nextStarted returns.
        records.performItemClick(null, 1, 1);
        ListView timeline = list(start(MyOrderListActivity.class, nextStarted()), R.id.ll_view);
        String steps = texts(timeline.getAdapter().getView(0, null, timeline));
        // The first timeline row must hold the cancel step together with the typed reason, and the
        // timeline has three rows in all.
        assertTrue(steps, steps.contains("取消预约") && steps.contains("取消原因：临时有事"));
        assertEquals(3, timeline.getAdapter().getCount());
    }

    @Test
    public void withoutABookingMyBookingShowsNone() throws Exception {
        MyOrderActivity mine = start(MyOrderActivity.class, null);
        // With no booking, the screen toasts that there is none and hides its booking layout.
        await(() -> "暂无预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_layout).getVisibility());
    }

    /** Error replies that carry no data object (as after "no booking") leave each screen open. */
    @Test
    public void errorRepliesWithoutDataAreShownNotRead() throws Exception {
        MyOrderActivity mine = start(MyOrderActivity.class, null);
        await(() -> "暂无预约".equals(ShadowToast.getTextOfLatestToast()));
        // Feeding the same data-less error reply again must not throw, and the layout must stay
        // hidden.
        mine.responseType1("{\"errCode\":\"1\",\"msg\":\"暂无预约\"}");
        assertEquals(View.GONE, mine.findViewById(R.id.ll_layout).getVisibility());

        // Started with an empty intent, the timeline screen gets the booking-not-found reply.
        MyOrderListActivity steps = start(MyOrderListActivity.class, new Intent());
        await(() -> "预约不存在".equals(ShadowToast.getTextOfLatestToast()));
        steps.responseType1("{\"errCode\":\"1\",\"msg\":\"预约不存在\"}");
        assertEquals("预约不存在", ShadowToast.getTextOfLatestToast());

        OrderTimeDoctorActivity day = start(OrderTimeDoctorActivity.class, dayOf(102, IN_TWO_DAYS));
        await(() -> texts(day.findViewById(R.id.tv_DoctorName)).contains("李敏"));
        // showMyDialog opens the screen's dialog, so the check can see that an error reply on slot
        // 5 closes it.
        day.showMyDialog();
        day.responseType5("{\"errCode\":\"1\",\"msg\":\"医生不存在\"}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
