/*
 * Robolectric tests for the vote list, vote detail, vote results and employee praise screens
 * against the stub backend that `signIn` provides. Casting a ballot in the detail returns result
 * code 995 to the list, which then reloads and shows the vote as cast. The server's `ballots` and
 * `praises` tables, and its `data` object, are read to confirm what was recorded or changed to set
 * up refusals. Each list is checked after polling for its row count, because replies arrive
 * asynchronously.
 */
package com.main.assistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.main.assistant.data.model.VoteResultBigBean;
import com.main.assistant.session.UserSession;
import com.main.assistant.ui.Sq_Praise;
import com.main.assistant.ui.Sq_Praise_detail;
import com.main.assistant.ui.Vote;
import com.main.assistant.ui.VoteDetail;
import com.main.assistant.ui.VoteResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.BackendServer;

import static com.main.assistant.TestSupport.waitFor;
import static com.main.assistant.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteFlowTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.signIn();
    }

    /**
     * `setup()` runs create through resume, so a request made on creation has already been sent.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds an explicit intent for the screen with the `title` extra that these screens receive.
     */
    private static Intent titled(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "标题");
    }

    /** The text of view id in row position of the list, as its adapter draws it. */
    private static String text(AdapterView<?> list, int position, int id) {
        // A fresh row built with no view to reuse reflects the adapter's current data, whether or
        // not the row is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the adapter holds `rows` rows.
     */
    private static AdapterView<?> listOf(android.app.Activity screen, int id, int rows) {
        AdapterView<?> list = screen.findViewById(id);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void castingAVoteInDetailReloadsTheListVoted() {
        Vote vote = start(Vote.class, titled(Vote.class));
        AdapterView<?> list = listOf(vote, R.id.vote_list, 2);
        assertEquals("小区绿化方案", text(list, 0, R.id.vote_item_name));
        assertEquals("未投票", text(list, 0, R.id.vote_item_state));

        list.performItemClick(null, 0, 0);
        // The list opens the detail for a result, so its launch is read from the for-result queue.
        ShadowActivity.IntentForResult next = shadowOf(vote).getNextStartedActivityForResult();
        assertEquals(VoteDetail.class.getName(), next.intent.getComponent().getClassName());
        VoteDetail detail = start(VoteDetail.class, next.intent);
        assertEquals("小区绿化方案", text(detail, R.id.topbar_title));
        AdapterView<?> items = listOf(detail, R.id.vote_detail_list, 3);
        // Choosing option 1 sends the ballot; the detail finishes only after the reply, hence the
        // wait.
        items.performItemClick(null, 1, 1);
        waitFor(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("投票成功"));
        assertEquals(995, shadowOf(detail).getResultCode());

        // Feeding the 995 result back to the list is what triggers its reload.
        shadowOf(vote).receiveResult(next.intent, 995, null);
        // mend: the list lays out again before the reload's reply
        list.layout(0, 0, list.getWidth(), list.getHeight() - 1);
        // Waits for both the row count and the `isvote` flag, because the reload replaces the
        // adapter data.
        waitFor(() -> list.getAdapter().getCount() == 2
                && "1".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("isvote")));
        assertEquals("已投票", text(list, 0, R.id.vote_item_state));
        // 结果 opens the results, where the ballot counts: 种植桂花 5 + 1
        vote.findViewById(R.id.topbar_function).performClick();
        // The results screen is also opened for a result.
        VoteResult result = start(VoteResult.class, shadowOf(vote).getNextStartedActivityForResult().intent);
        AdapterView<?> results = listOf(result, R.id.vote_result_list, 2);
        // The first vote's total goes from 8 (3 + 5 + 0) to 9 after this ballot.
        assertEquals(9, ((VoteResultBigBean) results.getAdapter().getItem(0)).getTotal());
    }

    @Test
    public void aVotedRowShowsTheTipAndASecondBallotIsRefused() {
        Vote vote = start(Vote.class, titled(Vote.class));
        AdapterView<?> list = listOf(vote, R.id.vote_list, 2);
        assertEquals("已投票", text(list, 1, R.id.vote_item_state));
        list.performItemClick(null, 1, 1);
        // A voted row starts no detail and shows a tip dialog instead.
        assertNull(shadowOf(vote).getNextStartedActivityForResult());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("温馨提示", shadowOf(tip).getTitle().toString());
        assertEquals("您已投票，请耐心等待投票结果", shadowOf(tip).getMessage().toString());

        // the open vote, cast meanwhile elsewhere: the server refuses the second ballot
        list.performItemClick(null, 0, 0);
        VoteDetail detail = start(VoteDetail.class, shadowOf(vote).getNextStartedActivityForResult().intent);
        AdapterView<?> items = listOf(detail, R.id.vote_detail_list, 3);
        // A ballot recorded for this vote beforehand makes the server refuse the one cast next.
        JsonObject ballot = new JsonObject();
        ballot.addProperty("c_id", "1001");
        ballot.addProperty("vote_id", "V01");
        ballot.addProperty("item_id", "I01");
        server.table("ballots").add(ballot);
        items.performItemClick(null, 1, 1);
        waitForToast("您已投过此票");
        // A refusal keeps the detail open.
        assertFalse(detail.isFinishing());
        // The table held two ballots before the added one, so 3 rows means the refused ballot was
        // not stored.
        assertEquals(3, server.table("ballots").size());
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() {
        // the server knows no such session and fails the call
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.SESSION, "S9999").commit();
        // The stored session is unknown to the server, so the list request fails.
        Vote vote = start(Vote.class, titled(Vote.class));
        // Waits for the progress dialog to close, then checks that the list stayed empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AdapterView<?> list = vote.findViewById(R.id.vote_list);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void resultsAreGroupedPerVoteWithSummedTotals() {
        VoteResult result = start(VoteResult.class, new Intent(RuntimeEnvironment.getApplication(), VoteResult.class));
        assertEquals("投票结果", text(result, R.id.topbar_title));
        AdapterView<?> list = listOf(result, R.id.vote_result_list, 2);
        assertEquals("小区绿化方案", text(list, 0, R.id.vote_result_name));
        // Each item line shows a name and count, and the total is their sum: 3 + 5 + 0 = 8.
        assertEquals("种植樱花：3票\n种植桂花：5票\n铺设草坪：0票", text(list, 0, R.id.vote_result_items));
        assertEquals("总票数：8", text(list, 0, R.id.vote_result_total));
        // 物业费调整: base counts 2 and 1, plus one recorded ballot each
        assertEquals("同意：3票\n反对：2票", text(list, 1, R.id.vote_result_items));
        // 3 + 2 = 5.
        assertEquals("总票数：5", text(list, 1, R.id.vote_result_total));
    }

    @Test
    public void aGridCellOpensTheDetailWhosePraiseRaisesTheCount() {
        Sq_Praise praise = start(Sq_Praise.class, titled(Sq_Praise.class));
        AdapterView<?> grid = listOf(praise, R.id.sq_praise_gv, 4);
        assertEquals("李明", text(grid, 0, R.id.sq_praise_item_name));
        // This cell shows a count of 5, which becomes 6 after one accepted praise.
        assertEquals("5", text(grid, 0, R.id.sq_praise_item_count));

        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(praise).getNextStartedActivity();
        // The tapped cell's employee id goes to the detail as `employId`.
        assertEquals("E01", next.getStringExtra("employId"));
        Sq_Praise_detail detail = start(Sq_Praise_detail.class, next);
        assertEquals("李明", text(detail, R.id.sq_praise_detail_name));
        assertEquals("保安", text(detail, R.id.sq_praise_detail_duty));
        detail.findViewById(R.id.sq_praise_detail_praise).performClick();
        waitForToast("点赞成功");
        assertEquals("6", text(detail, R.id.sq_praise_detail_count));
        assertEquals(1, server.table("praises").size());
    }

    @Test
    public void refusedPraisesKeepTheCount() {
        Sq_Praise praise = start(Sq_Praise.class, titled(Sq_Praise.class));
        AdapterView<?> grid = listOf(praise, R.id.sq_praise_gv, 4);
        grid.performItemClick(null, 1, 1);
        Sq_Praise_detail detail = start(Sq_Praise_detail.class, shadowOf(praise).getNextStartedActivity());
        View button = detail.findViewById(R.id.sq_praise_detail_praise);
        button.performClick();
        waitForToast("点赞成功");
        button.performClick();
        waitForToast("当天已赞过该员工");
        // One accepted and one refused praise give 3, so the same-day refusal adds nothing.
        assertEquals("3", text(detail, R.id.sq_praise_detail_count));

        // Setting `praiseLimit` in the server data makes the next praise fail with the limit
        // message.
        server.data.addProperty("praiseLimit", 1);
        grid.performItemClick(null, 2, 2);
        detail = start(Sq_Praise_detail.class, shadowOf(praise).getNextStartedActivity());
        detail.findViewById(R.id.sq_praise_detail_praise).performClick();
        waitForToast("当前点赞次数已达上限");
        // The refused praise leaves the shown count at 0.
        assertEquals("0", text(detail, R.id.sq_praise_detail_count));
    }
}
