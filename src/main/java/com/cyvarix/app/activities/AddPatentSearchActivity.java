/*
 * Shows one search screen with four paged tabs. Each tab is an AddPatentSearchFragment given the
 * same starting text and its own searchType from 0 to 3. The launching intent supplies the initial
 * text and which tab opens first. After that, currentIndex follows the visible tab through both
 * title clicks and swipes. Submitting the keyboard's search action pushes the new keyword into
 * every fragment, loading the hidden tabs and resetting the visible one. The activity registers
 * with EventBus when its layout id is requested and unregisters in onDestroy, so those two calls
 * stay paired.
 */
package com.cyvarix.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvarix.app.R;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.fragments.AddPatentSearchFragment;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.cyvarix.app.mvp.present.AddPatentSearchPresent;
import com.cyvarix.app.mvp.view.AddPatentSearchView;

import com.cyvarix.app.event.MonitorEvent;

import com.raldevan.base.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加专利搜索
 */
public class AddPatentSearchActivity extends MvpActivity<AddPatentSearchView, AddPatentSearchPresent> {


    /**
     * Index of the tab on screen, kept in step by title clicks and by onPageSelected. search uses
     * it to pick which fragment to reset rather than load, so it must stay within 0 to 3.
     */
    public int currentIndex;


    @Override
    public int getLayoutId() {
        // EventBus throws if the same instance registers twice, so this relies on getLayoutId
        // being called once per activity instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_add_patent_search;
    }

    @Override
    public void getNetData() {

    }

    @Subscribe()
    public void addMonitor(MonitorEvent monitorEvent) {
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // With no extras, searchText stays empty and currentIndex stays 0, so the first tab opens.
        // A missing selectIndex key also yields 0.
        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            searchText = bundleObject.getString("searchText");
            currentIndex = bundleObject.getInt("selectIndex");
        }

        // Uses searchEdit here and indicator inside initContentView, and both are assigned in
        // initView, so initView has to have run before this.
        searchEdit.setText(searchText);
        initContentView();
    }

    public MagicIndicator indicator;
    public ViewPager viewPager;
    public final String[] titles = new String[]{"专利名查询", "申请号查询", "申请人查询", "发明人查询"};
    public final List<Fragment> fragments = new ArrayList<>();

    public final void initContentView() {
        viewPager = findViewById(R.id.view_pager);
        // Cleared first so a repeat call does not append a second set of four fragments.
        fragments.clear();

        /**
         * 内容
         */
        for (int i = 0; i < titles.length; i++) {
            // Each fragment gets the current searchText and its tab position as searchType; for
            // example, the third title yields searchType 2. The order of titles therefore fixes
            // which search type each tab runs.
            Fragment fragment = AddPatentSearchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("searchText", searchText);
            bundle.putInt("searchType", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the navigator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // With MODE_EXACTLY the underline is a fixed 30dp wide, whatever the title width.
                // It is 3dp thick and lifted 6dp from the bottom.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setColors(getResources().getColor(R.color.balance_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.WHITE);
                titleView.setText(titles[position]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                        // Set here as well as in onPageSelected, so the index updates at once on a
                        // tap.
                        currentIndex = position;
                    }
                });

                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 with four pages keeps every fragment alive, so search can call into tabs
        // that are off screen.
        viewPager.setOffscreenPageLimit(3);
        // Binding makes the indicator track the pager's scrolling and page selection.
        ViewPagerHelper.bind(indicator, viewPager);
        // Opens on the tab requested by selectIndex; for example, 2 opens the third tab.
        viewPager.setCurrentItem(currentIndex, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String searchText = "";


    @Override
    public void initView(Bundle savedInstanceState) {
        indicator = findViewById(R.id.indicator);

        searchEdit = findViewById(R.id.search_edit);

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(AddPatentSearchActivity.this);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, but true is returned for every action, so the
                // editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString().trim();
                    // A blank or all-space entry only shows a toast and leaves every tab's current
                    // results untouched.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show("请输入");
                        return true;
                    }
                    search(keyword);
                }
                return true;
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public AddPatentSearchPresent createPresent() {
        return new AddPatentSearchPresent();
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from searchEdit, so it must already be assigned by initView.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }


    public EditText searchEdit;


    public final void search(String keyword) {
        hideKeyboard();

        // Every fragment receives the new keyword. Hidden tabs reload with loadData(true), while
        // the visible tab is skipped here and reset after the loop.
        for (int i = 0; i < fragments.size(); i++) {
            ((AddPatentSearchFragment) fragments.get(i)).setQueryText(keyword);
            if (i != currentIndex) {
                ((AddPatentSearchFragment) fragments.get(i)).loadData(true);
            }
        }
        // Stored so the field matches what the fragments now hold. currentIndex must be a valid
        // index into fragments, or the reset below throws.
        searchText = keyword;
        ((AddPatentSearchFragment) fragments.get(currentIndex)).resetList();
    }






}
