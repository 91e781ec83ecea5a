/*
 * Hosts two tabs over a pager that has swiping disabled. The first tab holds the
 * monitored-trademark list and the second holds the monitored-applicant list. initView finds the
 * views and calls setupTabs, which builds the child fragments, attaches the pager adapter and then
 * sets the tab texts.
 */
package com.cyvarix.app.monitor.brand;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.nortara.patent.query.view.NoScrollViewPager;
import com.raldevan.base.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MonitorBrandFragment extends BaseFragment {

    public NoScrollViewPager viewPager;
    /**
     * Order matters: each fragment's index is its tab index and its index in titles.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final String[] titles = new String[]{"监测商标", "监测申请人"};
    public int selectedIndex = 0;
    public TabLayout tabLayout;

    public static MonitorBrandFragment newInstance() {
        return new MonitorBrandFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monitor_brand;
    }


    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.view_pager);
        // Pages change only through the tabs, and they switch without a sliding animation.
        viewPager.setNoScroll(true);
        viewPager.setScrollAnim(false);
        setupTabs();
    }


    public final void setupTabs() {
        // 创建每个标签对应的 Fragment
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                MonitorBrandAllFragment allFragment = MonitorBrandAllFragment.newInstance();
                fragments.add(allFragment);
            } else if (i == 1) {
                MonitorBrandPersonalFragment personalFragment = MonitorBrandPersonalFragment.newInstance();
                fragments.add(personalFragment);
            }
            tabLayout.addTab(tabLayout.newTab());
        }

        // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the ones added in
        // the loop above.
        tabLayout.setupWithViewPager(viewPager, false);
        MyPagerAdapter viewPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // 设置标题文本
        for (int i = 0; i < titles.length; i++) {
            // Texts are set after the last setupWithViewPager so they are not lost when the tabs
            // are rebuilt. getTabAt relies on the adapter giving one tab per title.
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }
}
