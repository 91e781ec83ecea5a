/*
 * Screen for adding a monitor: one AddBrandMonitorFragment page in a ViewPager, tied to a
 * TabLayout whose custom tab views have their underline hidden. The tab to open comes from the
 * "selectIndex" extra, which MonitorFragment sends. initView finds the views and wires back;
 * initData uses those views, so it must run after initView.
 */
package com.cyvarix.app.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.monitor.brand.add.AddBrandMonitorFragment;
import com.raldevan.base.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddMonitorActivity extends BaseActivity {
    public final List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Stays 0 when the intent has no extras, since an int field starts at 0.
     */
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_monitor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        tabLayout = findViewById(R.id.tab_layout_top);
        viewPager = findViewById(R.id.viewpager);
        View iconBack = findViewById(R.id.icon_back);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMonitorActivity.this.finishActivity(AddMonitorActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // getInt gives 0 when "selectIndex" is absent.
            selectedIndex=bundle.getInt("selectIndex");
        }
        Fragment fragment1 = AddBrandMonitorFragment.newInstance();
        fragments.add(fragment1);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // One custom view per page, labelled from tabTitles by the same index, so tabTitles needs
        // at least as many entries as fragments.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.layout_home_customview, null);
            TextView tabText = tabView.findViewById(R.id.tv_title);
            tabText.setText(tabTitles[i]);

            View line = tabView.findViewById(R.id.tab_line);
            // The underline is hidden, but its selected state is still set below and in the
            // listener.
            line.setVisibility(View.GONE);

            tab.setCustomView(tabView);
            // Example: selectIndex 0 marks tab 0's title and line selected; with one page, any
            // other value leaves no tab marked.
            if (i == selectedIndex) {
                tabText.setSelected(true);
                line.setSelected(true);
            } else {
                tabText.setSelected(false);
                line.setSelected(false);
            }
        }
        // ViewPager clamps an out-of-range index to its page count, so a large selectIndex still
        // lands on the last page.
        viewPager.setCurrentItem(selectedIndex,true);

        // Added after the first selection is drawn, so the initial state comes from the loop, not
        // from this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.tab_line).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A field initializer, so it is filled at construction, before initData reads it.
     */
    public final String[] tabTitles = new String[]{"添加商标监测"};
}
