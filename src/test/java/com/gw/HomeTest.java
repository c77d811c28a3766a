/*
 * Robolectric tests for the home tab's article list and banner, and for how the QR scan screen
 * handles a decoded code. Each test builds its activity, uses AppTestSupport.await to wait for
 * asynchronous loads, and reads the activity that would start next through shadowOf. The scan
 * tests draw a QR image of a URL with CodeUtils.createImage and pass it straight to the capture
 * fragment's decodeFrame, so no camera is involved. The two scan tests differ only in the URL's
 * host. One gets a questionnaire offer dialog and the other a refusal toast.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.CaptureActivity;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.home.activity.WenZhangWebViewActivity;
import com.gw.view.home.activity.WenjdcActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's articles and web pages, and scanning a questionnaire code. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Each test starts from the signed-in state that AppTestSupport.signIn sets up.
        AppTestSupport.signIn();
    }

    @Test
    public void homeTabListsArticlesAndARowOpensItsPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.load_listview);
        // Row 0 is the header, so 11 adapter rows means the header plus ten articles. The count is
        // reached only once the asynchronous article load has filled the adapter.
        await(() -> list.getAdapter().getCount() == 11);
        assertTrue(AppTestSupport.texts(list).contains("孕期情绪波动怎么办"));

        // Row 0 is the banner and shortcut header; article i stands at row i + 1.
        list.performItemClick(null, 0, 0);
        // A click on the header row starts no activity, so the next started intent is null.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Row 3 is an article row because of the one-row header offset. Its intent names the web
        // view screen and carries the page address in the articleUrl extra.
        list.performItemClick(null, 3, 3);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WenZhangWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.portal.example:8025/Mmhxj/pages/article/3.html", page.getStringExtra("articleUrl"));
        // Building the web view screen from that intent checks that it can start from the extras
        // it is given.
        Robolectric.buildActivity(WenZhangWebViewActivity.class, page).setup();

        // The banner has one page, position 0, which opens nothing.
        home.findViewById(R.id.banner1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Looks up the zxing CaptureFragment in fl_zxing_container so a test can hand it a decoded
     * frame directly.
     */
    private CaptureFragment scanner(CaptureActivity activity) {
        return (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
    }

    @Test
    public void scannedCodeOnTheAcceptedHostOffersTheQuestionnaire() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // server.port() points the scanned URL at the local test server.
        scanner(activity).decodeFrame(CodeUtils.createImage(
                "http://app.scan.example:" + server.port() + "/q?code=EPDS", 400, 400, null));
        // The offer dialog appears after asynchronous work, so the test waits until the latest
        // dialog is an AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(offer.getWindow().getDecorView()).contains("你收到一份问卷调查需要填写，请及时填写！"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains work posted by the positive click before reading the started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent questionnaire = shadowOf(activity).getNextStartedActivity();
        assertEquals(WenjdcActivity.class.getName(), questionnaire.getComponent().getClassName());
        assertEquals("EPDS", questionnaire.getStringExtra("code"));
        // The capture screen finishes once the questionnaire has been opened.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannedCodeOnAnotherHostIsRefused() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner(activity).decodeFrame(CodeUtils.createImage(
                "http://evilapp.scan.example:" + server.port() + "/q?code=EPDS", 400, 400, null));
        // A code from another host gives a toast straight away, with no await, and leaves the
        // capture screen open.
        assertEquals("非妈妈好心镜二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
