/*
 * Checks DropDownMenuX under Robolectric. setupDropDownMenu builds a tab row as the menu's first
 * child, with one TextView per title and one panel view per title. The first test opens a tab's
 * panel alone with a click, closes it with a second click, and expects the listener to record
 * exactly one open, with the tab index, and one close. The second expects a tab marked as filtered
 * to keep its highlight colour through opening, closing and a text change, and to lose it only
 * through setMenuTab(0, false).
 */
package com.raldevan.base.app.view.dropmenux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldevan.base.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With a plain Application, Robolectric does not start the app's own Application class for these
 * view-only tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DropDownMenuXTest {

    @Test
    public void tabOpensItsPanelAndClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        DropDownMenuX menu = new DropDownMenuX(context);
        View typePanel = new View(context);
        View statePanel = new View(context);
        menu.setupDropDownMenu(Arrays.asList("类别", "状态"), Arrays.asList(typePanel, statePanel));
        List<String> events = new ArrayList<>();
        menu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpened(int i) {
                events.add("open " + i);
            }

            @Override
            public void onMenuClosed() {
                events.add("close");
            }
        });
        // The test relies on the tab row being child 0 and the tabs being in title order, so index
        // 1 is the second tab.
        TextView stateTab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1);

        stateTab.performClick();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, statePanel.getVisibility());
        // Opening one tab shows only its own panel; the other panel stays GONE.
        assertEquals(View.GONE, typePanel.getVisibility());

        stateTab.performClick();
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, statePanel.getVisibility());
        // Across the second click and this extra closeMenu, only one close is recorded, so closing
        // twice does not report twice.
        menu.closeMenu();
        assertEquals(Arrays.asList("open 1", "close"), events);
    }

    @Test
    public void filterMarkOutlivesOpeningAndNewTabText() {
        Context context = RuntimeEnvironment.getApplication();
        DropDownMenuX menu = new DropDownMenuX(context);
        menu.setupDropDownMenu(Arrays.asList("类别", "状态"), Arrays.asList(new View(context), new View(context)));
        TextView typeTab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        // The tab's colour before any mark is set, kept for comparison at the end.
        int plainColor = typeTab.getCurrentTextColor();

        // This marks tab 0 as filtered; the steps that follow check that the mark's colour
        // survives them.
        menu.setMenuTabSelected(0, R.drawable.dropdown_arrow_up);
        typeTab.performClick();
        menu.close();
        // Only one title is given here, and tab 0 takes it.
        menu.setTabText(Arrays.asList("申请类别"));

        assertEquals("申请类别", typeTab.getText().toString());
        assertTrue(typeTab.getCurrentTextColor() != plainColor);
        // Only this call clears the mark and brings back the plain colour.
        menu.setMenuTab(0, false);
        assertEquals(plainColor, typeTab.getCurrentTextColor());
    }
}
