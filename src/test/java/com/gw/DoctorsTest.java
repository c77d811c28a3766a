/*
 * Exercises booking, following and the doctor lists under Robolectric against the test server.
 * Screens opened with start are kept in the static started list; close and closeAll pause, stop
 * and destroy them, so no screen from one test outlives it. Static helpers read lists through
 * their adapters, wait until rows beyond headers and footers exist, and fake the user with
 * MotionEvents or LoadListView's scroll callbacks. Failures come from AppTestSupport.offline or
 * from silentServer, whose socket takes requests and never answers; each is undone with useServer.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.adapter.ArrangeAdapter;
import com.gw.adapter.ByDoctorAdapter2;
import com.gw.adapter.ByDoctorAdapter;
import com.gw.adapter.ByTimeDoctorAdapter;
import com.gw.bean.AppointMentTimesBean;
import com.gw.bean.ArrangeWeekBean;
import com.gw.bean.ByDoctorBean2;
import com.gw.bean.ByDoctorBean;
import com.gw.bean.ByTimeResponseBean;
import com.gw.bean.Event.OrderEvent;
import com.gw.bean.ReservationCenterBean;
import com.gw.bean.TimeSlot;
import com.gw.curedepressivemom.R;
import com.gw.util.JacksonUtil;
import com.gw.util.SPUtils;
import com.gw.util.Util;
import com.gw.view.arrange.ByOrderDoctorActivity;
import com.gw.view.arrange.ByOrderTimeDoctorActivity;
import com.gw.view.arrange.CalendarChoose;
import com.gw.view.arrange.DoctorDetail;
import com.gw.view.arrange.MyAttentionActivity;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.arrange.OrderTimeDoctorActivity;
import com.gw.view.arrange.fragment.AppointmentTimes2;
import com.gw.view.arrange.fragment.AppointmentTimes;
import com.gw.view.home.activity.AppointmentDoctor;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.home.activity.MyDoctorActivity;
import com.gw.view.home.fragment.ArrangeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Booking a doctor by week, by time and by doctor; follows; my doctors. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {
    /**
     * Formatted once at class load in the default time zone; 86400000 ms is one day, so this is
     * the next calendar day as yyyy-MM-dd.
     */
    static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
    static final String IN_TWO_DAYS = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
    /**
     * Static and shared by every test and helper; closeAll empties it after each test.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Run before each test so every test books as a fresh user with booking allowed.
        signIn();
    }

    /** A fresh user, let to book as LoginActivity does for userInfo.isAppointment 1. */
    static void signIn() {
        AppTestSupport.signIn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "can_yu_yue", true);
    }

    /** Screens subscribe to EventBus until destroyed, so each test's screens go when it ends. */
    @After
    public void tearDown() {
        closeAll();
    }

    static void closeAll() {
        while (!started.isEmpty()) close(started.get(0).get());
    }

    /** Destroys a screen, as the system does once it has finished. */
    static void close(Activity screen) {
        for (ActivityController<?> c : started) {
            if (c.get() == screen) {
                // Pausing and stopping before destroy walks the screen through the lifecycle the
                // system would use.
                c.pause().stop().destroy();
                started.remove(c);
                // Returning right after the removal ends the loop before the changed list is
                // iterated further; a screen not in the list is left alone.
                return;
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume and makes it visible before it is
        // recorded for closing.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The view of the pager's page at this position (children stand in the order they were made). */
    static View page(ViewPager pager, int position) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static ListView list(Activity a, int id) throws Exception {
        // Searching the decor view finds the id anywhere in the window.
        return list(a.getWindow().getDecorView(), id);
    }

    static ListView list(View root, int id) throws Exception {
        final ListView list = (ListView) root.findViewById(id);
        // A list with one footer must reach at least two items, so the header and footer views
        // alone never count as loaded.
        await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    static void click(ListView list, int position, int id) {
        // A fresh row view from the adapter is clicked, so the row need not be laid out on screen.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    /** The first slot the list offers as free (the stand-in's bookings outlive a test). */
    static int freeSlot(ListView slots) {
        int i = 0;
        while (((TimeSlot) slots.getAdapter().getItem(i)).getIsBespeakState() == 1) i++;
        return i;
    }

    /** Books the slot at position on the screen's day; returns the toast. */
    static String book(Activity screen, int position) throws Exception {
        click(list(screen, R.id.lv_time_list), position, R.id.bt_order);
        // A successful booking finishes the screen; it is then destroyed before its toast is read.
        await(screen::isFinishing);
        close(screen);
        return ShadowToast.getTextOfLatestToast();
    }

    static String bookFirstFree(Activity screen) throws Exception {
        return book(screen, freeSlot(list(screen, R.id.lv_time_list)));
    }

    static Intent dayOf(int doctorId, String day) {
        // The booking screens read the doctor id, the day as yyyy-MM-dd and ordertype 12.
        return new Intent().putExtra("DoctorId", doctorId).putExtra("time", day).putExtra("ordertype", 12);
    }

    @Test
    public void weekTabBooksASlotThatIsThenTakenForOthers() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        ListView week = list(page(pager, 0), R.id.ll_loadview);
        int row = 0;
        // Skips rows of type 100 and rows for other days, stopping at the first row for tomorrow.
        while (((ArrangeWeekBean.DataDataBean.ValueDataBean) week.getAdapter().getItem(row)).getType() == 100
                || !TOMORROW.equals(((ArrangeWeekBean.DataDataBean.ValueDataBean) week.getAdapter().getItem(row)).getTime())) {
            row++;
        }
        click(week, row, R.id.tv_order);
        Intent booking = nextStarted();
        assertEquals(OrderTimeDoctorActivity.class.getName(), booking.getComponent().getClassName());

        OrderTimeDoctorActivity screen = start(OrderTimeDoctorActivity.class, booking);
        String name = ((ArrangeWeekBean.DataDataBean.ValueDataBean) week.getAdapter().getItem(row)).getDoctorName();
        // Waits until the booking screen has loaded the doctor named in the week row.
        await(() -> texts(screen.findViewById(R.id.tv_DoctorName)).contains(name));
        int slot = freeSlot(list(screen, R.id.lv_time_list));
        assertEquals("预约成功", book(screen, slot));
        // After the booking, the week tab's own row shows the doctor as booked.
        assertEquals(1, ((ArrangeWeekBean.DataDataBean.ValueDataBean) week.getAdapter().getItem(row)).getIsBespeak());

        // A second fresh user then opens the same day and tries the slot just booked.
        signIn();
        OrderTimeDoctorActivity other = start(OrderTimeDoctorActivity.class, booking);
        click(list(other, R.id.lv_time_list), slot, R.id.bt_order);
        // The taken slot is refused by a toast straight after the click.
        assertEquals("该时间段已被预约！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeTabBooksOnlyOneUpcomingVisitAtATime() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        pager.setCurrentItem(2);
        // Only the time tab's rows carry weekday headers, which the next check relies on.
        ListView byTime = list(page(pager, 2), R.id.ll_loadview);
        assertTrue(texts(byTime).contains("星期"));
        // Row 0 heads the first day, row 1 is its first doctor.
        click(byTime, 1, R.id.tv_order);
        Intent first = nextStarted();
        assertEquals(ByOrderTimeDoctorActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("预约成功", bookFirstFree(start(ByOrderTimeDoctorActivity.class, first)));

        // Any second upcoming booking, here doctor 102 two days ahead, is refused while the first
        // stands.
        assertEquals("您已有预约，请先取消原预约", bookFirstFree(start(OrderTimeDoctorActivity.class, dayOf(102, IN_TWO_DAYS))));
    }

    @Test
    public void outsideTheServiceAreaNoBookingStarts() throws Exception {
        // With booking not allowed, booking from the doctor tab is refused by a toast.
        SPUtils.put(RuntimeEnvironment.getApplication(), "can_yu_yue", false);
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        click(list(page(pager, 1), R.id.ll_loadview), 0, R.id.tv_order);
        assertEquals("对不起，您不在服务范围内", ShadowToast.getTextOfLatestToast());
        // Checks the application's started activities, so no booking screen was launched from
        // anywhere.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void followingFromTheDoctorTabListsTheDoctorUnderMyFollows() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        ListView doctors = list(page(pager, 1), R.id.ll_loadview);
        String first = texts(doctors.getAdapter().getView(0, null, doctors));
        // The doctor starts with 36 followers; the message shows the row's text if it fails.
        assertTrue(first, first.contains("36 人关注"));
        click(doctors, 0, R.id.tv_attention_des);
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same row, built again from the adapter, now shows the doctor as followed.
        assertTrue(texts(doctors.getAdapter().getView(0, null, doctors)).contains("已关注"));

        ListView follows = list(start(MyAttentionActivity.class, null), R.id.ll_loadview);
        assertEquals(1, follows.getAdapter().getCount());
        String shown = texts(follows.getAdapter().getView(0, null, follows));
        // The follows screen lists only that doctor, with the count raised to 37.
        assertTrue(shown.contains("王静") && shown.contains("37 人关注") && shown.contains("已关注"));
        click(follows, 0, R.id.tv_attention_des);
        await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // Unfollowing changes the item in place, setting isFollow to 0 while the row stays.
        assertEquals(0, ((ReservationCenterBean.DataDataBean) follows.getAdapter().getItem(0)).getIsFollow());
    }

    @Test
    public void weekTabListsTheWeekFromTheDayPickedInItsCalendar() throws Exception {
        AppointmentDoctor screen = start(AppointmentDoctor.class, null);
        View week = page((ViewPager) screen.findViewById(R.id.vp), 0);
        ListView rows = list(week, R.id.ll_loadview);
        week.findViewById(R.id.im_calendar).performClick();
        // The calendar icon starts CalendarChoose for a result rather than a plain start.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CalendarChoose.class.getName(), pick.getComponent().getClassName());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        // Returns a day a week ahead as selecttime, as the calendar would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selecttime", day));
        // The week list reloads from that day, so its first row's time starts with it.
        await(() -> ((ArrangeWeekBean.DataDataBean.ValueDataBean) rows.getAdapter().getItem(0)).getTime().startsWith(day));
        assertEquals(day, ((TextView) week.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void myDoctorsAreThoseOfMyStageAndOpenTheirDetails() throws Exception {
        // Sets login_tag to 1 before the home screen is built.
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_tag", 1);
        // The 医生 tab, with its own list of doctors, stays underneath.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (android.support.v4.app.Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            // Waits for the home screen's doctor list to load before it is stopped.
            if (f instanceof ArrangeFragment) list(f.getView(), R.id.ll_loadview);
        }
        // Home is paused and stopped but kept, and destroyed at the end since start did not record
        // it.
        home.pause().stop();
        MyDoctorActivity mine = start(MyDoctorActivity.class, null);
        ListView doctors = list(mine, R.id.ll_loadview);
        StringBuilder shown = new StringBuilder();
        // Only the first four rows are read, enough to show which doctors this user's list holds.
        for (int i = 0; i < 4; i++) shown.append(texts(doctors.getAdapter().getView(i, null, doctors)));
        assertTrue(shown.toString().contains("张晓"));
        assertFalse(shown.toString().contains("李敏"));

        doctors.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        // The first row opens details for doctor id 101.
        assertEquals(101, open.getIntExtra("id", 0));
        DoctorDetail detail = start(DoctorDetail.class, open);
        await(() -> texts(detail.findViewById(R.id.tv_DoctorName)).contains("王静"));
        // Reads the whole window, so the doctor's department and room must show somewhere on it.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("心理科 门诊三楼"));
        detail.findViewById(R.id.tv_order).performClick();
        // The details screen books through OrderDoctorActivity.
        assertEquals(OrderDoctorActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Details is destroyed first, so the follow below is made from the my-doctors list.
        close(detail);
        click(doctors, 1, R.id.tv_attention_des);
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        String name = ((ReservationCenterBean.DataDataBean) doctors.getAdapter().getItem(1)).getDoctorName();
        ListView follows = list(start(MyAttentionActivity.class, null), R.id.ll_loadview);
        // Following from my doctors lists exactly that doctor under my follows.
        assertEquals(1, follows.getAdapter().getCount());
        assertTrue(texts(follows.getAdapter().getView(0, null, follows)).contains(name));
        home.destroy();
    }

    /** Each row shows its own doctor, also when bound into a view that showed another. */
    @Test
    public void doctorRowsShowTheirOwnStateAlsoWhenRecycled() throws Exception {
        // A plain Activity gives the adapters a Context without loading any data.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The first row has every field with booked, followed and score 5; the second lacks resume
        // and room, and has other booking, follow and score values.
        String rows = "[{\"DoctorName\":\"甲\",\"resume\":\"甲的简介\",\"regionInfo\":\"甲的诊室\",\"isBespeak\":1,\"isFollow\":1,\"score\":5},"
                + "{\"DoctorName\":\"乙\",\"isBespeak\":-2,\"isFollow\":0,\"score\":2}]";
        String data = "{\"data\":" + rows + "}";
        // The same rows are parsed into each adapter's bean type; the by-time adapter gets them
        // nested in one day's doctorList.
        BaseAdapter[] adapters = {
                new ArrangeAdapter(JacksonUtil.fromJson(data, ReservationCenterBean.class).getData(), a, true, 3),
                new ByDoctorAdapter(JacksonUtil.fromJson(data, ByDoctorBean.class).getData(), a, true, 4),
                new ByDoctorAdapter2(JacksonUtil.fromJson(data, ByDoctorBean2.class).getData(), a, true, 4),
                new ByTimeDoctorAdapter(JacksonUtil.fromJson("{\"data\":[{\"doctorList\":" + rows + "}]}", ByTimeResponseBean.class)
                        .getData().get(0).getDoctorList(), a, true, 4)};
        for (BaseAdapter adapter : adapters) {
            // Built without a parent or a recycled view.
            View first = adapter.getView(0, null, null);
            String shown = texts(first);
            assertTrue(adapter + shown, shown.contains("已预约") && shown.contains("已关注"));
            // Reads the rating bar's private star field by reflection and expects exactly 5.
            assertEquals(5f, (float) ReflectionHelpers.getField(first.findViewById(R.id.rb_score), "star"), 0f);
            // Row 1 built fresh must read the same as row 1 bound into row 0's view, so no state
            // of the first row carries over.
            assertEquals(adapter.toString(), texts(adapter.getView(1, null, null)), texts(adapter.getView(1, first, null)));
        }
    }

    @Test
    public void aBookingUpdateReloadsMyFollowsNotAllDoctors() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        // Follows the first doctor so the follows screen has one row to reload.
        click(list(page(pager, 1), R.id.ll_loadview), 0, R.id.tv_attention_des);
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView follows = list(start(MyAttentionActivity.class, null), R.id.ll_loadview);
        Object loaded = follows.getAdapter();
        OrderEvent update = new OrderEvent();
        // An OrderEvent of type 2 is posted on the default bus, which the open screens receive.
        update.setType(2);
        EventBus.getDefault().post(update);
        // A new adapter is the sign the follows list reloaded; it still holds the one doctor.
        await(() -> follows.getAdapter() != loaded);
        assertEquals(1, follows.getAdapter().getCount());
    }

    /** A day's list: a new date lays out without an unnotified change; a view made again shows today's rows. */
    @Test
    public void dayListsStayNotifiedAndReloadWhenTheirViewIsMadeAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment day : new Fragment[] {new AppointmentTimes(), new AppointmentTimes2()}) {
            // commitNow attaches the fragment at once, so its view exists for list.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
            ListView rows = list(day.getView(), R.id.ll_loadview);
            // Today's doctor names are kept to compare with the other day and with the rebuilt
            // view.
            String today = dayDoctors(rows);
            // Request code 666 with selecttime of tomorrow, as the calendar would return.
            day.onActivityResult(666, Activity.RESULT_OK, new Intent().putExtra("selecttime", TOMORROW));
            // Growing the bounds by one pixel forces a real layout pass, where a ListView whose
            // adapter changed without notifyDataSetChanged throws IllegalStateException.
            rows.layout(0, 0, rows.getWidth() + 1, rows.getHeight() + 1);
            // More than one item and different names show the new day's rows loaded.
            await(() -> rows.getAdapter().getCount() > 1 && !today.equals(dayDoctors(rows)));

            host.getSupportFragmentManager().beginTransaction().detach(day).commitNow();
            // Detaching and attaching destroys and recreates the fragment's view.
            host.getSupportFragmentManager().beginTransaction().attach(day).commitNow();
            assertEquals(today, dayDoctors(list(day.getView(), R.id.ll_loadview)));
            // Removed so the next fragment type starts alone in the host.
            host.getSupportFragmentManager().beginTransaction().remove(day).commitNow();
        }
    }

    static String dayDoctors(ListView rows) {
        StringBuilder names = new StringBuilder();
        // Footers are left out and no header is assumed, so each item counted is a day's doctor.
        for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            names.append(((AppointMentTimesBean.DataDataBean) rows.getAdapter().getItem(i)).getDoctorName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void aFailedBookingByDoctorClosesItsDialogAndSaysSo() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        click(list(page(pager, 1), R.id.ll_loadview), 0, R.id.tv_order);
        ListView slots = list(start(ByOrderDoctorActivity.class, nextStarted()), R.id.lv_time_list);
        // Starts at row 1, then skips slots already taken.
        int row = 1;
        while (((TimeSlot) slots.getAdapter().getItem(row)).getIsBespeakState() == 1) row++;
        AppTestSupport.offline();
        try {
            // The booking request fails offline, which must end in a toast and a closed dialog.
            click(slots, row, R.id.bt_order);
            await(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppTestSupport.useServer();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A finger tapping the list's child at this index, as the list now shows it. */
    static void tap(ListView list, int child) {
        // The child index counts laid-out rows only, not adapter positions.
        View row = list.getChildAt(child);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and up at the same time, 10 px in from the left and at the row's vertical
            // middle, make a tap.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 10, row.getTop() + row.getHeight() / 2f, 0));
        }
    }

    @Test
    public void myDoctorsRefreshEmptiesTheListAtOnceAndFailuresEndTheLoading() throws Exception {
        MyDoctorActivity mine = start(MyDoctorActivity.class, null);
        ListView doctors = list(mine, R.id.ll_loadview);
        View screen = mine.getWindow().getDecorView();
        AppTestSupport.offline();
        try {
            // The pull starts a refresh that fails offline.
            drag(screen);
            // A tap on child 1 lands before the list lays out again after the reload empties it.
            tap(doctors, 1); // during the reload's delay, before the list lays out again
            // The spinner shows straight after the pull.
            assertTrue(spinning(screen));
            // Lets the 1500 ms refresh delay pass so the failing request runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            await(() -> !spinning(screen) && !mine.dialog.isShowing());
            // Nothing loaded: paging on asks for nothing and opens no dialog.
            mine.onLoad();
            assertFalse(mine.dialog.isShowing());
        } finally {
            AppTestSupport.useServer();
        }
    }

    @Test
    public void aRecreatedDoctorScreenHoldsOneDoctorFragment() {
        ActivityController<AppointmentDoctor> screen = Robolectric.buildActivity(AppointmentDoctor.class).setup();
        started.add(screen);
        // recreate rebuilds the screen from its saved state, including saved fragments.
        screen.recreate();
        int found = 0;
        for (android.support.v4.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.gw.view.home.fragment.MainDoctorFragment) found++;
        }
        // Exactly one MainDoctorFragment after recreation, not one restored and one added.
        assertEquals(1, found);
    }

    /** Pulls the screen's list down at its top, as a finger does, and lets its refresh delay pass. */
    static void pull(View screen, long delay) {
        drag(screen);
        // Advances the main looper's clock by delay so work posted with that delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
    }

    /** The finger's pull alone, before the screen has run anything it asks for. */
    static void drag(View screen) {
        View layout = screen.findViewById(R.id.swipeRefreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        // x 50 for all; y goes 5, 200, 400 and the finger lifts at 400, a 395 px pull down, all at
        // the same time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /** The user drags the list on before the reply has come. */
    static void scroll(ListView list) {
        // Half the list's height, enough to move rows while a reply is pending.
        list.scrollListBy(list.getHeight() / 2);
    }

    /** The pull-to-refresh spinner, shown while the screen says it is refreshing. */
    static boolean spinning(View screen) {
        // The first child of the SwipeRefreshLayout is taken as its spinner view.
        return ((ViewGroup) screen.findViewById(R.id.swipeRefreshLayout)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** The load-more footer's 加载中 row. */
    static boolean loadingMore(ListView list) {
        // The last adapter item is the footer; its first child is the loading row.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the list's end and lets go there, which asks for the next page. */
    static void loadMore(ListView list) {
        while (list.canScrollVertically(1)) list.scrollListBy(list.getHeight() / 2);
        ((com.gw.view.customview.LoadListView) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Points the app at a server that takes requests and never answers; closing it fails them. */
    static java.net.ServerSocket silentServer() throws Exception {
        // Port 0 lets the system choose a free port on this machine.
        java.net.ServerSocket silent = new java.net.ServerSocket(0);
        // Rewrites the shared base URL; the test must call useServer afterwards to restore it.
        Util.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        return silent;
    }

    @Test
    public void doctorScreenTabsRefreshAndPageWithoutLosingTheirRows() throws Exception {
        AppointmentDoctor screen = start(AppointmentDoctor.class, null);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp);
        // Covers the three pager tabs; the doctor tab comes last so it is current for the checks
        // after the loop.
        for (int tab : new int[]{0, 2, 1}) {
            pager.setCurrentItem(tab);
            View page = page(pager, tab);
            ListView rows = list(page, R.id.ll_loadview);
            // The user drags the list while the refresh waits for its reply, which then fails.
            try (java.net.ServerSocket silent = silentServer()) {
                // The doctor tab is given 1500 ms of delay, the others 500 ms.
                pull(page, tab == 1 ? 1500 : 500);
                // Scrolls while the request hangs, before try-with-resources closes the socket and
                // fails it.
                scroll(rows);
            }
            AppTestSupport.useServer();
            // Once the failure lands, the spinner must stop.
            await(() -> !spinning(page));
            // A refresh that reaches the server brings them back.
            int shown = rows.getAdapter().getCount();
            pull(page, tab == 1 ? 1500 : 500);
            // A refresh that reaches the server must bring back more rows than the failed one
            // left.
            await(() -> rows.getAdapter().getCount() > shown);
        }
        // The doctor tab: a refresh starts from the first page, so the next page adds no one twice.
        View doctorsTab = page(pager, 1);
        ListView doctors = list(doctorsTab, R.id.ll_loadview);
        int count = doctors.getAdapter().getCount();
        // Asks for the next page right after the refresh.
        loadMore(doctors);
        assertTrue(loadingMore(doctors));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> !loadingMore(doctors));
        // The count is unchanged, so the page that came back added no row already shown.
        assertEquals(count, doctors.getAdapter().getCount());
        // A booking cancelled elsewhere reloads the doctor and time tabs while their rows are on screen.
        ListView byTime = list(page(pager, 2), R.id.ll_loadview);
        try (java.net.ServerSocket silent = silentServer()) {
            com.gw.bean.Event.OrderEvent cancelled = new com.gw.bean.Event.OrderEvent();
            // An OrderEvent of type 110 is posted while the server never answers, so both reloads
            // are still pending during the scrolls.
            cancelled.setType(110);
            org.greenrobot.eventbus.EventBus.getDefault().post(cancelled);
            scroll(doctors);
            scroll(byTime);
        }
        AppTestSupport.useServer();
        // Leaving while a refresh waits out its delay.
        pull(page(pager, 0), 0);
        close(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void doctorScreenShowsItsTabsOnceWhenItsViewIsRebuilt() throws Exception {
        AppointmentDoctor screen = start(AppointmentDoctor.class, null);
        android.support.v4.app.FragmentManager fm = screen.getSupportFragmentManager();
        // The fragment in fl_framLayout holds the tabs and the pager.
        android.support.v4.app.Fragment host = fm.findFragmentById(R.id.fl_framLayout);
        list(page((ViewPager) host.getView().findViewById(R.id.vp), 1), R.id.ll_loadview);
        // As when the screen is put on the back stack and comes back.
        fm.beginTransaction().detach(host).commitNow();
        // Detach and attach destroy and rebuild the fragment's view, as on return from the back
        // stack.
        fm.beginTransaction().attach(host).commitNow();
        ViewPager pager = (ViewPager) host.getView().findViewById(R.id.vp);
        // The rebuilt view must hold three tabs and three pages, not doubled.
        assertEquals(3, ((com.flyco.tablayout.CommonTabLayout) host.getView().findViewById(R.id.fl_table)).getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        list(page(pager, 1), R.id.ll_loadview);
        // The page's view must sit inside the rebuilt pager, not the old one.
        assertTrue(page(pager, 1).getParent() == pager);
    }

    /** Picks the day range in the time tab's calendar dialog. */
    static void pickDays(View tab, Calendar from, Calendar to) {
        tab.findViewById(R.id.im_calendar).performClick();
        // Runs the click's pending work so the calendar dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pickers are collected depth first in view order; the first is taken as the start day and
        // the second as the end day.
        List<DatePicker> pickers = pickers(dialog.getWindow().getDecorView(), new ArrayList<>());
        // Calendar months start at 0, as DatePicker.updateDate expects, so the values pass as they
        // are.
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static List<DatePicker> pickers(View v, List<DatePicker> out) {
        if (v instanceof DatePicker) {
            out.add((DatePicker) v);
        } else if (v instanceof ViewGroup) {
            // Recurses through every child, so pickers at any depth are found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void timeTabHidesItsEmptyImageOnceDaysWithDoctorsArePicked() throws Exception {
        ViewPager pager = (ViewPager) start(AppointmentDoctor.class, null).findViewById(R.id.vp);
        pager.setCurrentItem(2);
        View tab = page(pager, 2);
        list(tab, R.id.ll_loadview);
        Calendar past = Calendar.getInstance();
        // Month 0 is January; a day this far back has no doctors.
        past.set(2000, 0, 1);
        pickDays(tab, past, past);
        await(() -> "所选日期没有可预约的医生".equals(ShadowToast.getTextOfLatestToast()));
        pull(tab, 500);
        // After a refresh, the empty image shows for a range with no doctors.
        await(() -> tab.findViewById(R.id.no_message).getVisibility() == View.VISIBLE);
        Calendar today = Calendar.getInstance();
        Calendar week = Calendar.getInstance();
        // Six days on from today makes a seven-day range counting both ends.
        week.add(Calendar.DAY_OF_MONTH, 6);
        pickDays(tab, today, week);
        list(tab, R.id.ll_loadview);
        // Once days with doctors load, the empty image is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.no_message).getVisibility());
    }

    @Test
    public void doctorTabEndsItsRefreshAndLoadMoreWhenTheServerIsOutOfReach() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        // Tab 1 of the home screen's tab layout is the doctors tab.
        View tab = ((com.flyco.tablayout.CommonTabLayout) home.findViewById(R.id.tab_layout)).getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        android.support.v4.app.Fragment shown = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The shown ArrangeFragment's view holds the doctor list.
            if (f instanceof ArrangeFragment) shown = f;
        }
        View doctorsTab = shown.getView();
        ListView doctors = list(doctorsTab, R.id.ll_loadview);
        AppTestSupport.offline();
        try {
            // The refresh fails offline after its 1500 ms delay.
            pull(doctorsTab, 1500);
            await(() -> !spinning(doctorsTab));
            // The list was emptied for the refresh: scrolling to its end loads nothing and shows no wait.
            loadMore(doctors);
            assertFalse(loadingMore(doctors));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.useServer();
        }
    }
}
