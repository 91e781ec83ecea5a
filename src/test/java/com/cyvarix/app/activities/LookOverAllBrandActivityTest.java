/*
 * Tests the "all trademarks" list reached from a trademark detail screen. A detail screen is
 * opened, and a tagged field in its second row is tapped to start the list for that mark's agency
 * or applicant. The list pages in 20 at a time, and its rows open details, add monitors and leave
 * leads. A monitor added from the list must also update the detail screen still open below it.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class LookOverAllBrandActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * The detail is ready once its adapter holds 6 items, and only then can its second row be
     * used.
     */
    private static BrandDetailActivity detail(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("key_id", tid);
        BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.adapter.getItemCount() == 6);
        return activity;
    }

    /** Taps "查看他的商标" on the detail's applicant (0) or agency (1) row and opens the list it starts. */
    private static LookOverAllBrandActivity openFrom(BrandDetailActivity detail, String key) {
        // Row 1 of the detail holds detail_container, whose fields are tagged with their key
        // ("agencyName" or "applyChineseName"). The key picks which list is opened.
        LinearLayout rows = BrandDetailActivityTest.row(detail.recyclerView, 1).findViewById(R.id.detail_container);
        rows.findViewWithTag(key).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        LookOverAllBrandActivity list = Robolectric.buildActivity(LookOverAllBrandActivity.class, intent).setup().get();
        // The list is built from the intent the tap started, and ticking lets the first page
        // arrive.
        BackendRule.awaitTicking(() -> list.adapter.getData().size() > 0);
        return list;
    }

    @Test
    public void theAgencyRowListsAllItsTrademarksAPageAtATime() {
        LookOverAllBrandActivity list = openFrom(detail("T20001"), "agencyName");
        assertEquals("该代理机构的全部商标", ((TextView) list.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        // The total shows all 23 of the agency's marks while the adapter holds only the first page
        // of 20.
        assertEquals("23", list.totalText.getText().toString());
        assertEquals(20, list.adapter.getData().size());

        // The returned row is ignored. Reaching row 19, the end of the first page, is what makes
        // the list fetch the remaining 3.
        BrandDetailActivityTest.row(list.recyclerView, 19);
        BackendRule.await(() -> list.adapter.getData().size() == 23);
        assertEquals(false, list.hasMore);

        // Row 22 is the last mark, so it opens T20023.
        BrandDetailActivityTest.row(list.recyclerView, 22).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T20023", next.getStringExtra("key_id"));
    }

    @Test
    public void aMonitorAddedInTheApplicantsListReloadsTheDetailBelowIt() {
        Map<String, Object> member = rule.login("13800000002");
        // a trademark of the detail area's own data
        BrandDetailActivity detail = detail("T20001");
        LookOverAllBrandActivity list = openFrom(detail, "applyChineseName");
        int row = 0;
        while (!"T20001".equals(list.adapter.getData().get(row).getTid())) row++;

        BrandDetailActivityTest.row(list.recyclerView, row).findViewById(R.id.add_monitor_button).performClick();
        // The check is on the detail screen underneath, not the list, so the monitor change must
        // reach it.
        BackendRule.await(() -> detail.brandDetail.getMonitorStatus() == 1);
        assertEquals("T20001", rule.backend.store("monitors", (String) member.get("member_id")).get(0).get("tid"));
    }

    @Test
    public void consultingSendsALeadFromTheRowOrTheFreeCheckButton() {
        rule.login("13800000003");
        LookOverAllBrandActivity list = openFrom(detail("T10001"), "applyChineseName");

        // A logged-in member's row button leaves a lead under their own phone number.
        BrandDetailActivityTest.row(list.recyclerView, 0).findViewById(R.id.leave_phone_button).performClick();
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("13800000003", rule.leads().get(0).get("mobile"));

        // The free-check button opens a dialog asking for a phone number. The lead it sends uses
        // that number, info_type "2.00" and need "商标注册".
        list.queryButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_phone)).setText("13900000000");
        dialog.findViewById(R.id.input_submit).performClick();
        BackendRule.await(() -> rule.leads().size() == 2);
        Map<String, String> lead = rule.leads().get(1);
        assertEquals("13900000000", lead.get("mobile"));
        assertEquals("2.00", lead.get("info_type"));
        assertEquals("商标注册", lead.get("need"));
    }

    @Test
    public void aGuestWhoTapsMonitorIsSentToLogIn() {
        LookOverAllBrandActivity list = openFrom(detail("T10001"), "applyChineseName");
        // Without a login, the monitor button sends the user to the phone login screen instead of
        // calling the backend.
        BrandDetailActivityTest.row(list.recyclerView, 0).findViewById(R.id.add_monitor_button).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
