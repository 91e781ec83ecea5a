/*
 * Hosts a three-tab trademark search screen that searches by trademark name, by registration
 * number and by applicant. Each tab is an AddBrandSearchFragment given the initial search text and
 * its tab index as searchType. A MagicIndicator title bar is bound to the ViewPager, and
 * selectedIndex follows both title taps and page swipes. Submitting the search field pushes the
 * new query into all three fragments, reloading the hidden tabs and resetting the visible one.
 */
package com.cyvarix.app.activities;

import android.content.Context;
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
import com.cyvarix.app.fragments.AddBrandSearchFragment;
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

import com.cyvarix.app.event.MonitorEvent;
import com.cyvarix.app.mvp.present.AddPatentSearchPresent;
import com.cyvarix.app.mvp.view.AddPatentSearchView;
import com.raldevan.base.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBrandSearchActivity extends MvpActivity<AddPatentSearchView, AddPatentSearchPresent> {
    private MagicIndicator magicIndicator;
    private EditText searchInput;
    private ViewPager viewPager;
    /**
     * The order of these titles fixes each fragment's searchType, 0, 1 and 2 in this order.
     */
    private final String[] titles = {"商标名查询", "注册号查询", "申请人查询"};
    private final List<Fragment> fragments = new ArrayList<>();
    private String searchText = "";

    /**
     * Index of the visible tab. It must stay between 0 and 2 because search uses it to pick a
     * fragment from the list.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_add_brand_search;
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
            // getInt returns 0 when selectIndex is absent, so the trademark-name tab opens by
            // default.
            selectedIndex = bundle.getInt("selectIndex");
        }
        // searchInput and magicIndicator are assigned in initView, so this code needs initView to
        // have run first, or the calls here would hit null fields.
        searchInput.setText(searchText);
        initContentView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator);
        searchInput = findViewById(R.id.input_search_text);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(AddBrandSearchActivity.this);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, and blank or whitespace-only text gets a
                // toast instead. Returning true for every action stops the editor from handling it
                // further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtil.show("请输入");
                        return true;
                    }

                    search(searchText);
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

    @Subscribe
    public void addMonitor(MonitorEvent event) {
    }

    @Override
    public AddPatentSearchPresent createPresent() {
        return new AddPatentSearchPresent();
    }

    private void initContentView() {
        viewPager = findViewById(R.id.viewPager);

        // Clearing first keeps the list at exactly three fragments if this method runs again.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = AddBrandSearchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("searchText", searchText);
            bundle.putInt("searchType", i);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the width of the bar.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 30dp wide and 3dp thick, with 1dp rounded corners and a 6dp
                // vertical offset.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setColors(getResources().getColor(R.color.ffeb00));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Normal and selected text colors are both white, so text color does not mark the
                // selected tab.
                titleView.setNormalColor(0xFFFFFFFF);
                titleView.setSelectedColor(0xFFFFFFFF);
                titleView.setText(titles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        // A title tap sets selectedIndex directly here, as well as through
                        // onPageSelected.
                        selectedIndex = index;
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 covers every other page, so all three fragments stay instantiated and can
        // take the setQueryText and loadData calls from search.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The starting tab is set before the page listener is added, so onPageSelected does not
        // fire for it. selectedIndex already holds that same value.
        viewPager.setCurrentItem(selectedIndex, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }


    /**
     * Every fragment gets the new query. The two hidden tabs reload with loadData(true), and the
     * visible one is reset with resetList after the loop. For example, with tab 1 visible, tabs 0
     * and 2 reload and tab 1 resets.
     */
    private void search(String searchText) {
        hideKeyboard();
        for (int i = 0; i < fragments.size(); i++) {
            ((AddBrandSearchFragment) fragments.get(i)).setQueryText(searchText);
            if (i != selectedIndex) {
                ((AddBrandSearchFragment) fragments.get(i)).loadData(true);
            }
        }

        // The searchText field is updated only after every fragment has received the query.
        this.searchText = searchText;
        ((AddBrandSearchFragment) fragments.get(selectedIndex)).resetList();
    }
}
