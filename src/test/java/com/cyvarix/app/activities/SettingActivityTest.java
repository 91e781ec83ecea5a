/*
 * Tests the settings screen, where next clicks a view and returns the class name of the screen it
 * started. For a member, the links lead to the password, about and account deletion pages, and
 * log-out finishes the screen and ends the session. A guest sees no log-out button and is given
 * the prompt on the password link.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    private static String next(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksLeadOnAndLogOutEndsTheSession() {
        rule.login("13800001111");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(ModifyPassWordActivity.class.getName(), next(setting, R.id.change_pwd));
        assertEquals(AboutActivity.class.getName(), next(setting, R.id.about_us));
        // The relogin entry opens the web page screen on the account deletion path rather than a
        // native screen.
        setting.findViewById(R.id.relogin).performClick();
        Intent delete = shadowOf(setting).getNextStartedActivity();
        assertEquals(MzwWebViewActivity.class.getName(), delete.getComponent().getClassName());
        assertTrue(delete.getStringExtra("url_key").endsWith("delectAccount2"));

        setting.findViewById(R.id.logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void guestsSeeNoLogOutAndGetThePrompt() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.logout).getVisibility());
        setting.findViewById(R.id.change_pwd).performClick();
        // For a guest, the click is answered by the prompt, which AdManager records with this
        // info_type.
        assertEquals("2.00", com.raldevan.base.app.utils.AdManager.getInstance().getLastInfoType());
    }
}
