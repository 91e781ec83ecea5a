/*
 * Shows trademark search results as six tabbed pages, one BrandSearchResultFragment per search
 * field, under a drop-down bar of four filters: class, status, application year and registration
 * year. initData writes into searchEdit, so initView must run before it; initData reads the launch
 * extras and then calls initDropDownMenu, which builds the filter panels and then the pages, so
 * each fragment's arguments copy the values just read. A keyword search, a filter pick or
 * conditions returned from the advanced screen each push the new value into every fragment, but
 * only the fragment at selectIndex is asked to refresh. updateFilterData refills the four filter
 * lists from a result's aggregations.
 */
package com.cyvarix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.InitClassAdapter;
import com.cyvarix.app.adapters.KeyCountAdapter;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.KeyCount;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.config.ConfigBean;
import com.cyvarix.app.fragments.BrandSearchResultFragment;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.view.dropmenux.DropDownMenuX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.PreferenceStore;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

/**
 * 描述：商标查询结果
 */

public class BrandSearchResultActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EditText searchEdit;
    /**
     * Current keyword, shared by all pages; replaced by the launch extras, by search() and by
     * conditions returned from the advanced screen.
     */
    public String searchText = "";
    /**
     * Read from the extras with a default of 1 and handed unchanged to every fragment as its
     * "searchType" argument.
     */
    public int searchType = 1;
    /**
     * Index of the visible page, kept in step by the tab click handler and the page-change
     * listener; every refresh in this class targets fragments.get(selectIndex).
     */
    public int selectIndex;

    /**
     * 0 unless the extras say otherwise; set to 1 once conditions come back from the advanced
     * screen, and copied into each fragment's arguments when the pages are built.
     */
    public int seniorType = 0;
    /**
     * Advanced conditions; stays null until the extras or the advanced screen supply one or the
     * advanced button creates one, and the status menu writes its choice into it when present.
     */
    public SearchConditions searchConditions;
    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_search_results;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used by the advanced-conditions button, so only that screen's
        // successful result is handled here; data is read without a null check on that path.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            MyLog.d("========data=====" + data);
            SearchConditions searchConditions = (SearchConditions) data.getSerializableExtra("conditions_key");
            if (searchConditions != null) {
                MyLog.d("=======searchConditions======" + searchConditions.getTmName());
                this.searchConditions = searchConditions;
                seniorType = 1;
                searchText = searchConditions.getTmName();
                searchEdit.setText(searchText);
                // A new advanced search drops the class, application-year and registration-year
                // filters on every page; the status filter set through setLawStatus is left as it
                // was.
                for (int i = 0; i < fragments.size(); i++) {
                    BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
                    frag.setSearchText(searchText);
                    frag.setIntClass("");
                    frag.setApplyYear("");
                    frag.setRegAnncYear("");
                }
                // The page-change listener set in initViewPager updates selectIndex during this
                // call when the page changes, so the lookup below gets the second page ("商标名查询"),
                // and only that fragment gets the conditions and a refresh.
                viewPager.setCurrentItem(1, true);
                BrandSearchResultFragment fragment = (BrandSearchResultFragment) fragments.get(selectIndex);
                fragment.setSearchParams(1, searchText, searchConditions);
                fragment.autoRefresh();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getString without a default gives null when the key is missing; searchText keeps its
            // "" only when there are no extras at all.
            searchText = extras.getString("searchText");
            searchType = extras.getInt("searchType", 1);
            selectIndex = extras.getInt("selectIndex", 0);
            seniorType = extras.getInt("seniorType", 0);
            searchConditions = (SearchConditions) extras.getSerializable("conditions_key");
        }
        // searchEdit is assigned in initView, so this line needs initView to have run first.
        searchEdit.setText(searchText);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(BrandSearchResultActivity.this);
            }
        });
        // Also builds the ViewPager and its fragments, so it must come after the extras above are
        // read, since the fragment arguments copy searchText, searchType, selectIndex, seniorType
        // and searchConditions.
        initDropDownMenu();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed by returning true, but only the search action
                // runs a search; a keyword that is empty after trimming shows a toast and nothing
                // changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show("请输入");
                        return true;
                    }
                    search(keyword);
                }
                return true;
            }
        });
        /*
         * 高级筛选
         */
        findViewById(R.id.senior_conditions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Creates the conditions object on first use and copies the untrimmed box text in
                // as the trademark name before handing it to the advanced screen.
                if (searchConditions == null) {
                    searchConditions = new SearchConditions();
                }
                searchConditions.setTmName(searchEdit.getText().toString());
                KeyboardUtil.hideKeyboard(BrandSearchResultActivity.this, searchEdit);
                dropDownMenu.closeMenu();
                bundle.putSerializable("conditions_key", searchConditions);
                bundle.putBoolean("isForResult", true);
                // Request code 10000 must match the check in onActivityResult, which takes the
                // edited conditions back.
                IntentUtil.startActivityForResult(BrandSearchResultActivity.this, ApproximateRetrievalActivity.class, bundle, 10000);
            }
        });
    }

    /**
     * One fragment per entry in mainTabTitles; a fragment's list index, its page position and its
     * "searchField" argument are the same number.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Order fixes the searchField value 0 to 5 for each tab; onActivityResult relies on index 1
     * being the trademark-name tab.
     */
    public final String[] mainTabTitles = new String[]{"智能查询", "商标名查询", "注册号查询", "商品/服务查询", "申请人查询", "代理机构查询"};

    /**
     * Filters chosen in the drop-down stay in force; only the keyword changes.
     */
    public final void search(String keyword) {
        KeyboardUtil.hideKeyboard(BrandSearchResultActivity.this, searchEdit);
        for (int i = 0; i < fragments.size(); i++) {
            BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
            // Every page gets the keyword, but only the visible one is refreshed below; the rest
            // just hold the new text.
            frag.setSearchText(keyword);
        }
        searchText = keyword;
        dropDownMenu.closeMenu();
        BrandSearchResultFragment fragment = (BrandSearchResultFragment) fragments.get(selectIndex);
        fragment.autoRefresh();
        // 保存搜索记录
        PreferenceStore.addHistory("brand_history", keyword);
    }


    /**
     * ViewPager初始化
     */
    public final void initViewPager() {
        // The list is cleared first so that a repeated call replaces the six fragments rather than
        // appending six more.
        viewPager = findViewById(R.id.view_pager);
        fragments.clear();
        for (int i = 0; i < mainTabTitles.length; i++) {
            Fragment fragment = BrandSearchResultFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("searchField", i);
            bundle.putString("searchText", searchText);
            // Exactly one fragment, the one at selectIndex, is told it starts selected.
            bundle.putBoolean("isSelected", selectIndex == i);
            bundle.putInt("searchType", searchType);
            bundle.putInt("seniorType", seniorType);
            // Conditions are passed only when present, so fragments see no "conditions_key"
            // argument when none exist.
            if (searchConditions != null)
                bundle.putSerializable("conditions_key", searchConditions);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mainTabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width white underline 30dp long and 3dp high with 1dp rounded corners
                // marks the current tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Both states use white, so colour alone does not mark the selected title.
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.WHITE);
                titleView.setText(mainTabTitles[position]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets selectIndex and closes any open filter panel, matching what
                        // onPageSelected does for swipes.
                        viewPager.setCurrentItem(position);
                        selectIndex = position;
                        dropDownMenu.closeMenu();
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mainTabTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all six pages alive once created, so the fragments
        // held in the list keep their views and state while the user switches tabs.
        viewPager.setOffscreenPageLimit(mainTabTitles.length);
        // Binding makes the indicator follow page scrolls; title clicks drive the pager through
        // the listener above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The listener is added after this jump, so this first selection does not run
        // onPageSelected; selectIndex already holds the target index.
        viewPager.setCurrentItem(selectIndex, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectIndex equal to the visible page so later refreshes target it, and
                // closes an open filter panel on every page change.
                selectIndex = position;
                dropDownMenu.closeMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public DropDownMenuX dropDownMenu;
    public KeyCountAdapter statusAdapter;
    public InitClassAdapter classAdapter;
    public KeyCountAdapter applyYearAdapter;
    public KeyCountAdapter regYearAdapter;
    /**
     * Default labels of the four menus, in the same order as pageViews and the tab indexes 0 to 3
     * used in onMenuClose; the year and status handlers write defaults back into this array and
     * then push it as the tab text.
     */
    public final String[] filterTitles = new String[]{"商标分类", "商标状态", "申请年份", "注册年份"};

    /**
     * Filter panels in the same order as filterTitles.
     */
    public final List<View> pageViews = new ArrayList<>();

    /**
     * Each flag is true only when the first selected item in its list is not the first item;
     * onMenuClose recomputes them and they only decide how the matching tab is drawn.
     */
    public boolean classSelected;
    public boolean statusSelected;
    public boolean applyYearSelected;
    public boolean regYearSelected;


    //init dropdownmenu
    public final void initDropDownMenu() {
        // The four panels are separate inflations of one layout, each getting its own list and
        // adapter from the setup methods below.
        dropDownMenu = findViewById(R.id.dropdown_menu);
        //分类
        final View typeView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        //状态
        final View statusView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        //申请年份
        final View applyYearView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        //注册年份
        final View regYearView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        setupClassMenu(typeView);
        setupStatusMenu(statusView);
        setupApplyYearMenu(applyYearView);
        setupRegYearMenu(regYearView);
        pageViews.add(typeView);
        pageViews.add(statusView);
        pageViews.add(applyYearView);
        pageViews.add(regYearView);
        // The pages are built here, after all four adapters exist and before the menu is set up.
        initViewPager();
        dropDownMenu.setupDropDownMenu(Arrays.asList(filterTitles), pageViews);
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose() {
                // Runs on each close: for each list it finds the first selected item and
                // highlights that tab with the red arrow only if the item is not index 0. Example:
                // status item 3 selected gives statusSelected true and tab 1 highlighted; item 0
                // or no selection gives a plain tab. A null class or status adapter ends the check
                // early.
                if (classAdapter == null)
                    return;
                classSelected = false;
                List<KeyCount> classTypes = classAdapter.getData();
                for (int i = 0; i < classTypes.size(); i++) {
                    if (classTypes.get(i).isSelected()) {
                        classSelected = i != 0;
                        break;
                    }
                }
                if (classSelected)
                    dropDownMenu.setMenuTabSelected(0, R.drawable.ic_right_red_arrow_down);
                else
                    dropDownMenu.setMenuTab(0, false);
                //状态
                if (statusAdapter == null)
                    return;
                statusSelected = false;
                List<KeyCount> statusTypes = statusAdapter.getData();
                for (int i = 0; i < statusTypes.size(); i++) {
                    if (statusTypes.get(i).isSelected()) {
                        statusSelected = i != 0;
                        break;
                    }
                }
                if (statusSelected)
                    dropDownMenu.setMenuTabSelected(1, R.drawable.ic_right_red_arrow_down);
                else
                    dropDownMenu.setMenuTab(1, false);
                //申请年份
                applyYearSelected = false;
                List<KeyCount> applyYearTypes = applyYearAdapter.getData();
                for (int i = 0; i < applyYearTypes.size(); i++) {
                    if (applyYearTypes.get(i).isSelected()) {
                        applyYearSelected = i != 0;
                        break;
                    }
                }
                if (applyYearSelected)
                    dropDownMenu.setMenuTabSelected(2, R.drawable.ic_right_red_arrow_down);
                else
                    dropDownMenu.setMenuTab(2, false);
                //注册年份
                regYearSelected = false;
                List<KeyCount> regYearTypes = regYearAdapter.getData();
                for (int i = 0; i < regYearTypes.size(); i++) {
                    if (regYearTypes.get(i).isSelected()) {
                        regYearSelected = i != 0;
                        break;
                    }
                }
                if (regYearSelected)
                    dropDownMenu.setMenuTabSelected(3, R.drawable.ic_right_red_arrow_down);
                else
                    dropDownMenu.setMenuTab(3, false);
            }
        });
    }

    /**
     * 商标分类
     */
    public final void setupClassMenu(View view) {
        // Unlike the other three menus, clicking index 0 here marks item 0 as selected instead of
        // clearing everything, and onMenuClose then treats that as no filter.
        RecyclerView classTabsRecycler = view.findViewById(R.id.tab_list);
        classTabsRecycler.setLayoutManager(new LinearLayoutManager(this));
        classTabsRecycler.hasFixedSize();
        classAdapter = new InitClassAdapter(BrandSearchResultActivity.this);
        classTabsRecycler.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<KeyCount> types = classAdapter.getData();
                for (int i = 0; i < types.size(); i++) {
                    types.get(i).setSelected(position == i);
                }
                classAdapter.notifyDataSetChanged();
                for (int i = 0; i < fragments.size(); i++) {
                    BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
                    // Every page gets the chosen class key, so the filter survives tab switches;
                    // only the visible page refreshes.
                    frag.setIntClass(types.get(position).getKey());
                }
                // The class menu never changes filterTitles, so this just rewrites the current
                // labels.
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                dropDownMenu.closeMenu();
                ((BrandSearchResultFragment) fragments.get(selectIndex)).autoRefresh();
            }
        });
    }

    /**
     * 商标状态
     */
    public final void setupStatusMenu(View view) {
        RecyclerView statusTabsRecycler = view.findViewById(R.id.tab_list);
        statusTabsRecycler.setLayoutManager(new LinearLayoutManager(this));
        statusTabsRecycler.hasFixedSize();
        statusAdapter = new KeyCountAdapter(BrandSearchResultActivity.this);
        statusTabsRecycler.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<KeyCount> types = statusAdapter.getData();
                for (int i = 0; i < types.size(); i++) {
                    // Picking index 0 clears every selection, so the list shows no choice and
                    // onMenuClose leaves tab 1 plain; any other pick selects only that item.
                    if (position != 0) {
                        types.get(i).setSelected(position == i);
                    }else {
                        types.get(i).setSelected(false);
                    }
                }
                statusAdapter.notifyDataSetChanged();
                for (int i = 0; i < fragments.size(); i++) {
                    BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
                    // The clicked item's key is still sent for index 0, so whatever key item 0
                    // carries becomes the status filter on every page.
                    frag.setLawStatus(types.get(position).getKey());
                }
                // When advanced conditions exist, their status list is rebuilt to hold at most the
                // one picked key. Example: picking an item with key k leaves tmStatus as
                // [ConfigBean(k, k)]; an item with an empty key leaves it empty.
                if (searchConditions != null) {
                    if (searchConditions.getTmStatus() == null) {
                        ArrayList<ConfigBean> tmStatusList = new ArrayList<>();
                        searchConditions.setTmStatus(tmStatusList);
                    }
                    searchConditions.getTmStatus().clear();
                    if (!TextUtils.isEmpty(types.get(position).getKey())) {
                        ConfigBean configBean = new ConfigBean(types.get(position).getKey(), types.get(position).getKey());
                        searchConditions.getTmStatus().add(configBean);
                    }
                }
                // Only the index 0 pick writes the default label back; other picks leave
                // filterTitles[1] as it was.
                if (position == 0){
                    filterTitles[1] = "商标状态";
                }
                dropDownMenu.closeMenu();
                dropDownMenu.setTabText(Arrays.asList(filterTitles));

                ((BrandSearchResultFragment) fragments.get(selectIndex)).autoRefresh();
            }
        });
    }

    /**
     * 申请年份
     */
    public final void setupApplyYearMenu(View view) {
        RecyclerView statusTabsRecycler = view.findViewById(R.id.tab_list);
        statusTabsRecycler.setLayoutManager(new LinearLayoutManager(this));
        statusTabsRecycler.hasFixedSize();
        applyYearAdapter = new KeyCountAdapter(BrandSearchResultActivity.this);
        statusTabsRecycler.setAdapter(applyYearAdapter);
        applyYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<KeyCount> types = applyYearAdapter.getData();
                for (int i = 0; i < types.size(); i++) {
                    // Same single-choice rule as the status menu: index 0 clears all selections,
                    // any other position selects just that item.
                    if (position != 0) {
                        types.get(i).setSelected(position == i);
                    } else {
                        types.get(i).setSelected(false);
                    }
                }
                applyYearAdapter.notifyDataSetChanged();
                for (int i = 0; i < fragments.size(); i++) {
                    BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
                    // Every page gets the application-year key, including the key of item 0 when
                    // that is clicked.
                    frag.setApplyYear(types.get(position).getKey());
                }
                // Restores the default label only when item 0 is picked.
                if (position == 0) {
                    filterTitles[2] = "申请年份";
                }
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                dropDownMenu.closeMenu();
                ((BrandSearchResultFragment) fragments.get(selectIndex)).autoRefresh();
            }
        });
    }

    /**
     * 注册年份
     */
    public final void setupRegYearMenu(View view) {
        RecyclerView statusTabsRecycler = view.findViewById(R.id.tab_list);
        statusTabsRecycler.setLayoutManager(new LinearLayoutManager(this));
        statusTabsRecycler.hasFixedSize();
        regYearAdapter = new KeyCountAdapter(BrandSearchResultActivity.this);
        statusTabsRecycler.setAdapter(regYearAdapter);
        regYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<KeyCount> types = regYearAdapter.getData();
                for (int i = 0; i < types.size(); i++) {
                    // Same single-choice rule as the status and application-year menus.
                    if (position != 0) {
                        types.get(i).setSelected(position == i);
                    } else {
                        types.get(i).setSelected(false);
                    }
                }
                regYearAdapter.notifyDataSetChanged();
                for (int i = 0; i < fragments.size(); i++) {
                    BrandSearchResultFragment frag = (BrandSearchResultFragment) fragments.get(i);
                    // Every page gets the registration-year key, and only the visible page is
                    // refreshed below.
                    frag.setRegAnncYear(types.get(position).getKey());
                }
                // Restores the default label only when item 0 is picked.
                if (position == 0) {
                    filterTitles[3] = "注册年份";
                }
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                dropDownMenu.closeMenu();
                ((BrandSearchResultFragment) fragments.get(selectIndex)).autoRefresh();
            }
        });
    }

    /**
     * A null result or null aggregations leaves all four lists as they were; otherwise each list
     * is replaced with the new buckets, with selection state taken from the new KeyCount objects.
     * The adapters are created in initDropDownMenu, so this needs that setup to have run.
     */
    public void updateFilterData(BrandSearchResult brandSearchResult) {
        if (brandSearchResult != null && brandSearchResult.getAggregations() != null) {
            List<KeyCount> intClass = brandSearchResult.getAggregations().getIntClass();
            classAdapter.setNewData(intClass);
            List<KeyCount> lawStatus = brandSearchResult.getAggregations().getLawStatus();
            statusAdapter.setNewData(lawStatus);
            List<KeyCount> applyYear = brandSearchResult.getAggregations().getApplyYear();
            applyYearAdapter.setNewData(applyYear);
            List<KeyCount> regYear = brandSearchResult.getAggregations().getRegAnncYear();
            regYearAdapter.setNewData(regYear);
        }
    }
}
