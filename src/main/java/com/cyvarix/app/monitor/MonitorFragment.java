/*
 * Monitor screen: one MonitorBrandFragment page in a NoScrollViewPager with swiping and page
 * animation off, under a TabLayout with custom tab views. selectedTab follows tab selection. When
 * a logged-in user taps add, it is sent as "selectIndex" to AddMonitorActivity, which opens that
 * tab; a logged-out user gets an ad instead. The back icon finishes the host activity.
 */
package com.cyvarix.app.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.monitor.brand.MonitorBrandFragment;
import com.nortara.patent.query.view.NoScrollViewPager;
import com.raldevan.base.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.IntentUtil;

import com.raldevan.base.app.listener.MultiClickListener;

public class MonitorFragment extends BaseFragment {
    public final List<Fragment> fragments = new ArrayList<>();
    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Changed only in onTabSelected; with the single page it stays 0.
     */
    public int selectedTab=0;

    public MonitorFragment() {
    }

    public static MonitorFragment newInstance() {
        return new MonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monitor;
    }

    @Override
    public void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout_top);
        viewPager = rootView.findViewById(R.id.viewpager);

        viewPager.setNoScroll(true); // 禁止滑动
        viewPager.setScrollAnim(false); // 去除切换页面的滑动动画

        setupTabs();

        View iconAdd = rootView.findViewById(R.id.icon_add);
        iconAdd.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                boolean islogin = UserSession.getInstance().isLogin();
                // The bundle is built either way but is passed on only for a logged-in user.
                Bundle bundle = new Bundle();
                if (islogin){
                    // The key matches what AddMonitorActivity reads; 0 opens its first tab.
                    bundle.putInt("selectIndex", selectedTab);
                    IntentUtil.startActivity(getActivity(), AddMonitorActivity.class, bundle);
                } else {
                    AdManager.getInstance().showAd(getActivity(), "2.00");
                }

            }
        });

        View iconBack = rootView.findViewById(R.id.icon_back);
        iconBack.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // getActivity is null once the fragment is detached, so finish is called only
                // while attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    public final void setupTabs() {
        // Clearing first keeps a repeated call from adding the page twice; the adapter is given
        // this same list.
        fragments.clear();
        Fragment fragment1 = MonitorBrandFragment.newInstance();

        fragments.add(fragment1);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each page's tab gets a custom view labelled from tabTitles by the same index.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_customview, null);
            TextView tabText = tabView.findViewById(R.id.tv_title);
            tabText.setText(tabTitles[i]);

            View line = tabView.findViewById(R.id.tab_line);

            tab.setCustomView(tabView);
            // The underline is hidden, though the listener still toggles its selected state.
            line.setVisibility(View.GONE);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_line).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
                // Kept so the add button can open AddMonitorActivity on the same tab.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.tab_line).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * One title for the one page built in setupTabs; adding a page needs a title here too.
     */
    public final String[] tabTitles = new String[]{"商标监测"};
}
