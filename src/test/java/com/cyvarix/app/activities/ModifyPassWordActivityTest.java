/*
 * Tests changing the password of a logged-in member. The screen sends an SMS code to the member's
 * phone, and the new password is entered twice with that code. Submitting must finish the screen
 * and store the new password in the backend's member record in encoded form.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;

import com.cyvarix.app.R;
import com.cyvarix.app.util.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ModifyPassWordActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void changesThePasswordWithTheCodeSentToTheMembersPhone() {
        Map<String, Object> member = rule.login("13800004444");
        ModifyPassWordActivity activity = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        activity.sendCodeButton.performClick();
        // The send button turning disabled is taken as the sign the code was sent, so the code can
        // then be read from the backend.
        BackendRule.await(() -> !activity.sendCodeButton.isEnabled());

        activity.newPasswordInput.setText("newpass123");
        activity.confirmPasswordInput.setText("newpass123");
        activity.codeInput.setText(rule.backend.smsCodes.get("13800004444"));
        activity.findViewById(R.id.submit).performClick();
        BackendRule.await(activity::isFinishing);

        // The member map is the backend's record, so the stored value must equal the encoding of
        // the new password.
        assertEquals(PasswordEncoder.encode("newpass123"), member.get("password"));
    }
}
