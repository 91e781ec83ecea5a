/*
 * Tests account cancellation. A logged-in member opens the screen, which requests an SMS code from
 * the backend. A wrong code is entered and confirmed in a follow-up dialog, then the real code.
 * The wrong code must only clear the input. The real code must delete the member on the backend,
 * end the session, post a LoginOutEvent on the default EventBus and return to the main screen's
 * first tab.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.raldevan.base.app.events.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** A screen that listens for the log-out. */
    public static class Listener {
        /**
         * Set by onLogout when the log-out event is delivered on the default EventBus.
         */
        public boolean heard;

        @Subscribe
        public void onLogout(LoginOutEvent event) {
            heard = true;
        }
    }

    /**
     * The confirm button must open its dialog at once, since the latest dialog is fetched right
     * after the click and its confirm_sure button is tapped.
     */
    private void confirm(CancelAccountActivity activity, String code) {
        activity.passwordInput.setText(code);
        activity.confirmButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
    }

    @Test
    public void aWrongCodeIsClearedAndTheRightOneDeletesTheAccount() {
        String memberId = (String) rule.login("13800008888").get("member_id");
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        // Opening the screen is enough to send the code, and the test waits until the backend has
        // recorded one for this phone.
        BackendRule.await(() -> rule.backend.smsCodes.containsKey("13800008888"));
        String code = rule.backend.smsCodes.get("13800008888");

        // Picks whichever of two fixed codes differs from the real one, so the first attempt is
        // always wrong.
        confirm(activity, code.equals("000000") ? "111111" : "000000");
        // A rejected code clears the input, and the member must still exist on the backend.
        BackendRule.await(() -> activity.passwordInput.getText().length() == 0);
        assertTrue(rule.backend.members.containsKey(memberId));

        confirm(activity, code);
        BackendRule.await(() -> !UserSession.getInstance().isLogin());
        assertFalse(rule.backend.members.containsKey(memberId));
        assertTrue(listener.heard);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The -1 default makes a missing "index" extra fail rather than read as tab 0.
        assertEquals(0, main.getIntExtra("index", -1));
    }
}
