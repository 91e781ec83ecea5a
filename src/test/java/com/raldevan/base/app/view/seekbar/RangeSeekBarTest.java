/*
 * Checks that RangeSeekBar.setProgress reports each range it sets to the listener, with fromUser
 * false. A right end above 100 is capped at 100, and a left end above the right end is brought
 * down to it.
 */
package com.raldevan.base.app.view.seekbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeSeekBarTest {

    @Test
    public void setProgressReportsTheRangeKeptWithin0To100() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        List<String> ranges = new ArrayList<>();
        bar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right, boolean fromUser) {
                // The strings keep the order and values of every report, and a suffix marks
                // reports that came from the user.
                ranges.add(left + "-" + right + (fromUser ? " user" : ""));
            }

            @Override
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        bar.setProgress(3f, 6f);
        // 150 is above the top of 100 and is reported as 100.
        bar.setProgress(20f, 150f);
        // Left 50 lies above right 10; the report of 10-10 shows the left end giving way to the
        // right.
        bar.setProgress(50f, 10f);

        // No report has the user suffix, so calls from code arrive with fromUser false.
        assertEquals(List.of("3.0-6.0", "20.0-100.0", "10.0-10.0"), ranges);
    }
}
