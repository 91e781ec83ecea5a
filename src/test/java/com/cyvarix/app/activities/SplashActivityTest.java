/*
 * Drives the launch flow under Robolectric. Each test starts SplashActivity, takes the intent it
 * fired, and builds the named activity from that intent, so the flow runs screen to screen as it
 * would on a device. The first test walks the welcome guide to its last page. The second skips the
 * guide, then starts a fresh splash to show that the choice is remembered within the test.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /** Starts the activity the intent names, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name. If nothing was started, the intent is
        // null and this throws a NullPointerException; a name that is not an Activity fails in
        // asSubclass.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the oldest unread started intent, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity guide = open(next(splash));
        assertEquals(WelcomeGuideActivity.class, guide.getClass());

        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps straight to index 3, the fourth page, without a smooth scroll, so the start button
        // on that page is laid out for the click.
        pager.setCurrentItem(3, false);
        pager.findViewById(R.id.start_button).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void laterRunOpensTheMainScreenAtOnce() throws Exception {
        Activity guide = open(next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // The skip is what records that the guide has been seen; the second splash below depends
        // on it.
        guide.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
