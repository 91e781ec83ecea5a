/*
 * Exercises the applicant picker. It receives SearchConditions under conditions_key, loads the
 * matching applicants and returns the picked ones inside the same conditions object. The keyword
 * used here yields 12 rows, the count both checks wait for before acting.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.search.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApplyPersonInfoActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void picksAtMostFiveApplicantsAndHandsThemBack() {
        SearchConditions conditions = new SearchConditions();
        conditions.setKeyword("有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyPersonInfoActivity.class).putExtra("conditions_key", conditions);
        ApplyPersonInfoActivity activity = Robolectric.buildActivity(ApplyPersonInfoActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.adapter.getData().size() == 12);

        // Taps rows 0 to 5 through the adapter's listener. The first five are selected, and the
        // sixth is refused with the at-most-five toast, leaving five picked.
        for (int i = 0; i < 6; i++) {
            activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, i);
        }
        assertEquals("最多选择5个申请人", ShadowToast.getTextOfLatestToast());
        // The search button hands the picks back with RESULT_OK rather than starting a search.
        activity.findViewById(R.id.search).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchConditions picked = (SearchConditions) shadowOf(activity).getResultIntent().getSerializableExtra("conditions_key");
        assertEquals(5, picked.getApplicantInfos().size());
    }

    @Test
    public void aRowTappedWhileANewSearchLoadsIsIgnored() {
        SearchConditions conditions = new SearchConditions();
        conditions.setKeyword("有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyPersonInfoActivity.class).putExtra("conditions_key", conditions);
        ApplyPersonInfoActivity activity = Robolectric.buildActivity(ApplyPersonInfoActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.adapter.getData().size() == 12);

        // Keeps the view of row 0 from before the reload, so the click below lands on a row of the
        // old list.
        android.view.View row = Waits.row(activity.recyclerView, 0);
        // loadData(true) starts a fresh first-page load. A tap on the old row while it is pending
        // must be ignored, so no row is selected once the 12 rows are back.
        activity.loadData(true);
        row.performClick();
        BackendRule.await(() -> activity.adapter.getData().size() == 12);
        assertEquals(0, activity.countSelected(activity.adapter.getData()));
    }
}
