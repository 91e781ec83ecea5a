/*
 * Checks the simple risk report screen's two buttons. The search button must start the trademark
 * search with tab 0 selected, and the back button must finish the screen.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.search.SearchMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandRiskSimpleReportActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void theSampleReportsButtonOpensTheTrademarkSearchAndBackClosesIt() {
        BrandRiskSimpleReportActivity activity = Robolectric.buildActivity(BrandRiskSimpleReportActivity.class).setup().get();

        activity.findViewById(R.id.search_button).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        // The -1 default makes the assertion fail if the extra is missing, instead of passing on
        // an int default of 0.
        assertEquals(0, search.getIntExtra("selectIndex", -1));

        activity.findViewById(R.id.bk_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
