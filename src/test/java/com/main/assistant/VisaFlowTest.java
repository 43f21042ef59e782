/*
 * Robolectric tests that drive the visa screens in-process against a stub backend: the menu, the
 * hot-nation grid, the country list with its sorting, filter and side bar, the residence choice,
 * products and details, the travel form, and the order tabs. Before each test,
 * `TestSupport.signIn` supplies the server. The helpers start an activity through `setup()`, then
 * read the intent it launched and check that intent's target class, so each step's intent becomes
 * the next screen's input. Replies and picture loads arrive asynchronously, so checks that depend
 * on them poll through `TestSupport.waitFor` or `waitForToast`.
 */
package com.main.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.main.assistant.data.model.Visa_SortModel;
import com.main.assistant.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.BackendServer;

import static com.main.assistant.TestSupport.waitFor;
import static com.main.assistant.TestSupport.waitForToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisaFlowTest {

    /**
     * The server returned by `signIn`; tests register failing handlers on it or add data to it to
     * force error paths.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.signIn();
    }

    /**
     * `setup()` takes the activity through create, start and resume, so views and any requests
     * made on creation exist when this returns; the intent may be null, as in the menu test.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * `getNextStartedActivity` removes the intent it returns from the queue, so two calls in a row
     * read two different launches; if nothing was started, `intent` is null and this throws
     * `NullPointerException` rather than failing the assertion.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * With a null screen the click's effects are checked by the caller and nothing is read from
     * the queue, so a launch it causes stays there for a later `next`.
     */
    private static Intent click(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        return screen == null ? null : next(activity, screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows a picture the loader fetched (not the loading or the failure placeholder). */
    private static boolean loaded(ImageView view) {
        // A placeholder set from a resource reports its resource id, while a fetched image reports
        // -1, so only a decoded picture counts as loaded.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }

    /**
     * Works on any list `AlertDialog`, including the one the `OptionsPickerView` stub shows, and
     * chooses the item at that index as a tap would.
     */
    private static void pick(int item) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The names the country list shows, joined by commas. */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // The count is read from the adapter on each pass, so a filter applied before the call is
        // reflected; an empty adapter gives "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((Visa_SortModel) list.getAdapter().getItem(i)).getCountryName());
        }
        return names.toString();
    }

    private static ListView loadedCountries(VisaMoreCountry screen, int count) {
        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // The list fills from an asynchronous reply, so this waits for the expected count; the
        // full country list has 22 entries.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static Intent tapCountry(VisaMoreCountry screen, ListView list, int row) {
        list.performItemClick(null, row, row);
        // `peek` leaves the intent queued so `next` can still take it; the launch waits on a
        // province-list request, so it is not immediate.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, Visa_ChooseAddress.class);
    }

    @Test
    public void menuOpensHandleAndTrace() {
        Visa visa = start(Visa.class, null);
        click(visa, R.id.ll_visa_handle, Visa_Handle.class);
        // `click` both taps the entry and returns the launch intent, which then starts the trace
        // screen.
        Visa_Trace trace = start(Visa_Trace.class, click(visa, R.id.ll_visa_trace, Visa_Trace.class));
        assertEquals("跟踪进度", text(trace, R.id.topbar_title));
        // The back tap starts nothing, so no screen is named and the test checks only that the
        // trace screen finishes.
        click(trace, R.id.topbar_back_lay, null);
        assertTrue(trace.isFinishing());
    }

    @Test
    public void hotNationPicturesFillTheGrid() {
        Visa_Handle handle = start(Visa_Handle.class, null);
        AdapterView<?> grid = (AdapterView<?>) handle.findViewById(R.id.gv_visa_handle);
        // Six hot nations are expected; item 5 is a map whose `hot_url` key holds the picture
        // address.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals("http://www.backend.example/pics/korea.png", ((Map<?, ?>) grid.getAdapter().getItem(5)).get("hot_url"));
        // Waits for both the six child views and the last cell's fetched picture, since layout and
        // loading finish separately.
        waitFor(() -> grid.getChildCount() == 6 && loaded((ImageView) grid.getChildAt(5)));
    }

    @Test
    public void searchMoreCountriesAndMine() {
        Visa_Handle handle = start(Visa_Handle.class, null);
        ((EditText) handle.findViewById(R.id.et_search)).setText("法国");
        // The typed text travels with the search intent, and the list started from it holds just
        // the one match.
        Intent search = click(handle, R.id.tv_search, VisaMoreCountry.class);
        assertEquals("法国", names(loadedCountries(start(VisaMoreCountry.class, search), 1)));
        Intent more = click(handle, R.id.tv_more_country, VisaMoreCountry.class);
        // The more-countries entry carries no search extra, so its list loads all 22 countries.
        assertNull(more.getStringExtra("search"));
        loadedCountries(start(VisaMoreCountry.class, more), 22);
        click(handle, R.id.topbar_functionRightText_lay, Visa_Mine.class);
    }

    // pinyin order with letter headings, typed filters, side-bar jump
    @Test
    public void countriesSortFilterAndJump() {
        VisaMoreCountry screen = start(VisaMoreCountry.class, new Intent());
        ListView list = loadedCountries(screen, 22);
        assertEquals("澳大利亚,埃及,巴西,德国,俄罗斯,法国,韩国,荷兰,加拿大,美国,马来西亚,日本,瑞士,泰国,土耳其,"
                + "新加坡,西班牙,新西兰,英国,意大利,印度,越南", names(list));
        // Row 9 is the first M country (美国), so it shows the letter heading; row 10 (马来西亚) shares
        // that letter, so its heading is hidden.
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("M", ((TextView) row.findViewById(R.id.tv_country_letter)).getText().toString());
        row = list.getAdapter().getView(10, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.tv_country_letter).getVisibility());

        View sideBar = screen.findViewById(R.id.sidrbar);
        // This puts the touch in the middle of slot 12 of 27 equal slots down the side bar, which
        // the comment marks as M; for a 540-pixel bar, y = 250.
        float y = sideBar.getHeight() * 12.5f / 27; // "M"
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While touched, the side bar shows the chosen letter in the `dialog` text view.
        assertEquals("M", text(screen, R.id.dialog));
        // The list scrolls to row 9, the first row under M.
        waitFor(() -> list.getFirstVisiblePosition() == 9);

        EditText input = (EditText) screen.findViewById(R.id.cet_input);
        // A Latin entry matches on pinyin, here three countries; the CJK entry below matches the
        // character in the name.
        input.setText("xi");
        assertEquals("新加坡,西班牙,新西兰", names(list));
        input.setText("国");
        assertEquals("德国,法国,韩国,美国,泰国,英国", names(list));
        // Clearing the text restores all 22 rows.
        input.setText("");
        assertEquals(22, list.getAdapter().getCount());
    }

    // mend: a failed picture or country list request closes the progress and says so
    @Test
    public void failedCountryRequestsCloseTheProgress() {
        VisaMoreCountry screen = start(VisaMoreCountry.class, new Intent());
        ListView list = loadedCountries(screen, 22);
        // A throwing handler makes the server fail the province-list call, which tapping a country
        // triggers.
        server.register("MeiXing.asmx/getProvinceList", params -> { throw new IllegalStateException("down"); });
        list.performItemClick(null, 9, 9);
        // The failed province request shows this toast, closes the progress dialog and starts no
        // next screen.
        waitForToast("网络异常，请稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A failing nation list at start gives a differently worded toast, and the progress dialog
        // is closed there as well.
        server.register("MeiXing.asmx/getAllNationList", params -> { throw new IllegalStateException("down"); });
        start(VisaMoreCountry.class, new Intent());
        waitForToast("网络异常，请您稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chosenCountryOpensWithItsPicture() {
        VisaMoreCountry screen = start(VisaMoreCountry.class, new Intent());
        // Row 9 of the sorted list is 美国, and the intent carries its name and picture address.
        Intent intent = tapCountry(screen, loadedCountries(screen, 22), 9);
        assertEquals("美国", intent.getStringExtra("country_name"));
        assertEquals("http://www.backend.example/pics/usa.png", intent.getStringExtra("pic_url"));
        ImageView picture = (ImageView) start(Visa_ChooseAddress.class, intent).findViewById(R.id.iv_nation_pic);
        // The address screen fetches the picture passed in `pic_url`.
        waitFor(() -> loaded(picture));
    }

    // mend: a searched list's row opens its own country, each tap with its own picture
    @Test
    public void searchedRowsOpenTheirOwnCountry() {
        VisaMoreCountry screen = start(VisaMoreCountry.class, new Intent());
        ListView list = loadedCountries(screen, 22);
        ((EditText) screen.findViewById(R.id.cet_input)).setText("国");
        Intent intent = tapCountry(screen, list, 1);
        assertEquals("法国", intent.getStringExtra("country_name"));
        assertEquals("http://www.backend.example/pics/france.png", intent.getStringExtra("pic_url"));
        // The second tap on the same screen must give that row's own name and picture; `next` has
        // already taken the first launch off the queue.
        intent = tapCountry(screen, list, 3);
        assertEquals("美国", intent.getStringExtra("country_name"));
        assertEquals("http://www.backend.example/pics/usa.png", intent.getStringExtra("pic_url"));
    }

    // an empty choice is refused
    @Test
    public void residenceCityLeadsToProducts() {
        Visa_ChooseAddress screen = start(Visa_ChooseAddress.class, new Intent().putExtra("country_name", "美国"));
        // With no residence chosen, the next step shows a toast and starts nothing.
        click(screen, R.id.tv_nextstep, null);
        assertTrue(ShadowToast.showedToast("请您选择常住地"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen, R.id.tv_usa_address, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The residence dialog lists six cities, and item 1 is 上海.
        assertEquals(6, dialog.getListView().getAdapter().getCount());
        pick(1);
        assertEquals("上海", text(screen, R.id.tv_usa_address));
        // The chosen city and the country passed in are both forwarded to the product screen.
        Intent intent = click(screen, R.id.tv_nextstep, Visa_Product.class);
        assertEquals("上海", intent.getStringExtra("usa_address"));
        assertEquals("美国", intent.getStringExtra("country_name"));
    }

    @Test
    public void productRowOpensItsDetail() {
        Visa_Product screen = start(Visa_Product.class, new Intent().putExtra("usa_address", "上海").putExtra("country_name", "美国"));
        assertEquals("美国", text(screen, R.id.topbar_title));
        ListView list = (ListView) screen.findViewById(R.id.lv_visa_product);
        // The product count is checked without waiting, so the list is filled during `setup`.
        assertEquals(10, list.getAdapter().getCount());
        // Row 4 opens a detail whose title and price come from that product.
        list.performItemClick(null, 4, 4);
        Visa_Product_Detail detail = start(Visa_Product_Detail.class, next(screen, Visa_Product_Detail.class));
        assertEquals("这是美国签证[北京送签]", text(detail, R.id.tv_pro_detail_title));
        assertEquals("￥2000", text(detail, R.id.tv_pro_detail_price));
        click(screen, R.id.topbar_function, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailOpensNoticesAndBooking() {
        Visa_Product_Detail detail = start(Visa_Product_Detail.class, new Intent());
        Visa_Datum datum = start(Visa_Datum.class, click(detail, R.id.ll_datum, Visa_Datum.class));
        ViewGroup rows = (ViewGroup) datum.findViewById(R.id.ll_addtextview);
        // Four notice rows are expected; tapping the row at index 2 toasts "2".
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(2).performClick();
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_immediate_booking, Visa_Data.class);
    }

    @Test
    public void travelFormThroughToPayment() {
        Visa_Data form = start(Visa_Data.class, new Intent());
        click(form, R.id.choose_data, null);
        // The date button opens a platform `DatePickerDialog`, as the `TimePickerView` stub does.
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 shows as "01" in the text.
        dateDialog.updateDate(2027, 0, 5);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.choose_data).equals("2027-01-05"));
        // Two additions bring the count from 1 to 3, so a third person's age field appears.
        click(form, R.id.iv_add_num, null);
        click(form, R.id.iv_add_num, null);
        click(form, R.id.tv_choose_age3, null);
        // Index 2 of the age list is "18-59岁"; person 1's age stays empty because only row 3 was
        // set.
        pick(2);
        assertEquals("18-59岁", text(form, R.id.tv_choose_age3));
        assertEquals("", text(form, R.id.tv_choose_age1));
        click(form, R.id.tv_fee_detail, null);
        // The fee detail opens a `PopupWindow`, which the application shadow records as the latest
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.pop_visa_btn));
        // Each next-step button opens the following screen, and each screen is started from the
        // intent the previous one launched.
        Visa_Secure secure = start(Visa_Secure.class, click(form, R.id.tv_next_step, Visa_Secure.class));
        Visa_Contact_Infromation contact = start(Visa_Contact_Infromation.class, click(secure, R.id.tv_next_step1, Visa_Contact_Infromation.class));
        start(Visa_Pay.class, click(contact, R.id.tv_next_step2, Visa_Pay.class));
    }

    // 1..9 persons, each row shown or hidden with the count
    @Test
    public void personCountStaysInOneToNine() {
        Visa_Data form = start(Visa_Data.class, new Intent());
        // Subtracting at 1 leaves the count at 1, and row 2 stays hidden.
        click(form, R.id.iv_sub_num, null);
        assertEquals("1", text(form, R.id.tv_visa_handlenum));
        assertEquals(View.GONE, form.findViewById(R.id.ll_add2).getVisibility());
        // Nine additions from 1 stop at 9 instead of reaching 10.
        for (int i = 0; i < 9; i++) {
            click(form, R.id.iv_add_num, null);
        }
        assertEquals("9", text(form, R.id.tv_visa_handlenum));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_add9).getVisibility());
        // Going from 9 down to 8 hides row 9 and keeps row 8 visible.
        click(form, R.id.iv_sub_num, null);
        assertEquals("8", text(form, R.id.tv_visa_handlenum));
        assertEquals(View.GONE, form.findViewById(R.id.ll_add9).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_add8).getVisibility());
    }

    // each entry lands on its own tab; tapping another tab moves the selection
    @Test
    public void mineEntriesOpenTheirTabs() {
        Visa_Mine mine = start(Visa_Mine.class, null);
        // Each pair is an entry on the mine screen and the one tab it should open selected.
        int[][] cases = {{R.id.ll_myorder, R.id.rl_visa_allpay}, {R.id.ll_notPay, R.id.rl_visa_notpay}, {R.id.ll_payied, R.id.rl_visa_paied}};
        int[] tabs = {R.id.rl_visa_allpay, R.id.rl_visa_notpay, R.id.rl_visa_paied};
        for (int[] c : cases) {
            Visa_MyOrder order = start(Visa_MyOrder.class, click(mine, c[0], Visa_MyOrder.class));
            for (int tab : tabs) {
                // Exactly one tab is selected: the one paired with the entry.
                assertEquals(tab == c[1], order.findViewById(tab).isSelected());
            }
        }
        Visa_MyOrder order = start(Visa_MyOrder.class, click(mine, R.id.ll_myorder, Visa_MyOrder.class));
        order.findViewById(R.id.rl_visa_paied).performClick();
        assertTrue(order.findViewById(R.id.rl_visa_paied).isSelected());
        assertFalse(order.findViewById(R.id.rl_visa_allpay).isSelected());
    }

    // error paths: offline, and a hot-nation reply without nations
    @Test
    public void offlineAndEmptyHotListToast() {
        // Adding an empty `nations` array to the server data makes the hot-nation reply contain no
        // nations, which leads to this toast.
        server.data.add("nations", new JsonArray());
        start(Visa_Handle.class, null);
        waitForToast("网络异常，请稍后重试");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is checked at once without waiting, so it is shown
        // during `setup`, before any request.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(Visa_Handle.class, null);
        assertTrue(ShadowToast.showedToast("网络异常，请您稍后重试"));
    }
}
