/*
 * Checks MultiClickListener's click window using Robolectric's shadow clock: a click 999 ms after
 * the last one that went through is dropped, while one at 1000 ms reaches onMultiClick.
 */
package com.raldevan.base.app.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiClickListenerTest {

    @Test
    public void clicksWithinOneSecondOfTheLastPassedOneAreIgnored() {
        int[] clicks = {0};
        MultiClickListener listener = new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        };
        listener.onClick(null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // One more millisecond puts this click exactly 1000 ms after the first accepted one, and
        // the listener lets it through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
