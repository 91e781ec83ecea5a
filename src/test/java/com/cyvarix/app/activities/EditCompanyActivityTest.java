/*
 * Checks that saving a company name updates both the backend's member record and the cached user
 * info in UserSession, and finishes the screen.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class EditCompanyActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void savesTheCompanyName() {
        Map<String, Object> member = rule.login("13800007777");
        EditCompanyActivity activity = Robolectric.buildActivity(EditCompanyActivity.class).setup().get();
        activity.companyNameInput.setText("云栖茶业有限公司");
        activity.saveButton.performClick();
        // Finishing is the signal that the save round trip has completed.
        BackendRule.await(activity::isFinishing);

        // The map returned by login is the backend's own member record, so the saved value is read
        // from it directly.
        assertEquals("云栖茶业有限公司", member.get("member_company"));
        assertEquals("云栖茶业有限公司", UserSession.getInstance().getUserInfo().getMember_company());
    }
}
