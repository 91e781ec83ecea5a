/*
 * Shows the brand search page and the patent search page as two pages of a ViewPager, with a
 * TabLayout whose tabs use custom views holding a title and an underline. The pager, the tab
 * titles and the selectIndex check all index one shared order: brand at 0, patent at 1. initData
 * uses the tabLayout and viewPager fields, so initView must have looked them up first. The
 * "selectIndex" extra picks the opening page, and a tab listener keeps each custom tab's selected
 * state in step with the chosen tab.
 */
package com.cyvarix.app.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.cyvarix.app.search.brand.BrandSearchFragment;
import com.cyvarix.app.search.patent.PatentSearchFragment;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.raldevan.base.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查询分类
 */
public class SearchMainActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Page to open with. Stays 0 (brand) when there are no extras, and Bundle.getInt also yields 0
     * when the key is missing.
     */
    public int selectIndex;

    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Read as tabTitles[i] for each fragment, so it needs at least as many entries as fragments.
     */
    public final String[] tabTitles = new String[]{"商标查询", "专利查询"};

    @Override
    public int getLayoutId() {
        return R.layout.search_main_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectIndex = bundle.getInt("selectIndex");
        }

        BrandSearchFragment tab1 = BrandSearchFragment.newInstance();
        PatentSearchFragment tab2 = PatentSearchFragment.newInstance();
        // The order of these adds fixes the page positions that tabTitles, selectIndex and the
        // later cast rely on.
        fragments.add(tab1);
        fragments.add(tab2);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myPagerAdapter);

        //给tabLayout设置关联viewpager
        tabLayout.setupWithViewPager(viewPager);

        //循环注入自定义tab
        for (int i = 0; i < fragments.size(); i++) {
            // setupWithViewPager builds the tabs from the adapter, so custom views can only be
            // attached after that call.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.search_tab, null);
            TextView tabTv = view.findViewById(R.id.tab_txt);
            tabTv.setText(tabTitles[i]);
            View bottomLine = view.findViewById(R.id.bottom_line);

            tab.setCustomView(view);
            // Only the tab matching selectIndex starts highlighted. An index outside 0..1 leaves
            // no tab highlighted.
            if (i == selectIndex) {
                tabTv.setSelected(true);
                bottomLine.setSelected(true);
            } else {
                tabTv.setSelected(false);
                bottomLine.setSelected(false);
            }
        }
        viewPager.setCurrentItem(selectIndex, true);
        if (selectIndex == 1) {
            // The focus call runs 800 ms later. If the patent fragment's view does not exist yet,
            // focusSearchInput returns early because its searchInput is still null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This cast holds only because position 1 holds the PatentSearchFragment.
                    PatentSearchFragment patentSearchFragment = (PatentSearchFragment) fragments.get(selectIndex);
                    patentSearchFragment.focusSearchInput();
                }
            }, 800);

        }

        // The loop above set the starting highlight by hand; this listener handles every later
        // change of tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                tabView.findViewById(R.id.tab_txt).setSelected(true);
                tabView.findViewById(R.id.bottom_line).setSelected(true);
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                tabView.findViewById(R.id.tab_txt).setSelected(false);
                tabView.findViewById(R.id.bottom_line).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }
}
