package com.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.gw.curedepressivemom.R;
import com.gw.util.SPUtils;
import com.gw.view.PriviteActivity;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.login.GuideActivity;
import com.gw.view.login.LoginActivity;
import com.gw.view.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Consent on first open, the guide, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * First launch: with no stored consent, setup shows the consent dialog, and the test picks it
     * up as the latest dialog.
     */
    @Test
    public void firstOpenAgreeShowsGuideThenLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("《用户协议及隐私政策》"));
        dialog.findViewById(R.id.bt_agree).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // Agreeing must both record consent and clear "first_open". The default passed here is
        // true, so this passes only if a false was actually stored.
        assertTrue(SPUtils.getPrivacy(main));
        assertEquals(false, SPUtils.get(main, "first_open", true));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) guideActivity.findViewById(R.id.vp_guide);
        assertEquals(3, pages.getAdapter().getCount());
        // The start button is pressed on the last of the three guide pages (index 2).
        pages.setCurrentItem(2);
        guideActivity.findViewById(R.id.bt_start).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesAndPolicyLinkOpensPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog.findViewById(R.id.tv_one);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text.getText())
                .getSpans(0, text.getText().length(), android.text.style.ClickableSpan.class);
        // The first clickable span in the consent text is the policy link. It opens
        // PriviteActivity while the dialog stays up, so declining still works afterwards.
        links[0].onClick(text);
        assertEquals(PriviteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.bt_no_agree).performClick();
        assertTrue(main.isFinishing());
        // getNextStartedActivity removes what it returns, so the policy start taken above is gone.
        // Null here means declining started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The main screen's four tabs, and the unread count on 消息中心. */
    @Test
    public void mainScreenTabsAndUnreadBadge() throws Exception {
        AppTestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.flyco.tablayout.CommonTabLayout tabs = (com.flyco.tablayout.CommonTabLayout) home.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("消息中心", tabs.getTitleView(2).getText().toString());
        com.gw.bean.Event.RedDotEvent unread = new com.gw.bean.Event.RedDotEvent();
        // Unread counts reach the tab as a RedDotEvent on the default EventBus.
        unread.setDotType(100);
        unread.setNoReadSize(3);
        org.greenrobot.eventbus.EventBus.getDefault().post(unread);
        assertEquals(android.view.View.VISIBLE, tabs.getMsgView(2).getVisibility());
        assertEquals("3", tabs.getMsgView(2).getText().toString());
        // A count of zero hides the badge rather than showing "0".
        unread.setNoReadSize(0);
        org.greenrobot.eventbus.EventBus.getDefault().post(unread);
        assertEquals(android.view.View.GONE, tabs.getMsgView(2).getVisibility());
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.texts(home.getWindow().getDecorView()).contains("观看历史"));
    }

    @Test
    public void returningUserGoesToLoginOrHome() throws Exception {
        // With consent given and "first_open" false, launch skips the dialog and the guide.
        // Without "login_successful" it goes to login; with it, it goes home.
        SPUtils.put(RuntimeEnvironment.getApplication(), "agree-ass_", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "first_open", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        SPUtils.put(RuntimeEnvironment.getApplication(), "login_successful", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }
}
