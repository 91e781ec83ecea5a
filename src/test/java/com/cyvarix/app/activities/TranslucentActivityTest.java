/*
 * Checks that TranslucentActivity, given a service type and content, hands off to
 * PhoneLoginActivity for a result and stays open while it waits. When the answer comes back, it
 * finishes and passes on the same result code it received.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class TranslucentActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void fallsBackToPhoneLogInAndPassesItsAnswerOn() {
        Intent intent = new Intent().putExtra("type", "service").putExtra("content", "7.12");
        ActivityController<TranslucentActivity> controller = Robolectric.buildActivity(TranslucentActivity.class, intent).setup();
        TranslucentActivity activity = controller.get();

        // The phone log-in has to be started for a result, not plainly; otherwise this is null and
        // the next line fails.
        ShadowActivity.IntentForResult phoneLogin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), phoneLogin.intent.getComponent().getClassName());
        assertEquals("7.12", phoneLogin.intent.getStringExtra("content"));
        assertFalse(activity.isFinishing());

        Intent answer = new Intent().putExtra("type", "service").putExtra("content", "7.12");
        // 200 is a plain code, not RESULT_OK. Asserting it below shows that the code is passed on
        // unchanged rather than mapped.
        shadowOf(activity).receiveResult(phoneLogin.intent, 200, answer);
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
    }
}
