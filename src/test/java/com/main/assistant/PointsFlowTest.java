/*
 * Robolectric tests for the points and member screens: the entry screen's checks on identity and
 * membership, record and consumption queries over a date range, their detail screens, and identity
 * verification by SMS code. session() switches the customer id in the stored session to select the
 * member state the server replies with: 1001 from signIn is unverified, 1002 is a verified member,
 * and 1009 has no member record. query fills both date pickers and clicks the query view, and
 * follow waits for a started intent and builds that screen.
 */
package com.main.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.main.assistant.session.UserSession;
import com.main.assistant.ui.ConsumeDetailActivity;
import com.main.assistant.ui.ConsumeQueryActivity;
import com.main.assistant.ui.IntagralActivity;
import com.main.assistant.ui.IntagralDetailActivity;
import com.main.assistant.ui.IntagralQueryActivity;
import com.main.assistant.ui.IntagralRecordActivity;
import com.main.assistant.ui.StatusVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static com.main.assistant.TestSupport.waitFor;
import static com.main.assistant.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsFlowTest {

    /**
     * Each array holds the start date view, the end date view and the query view, in the order
     * that query and rangeRules index them.
     */
    private static final int[] RECORD = {R.id.tv_date_start_record, R.id.tv_date_end_record, R.id.tv_intagral_query};
    private static final int[] CONSUME = {R.id.tv_date_start_consume_detail, R.id.tv_date_end_consume, R.id.tv_consume_query_detail};

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.signIn();
    }

    @Test
    public void pointsOpenQueryScreenAndEntries() {
        // Customer 1002 is a verified member, so all three entries open their screens.
        session("1002");
        IntagralActivity a = Robolectric.buildActivity(IntagralActivity.class).setup().get();
        a.findViewById(R.id.rl_status).performClick();
        follow(a, StatusVerifyActivity.class);
        a.findViewById(R.id.rl_comsumption).performClick();
        follow(a, ConsumeQueryActivity.class);
        a.findViewById(R.id.rl_intagral).performClick();
        IntagralQueryActivity q = follow(a, IntagralQueryActivity.class);
        // The current points and card number come from the server's record for 1002.
        assertEquals("95", text(q, R.id.tv_current_value_intagral));
        assertEquals("13900001002", text(q, R.id.tv_value_vipcard));
    }

    @Test
    public void noMemberAndUnverifiedOnlyToast() {
        IntagralActivity a = Robolectric.buildActivity(IntagralActivity.class).setup().get();
        a.findViewById(R.id.rl_intagral).performClick();
        waitForToast("您的身份尚未验证，请先进行身份验证");
        session("1009");
        a.findViewById(R.id.rl_intagral).performClick();
        waitForToast("您不存在会员信息，请您注册");
        // The two refusals above show only toasts and start no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void recordRowsInRangeAndDetailSplitsProducts() {
        session("1002");
        // The intent is built directly with the extras the query screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntagralQueryActivity.class)
                .putExtra("integral", "95").putExtra("phone", "13900001002");
        IntagralQueryActivity q = Robolectric.buildActivity(IntagralQueryActivity.class, intent).setup().get();
        q.findViewById(R.id.tv_record_intagral_query).performClick();
        IntagralRecordActivity r = follow(q, IntagralRecordActivity.class);
        query(r, RECORD, "2026-03-01", "2026-03-31");
        ListView list = r.findViewById(R.id.lv_intagral_record);
        // Two records fall in the range; the first row joins its product names with commas and
        // shows 20 points.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("牛奶,面包", row(list, 0, R.id.tv_product_integral_record));
        assertEquals("20", row(list, 0, R.id.tv_points_integral_record));
        click(list, 0);
        IntagralDetailActivity d = follow(r, IntagralDetailActivity.class);
        assertEquals("2026-03-02", text(d, R.id.tv_date_item));
        assertEquals("李四", text(d, R.id.tv_username_value_query_detail));
        ListView products = d.findViewById(R.id.lv_intagral_query_detail);
        // The detail screen splits those products into one row each: the second row is 面包 with 8
        // points.
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("面包", row(products, 1, R.id.tv_name_integral_detail));
        assertEquals("8", row(products, 1, R.id.tv_points_integral_detail));
    }

    @Test
    public void recordRangeRulesAndStates() {
        rangeRules(Robolectric.buildActivity(IntagralRecordActivity.class).setup().get(), RECORD, "当前日期没有积分记录");
    }

    @Test
    public void consumptionRangeRulesAndStates() {
        rangeRules(Robolectric.buildActivity(ConsumeQueryActivity.class).setup().get(), CONSUME, "没有消费记录");
    }

    @Test
    public void identityCheckThenConsumptionQueryFindsTheSales() {
        StatusVerifyActivity s = Robolectric.buildActivity(StatusVerifyActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_phonenumber)).setText("13800001001");
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        assertEquals("已发送验证码", shadowOf(sentDialog()).getMessage());
        // The countdown label must read 50s to 69s, for example "59s", which shows that the timer
        // started.
        assertTrue(text(s, R.id.tv_huoquyanzhengma).matches("[56]\\ds"));
        // The code is read from the server's member record, since only the server knows the code
        // it generated.
        String code = server.find("vip_members", "c_id", "1001").get("code").getAsString();
        ((EditText) s.findViewById(R.id.et_shuruyanzhengma)).setText(code);
        s.findViewById(R.id.tv_tijiaoyanzhengma).performClick();
        waitForToast("验证成功");
        assertTrue(s.isFinishing());

        ConsumeQueryActivity c = Robolectric.buildActivity(ConsumeQueryActivity.class).setup().get();
        query(c, CONSUME, "2026-03-01", "2026-03-31");
        ListView list = c.findViewById(R.id.lv_consume_detail);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(list, 0);
        ConsumeDetailActivity d = follow(c, ConsumeDetailActivity.class);
        int[] ids = {R.id.tv_name_consume_detail, R.id.tv_date_consume_detail, R.id.tv_singleprice_consume_detail,
                R.id.tv_price_consume_detail, R.id.tv_total_consume_detail, R.id.tv_pludsc_consume_detail};
        // Names, unit prices and counts stay comma-joined, and the total follows from them: 5.00×4
        // + 3.50×2 = 27.00.
        String[] values = {"酸奶,苹果", "2026-03-08", "5.00,3.50", "27.00", "4,2", "乳品水果"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(d, ids[i]));
        }
    }

    @Test
    public void identityPhoneCodeAndServerStates() {
        StatusVerifyActivity s = Robolectric.buildActivity(StatusVerifyActivity.class).setup().get();
        EditText phone = s.findViewById(R.id.et_phonenumber);
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        // The empty and ten-digit phone checks show their toasts at once, so they run without
        // waiting for a reply.
        assertTrue(ShadowToast.showedToast("请您输入手机号码"));
        phone.setText("1380000100");
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        assertTrue(ShadowToast.showedToast("请您输入正确的手机号码"));
        phone.setText("13900001002");
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        // 13900001002 is refused by the server, which shows the resend toast.
        waitForToast("请重新发送");
        phone.setText("13800001001");
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        sentDialog();
        ((EditText) s.findViewById(R.id.et_shuruyanzhengma)).setText("x");
        s.findViewById(R.id.tv_tijiaoyanzhengma).performClick();
        assertTrue(ShadowToast.showedToast("请您输入正确的验证码"));
        assertFalse(s.isFinishing());
        // With 1002 in the session, requesting a code is refused as already verified.
        session("1002");
        phone.setText("13900001002");
        s.findViewById(R.id.tv_huoquyanzhengma).performClick();
        waitForToast("您已经验证过");
    }

    /** No day, a reversed range, then an unverified member (1001) and a verified one with no sales in range. */
    private static void rangeRules(Activity a, int[] ids, String none) {
        // The first click comes before any day has been picked.
        a.findViewById(ids[2]).performClick();
        assertTrue(ShadowToast.showedToast("请您选择日期"));
        query(a, ids, "2026-04-01", "2026-03-01");
        // The reversed range is refused at once, with no wait for a reply.
        assertTrue(ShadowToast.showedToast("日期不正确"));
        query(a, ids, "2026-01-01", "2026-01-31");
        waitForToast("请先进行身份验证");
        session("1002");
        // This click reuses the January days picked above, now under the verified member.
        a.findViewById(ids[2]).performClick();
        waitForToast(none);
    }

    private static void session(String cId) {
        // commit writes synchronously, so the next request already reads the new id.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.CUSTOMER_ID, cId).commit();
    }

    private static void query(Activity a, int[] ids, String from, String to) {
        pick(a, ids[0], from);
        pick(a, ids[1], to);
        a.findViewById(ids[2]).performClick();
    }

    private static void pick(Activity a, int id, String day) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = day.split("-");
        // DatePicker months count from zero, so month 03 becomes 2.
        dialog.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the listener posted, so the label is updated before the assertion
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, text(a, id));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // peek leaves the intent in place; the get below consumes it, so a later follow sees only
        // newer starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    private static AlertDialog sentDialog() {
        // ProgressDialog is an AlertDialog too and is shown while the request runs, so the wait
        // skips it until the reply's dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(ListView list, int position) {
        // Passing the row's view gives the item click listener a real view rather than null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
