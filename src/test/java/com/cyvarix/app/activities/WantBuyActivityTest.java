/*
 * Walks the want-to-buy form on its patent tab through its checks in order. A missing keyword is
 * caught first, then a malformed contact number. A valid submission then sends one lead and clears
 * both fields.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class WantBuyActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void theFormChecksItsFieldsThenSendsAPatentLeadAndEmpties() {
        WantBuyActivity activity = Robolectric.buildActivity(WantBuyActivity.class).setup().get();
        activity.findViewById(R.id.tab_patent).performClick();
        activity.submitButton.performClick();
        assertEquals("请输入您想要的专利关键词、专利名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.keyword_input)).setText("锂电池");
        ((EditText) activity.findViewById(R.id.contact_input)).setText("1380000");
        activity.submitButton.performClick();
        // The keyword is set by now, so this toast shows that the phone check runs only after the
        // keyword check passes; seven digits fail it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // contactInput has to be the same view as the one found by contact_input, or the short
        // number would remain.
        activity.contactInput.setText("13800000008");
        activity.submitButton.performClick();
        server.BackendRule.await(() -> rule.leads().size() == 1);
        // "5.00" is the info type sent for a lead from the patent tab.
        assertEquals("5.00", rule.leads().get(0).get("info_type"));
        assertEquals("锂电池", rule.leads().get(0).get("need"));
        // The fields are cleared only after the send succeeds, which is why this waits.
        server.BackendRule.await(() -> activity.contactInput.getText().length() == 0);
        assertTrue(activity.keywordInput.getText().toString().isEmpty());
    }
}
