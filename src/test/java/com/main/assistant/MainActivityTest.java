/*
 * Checks the main list: seven entries in a fixed order, each of which starts its own screen and
 * passes its label as the "title" extra.
 */
package com.main.assistant;

import android.content.Intent;
import android.widget.ListView;

import com.main.assistant.ui.EntranceGuardApplyActivity;
import com.main.assistant.ui.IntagralActivity;
import com.main.assistant.ui.MainActivity;
import com.main.assistant.ui.Sq_Praise;
import com.main.assistant.ui.StaffAppraisalActivity;
import com.main.assistant.ui.Verify_address_new;
import com.main.assistant.ui.Visa;
import com.main.assistant.ui.Vote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryStartsItsScreenWithItsTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView entries = activity.findViewById(R.id.lv_main);
        String[] labels = {"美行签证", "线下积分", "验证信息", "申请钥匙", "员工点赞", "投票", "点赞"};
        Class<?>[] screens = {Visa.class, IntagralActivity.class, Verify_address_new.class,
                EntranceGuardApplyActivity.class, StaffAppraisalActivity.class, Vote.class, Sq_Praise.class};
        // Comparing the count first means an extra or missing entry fails even when the first
        // seven match.
        assertEquals(labels.length, entries.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], entries.getAdapter().getItem(i));
            // getNextStartedActivity consumes the intent, so each pass sees only the screen its
            // own click started.
            entries.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(labels[i], started.getStringExtra("title"));
        }
    }
}
