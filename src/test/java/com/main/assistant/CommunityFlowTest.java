/*
 * Robolectric tests for the community screens: the address verification list (adding, editing,
 * removing, submitting), key applications for locks, and staff praise. Each test runs against the
 * BackendServer that setUp resets and signs into. The tests click views, take each started intent
 * from the activity's shadow, build the target activity from that intent, and pass its result back
 * with receiveResult, because child screens do not return results on their own here. Assertions
 * cover toasts, row text and visibility, the server's tables, and the app's local SQLite database.
 */
package com.main.assistant;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.main.assistant.ui.EntranceGuardApplyActivity;
import com.main.assistant.ui.StaffAppraisalActivity;
import com.main.assistant.ui.Verify_Address_Add_new;
import com.main.assistant.ui.Verify_address_detail_new;
import com.main.assistant.ui.Verify_address_new;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.server.BackendServer;

import static com.main.assistant.TestSupport.waitFor;
import static com.main.assistant.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityFlowTest {

    /**
     * Taken from signIn, which reloads the records, so tables such as verifiedAddresses start the
     * same in every test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.signIn();
    }

    @Test
    public void addressesAddedEditedAndSubmittedAreSaved() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out.
        Verify_address_new activity = Robolectric.buildActivity(Verify_address_new.class).setup().get();
        ((EditText) activity.findViewById(R.id.c_verify_address_name)).setText("张三");
        // Two rows are added and the second is then edited, which shows that an edit replaces its
        // row in place rather than appending a third.
        addAddress(activity, "1", "2", "301", false);
        addAddress(activity, "9", "9", "999", false);
        ListView list = activity.findViewById(R.id.lv_verify);
        // The empty-list label is hidden as soon as the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_verify_no).getVisibility());
        // Clicking position 1 opens the edit form for the second row, and its intent carries that
        // row's values, so the form shows tid 999.
        list.performItemClick(null, 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(Verify_address_detail_new.class, edit).setup().get();
        assertEquals("999", ((EditText) form.findViewById(R.id.et_tid)).getText().toString());
        // Refilled as 1/2/302 with the tenant choice; row 1 then shows the combined address with
        // the tenant label.
        fill(activity, form, edit, "1", "2", "302", true);
        assertEquals("1栋2单元302室 租户", rowText(list, 1, R.id.tv_address));

        activity.findViewById(R.id.btn_submit).performClick();
        // Submission replies asynchronously; waitFor idles the main looper until the activity
        // finishes.
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("信息已提交，请等待审核。"));
        assertEquals(998, shadowOf(activity).getResultCode());
        JsonArray verified = server.table("verifiedAddresses");
        // The last record is the edited row, and the tenant choice arrives as type "1".
        assertEquals("302", verified.get(verified.size() - 1).getAsJsonObject().get("tid").getAsString());
        assertEquals("1", verified.get(verified.size() - 1).getAsJsonObject().get("type").getAsString());
        // Opens the app's own database by name; mode 0 is MODE_PRIVATE.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("assistant.db", 0, null);
        try (Cursor main = db.rawQuery("SELECT name, bid, sq_id, state, improveInfo FROM Data_Sq_main", null)) {
            assertEquals(1, main.getCount());
            main.moveToFirst();
            // A single main row combines the typed name with the bid 2001 and sq_id 3001 that
            // signIn wrote into the session.
            assertEquals("张三|2001|3001|1|1", main.getString(0) + "|" + main.getString(1) + "|"
                    + main.getString(2) + "|" + main.getString(3) + "|" + main.getString(4));
        }
        // Exact counts, so an extra or missing save in either table fails the test.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "Data_Sq_main_self_images"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "Data_Sq_main_self_small"));
    }

    @Test
    public void addressRulesAndRefusedSubmission() {
        Verify_address_new activity = Robolectric.buildActivity(Verify_address_new.class).setup().get();
        activity.findViewById(R.id.btn_add).performClick();
        // With no name entered, clicking add starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请填写您的姓名"));
        // Two toasts in total: one from the add click and one from this submit.
        assertEquals(2, ShadowToast.shownToastCount());

        ((EditText) activity.findViewById(R.id.c_verify_address_name)).setText("张三");
        addAddress(activity, "1", "2", "301", false);
        ListView list = activity.findViewById(R.id.lv_verify);
        // getView with a null convertView inflates a fresh row; its remove button acts on the
        // adapter's data.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove).performClick();
        assertEquals(0, list.getAdapter().getCount());
        activity.findViewById(R.id.btn_submit).performClick();
        // An empty list is refused before anything is sent.
        assertTrue(ShadowToast.showedToast("请添加验证地址"));

        addAddress(activity, "1", "2", "303", false);
        activity.findViewById(R.id.btn_submit).performClick();
        waitForToast("信息提交失败或已验证过地址");
        assertFalse(activity.isFinishing());
        // The refused submission adds nothing, and the table keeps the single record the reset
        // loaded.
        assertEquals(1, server.table("verifiedAddresses").size());

        // mend: an error page in place of the reply is a failed submission
        server.register("SQ_address.asmx/address_yz2", params -> BackendServer.Reply.json("<html>error</html>"));
        // The count is taken first because showedToast would already be true from the earlier
        // refusal; only a new toast ends the wait.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("信息提交失败或已验证过地址", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyAppliedForAnAvailableLock() {
        EntranceGuardApplyActivity activity = Robolectric.buildActivity(EntranceGuardApplyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_apply);
        // The lock list arrives asynchronously, and the adapter stays null until the reply is
        // handled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北门", rowText(list, 1, R.id.tv_lock_name));
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_apply).performClick();
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("信息已提交,请等待审核"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 2 is the record that follows the two the reset loads, and it holds customer 1001
        // and lock L02.
        JsonObject application = server.table("keyApplications").get(2).getAsJsonObject();
        assertEquals("1001 L02", application.get("cid").getAsString() + " " + application.get("id").getAsString());
    }

    @Test
    public void keyRefusedForAGoneLockAndNoLockLeft() {
        EntranceGuardApplyActivity activity = Robolectric.buildActivity(EntranceGuardApplyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_apply);
        waitFor(() -> list.getAdapter() != null);
        // The first lock is removed on the server after the list has loaded, so applying for row 0
        // names a lock the server no longer has.
        server.table("locks").remove(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_apply).performClick();
        waitForToast("申请失败,请稍后再试");
        assertFalse(activity.isFinishing());

        // A copy of an existing application, pointed at L02, leaves a fresh screen with no lock to
        // apply for; it shows the empty label and hides the list.
        server.table("keyApplications").add(server.table("keyApplications").get(0).deepCopy());
        server.table("keyApplications").get(2).getAsJsonObject().addProperty("id", "L02");
        EntranceGuardApplyActivity empty = Robolectric.buildActivity(EntranceGuardApplyActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.tv_notoapply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.lv_apply).getVisibility());
    }

    @Test
    public void staffPraisedAndPraiseCancelled() {
        Intent intent = new Intent().putExtra("title", "员工点赞");
        StaffAppraisalActivity activity = Robolectric.buildActivity(StaffAppraisalActivity.class, intent).setup().get();
        // The title extra from the intent is shown in the top bar.
        assertEquals("员工点赞", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_staffapp);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("赵强 0", rowText(list, 2, R.id.tv_name) + " " + rowText(list, 2, R.id.tv_count));
        praiseButton(list, 2).performClick();
        // The count rises to 1 and the button switches to the cancel label; the second click
        // reverses both.
        waitFor(() -> "1".equals(rowText(list, 2, R.id.tv_count)));
        assertTrue(ShadowToast.showedToast("点赞成功"));
        assertEquals("取消点赞", praiseButton(list, 2).getText().toString());
        praiseButton(list, 2).performClick();
        waitFor(() -> "0".equals(rowText(list, 2, R.id.tv_count)));
        assertTrue(ShadowToast.showedToast("取消点赞成功"));
        assertEquals("点赞", praiseButton(list, 2).getText().toString());
    }

    @Test
    public void praiseRefusedWhenAlreadyGivenOrOverTheLimit() {
        // Praises for today are written straight into the server table; E03 is added after the
        // list has loaded, so the screen's rows do not reflect it.
        praise("E01");
        praise("E02");
        StaffAppraisalActivity activity = Robolectric.buildActivity(StaffAppraisalActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_staffapp);
        waitFor(() -> list.getAdapter().getCount() == 4);
        praise("E03");
        praiseButton(list, 2).performClick();
        waitForToast("当天已赞过该员工");
        praiseButton(list, 3).performClick();
        waitForToast("当前点赞次数已达上限");
        // With three praises stored for today, both clicks are refused and no fourth record is
        // added.
        assertEquals(3, server.table("praises").size());
    }

    private void praise(String eplid) {
        JsonObject praise = new JsonObject();
        praise.addProperty("c_id", TestSupport.CUSTOMER_ID);
        praise.addProperty("eplid", eplid);
        // The day is formatted from the current date in the default time zone, so these records
        // count as today's.
        praise.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        server.table("praises").add(praise);
    }

    private static Button praiseButton(ListView list, int row) {
        // A fresh row is inflated on every call, so the returned button reflects the adapter's
        // current data.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.btn_praise);
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the add screen from 添加, fills it in and hands its result back. */
    private static void addAddress(Verify_address_new activity, String fid, String sid, String tid, boolean tenant) {
        // The add click starts the form for a result, and its intent carries the typed name.
        activity.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("张三", add.getStringExtra("name"));
        fill(activity, Robolectric.buildActivity(Verify_Address_Add_new.class, add).setup().get(), add, fid, sid, tid, tenant);
    }

    /**
     * Confirming on the form sets a result and finishes it; the result is then given to the parent
     * with the original request intent, so onActivityResult sees the matching request code.
     */
    private static void fill(Activity activity, Activity form, Intent request, String fid, String sid, String tid, boolean tenant) {
        ((EditText) form.findViewById(R.id.et_fid)).setText(fid);
        ((EditText) form.findViewById(R.id.et_sid)).setText(sid);
        ((EditText) form.findViewById(R.id.et_tid)).setText(tid);
        // The tenant flag picks which radio button is clicked before confirming.
        form.findViewById(tenant ? R.id.rb_tenant : R.id.rb_owner).performClick();
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(form.isFinishing());
        ShadowActivity shadow = shadowOf(form);
        shadowOf(activity).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }
}
