/*
 * Robolectric checks of the main screen's tab switching, where the visible tab is read from the
 * fragment manager rather than from the views. The first check drives the tab three ways in turn:
 * a launch extra, an event on the default EventBus, and a fresh intent delivered to the running
 * activity. The second check scrolls the home list and then reselects the home tab. The home
 * list's items arrive asynchronously under BackendRule, so that check waits for them before
 * scrolling.
 */
package com.cyvarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.event.TabChangeEvent;
import com.cyvarix.app.fragments.ChatFragment;
import com.cyvarix.app.fragments.HomeFragment;
import com.cyvarix.app.mall.MallFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /**
     * Returns the class of the first fragment in the manager's list that is not hidden, or null
     * when every fragment is hidden or none is added. If two were unhidden at once, the earlier
     * one in the list would be reported.
     */
    private static Class<?> shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment.getClass();
        }
        return null;
    }

    @Test
    public void indexExtraAndTabChangeEventSelectTheTab() {
        // Extra 1 opens the second tab, the mall, and marks the second bottom icon selected.
        // setup() runs the whole create, start and resume sequence, so the fragments exist before
        // shown() reads them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1)).setup();
        MainActivity main = controller.get();
        assertEquals(MallFragment.class, shown(main));
        assertTrue(main.findViewById(R.id.iv_bottom_two).isSelected());

        // The event switches tabs before the next line runs, so it is checked at once: tab 2 is
        // chat, and the second icon is no longer selected.
        EventBus.getDefault().post(new TabChangeEvent(2, 0));
        assertEquals(ChatFragment.class, shown(main));
        assertFalse(main.findViewById(R.id.iv_bottom_two).isSelected());

        // started again from an inner screen (singleTask)
        controller.newIntent(new Intent().putExtra("index", 0));
        // newIntent hands the extra to the running instance, so index 0 must switch back to home
        // without the activity being recreated.
        assertEquals(HomeFragment.class, shown(main));
    }

    @Test
    public void tappingHomeAgainTakesTheHomeListBackToTheTop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_home);
        // Waits for more than three rows so the list is long enough for the scroll below to move
        // it off the top.
        BackendRule.await(() -> list.getAdapter().getItemCount() > 3);
        list.scrollBy(0, 3000);
        // Scrolling 3000 px down hides the logo, and its visibility is how this check tells
        // whether the list sits at the top.
        assertEquals(View.GONE, main.findViewById(R.id.ic_logo).getVisibility());

        // Tapping the already selected home icon brings the logo back, which is how the jump back
        // to the top is observed.
        main.findViewById(R.id.iv_bottom_one).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_logo).getVisibility());
    }
}
