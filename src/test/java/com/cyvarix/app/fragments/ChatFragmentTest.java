/*
 * Tests the chat tab's hotline call. A helper opens the main screen, switches to the chat tab by
 * event, taps the call button and confirms the two dialogs that follow. The tests then check that
 * a call intent starts only when the call permission has been granted, and that a toast appears
 * instead when it has not.
 */
package com.cyvarix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The chat tab of the main screen, as the home's message icon opens it; its call button tapped and confirmed. */
    private static MainActivity callFromTheChatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 selects the chat tab, as tapping the home's message icon does. The call button
        // exists only once the tab has been shown, which is why this waits.
        EventBus.getDefault().post(new TabChangeEvent(2, 0));
        BackendRule.await(() -> main.findViewById(R.id.chat_call_button) != null);
        main.findViewById(R.id.chat_call_button).performClick();
        // Each confirmation opens the next dialog, so getLatestDialog is read again for the second
        // tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        return main;
    }

    @Test
    public void theHotlineIsCalledAfterBothConfirmations() {
        // The permission is granted before the screen opens, so it is already in place whenever
        // the screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = callFromTheChatTab();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void withoutThePermissionNothingIsDialled() {
        MainActivity main = callFromTheChatTab();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("拨打电话权限被禁止", ShadowToast.getTextOfLatestToast());
    }
}
