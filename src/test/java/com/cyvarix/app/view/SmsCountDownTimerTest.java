/*
 * Runs SmsCountDownTimer on the Robolectric main looper and advances fake time to watch the
 * get-code label count down while disabled, then come back enabled.
 */
package com.cyvarix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsCountDownTimerTest {

    @Test
    public void countsDownThenLetsTheUserAskAgain() {
        TextView getCode = new TextView(RuntimeEnvironment.getApplication());
        new SmsCountDownTimer(60 * 1000, 1000, getCode).start();

        // Idling runs the first tick posted by start, which shows the full 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // After 59 more seconds the last tick reads 1s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s后重新获取", getCode.getText().toString());

        // Two more seconds pass the 60-second end, so the finish step restores the label and
        // re-enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
