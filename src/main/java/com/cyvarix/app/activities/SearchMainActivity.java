/*
 * Shows a two-tab search screen: a brand search fragment at index 0 and a patent search fragment
 * at index 1, held in a ViewPager that is linked to a TabLayout. The starting tab comes from the
 * "selectIndex" intent extra. Each tab gets a custom view, and the title and line of that view are
 * marked selected by hand at startup and then by a tab listener. Starting on the patent tab also
 * shows its keyboard after an 800 ms delay.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.fragments.BrandSearchFragment;
import com.cyvarix.app.fragments.PatentSearchFragment;
import com.raldevan.base.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.raldevan.base.app.utils.KeyboardUtil;

/**
 * 商标专利查询页面
 */
public class SearchMainActivity extends BaseActivity {
    /**
     * Set in initView and used in initData, so initView must run before initData or initData
     * throws a NullPointerException.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    //放置fragment的集合
    public final List<Fragment> fragments = new ArrayList<>();
    //每个条目的text
    public final String[] titles = new String[]{"商标查询","专利查询"};
    /**
     * Stays 0 (brand tab) when there are no extras or the key is missing, because getInt returns 0
     * in that case. A value other than 0 or 1 leaves no tab styled as selected.
     */
    public int selectIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        // The keyboard is hidden before the screen finishes.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hide(SearchMainActivity.this);
                finishActivity(SearchMainActivity.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectIndex = bundle.getInt("selectIndex");
        }
        Fragment fragment0 = BrandSearchFragment.newInstance();
        Fragment fragment1 = PatentSearchFragment.newInstance();
        fragments.add(fragment0);
        fragments.add(fragment1);
        //设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        //TabLayout 关联 ViewPager
        tabLayout.setupWithViewPager(viewPager);
        //根据fragment的数据，绘制选项卡
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(titles[i]);
            View lineView = view.findViewById(R.id.line);
            tab.setCustomView(view);
            // The tab listener is added only at the end of initData, so setCurrentItem does not
            // restyle anything. The starting selected state is therefore set here by hand.
            if (i == selectIndex) {
                title.setSelected(true);
                lineView.setSelected(true);
            } else {
                title.setSelected(false);
                lineView.setSelected(false);
            }
        }
        //设置默认显示
        viewPager.setCurrentItem(selectIndex,true);
        // The cast is valid only because index 1 holds the PatentSearchFragment. The delay is 800
        // ms on a Handler created on this thread.
        if (selectIndex == 1){
            //该EditText输入框延迟弹出软键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((PatentSearchFragment)fragments.get(selectIndex)).showKeyboard();
                }
            },800);
        }
        //给tabLayout添加一个选中监听器，用来修改选项卡的样式
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当某一个选项卡被选中的时候，就修改相应选项卡中的样式
                //tab就是被选中的选项卡
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.line).setSelected(true);
                // Moves the pager to the position of the tab that was tapped.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //当某一个选项卡被取消选中的时候，就修改相应选项卡中的样式
                //tab就是被取消选中的选项卡
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.line).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
