/*
 * Follows a monitored trademark from the applicant screen into its risk detail, then checks what
 * that screen loads and launches. It reuses LookOverAllBrandActivityTest.open for a logged-in
 * member with seeded monitors and builds BrandRiskDetailActivity from the intent that row 0
 * starts. The timeline fills asynchronously, so the test waits on the container's child count
 * before reading it.
 */
package com.cyvarix.app.monitor.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.BrandDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandRiskDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheRiskTimelineOpensTheDetailAndSendsAConsult() {
        LookOverAllBrandActivity applicant = LookOverAllBrandActivityTest.open(backend);
        // Row 0 is the applicant's newest monitored trademark, T10042, which the detail button
        // later passes on as key_id.
        applicant.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent risk = shadowOf(applicant).getNextStartedActivity();

        BrandRiskDetailActivity activity = Robolectric.buildActivity(BrandRiskDetailActivity.class, risk).setup().get();
        LinearLayout timeline = activity.findViewById(R.id.risk_dynamic_container);
        BackendRule.awaitTicking(() -> timeline.getChildCount() == 1);
        assertEquals("初审公告（第1560期）", ((TextView) timeline.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // The add time shown is the seeded monitor's createTime behind a label.
        assertEquals("添加时间：2024-05-01 09:00", ((TextView) activity.findViewById(R.id.add_time_text)).getText().toString());

        activity.findViewById(R.id.risk_detail_button).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T10042", detail.getStringExtra("key_id"));

        activity.findViewById(R.id.risk_call_phone).performClick();
        // The consult button posts a lead to the backend with this screen's info type and the
        // logged-in member's mobile.
        BackendRule.awaitTicking(() -> backend.leads().size() == 1);
        Map<String, String> lead = backend.leads().get(0);
        assertEquals("6.02", lead.get("info_type"));
        assertEquals("13800000001", lead.get("mobile"));
    }
}
