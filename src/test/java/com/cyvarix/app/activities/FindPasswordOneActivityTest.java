/*
 * Tests the two-step password reset. Step one sends an SMS code for the phone and checks it, then
 * starts step two for a result. The test builds step two from the captured intent, submits a new
 * password, and hands its result code back to step one by hand. It then checks that step one
 * finishes and that the backend stores the new password in encoded form.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cyvarix.app.R;
import com.cyvarix.app.util.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordOneActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        // The member exists with a known encoded password but is not logged in.
        Map<String, Object> member = rule.backend.addMember("13800003333", PasswordEncoder.encode("abc12345"));
        FindPasswordOneActivity one = Robolectric.buildActivity(FindPasswordOneActivity.class).setup().get();
        one.phoneEdit.setText("13800003333");
        one.findViewById(R.id.get_code).performClick();
        // userInfo being set is taken as the sign that the code request has been answered, so the
        // code can be read from the backend.
        BackendRule.await(() -> one.userInfo != null);
        one.codeEdit.setText(rule.backend.smsCodes.get("13800003333"));
        one.findViewById(R.id.set_password_btn).performClick();
        // The peek leaves the intent queued, so it can be taken on the next line.
        BackendRule.await(() -> shadowOf(one).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult next = shadowOf(one).getNextStartedActivityForResult();
        // Robolectric does not link the two activities, so step two is built from step one's
        // intent.
        FindPasswordTwoActivity two = Robolectric.buildActivity(FindPasswordTwoActivity.class, next.intent).setup().get();
        ((EditText) two.findViewById(R.id.user_password)).setText("newpass123");
        ((EditText) two.findViewById(R.id.user_repeat_password)).setText("newpass123");
        two.findViewById(R.id.submit_btn).performClick();
        BackendRule.await(two::isFinishing);

        assertEquals(300, shadowOf(two).getResultCode());
        // The result step two set is delivered to step one manually, with the same request intent
        // and result code.
        shadowOf(one).receiveResult(next.intent, 300, null);
        assertTrue(one.isFinishing());
        assertEquals(PasswordEncoder.encode("newpass123"), member.get("password"));
    }
}
