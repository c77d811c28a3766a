package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.nextStarted;
import static com.gw.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.bean.Event.RedDotEvent;
import com.gw.bean.MessageBean;
import com.gw.curedepressivemom.R;
import com.gw.jpush.MyReceiver;
import com.gw.util.SPUtils;
import com.gw.view.arrange.OrderDoctorActivity;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.home.fragment.MessageFragment;
import com.gw.view.login.LoginActivity;
import com.gw.view.message.MessageDetailActivity;
import com.gw.view.message.MessageListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages (unread counts, lists by type, detail, delete) and pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        // Every test here starts signed in.
        AppTestSupport.signIn();
    }

    /** The 消息中心 tab, as HomeActivity hosts it. */
    static View messageTab() throws Exception {
        // A bare FragmentActivity hosts the tab, so it loads without HomeActivity's other tabs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment tab = new MessageFragment();
        // commitNow, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final ListView list = (ListView) tab.getView().findViewById(R.id.load_listview);
        // More than one item means at least one message has arrived beyond the header row. The
        // idle afterwards lets posted UI work land before the view is returned.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getView();
    }

    /**
     * MyReceiver is called directly, with the push payload as JSON under the
     * "cn.jpush.android.EXTRA" key.
     */
    static void broadcast(String action, String extra) {
        Intent push = new Intent(action).putExtra("cn.jpush.android.EXTRA", extra);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
    }

    /** The list row (header included) showing a message of this title. */
    static int row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The instanceof check skips the header. The returned index counts the header, so it
            // can go straight to performItemClick.
            if (item instanceof MessageBean.DataDataBean && ((MessageBean.DataDataBean) item).getTitle().equals(title)) return i;
        }
        throw new AssertionError("no message " + title);
    }

    private static String badge(View tab, int id) {
        TextView oval = (TextView) tab.findViewById(id);
        // A hidden badge reads as "", so "" means no unread count, not an empty label.
        return oval.getVisibility() == View.VISIBLE ? oval.getText().toString() : "";
    }

    private static String alertText() {
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    @Test
    public void tabShowsUnreadCountsAndSystemMessagesAndARowOpensItsDetail() throws Exception {
        View tab = messageTab();
        ListView list = (ListView) tab.findViewById(R.id.load_listview);
        // header + 3 system messages
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("2", badge(tab, R.id.oval_typr_1));
        assertEquals("1", badge(tab, R.id.oval_typr_2));
        assertEquals("1", badge(tab, R.id.oval_typr_3));

        int row = row(list, "欢迎使用妈妈好心境");
        // Position and id are both the row index.
        list.performItemClick(null, row, row);
        final MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, nextStarted()).setup().get();
        await(() -> ((TextView) screen.findViewById(R.id.tv_content)).getText().toString().startsWith("欢迎加入"));
    }

    @Test
    public void overlappingRecountsLeaveTheBadgeAtTheUnreadCount() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView badge = ((com.flyco.tablayout.CommonTabLayout) home.findViewById(R.id.tab_layout)).getMsgView(2);
        await(() -> badge.getVisibility() == View.VISIBLE);
        String unread = badge.getText().toString();
        // Two recounts are started back to back so that their replies overlap.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                ((MessageFragment) f).postUpdateRedDot(); // two pushes in quick succession
                ((MessageFragment) f).postUpdateRedDot();
            }
        }
        // Idles the main looper every 20 ms for 1.5 s, so both replies land in whatever order. The
        // badge must still read the count taken before.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(unread, badge.getText().toString());
    }

    @Test
    public void readingAndDeletingInATypeListClearsItsUnreadCount() throws Exception {
        Intent intent = new Intent().putExtra("type", 2);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.load_listview);
        // Waits until the type 2 list has its two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(null, 0, 0);
        // Opening the detail marks the message read, and the oval_typr_1 badge drops from "2" to
        // "1".
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        assertEquals("1", badge(messageTab(), R.id.oval_typr_1));

        // A long press on the second row asks to delete it, and the dialog's positive button
        // confirms. The list must then shrink to one row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One message read and the other deleted leaves nothing unread, so the badge is hidden.
        assertEquals("", badge(messageTab(), R.id.oval_typr_1));
    }

    @Test
    public void logoutPushSignsOutAndOpensLogin() throws Exception {
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"pushCode\":\"10001\",\"content\":\"您的账号已在其他设备登录\"}");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is true, so false proves the push signed the user out.
        assertFalse((Boolean) SPUtils.get(RuntimeEnvironment.getApplication(), "login_successful", true));
        // The login screen shows the push's content in an alert, which the intent carries.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertTrue(alertText().contains("您的账号已在其他设备登录"));
    }

    @Test
    public void homePushOpensHomeWithItsNotice() throws Exception {
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"pushCode\":\"20008\",\"content\":\"您的预约已确认\"}");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertTrue(alertText().contains("您的预约已确认"));
    }

    @Test
    public void openedNotificationsShowTheMessageAndTheBooking() throws Exception {
        ListView list = (ListView) messageTab().findViewById(R.id.load_listview);
        final MessageBean.DataDataBean first = (MessageBean.DataDataBean) list.getAdapter().getItem(row(list, "系统维护通知"));
        // The message's own data JSON serves as the notification payload, so opening the
        // notification leads to that message's detail.
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", first.getDataJson());
        Intent detail = nextStarted();
        final MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        await(() -> first.getTitle().equals(((TextView) screen.findViewById(R.id.tv_type_title)).getText().toString()));

        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"pushCode\":\"20012\",\"doctorID\":\"101\"}");
        Intent booking = nextStarted();
        assertEquals(OrderDoctorActivity.class.getName(), booking.getComponent().getClassName());
        // doctorID arrives as the JSON string "101" and must reach the booking screen as an int
        // extra.
        assertEquals(101, booking.getIntExtra("DoctorId", 0));
    }

    @Test
    public void reloadsEmptyTheListAtOnceAndAMissingMessageIsToldNotCrashed() throws Exception {
        View tab = messageTab();
        ListView list = (ListView) tab.findViewById(R.id.load_listview);
        RedDotEvent reload = new RedDotEvent();
        reload.setDotType(1);
        // A dotType 1 event reloads the list. The tap lands while the reload is in flight, and the
        // list then refills to the header plus three messages.
        EventBus.getDefault().post(reload);
        DoctorsTest.tap(list, 2); // before the reply comes
        await(() -> list.getAdapter().getCount() == 4);

        final MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("id", "0")).setup().get();
        await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogsAndAClosedTabHearsNoEvents() throws Exception {
        // The server is restored in finally, so later tests have it even if this one fails.
        AppTestSupport.offline();
        try {
            final MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class,
                    new Intent().putExtra("type", 2)).setup().get();
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            final MessageFragment tab = new MessageFragment();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            await(() -> !screen.dialog.isShowing() && !tab.dialog.isShowing());
            // Once the host is destroyed the tab must be unregistered; a registered subscriber
            // would keep getting events with its view gone.
            host.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(tab));
        } finally {
            AppTestSupport.useServer();
        }
    }
}
