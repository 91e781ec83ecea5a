package com.cyvarix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvarix.app.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    private static boolean shown(MainActivity main, int tab) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return main.findViewById(new int[]{R.id.iv_bottom_one, R.id.iv_bottom_two, R.id.iv_bottom_three, R.id.iv_bottom_four}[tab]).isSelected()
                && fragments.size() > 0 && !fragments.get(fragments.size() - 1).isHidden();
    }

    @Test
    public void indexExtraAndTabChangeEventSelectTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1)).setup().get();
        assertTrue(shown(main, 1));
        assertFalse(shown(main, 0));

        EventBus.getDefault().post(new TabChangeEvent(2, 0));
        assertTrue(shown(main, 2));
    }
}
