/*
 * Drives the 我的 (Mine) screens under Robolectric after a fresh sign-in. Each test builds
 * HomeActivity, taps a row and then starts by hand the activity that the tap recorded, because
 * Robolectric only records started intents. Replies arrive asynchronously, so every check waits
 * with await on what a screen shows or toasts. The tests cover four flows: saving personal data
 * with its phone check, the e-ticket and its coupon lists by state, uploading and submitting the
 * referral subsidy application, and opening settings.
 */
package com.gw;

import static com.gw.AppTestSupport.await;
import static com.gw.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gw.curedepressivemom.R;
import com.gw.view.home.activity.HomeActivity;
import com.gw.view.home.activity.MineElectronicTicket;
import com.gw.view.mine.MaterialActivity;
import com.gw.view.mine.MyCouponActivity;
import com.gw.view.mine.MyInfoActivity;
import com.gw.view.mine.SettingActivity;
import com.gw.view.mine.TransferHelpActivity;
import com.gw.view.mine.fragment.CouAllFragment;
import com.gw.view.mine.fragment.CouUnusedFragment;
import com.gw.view.mine.fragment.CouUsedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My data, coupons and e-ticket, referral subsidy, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // Every test starts signed in. The e-ticket test signs in again partway through and
        // expects a different ticket number afterwards.
        AppTestSupport.signIn();
    }

    /** Taps a row of the 我的 page and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromMine(int row) {
        // setup() runs the activity through create, start and resume, so its rows exist and can be
        // clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(row).performClick();
        // getNextStartedActivity returns the intent that the click recorded. If the row started
        // nothing, it is null and start then fails on getComponent().
        Intent next = shadowOf(home).getNextStartedActivity();
        // The cast is unchecked. A caller that names the wrong activity type gets a
        // ClassCastException at its own assignment, not here.
        return (T) start(next);
    }

    private static Activity start(Intent intent) {
        try {
            // The activity class is resolved from the intent's explicit component name and built
            // with that same intent, so the caller's extras reach onCreate. An intent without a
            // component fails here.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test, so callers need not declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        // Only the latest toast is compared, so a matching toast followed by any other one counts
        // as false. A null latest toast never matches, because equals(null) is false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDataIsRefusedWithABadPhoneThenSavedAndComesBack() throws Exception {
        MaterialActivity material = fromMine(R.id.ll_material);
        // My data is reached through the material screen, the same route a user takes from Mine.
        material.findViewById(R.id.ll_info).performClick();
        Intent open = shadowOf(material).getNextStartedActivity();
        // The intent is kept so that the same screen can be opened again later to read back what
        // was saved.
        final MyInfoActivity info = (MyInfoActivity) start(open);
        // Before any save the record holds the account's name and phone.
        await(() -> text(info, R.id.et_name).startsWith("用户") && text(info, R.id.et_phone).startsWith("1390000"));
        type(info, R.id.et_name, "王小红");
        type(info, R.id.tv_sex, "女");
        type(info, R.id.tv_nation, "汉族");
        type(info, R.id.et_idcard, "11010519491231002X");
        // This phone is too short to pass the check, so the save must be refused.
        type(info, R.id.et_phone, "1234567");
        type(info, R.id.et_urgent, "13912345678");
        type(info, R.id.tv_lmp, "2026-01-05");
        type(info, R.id.tv_baby_birth, "2026-10-12");
        info.findViewById(R.id.tb_submit).performClick();
        await(() -> toasted("手机号码格式不正确"));
        // The refusal keeps the screen open, and the activity's dialog field must not be left
        // showing.
        assertFalse(info.isFinishing());
        assertFalse(info.dialog.isShowing());

        type(info, R.id.et_phone, "13812345678");
        info.findViewById(R.id.tb_submit).performClick();
        // A valid phone lets the save through, and the screen then finishes itself.
        await(() -> toasted("保存成功") && info.isFinishing());

        // Reusing the first intent gives a new instance, which must load the saved record rather
        // than the account values seen at first.
        final MyInfoActivity again = (MyInfoActivity) start(open);
        await(() -> text(again, R.id.et_name).equals("王小红"));
        assertEquals("13812345678", text(again, R.id.et_phone));
        assertEquals("11010519491231002X", text(again, R.id.et_idcard));
        assertEquals("2026-01-05", text(again, R.id.tv_lmp));
        assertEquals("2026-10-12", text(again, R.id.tv_baby_birth));
    }

    /**
     * Finds the page among the fragments the support manager holds and returns its list. A page
     * whose view is not created yet makes getView() null and throws.
     */
    private static ListView couponList(MyCouponActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.ll_loadview);
        }
        // If no fragment matches, the test fails with the page class named.
        throw new AssertionError("no page " + page);
    }

    /** Coupons the list shows (its footer left out). */
    private static int rows(ListView list) {
        // For example, an adapter that counts four items including one footer gives three coupons.
        // Headers are not subtracted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void eTicketShowsAnUnusedCouponAndTheRecordListsThemByState() throws Exception {
        final MineElectronicTicket ticket = fromMine(R.id.ll_ticket);
        // The number is filled in from a reply, so the test waits until it is non-empty before
        // reading it.
        await(() -> text(ticket, R.id.tv_number).length() > 0);
        String number = text(ticket, R.id.tv_number);
        // Both images are checked only for having a drawable set.
        assertNotNull(((ImageView) ticket.findViewById(R.id.im_qrscan)).getDrawable());
        assertNotNull(((ImageView) ticket.findViewById(R.id.im_card)).getDrawable());

        // Tapping question_note starts the coupon record, which is built by hand in the same way
        // as the rows on Mine.
        ticket.findViewById(R.id.question_note).performClick();
        MyCouponActivity coupons = (MyCouponActivity) start(shadowOf(ticket).getNextStartedActivity());
        final ListView all = couponList(coupons, CouAllFragment.class);
        final ListView unused = couponList(coupons, CouUnusedFragment.class);
        final ListView used = couponList(coupons, CouUsedFragment.class);
        // The wait holds until all three lists show their counts at the same moment: three in all,
        // two unused and one used.
        await(() -> rows(all) == 3 && rows(unused) == 2 && rows(used) == 1);
        // The ticket's own number must be listed as unused, and the named consultation coupon must
        // appear only among the used ones.
        assertTrue(AppTestSupport.texts(unused).contains(number));
        assertTrue(AppTestSupport.texts(used).contains("孕期营养咨询券"));
        assertFalse(AppTestSupport.texts(unused).contains("孕期营养咨询券"));

        // Another user has coupons of her own.
        AppTestSupport.signIn();
        final MineElectronicTicket other = fromMine(R.id.ll_ticket);
        await(() -> text(other, R.id.tv_number).length() > 0);
        // Different numbers show that the ticket belongs to the signed-in account and is not
        // shared between accounts.
        assertNotEquals(number, text(other, R.id.tv_number));
    }

    /** Taps the grid's add cell and hands the picker's result back with this file. */
    private static void pick(TransferHelpActivity a, byte[] content, String name) throws Exception {
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler);
        // The add cell is taken as the grid's last child. With no children getChildAt returns null
        // and the click throws.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The add cell must ask for content with ACTION_GET_CONTENT, the system picker action.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The bytes are written to a real file in the app cache, so the returned URI points at
        // content the activity can open.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // receiveResult finds the request code recorded for picker.intent and delivers RESULT_OK
        // with the file URI as data, as a picker would after a choice.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * These bytes are written as the picked image in the upload test.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13};

    private static TransferHelpActivity openTransfer() throws Exception {
        TransferHelpActivity a = fromMine(R.id.ll_transfer);
        // The existing application has arrived once the loading dialog is gone.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void referralSubsidyUploadsSubmitsAndShowsTheApplication() throws Exception {
        // The screen is opened only after its existing application has loaded.
        final TransferHelpActivity a = openTransfer();
        final RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler);
        final Button button = (Button) a.findViewById(R.id.bt_modify);
        // Before any upload, the grid holds one item: the cell that pick taps.
        assertEquals(1, grid.getAdapter().getItemCount());
        pick(a, PNG, "referral.png");
        // After the pick, the grid holds two items and the button label changes to the submit
        // text.
        await(() -> grid.getAdapter().getItemCount() == 2 && button.getText().toString().equals("提交"));

        // Submitting must show the upload toast, and the button then reads the done text.
        button.performClick();
        await(() -> toasted("上传成功") && button.getText().toString().equals("完成"));

        // Opening the screen again must show the application as under review, still holding its
        // one image beside the add cell.
        final TransferHelpActivity again = openTransfer();
        final RecyclerView shown = (RecyclerView) again.findViewById(R.id.recycler);
        await(() -> text(again, R.id.bt_modify).equals("审核中") && shown.getAdapter().getItemCount() == 2);
    }

    @Test
    public void uploadingAFileThatIsNoImageIsRefused() throws Exception {
        TransferHelpActivity a = openTransfer();
        // A plain text file is handed back as if it were the picked item.
        pick(a, "not an image".getBytes("UTF-8"), "notes.txt");
        await(() -> toasted("只能上传图片"));
        // After the refusal the grid still has only its add cell, and the button keeps its initial
        // upload label.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("上传资料", text(a, R.id.bt_modify));
    }

    @Test
    public void settingsPageOpensFromMine() {
        // The only check is that both expected texts appear somewhere in the settings window. No
        // setting is changed.
        SettingActivity settings = fromMine(R.id.ll_setting);
        String shown = AppTestSupport.texts(settings.getWindow().getDecorView());
        assertTrue(shown.contains("设置") && shown.contains("妈妈好心境"));
    }
}
