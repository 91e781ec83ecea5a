/*
 * Shows trademark search results in four tabs, one BrandSearchResultFragment page per entry in
 * tabTitles, under a search box and a four-panel drop-down filter menu (category, status, year,
 * advanced). initData needs keywordEdit from initView; it reads the intent extras and then calls
 * initDropDownMenu, which builds the filter panels and then calls initContentView to build the
 * pages and tab strip. Searches and filter saves first push the text or the selected filters to
 * every page and then refresh only the current page; other pages refresh when they are selected.
 * The isKeyboardShown and isMenuShown flags decide whether the keyboard's action key searches or
 * just dismisses.
 */
package com.cyvarix.app.search.brand;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.KeyCountAdapter;
import com.cyvarix.app.bean.AggregationsBean;
import com.cyvarix.app.bean.KeyCount;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.component.AdvancedFilteringLayout;
import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.config.ConfigBean;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.KeyboardVisibilityHelper;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PreferenceStore;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;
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

/**
 * Owns the pages, the filter adapters and the shared searchConditions, and is the only place that
 * pushes search text and filters to the pages.
 */
public class BrandSearchResultActivity extends BaseActivity {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public String searchText = "";//搜索文本内容
    public int searchType = 1;//搜索类型
    public EditText keywordEdit;//搜索框

    /**
     * Index of the selected tab, kept in step by tab-title clicks and onPageSelected; every
     * "refresh the current page" call uses it to pick the fragment.
     */
    public int currentIndex;
    /**
     * Set only by the keyboard visibility listener, so it holds the last reported state rather
     * than a live check.
     */
    public boolean isKeyboardShown;
    public boolean isMenuShown;
    public boolean addMonitorByApplicant;//是否通过申请人添加监控
    /**
     * Same order as tabTitles: the page at index i was built with searchField i, and every method
     * casts these entries to BrandSearchResultFragment.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * Its length sets the number of pages, the number of navigator titles and the pager's
     * offscreen limit.
     */
    public final String[] tabTitles = new String[]{"近似查询", "精准查询", "申请人", "申请号",};
    /**
     * Order matches menuViews, and refreshFilterMenuTabs marks menu tabs 0, 1 and 2 for category,
     * status and year.
     */
    public final String[] filterTitles = new String[]{"申请类别", "商标状态", "申请年份", "进阶筛选"};

