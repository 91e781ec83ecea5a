/*
 * Hosts a patent search results screen: a swipeable pager of nine result pages, one per query
 * type, with a tab strip above it and a four-part drop-down filter menu. Start-up needs initView
 * before initData, since initData writes to searchEdit and then builds the filter menu and the
 * pager through initFilterMenu and initContentView. A search from the keyboard, or a tap in a
 * filter list, pushes the new keyword or filter key into every result fragment and then refreshes
 * only the fragment at selectIndex. selectIndex is shared state, kept in step with the visible
 * page by both the tab clicks and the pager listener. updateAggregations fills the four filter
 * lists from the aggregations of a result.
 */
package com.cyvarix.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.KeyCountAdapter;
import com.cyvarix.app.bean.KeyCount;
import com.cyvarix.app.bean.PatentSearchResult;
import com.cyvarix.app.fragments.PatentSearchResultFragment;
import com.cyvarix.app.mvp.present.PatentSearchResultPresent;
import com.cyvarix.app.mvp.view.PatentSearchResultView;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.mvp.MvpActivity;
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

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PreferenceStore;
import com.raldevan.base.app.utils.ToastUtil;

/**
 * <p>
 * 功能描述: 专利查询结果页面
 * </p>
 */
public class PatentSearchResultActivity extends MvpActivity<PatentSearchResultView, PatentSearchResultPresent>
        implements PatentSearchResultView {

    /**
     * Assigned in initFilterMenu; the click handlers set in initView read it only when tapped, so
     * they rely on initData having run by then.
     */
    public DropDownMenuX dropDownMenu;

    /**
     * Assigned in initContentView, which also binds it to the tab strip.
     */
    public ViewPager viewPager;

    /**
     * Keyword shown in searchEdit and handed to each new fragment; replaced by the intent extra
     * and again by each search.
     */
    public String searchText = "";
    /**
     * Passed through unchanged into every fragment's arguments; stays 1 when the intent gives
     * none.
     */
    public int searchType = 1;

    /**
     * fragment集合
     */
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * tab标题
     */
    public final String[] tabTitles =
            {"智能查询", "专利名查询", "申请号查询", "申请人查询", "发明人查询", "代理人查询", "代理机构查询", "申请地查询", "当前地查询"};

    /**
     * 筛选标题
     */
    public final String[] filterTitles =
            {"专利类型", "法律状态", "申请年份", "公告年份"};


    /**
     * 指示器
     */
    public MagicIndicator magicIndicator;

    /**
     * 索引
     */
    public int selectIndex;

    /**
     * Pages of the drop-down menu, added in the same order as filterTitles, so the title at index
     * i opens the view at index i.
     */
    public List<View> filterViews = new ArrayList<>();

    /**
     * Back the four filter lists; their data comes from updateAggregations, so they start empty.
     */
    public KeyCountAdapter typeAdapter;
    public KeyCountAdapter statusAdapter;
    public KeyCountAdapter applyYearAdapter;
    public KeyCountAdapter annYearAdapter;

    /**
     * Key of the item last tapped in each filter list, written by the matching click handler.
     */
    public String typeKey;
    public String statusKey;
    public String applyYearKey;
    public String annYearKey;
    /**
     * Assigned in initView; initData and hideKeyboard both use it.
     */
    public EditText searchEdit;

    /**
     * Empty body: the activity does not react to this callback.
     */
    @Override
    public void onSearchParamsChanged(String queryType, String param) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patent_search_result_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no extras the defaults stay; with extras but no searchText entry, getString returns
        // null and replaces the empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
            searchType = bundle.getInt("searchType", 1);
            // Must be 0 to 8, since it later indexes the fragment list built from the nine tab
            // titles.
            selectIndex = bundle.getInt("selectIndex", 0);
        }
        // Needs searchEdit from initView, so initView has to run first.
        searchEdit.setText(searchText);

        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PatentSearchResultActivity.this);
            }
        });
        // Builds the filter menu, the fragments and the pager; it runs after the extras are read,
        // so each fragment gets the passed keyword, type and selected tab.
        initFilterMenu();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        searchEdit = (EditText) findViewById(R.id.search_input_edit);
        // Listens for the keyboard's search action; the listener returns true for every action, so
        // the editor never handles one itself.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString().trim();
                    // Whitespace-only input trims to empty and only shows a prompt, starting no
                    // search.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.show("请输入");
                    } else {
                        search(key);
                    }
                    return true;
                }
                return true;
            }
        });
        // Taps on this area or on the input close any open filter menu.
        findViewById(R.id.select_range_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.closeMenu();
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Empty body: the activity loads no data here.
     */
    @Override
    public void getNetData() {

    }

    @Override
    public PatentSearchResultPresent createPresent() {
        return new PatentSearchResultPresent();
    }

    /**
     * 初始化筛选菜单
     */
    public final void initFilterMenu() {
        // 下拉列表框
        dropDownMenu = (DropDownMenuX) findViewById(R.id.dropdown_menu);
        // Each filter gets its own inflation of the same wrapper layout, so each has its own list
        // container.
        View typeView = LayoutInflater.from(this).inflate(R.layout.list_filter_wrapper, null);
        View statusView = LayoutInflater.from(this).inflate(R.layout.list_filter_wrapper, null);
        View applyYearView = LayoutInflater.from(this).inflate(R.layout.list_filter_wrapper, null);
        View annYearView = LayoutInflater.from(this).inflate(R.layout.list_filter_wrapper, null);
        // Each init method wires the list in one view and stores its adapter in a field.
        initTypeMenu(typeView);
        initStatusMenu(statusView);
        initApplyYearMenu(applyYearView);
        initAnnYearMenu(annYearView);

        // 添加筛选器
        filterViews.add(typeView);
        filterViews.add(statusView);
        filterViews.add(applyYearView);
        filterViews.add(annYearView);

        // Fragments and pager are built before the menu is set up; the filter click handlers look
        // up fragments by selectIndex only when tapped.
        initContentView();
        dropDownMenu.setupDropDownMenu(Arrays.asList(filterTitles), filterViews);
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuClose() {
                // Closing is only logged; opening does nothing.
                MyLog.d("======onMenuClose=====");
            }

            @Override
            public void onMenuOpen(int position) {

            }
        });


    }

    /**
     * 初始化专利类型菜单
     *
     * @param view
     */
    public final void initTypeMenu(View view) {
        // The four menu init methods share this shape and differ only in the adapter field, the
        // fragment setter and the key field they write.
        RecyclerView recyclerView = view.findViewById(R.id.filter_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();


        typeAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row as selected: a tap at position 2 of 4 rows leaves rows
                // 0, 1 and 3 unselected, then redraws the whole list.
                List<KeyCount> list = typeAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    KeyCount keyCount = list.get(i);
                    boolean isSelected = (position == i);
                    keyCount.setSelected(isSelected);
                }
                typeAdapter.notifyDataSetChanged();

                // Every fragment gets the new patent type, so switching tabs later shows results
                // under the same filter; the key is also kept in typeKey.
                for (int i = 0; i < fragments.size(); i++) {
                    PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(i);
                    fragment.setPatentClass(list.get(position).getKey());
                    typeKey = list.get(position).getKey();
                }
                dropDownMenu.closeMenu();
                // Only the visible fragment reloads at once; the others just hold the new value.
                PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(selectIndex);
                fragment.scrollToTopAndRefresh();
            }
        });
    }

    /**
     * 初始化法律状态菜单
     *
     * @param view
     */
    public final void initStatusMenu(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.filter_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();


        statusAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single selection as the type list: the tapped row is selected and every
                // other row cleared.
                List<KeyCount> list = statusAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    KeyCount keyCount = list.get(i);
                    boolean isSelected = (position == i);
                    keyCount.setSelected(isSelected);
                }
                statusAdapter.notifyDataSetChanged();

                // Every fragment gets the new legal status key, which is also kept in statusKey.
                for (int i = 0; i < fragments.size(); i++) {
                    PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(i);
                    fragment.setLawStatus(list.get(position).getKey());
                    statusKey = list.get(position).getKey();
                }
                dropDownMenu.closeMenu();
                // Reloads just the fragment on screen.
                PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(selectIndex);
                fragment.scrollToTopAndRefresh();
            }
        });
    }

    /**
     * 初始化申请年份菜单
     *
     * @param view
     */
    public final void initApplyYearMenu(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.filter_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();

        applyYearAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(applyYearAdapter);
        applyYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection pass over the application-year rows.
                List<KeyCount> list = applyYearAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    KeyCount keyCount = list.get(i);
                    boolean isSelected = (position == i);
                    keyCount.setSelected(isSelected);
                }
                applyYearAdapter.notifyDataSetChanged();

                // Every fragment gets the chosen application year, also kept in applyYearKey,
                // before the visible one is refreshed.
                for (int i = 0; i < fragments.size(); i++) {
                    PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(i);
                    fragment.setApplyYear(list.get(position).getKey());
                    applyYearKey = list.get(position).getKey();
                }
                dropDownMenu.closeMenu();
                PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(selectIndex);
                fragment.scrollToTopAndRefresh();
            }
        });
    }

    /**
     * 初始化公告年份菜单
     *
     * @param view
     */
    public final void initAnnYearMenu(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.filter_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();



        annYearAdapter = new KeyCountAdapter(this);
        recyclerView.setAdapter(annYearAdapter);
        annYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection pass over the announcement-year rows.
                List<KeyCount> list = annYearAdapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    KeyCount keyCount = list.get(i);
                    boolean isSelected = (position == i);
                    keyCount.setSelected(isSelected);
                }
                annYearAdapter.notifyDataSetChanged();

                // Every fragment gets the chosen announcement year, also kept in annYearKey.
                for (int i = 0; i < fragments.size(); i++) {
                    PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(i);
                    fragment.setAnnYear(list.get(position).getKey());
                    annYearKey = list.get(position).getKey();
                }

                dropDownMenu.closeMenu();
                PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(selectIndex);
                fragment.scrollToTopAndRefresh();
            }
        });
    }

    /**
     * 初始化ContentView，为ViewPager设置适配器
     */
    public final void initContentView() {
        // The fragment list is cleared before filling, so it holds exactly one fragment per tab
        // title; fragment i gets queryType i, so tab position and query type always match.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // 创建fragment
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = PatentSearchResultFragment.newInstance();
            Bundle trans = new Bundle();
            trans.putInt("queryType", i);
            // Only the fragment at selectIndex is flagged as selected; with selectIndex 2, only
            // the third fragment gets true.
            trans.putBoolean("isSelected", selectIndex == i);
            trans.putString("searchText", searchText);
            trans.putInt("searchType", searchType);
            fragment.setArguments(trans);
            fragments.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY keeps the underline at the fixed 30 dp width set next rather than
                // the title's width; it is 3 dp tall with 1 dp corners.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.common_yellow));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // 设置字体和大小
                simplePagerTitleView.setNormalColor(Color.WHITE);
                // Normal and selected colours are both white, so colour alone does not tell the
                // tabs apart; the indicator line marks the chosen one.
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(tabTitles[index]);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 14 dp.
                simplePagerTitleView.setTextSize(1, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectIndex is set here and again by onPageSelected, so it matches the
                        // shown page whichever way the tab changes.
                        viewPager.setCurrentItem(index);
                        selectIndex = index;
                        dropDownMenu.closeMenu();
                    }
                });
                return simplePagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // The offscreen limit is then set to the tab count, nine, so every page's fragment stays
        // loaded and keeps the filters and keyword already pushed into it.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // 设置可见的 Page 数目
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // 与 ViewPager 建立绑定的关系
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Opens on the tab passed in the extras, with a smooth scroll.
        viewPager.setCurrentItem(selectIndex, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectIndex on the shown page after a swipe, and closes any open menu.
                selectIndex = position;
                dropDownMenu.closeMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 发起检索
     *
     * @param key
     */
    public final void search(String key) {
        // Hides the keyboard first, then runs the keyword search across all tabs.
        hideKeyboard();

        // Every fragment gets the keyword, so all tabs search the same text; only the visible one
        // reloads now.
        for (int i = 0; i < fragments.size(); i++) {
            PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(i);
            // 动态关键词
            fragment.setSearchText(key);
        }

        // Kept so the field tracks the latest searched keyword.
        searchText = key ;
        dropDownMenu.closeMenu();
        PatentSearchResultFragment fragment = (PatentSearchResultFragment) fragments.get(selectIndex);
        // After the refresh, the keyword is saved under the "patent_history" preference key.
        fragment.scrollToTopAndRefresh();


        // 保存搜索
        PreferenceStore.save("patent_history", key);
    }

    /**
     * Empty body: the activity does not handle results here.
     */
    @Override
    public void showSearchResult(final PatentSearchResult patentSearchResult, boolean isLoading) {
    }

    /**
     * Does nothing when the result or its aggregations are null; otherwise replaces the data of
     * all four filter lists, in the same order as filterTitles.
     */
    public void updateAggregations(PatentSearchResult patentSearchResult) {
        if (patentSearchResult == null || patentSearchResult.getAggregations() == null) {
            return;
        }

        typeAdapter.setNewData(patentSearchResult.getAggregations().getTypeInfo());
        statusAdapter.setNewData(patentSearchResult.getAggregations().getStatusInfo());
        applyYearAdapter.setNewData(patentSearchResult.getAggregations().getApplyYear());
        annYearAdapter.setNewData(patentSearchResult.getAggregations().getAnnYear());

    }

    public void hideKeyboard() {
        // Hides the soft keyboard for the window that holds searchEdit, with no flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
