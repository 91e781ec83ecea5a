/*
 * Switches tabs with one transaction per call: the chosen fragment is added on first use or shown,
 * every other added fragment is hidden, and the change runs synchronously.
 */
package com.cyvarix.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Bottom-tab switcher: shows one fragment in the container and hides the others. A fragment is
 * added the first time its tab is shown.
 */
public class FragmentTabAdapter {

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    /**
     * Stays -1 until the first setCurrentFragment call, so no tab counts as current before then.
     */
    private int currentTab = -1;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
    }

    public void setCurrentFragment(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Fragments never shown are neither added nor hidden: after showing 2 and then 0, only
        // fragments 0 and 2 are added, with 2 hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(containerId, fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // at once, so the shown fragment has its views when this returns (once the activity started)
        ft.commitNowAllowingStateLoss();
        // Recorded even for an index outside the list, in which case every added fragment has been
        // hidden.
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
