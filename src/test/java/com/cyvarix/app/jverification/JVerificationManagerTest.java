/*
 * Calls the one-key login with a plain Activity. Under Robolectric that login cannot complete, so
 * the manager falls back to the phone login screen. It starts that screen for a result and passes
 * on the caller's "type" value.
 */
package com.cyvarix.app.jverification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.cyvarix.app.activities.PhoneLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class JVerificationManagerTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void oneKeyLogInCannotActHereSoPhoneLogInOpens() {
        // READ_PHONE_STATE is granted first so that the missing permission does not stop the flow
        // before the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", "price");

        JVerificationManager.getInstance().oneKeyLogin(activity, bundle);

        // The fallback uses startActivityForResult, so the test reads the Intent together with its
        // request code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10086, started.requestCode);
        // The Bundle's "type" value of "price" arrives as a string extra on the login Intent.
        assertEquals("price", started.intent.getStringExtra("type"));
    }
}