    public DropDownMenuX dropDownMenu;// 下拉菜单
    /**
     * All three adapters are filled by applyAggregations, which puts a "全部" row with an empty key
     * at index 0; onFilterItemClick and refreshFilterMenuTabs both depend on that row being first.
     */
    public KeyCountAdapter categoryAdapter;
    public KeyCountAdapter statusAdapter;
    public KeyCountAdapter yearAdapter;
    public final List<View> menuViews = new ArrayList<>();
    /**
     * One shared instance: tab 0 gets it when the pages are built, the advanced panel overwrites
     * its type and approximate conditions on submit, and selecting tab 0 hands it over again.
     */
    public final SearchConditions searchConditions = new SearchConditions();
    /**
     * 1 when the approximate-search screen opened this one with the conditions it built
     * (seniorConditions); the selected tab then runs that search.
     */
    public int seniorType;
    /**
     * Stays null when there are no extras or no "conditions_key" extra; it is only passed on when
     * seniorType is 1.
     */
    public SearchConditions seniorConditions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_search_results;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
            searchType = bundle.getInt("searchType", 1);
            currentIndex = bundle.getInt("selectIndex", 0);
            addMonitorByApplicant = bundle.getBoolean("isAddMonitorByApplicant");
            seniorType = bundle.getInt("seniorType", 0);
            seniorConditions = (SearchConditions) bundle.getSerializable("conditions_key");
        }

        // initDropDownMenu also builds the pages from searchText and currentIndex, so it has to
        // run after both are read here.
        keywordEdit.setText(searchText);
        initDropDownMenu();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator);
        keywordEdit = findViewById(R.id.keyword_edit);

        // Returning false leaves the event to the input method's default handling; returning true
        // consumes it. Any action other than SEARCH or DONE is consumed with nothing done.
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = keywordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入商标名/号/申请人等");
                    return false;
                }
                // With the filter menu open and the keyboard up, the search key only dismisses the
                // keyboard and does not run a search.
                if (isKeyboardShown && isMenuShown) {
                    hideKeyboard();
                    return false;
                }
                performSearch(keyword);
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                // DONE runs a search only while the menu is closed; in both cases the keyboard is
                // then hidden and false is returned.
                if (!isMenuShown) {
                    String keyword = keywordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show("请输入商标名/注册号/申请人等");
                        return false;
                    }
                    performSearch(keyword);
                }
                hideKeyboard();
                return false;
            } else {
                return true;
            }
        });

        // Each time the keyboard appears, the action key is set from the menu state: DONE while a
        // filter panel is open, SEARCH otherwise.
        KeyboardVisibilityHelper.register(this, new KeyboardVisibilityHelper.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeightInPx) {
                isKeyboardShown = false;
            }

            @Override
            public void onKeyboardShown(int keyboardHeightInPx) {
                isKeyboardShown = true;
                if (isMenuShown) {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                }
            }
        });

        keywordEdit.setOnClickListener(v -> {
            keywordEdit.requestFocus();
            keywordEdit.setFocusable(true);
        });
    }

    /**
     * The block above the loop already explains the bundles; the navigator, adapter and page
     * listener set up here all read tabTitles, fragments and currentIndex.
     */
    public final void initContentView() {
        viewPager = findViewById(R.id.view_pager);

        // One fragment per tab, rebuilt from scratch. Tab 0 gets "conditions_key", holding a
        // search type resolved from the current text and the matching approximate-search
        // conditions; the selected tab gets the approximate-search screen's conditions.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = BrandSearchResultFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("searchField", i);
            bundle.putString("searchText", searchText);
            boolean isSelected = currentIndex == i;
            bundle.putBoolean("isSelected", isSelected);
            bundle.putBoolean("isAddMonitorByApplicant", addMonitorByApplicant);
            if (isSelected && seniorType == 1) {
                bundle.putInt("seniorType", seniorType);
                bundle.putSerializable("conditions_key", seniorConditions);
            }
            // This runs after the senior block, so if tab 0 is selected and seniorType is 1, its
            // "conditions_key" is overwritten with searchConditions, though its "seniorType" entry
            // stays 1. Example: currentIndex 2 and seniorType 1 gives page 2 seniorConditions and
            // page 0 searchConditions.
            if (i == 0) {
                // A type outside 1..5 gives an empty condition list from getCircaConditions.
                int type = StringUtil.searchType(searchText);
                searchConditions.setSearchType(new ConfigBean("类型", type + ""));
                searchConditions.setCircaCondition(getCircaConditions(type));
                bundle.putSerializable("conditions_key", searchConditions);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width white line, 40dp wide, 4dp tall with 2dp rounded ends, under the
                // selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setNormalColor(Color.WHITE);
                title.setSelectedColor(Color.WHITE);
                title.setText(tabTitles[i]);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Clicking a title also closes the filter menu and records the index; clicking the
                // tab that is already selected still closes the menu even though the pager then
                // reports no page change.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                        currentIndex = i;
                        dropDownMenu.closeMenu();
                    }
                });
                return title;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit equal to the tab count keeps all four pages alive, so the loops that call
        // setters on every fragment reach pages that already exist, and switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The page listener is added after this call, so the initial jump to currentIndex does not
        // reach onPageSelected and does not trigger its refresh.
        viewPager.setCurrentItem(currentIndex, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                dropDownMenu.closeMenu();
                hideKeyboard();
                if (position == 0) {
                    searchText = keywordEdit.getText().toString();
                    ((BrandSearchResultFragment) fragments.get(currentIndex)).setSearchConditions(searchText, searchConditions);
                }
                if (isKeyboardShown && isMenuShown) {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                }
                // Each page switch refreshes that page with the category, year and status filters
                // the menu's save pushed to every page.
                ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps the resolved search type 1 to 5 to its ConditionDataSource list and marks every entry
     * enabled; any other type returns a new empty list. The returned list is stored directly into
     * searchConditions by the caller.
     */
    public List<ConfigBean> getCircaConditions(int type) {
        List<ConfigBean> circaConditions;
        switch (type) {
            case 1:
                circaConditions = ConditionDataSource.getType1Conditions();
                break;
            case 2:
                circaConditions = ConditionDataSource.getType2Conditions();
                break;
            case 3:
                circaConditions = ConditionDataSource.getType3Conditions();
                break;
            case 4:
                circaConditions = ConditionDataSource.getType4Conditions();
                break;
            case 5:
                circaConditions = ConditionDataSource.getType5Conditions();
                break;
            default:
                circaConditions = new ArrayList<>();
        }
        for (ConfigBean bean : circaConditions) {
            bean.setEnabled(true);
        }
        return circaConditions;
    }

    /**
     * Skips rows with an empty key, so the "全部" row never becomes a filter value. Example: rows
     * ["" selected, "2019" selected, "2020" not] give ["2019"]; nothing selected gives an empty
     * list, not null.
     */
    public final List<String> collectSelectedKeys(List<KeyCount> data) {
        List<String> list = new ArrayList<>();
        for (KeyCount bean : data) {
            if (bean.isSelected() && !TextUtils.isEmpty(bean.getKey())) {
                list.add(bean.getKey());
            }
        }
        return list;
    }

    /**
     * Same selection rule as collectSelectedKeys, but each key is parsed with Integer.valueOf,
     * which throws NumberFormatException if a category key is not a plain integer.
     */
    public final List<Integer> collectSelectedIds(List<KeyCount> data) {
        List<Integer> list = new ArrayList<>();
        for (KeyCount bean : data) {
            if (bean.isSelected() && !TextUtils.isEmpty(bean.getKey())) {
                list.add(Integer.valueOf(bean.getKey()));
            }
        }
        return list;
    }

    /**
     * Clearing focus as well stops a later tap on the box from being needed to lose the cursor;
     * searches and filter saves all end through here or clearFocus.
     */
    public final void hideKeyboard() {
        KeyboardUtil.hideSoftInput(this, keywordEdit);
        keywordEdit.clearFocus();
    }

    /**
     * Gives the advanced panel the search box and handles its submit. The menu closes first in
     * every case. An empty keyword shows a toast and reopens the keyboard, leaving the conditions
     * unchanged. Otherwise the box gets the keyword with the cursor at its end, every page gets
     * the text, and only the current page gets the updated shared conditions and a refresh. The
     * searchText field is not changed here; tab 0 re-reads the box when it is selected.
     */
    public final void setupAdvancedFilterView(View rootView) {
        AdvancedFilteringLayout filteringLayout = rootView.findViewById(R.id.advanced_filtering_layout);
        filteringLayout.setName_et(keywordEdit);
        filteringLayout.setOnCallBack(new AdvancedFilteringLayout.ConditionSubmitListener() {
            @Override
            public void onSubmit(List<ConfigBean> circaCondition, ConfigBean searchType, String keyword) {
                MyLog.d("=====circaCondition====>:" + circaCondition);
                MyLog.d("=====searchType====>:" + searchType);
                MyLog.d("=====keyword====>:" + keyword);

                dropDownMenu.closeMenu();

                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入商标名/注册号/申请人/代理机构等");
                    keywordEdit.requestFocus();
                    KeyboardUtil.showSoftInput(keywordEdit, BrandSearchResultActivity.this);
                } else {
                    keywordEdit.setText(keyword);
                    keywordEdit.setSelection(keyword.length());
                    for (int i = 0; i < fragments.size(); i++) {
                        ((BrandSearchResultFragment) fragments.get(i)).setSearchText(keyword);
                    }
                    searchConditions.setCircaCondition(circaCondition);
                    searchConditions.setSearchType(searchType);
                    ((BrandSearchResultFragment) fragments.get(currentIndex)).setSearchConditions(keyword, searchConditions);
                    ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
                    keywordEdit.clearFocus();
                }
            }
        });
    }

    /**
     * Year panel. Row clicks go through onFilterItemClick, and reset only clears the checkmarks;
     * pages see nothing until save, which sends the selected year keys to every page and refreshes
     * the current one.
     */
    public final void setupYearFilterView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();
        yearAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(yearAdapter);
        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFilterItemClick(position, yearAdapter);
                yearAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<KeyCount> data = yearAdapter.getData();
                for (KeyCount keyword : data) {
                    keyword.setSelected(false);
                }
                yearAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDownMenu.closeMenu();
                for (int i = 0; i < fragments.size(); i++) {
                    ((BrandSearchResultFragment) fragments.get(i)).setSearchText(keywordEdit.getText().toString());
                    List<String> years = collectSelectedKeys(yearAdapter.getData());
                    ((BrandSearchResultFragment) fragments.get(i)).setApplyYears(years);
                }
                // Puts the fixed titles back on the menu tabs; the red-arrow markers are set
                // separately by refreshFilterMenuTabs when the menu closes.
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                dropDownMenu.closeMenu();
                ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
                keywordEdit.clearFocus();
            }
        });
    }

    /**
     * The four panels are inflated without a parent and added in the same order as filterTitles,
     * which is the order DropDownMenuX pairs them with titles. initContentView runs here, before
     * setupDropDownMenu, so the pages exist before any menu callback can refer to them.
     */
    public final void initDropDownMenu() {
        dropDownMenu = findViewById(R.id.dropdown_menu);
        View categoryView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        View statusView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        View yearView = LayoutInflater.from(this).inflate(R.layout.dropdown_layout, null);
        View advancedView = LayoutInflater.from(this).inflate(R.layout.dropdown_advanced_layout, null);
        setupCategoryFilterView(categoryView);
        setupStatusFilterView(statusView);
        setupYearFilterView(yearView);
        setupAdvancedFilterView(advancedView);
        menuViews.add(categoryView);
        menuViews.add(statusView);
        menuViews.add(yearView);
        menuViews.add(advancedView);
        initContentView();
        dropDownMenu.setupDropDownMenu(Arrays.asList(filterTitles), menuViews);
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuClose() {
                // Closing any panel re-marks the category, status and year tabs from the current
                // checkmarks, including selections that were never saved.
                isMenuShown = false;
                refreshFilterMenuTabs();
            }

            @Override
            public void onMenuShow(int position) {
                isMenuShown = true;
                // The keyboard is hidden before the flag is read, but the flag changes only
                // through the visibility listener, so here it still holds the last reported state.
                hideKeyboard();
                MyLog.d("==onMenuShow=====isHasFocus======>:" + isKeyboardShown);
                if (isKeyboardShown) {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                }
            }
        });
    }

    /**
     * Category panel, same pattern as the year panel; save parses the selected keys to integer
     * class numbers and sends them to every page with setIntClasses.
     */
    public final void setupCategoryFilterView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();
        categoryAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFilterItemClick(position, categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<KeyCount> data = categoryAdapter.getData();
                for (KeyCount keyword : data) {
                    keyword.setSelected(false);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < fragments.size(); i++) {
                    ((BrandSearchResultFragment) fragments.get(i)).setSearchText(keywordEdit.getText().toString());
                    List<Integer> ids = collectSelectedIds(categoryAdapter.getData());
                    ((BrandSearchResultFragment) fragments.get(i)).setIntClasses(ids);
                }
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                dropDownMenu.closeMenu();
                ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
                keywordEdit.clearFocus();
            }
        });
    }

    /**
     * Status panel, same pattern; save sends the selected status keys as strings to every page
     * with setTrademarkStatuses.
     */
    public final void setupStatusFilterView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();
        statusAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFilterItemClick(position, statusAdapter);
                statusAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<KeyCount> data = statusAdapter.getData();
                for (KeyCount keyword : data) {
                    keyword.setSelected(false);
                }
                statusAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < fragments.size(); i++) {
                    ((BrandSearchResultFragment) fragments.get(i)).setSearchText(keywordEdit.getText().toString());
                    List<String> status = collectSelectedKeys(statusAdapter.getData());
                    ((BrandSearchResultFragment) fragments.get(i)).setTrademarkStatuses(status);
                }
                dropDownMenu.closeMenu();
                dropDownMenu.setTabText(Arrays.asList(filterTitles));
                ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
                keywordEdit.clearFocus();
            }
        });
    }

    /**
     * Sets all three list filters of one page to null.
     */
    public final void clearFragmentFilters(int position) {
        ((BrandSearchResultFragment) fragments.get(position)).setIntClasses(null);
        ((BrandSearchResultFragment) fragments.get(position)).setApplyYears(null);
        ((BrandSearchResultFragment) fragments.get(position)).setTrademarkStatuses(null);
    }

    /**
     * Hides the keyboard, gives every page the keyword, stores it as searchText, closes the menu,
     * refreshes only the current page, and adds the keyword to the "brand_history" store. Other
     * pages pick up the new text when they are next selected.
     */
    public final void performSearch(String keyword) {
        hideKeyboard();
        for (int i = 0; i < fragments.size(); i++) {
            ((BrandSearchResultFragment) fragments.get(i)).setSearchText(keyword);
        }
        searchText = keyword;
        dropDownMenu.closeMenu();
        ((BrandSearchResultFragment) fragments.get(currentIndex)).scrollToTopAndRefresh();
        PreferenceStore.addHistory("brand_history", keyword);
    }

    /**
     * Row 0 is the "全部" row. Clicking it when it is selected clears every row; otherwise every row
     * is selected. Clicking any other row toggles it, then row 0 is set to whether rows 1 to the
     * end are all selected. Example: rows [all, A, B] with A selected; clicking B selects it and
     * row 0; clicking A again clears A and row 0.
     */
    public final void onFilterItemClick(int position, KeyCountAdapter adapter) {
        KeyCount bean = adapter.getData().get(position);
        if (position == 0) {
            if (bean.isSelected()) {
                bean.setSelected(false);
                List<KeyCount> data = adapter.getData();
                for (KeyCount selectedBean : data) {
                    selectedBean.setSelected(false);
                }
            } else {
                List<KeyCount> data = adapter.getData();
                for (KeyCount selectedBean : data) {
                    selectedBean.setSelected(true);
                }
            }
        } else {
            bean.setSelected(!bean.isSelected());
            boolean selected = true;
            List<KeyCount> data = adapter.getData();
            // Scans from the end and stops at the first unselected row, so one gap is enough to
            // clear row 0.
            for (int i = data.size() - 1; i >= 1; i--) {
                if (!data.get(i).isSelected()) {
                    selected = false;
                    break;
                }
            }
            adapter.getData().get(0).setSelected(selected);
        }
    }

    /**
     * A null bean changes nothing. Each non-null list from the bean gets a new "全部" row with an
     * empty key at index 0, changing the bean's own list, so passing the same bean twice adds two
     * such rows. A null list is passed to setNewData unchanged. The new rows replace the old ones,
     * so earlier checkmarks are lost unless the bean's rows carry them.
     */
    public void applyAggregations(AggregationsBean bean) {
        if (bean == null) return;

        List<KeyCount> intClass = bean.getIntClass();
        if (intClass != null) {
            KeyCount adapter = new KeyCount();
            adapter.setName("全部");
            adapter.setKey("");
            intClass.add(0, adapter);
        }
        categoryAdapter.setNewData(intClass);

        List<KeyCount> trademarkStatus = bean.getTrademarkStatus();
        if (trademarkStatus != null) {
            KeyCount status = new KeyCount();
            status.setName("全部");
            status.setKey("");
            trademarkStatus.add(0, status);
        }
        statusAdapter.setNewData(trademarkStatus);

        List<KeyCount> applyYear = bean.getApplyYear();
        if (applyYear != null) {
            KeyCount year = new KeyCount();
            year.setName("全部");
            year.setKey("");
            applyYear.add(0, year);
        }
        yearAdapter.setNewData(applyYear);

        refreshFilterMenuTabs();
    }

    /**
     * For each of the three adapters it finds the first selected row and marks that menu tab with
     * the red arrow only if that row is not row 0. Example: [all off, 2019 on] marks the tab; [all
     * on, ...] or nothing selected leaves it plain, because onFilterItemClick selects "全部" only
     * when every row is selected. It returns early until the category or status adapter exists.
     */
    public final void refreshFilterMenuTabs() {
        if (categoryAdapter == null) return;

        boolean selected1 = false;
        List<KeyCount> data = categoryAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                if (i != 0) {
                    selected1 = true;
                }
                break;
            }
        }
        MyLog.d("====selected1====>:" + selected1);
        if (selected1) {
            dropDownMenu.setMenuTabSelected(0, R.drawable.ic_right_red_arrow_down);
        } else {
            dropDownMenu.setMenuTab(0, false);
        }

        if (statusAdapter == null) return;

        boolean selected2 = false;
        List<KeyCount> data2 = statusAdapter.getData();
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i).isSelected()) {
                if (i != 0) {
                    selected2 = true;
                }
                break;
            }
        }
        if (selected2) {
            dropDownMenu.setMenuTabSelected(1, R.drawable.ic_right_red_arrow_down);
        } else {
            dropDownMenu.setMenuTab(1, false);
        }

        boolean selected3 = false;
        // The year adapter is not null-checked; it is created in initDropDownMenu together with
        // the other two before the menu listener or applyAggregations can call this method.
        List<KeyCount> data3 = yearAdapter.getData();
        for (int i = 0; i < data3.size(); i++) {
            if (data3.get(i).isSelected()) {
                if (i != 0) {
                    selected3 = true;
                }
                break;
            }
        }
        if (selected3) {
            dropDownMenu.setMenuTabSelected(2, R.drawable.ic_right_red_arrow_down);
        } else {
            dropDownMenu.setMenuTab(2, false);
        }
    }
}
