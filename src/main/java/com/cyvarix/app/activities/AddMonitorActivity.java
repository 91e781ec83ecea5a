/*
 * Hosts two add-monitor pages, the brand and patent fragments, in a ViewPager with a TabLayout
 * whose tabs use a custom title view. initView must run first because it finds the tab layout,
 * pager and cancel button that initData then wires up. initData reads an optional starting tab
 * index from the launching intent and builds the adapter and tabs. It then keeps each tab's text
 * and indicator selected state in step with the current page.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.fragments.AddBrandMonitorFragment;
import com.cyvarix.app.fragments.AddPatentMonitorFragment;
import com.raldevan.base.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddMonitorActivity extends BaseActivity {
    /**
     * Position in this list is also the tab index, so it must stay in the same order as tabTitles.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public int selectIndex;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public final String[] tabTitles = {"添加商标", "添加专利"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_monitor;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getInt returns 0 when "selectIndex" is absent, so a launch without it opens the
        // first (brand) tab.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // 获取传递过来的值
            selectIndex = extras.getInt("selectIndex");
        }
        AddBrandMonitorFragment brandMonitorFragment = AddBrandMonitorFragment.newInstance();
        AddPatentMonitorFragment patentMonitorFragment = AddPatentMonitorFragment.newInstance();

        fragments.add(brandMonitorFragment);
        fragments.add(patentMonitorFragment);
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // only returns a tab after this call; the loop then replaces each default tab look with
        // the inflated custom view.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.view_live_title_layout, null);
            TextView tab_text = tabView.findViewById(R.id.tv_tab_text);
            tab_text.setText(tabTitles[i]);
            View tab_indicate = tabView.findViewById(R.id.tab_indicate);
            tabAt.setCustomView(tabView);
            // Only the tab matching selectIndex starts highlighted; with selectIndex 1 the second
            // tab's text and indicator are set selected and the first's cleared.
            if (i == selectIndex) {
                tab_text.setSelected(true);
                tab_indicate.setSelected(true);
            } else {
                tab_text.setSelected(false);
                tab_indicate.setSelected(false);
            }
        }
        viewPager.setCurrentItem(selectIndex, true);
        // The custom views do not follow tab selection by themselves, so this listener flips their
        // selected state and also moves the pager to the tapped tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_indicate).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.tab_indicate).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initView(Bundle bundle) {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The cancel button hands this activity to the base class's finishActivity.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(AddMonitorActivity.this);
            }
        });
    }
}
