/*
 * FragmentPagerAdapter over a caller-owned fragment list: getItem and getCount read the list
 * directly, and getPageTitle reads the parallel titles array when one was given.
 */
package com.nortara.patent.query.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment; the titles, when given, are the page titles.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The pages' fragments read setUserVisibleHint, which this constructor keeps calling.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentManager asks for a position only when it holds no fragment for it yet, so
        // later list changes do not swap pages already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as the fragment list, or a position past its end throws.
        return titles != null ? titles[position] : null;
    }
}
