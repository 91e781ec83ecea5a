/*
 * Drives the more-services screen under Robolectric, with a BackendRule backing each test. open
 * builds the screen with a selectIndex extra of 0 and keeps it in the screen field, and tap clicks
 * a view and returns the next activity that the click started. One test checks which screen and
 * extras each entry starts. The other fills the phone dialog that the remaining entries raise,
 * then waits until the backend has recorded each lead. open must run before tap, because tap reads
 * the field that open sets.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.category.BrandCategoryActivity;
import com.cyvarix.app.search.SearchMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {
    /**
     * The rule gives each test its own backend, and the second test reads its leads() list and
     * uses its static await.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    private MoreServiceActivity screen;

    /** The screen as the service pages' toMoreService opens it. */
    private MoreServiceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreServiceActivity.class).putExtra("selectIndex", 0);
        return screen = Robolectric.buildActivity(MoreServiceActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each tap sees only the
     * screen its own click started. It returns null when nothing was started.
     */
    private Intent tap(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theEntriesOpenServicePagesSearchesAndTheMall() {
        open();
        Intent service = tap(R.id.trademark_collection);
        assertEquals(ServiceWebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("国内普通商标注册", service.getStringExtra("share_name_key"));
        assertEquals("https://app.example/index.html#/view/MoreService?type=4", tap(R.id.tv_patent_business).getStringExtra("url_key"));

        Intent mall = tap(R.id.tv_contract_record);
        assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("patent", mall.getStringExtra("from"));
        Intent search = tap(R.id.tv_patent_conservation);
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("selectIndex", 0));
        assertEquals(ApproximateRetrievalActivity.class.getName(), tap(R.id.get_quote).getComponent().getClassName());
        assertEquals(BrandCategoryActivity.class.getName(), tap(R.id.professional_trademark_inquiry).getComponent().getClassName());
    }

    @Test
    public void thePhoneEntriesLeaveLeadsOfTheirKind() {
        open();
        // This click shows a dialog. ShadowDialog.getLatestDialog is looked up again for each
        // field, so every step acts on the most recently shown dialog.
        screen.findViewById(R.id.tv_right_maintenance).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_phone)).setText("13900000051");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_need)).setText("专利维权");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_submit).performClick();
        // The lead reaches the backend asynchronously, so the test polls until one is stored
        // before reading it. The second entry's lead is appended, so it is read at index 1.
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("5.00", rule.leads().get(0).get("info_type"));
        assertEquals("专利维权", rule.leads().get(0).get("need"));
        assertEquals("7", rule.leads().get(0).get("visit_type"));

        // This entry's dialog is submitted with only a phone number, leaving the need field as the
        // dialog sets it.
        screen.findViewById(R.id.trademark_authorization_assignment).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_phone)).setText("13900000052");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_submit).performClick();
        BackendRule.await(() -> rule.leads().size() == 2);
        assertEquals("1.00", rule.leads().get(1).get("info_type"));
    }
}
