/*
 * Shows a patent search screen: a search-type label, a keyword box and a three-tab drop-down
 * filter (type, legal status, application year) above a result list fragment. initView must run
 * before initData, because initData fills the label, box and fragment that initView creates.
 * Keyword search, a search-type pick and each menu's confirm button all end in submitQuery.
 * submitQuery turns the keyword and the selected filter items into a JSON map and hands it to the
 * fragment. The type menu edits copies and keeps the confirmed choice in tempTypeList, which is
 * restored on close; the other two menus change their adapter lists directly.
 */
package com.nortara.patent.query.ui.commonly;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.mvp.MvpView;
import com.raldevan.base.app.view.dropmenux.DropDownMenuX;
import com.nortara.patent.query.R;
import com.nortara.patent.query.config.PatentConfigBean;
import com.nortara.patent.query.config.PatentConfigIndex;
import com.nortara.patent.query.ui.result.PatentResultListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import app.patent.ui.PatentDialogs;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.ToastUtil;

public class CommonlyPatentSearchActivityBat extends MvpActivity<MvpView, CommonlyPatentSearchPresent> implements View.OnClickListener {

    public DropDownMenuX dropDownMenu;

    public EditText keywordEdit;

    public TextView searchTypeTv;

    public PatentResultListFragment resultFragment;
    /**
     * Tab titles in menu order; positions 0, 1 and 2 are the tab indices that onMenuShow and
     * refreshMenuTabs use, and menuViews must be added in the same order.
     */
    public final String[] tabTitles = {"专利类型", "专利有效性", "申请年份"};

    /**
     * Set only by refreshMenuTabs: true when the first selected item of that menu is past position
     * 0 (not the select-all entry). refreshMenuTabs uses it to pick the tab style.
     */
    public boolean hasTypeSelection;
    public boolean hasLegalStatusSelection;
    public boolean hasYearSelection;

    public PatentKeyCountAdapter typeAdapter;
    public PatentKeyCountAdapter legalStatusAdapter;
    public PatentKeyCountAdapter yearAdapter;

    /**
     * Confirmed patent-type choice. It is replaced with fresh copies each time the type menu's
     * confirm button is tapped, and the type adapter is set back to it whenever the menu closes.
     */
    public List<PatentConfigBean> tempTypeList;
    public List<PatentConfigBean> pendingTypeList;
    public List<PatentConfigBean> pendingYearList;
    /**
     * Menu panels in tab order, passed with tabTitles to setupDropDownMenu.
     */
    public final List<View> menuViews = new ArrayList<>();
    /**
     * searchText is the label of the current search type shown in searchTypeTv; searchValue is the
     * keyword, and searchKey is the map key it is sent under in the query JSON.
     */
    public String searchText = "";
    public String searchValue = "";
    public String searchKey;
    /**
     * Choices offered by the search-type dialog; the key of the chosen entry becomes searchKey.
     */
    public final List<PatentConfigBean> searchTypeList = PatentConfigIndex.getPatentSearchTypeList();


    @Override
    public void getNetData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.patent_commonly_activity_layout;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras, nothing is filled in and no result fragment is attached.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {

            searchText = bundle1.getString("searchText");
            searchValue = bundle1.getString("searchTextValue");
            searchKey = bundle1.getString("search_key","ta");
            searchTypeTv.setText(searchText);
            keywordEdit.setText(searchValue);
            keywordEdit.setSelection(searchValue.length());

            // The bundle read from the intent is reused as the fragment's arguments, with the
            // first query added. For example, searchKey "ta" and keyword "abc" give query_sql
            // {"ta":"abc"}.
            bundle1.putInt("search_type", 1);
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put(searchKey, searchValue);
            String queryJson = new Gson().toJson(queryMap);
            bundle1.putString("query_sql", queryJson);
            bundle1.putString("search_key", searchValue);
            // On recreation the fragment manager has already re-added the earlier fragment. The
            // one made in initView is dropped, because adding it as well would stack a second list
            // in the container.
            if (savedInstanceState != null
                    && getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof PatentResultListFragment) {
                // The fragment restored with the activity already holds its arguments and results.
                resultFragment = (PatentResultListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.content_container);
                return;
            }

            // Arguments are set before the add transaction is committed, while the fragment is not
            // yet attached.
            resultFragment.setArguments(bundle1);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, resultFragment)
                    .commit();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        findViewById(R.id.back_layout).setOnClickListener(this);

        // Created before initDropDownMenu runs below, because initTypeMenu fills tempTypeList.
        tempTypeList = new ArrayList<>();
        pendingTypeList = new ArrayList<>();
        pendingYearList = new ArrayList<>();

        searchTypeTv = findViewById(R.id.search_type_tv);
        searchTypeTv.setOnClickListener(this);
        keywordEdit = findViewById(R.id.et_keyword);
        // Only the keyboard's search action triggers a query. A blank or space-only keyword shows
        // a toast and returns false, leaving the event unhandled; every other action returns true
        // and does nothing.
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = keywordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show("请输入关键字");
                        return false;
                    }
                    searchWithKeyword(keyword);
                }
                return true;
            }
        });

        initDropDownMenu();

        // Created here but attached only in initData, which sets its arguments first.
        resultFragment = PatentResultListFragment.newInstance();

    }


    /**
     * 按关键字搜索：收起键盘和下拉菜单后提交查询。
     *
     * @param keyword 用户输入的关键字
     */
    public final void searchWithKeyword(String keyword) {

        // Stores the trimmed keyword so that submitQuery sends it under searchKey. The current
        // filter selections are kept and sent along with it.
        this.searchValue = keyword;
        hideKeyboard();
        dropDownMenu.closeMenu();
        submitQuery();

    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();

        if (resId == R.id.search_type_tv) {

            // Picking a type changes the label and searchKey at once. The query is resubmitted
            // only when the box holds text, which is taken here without trimming.
            new PatentDialogs().searchTypeDialog(this, searchTypeList, new PatentDialogs.SearchTypeListener() {
                @Override
                public void onSelect(PatentConfigBean bean) {
                            searchText = bean.getName();
                            searchTypeTv.setText(searchText);
                            searchValue = keywordEdit.getText().toString();
                            searchKey = bean.getKey();

                            if(TextUtils.isEmpty(searchValue)){
                                return;
                            }
                            submitQuery();


                }
            });

        } else if (resId == R.id.back_layout) {

            finishActivity(this);
        }

    }

    /**
     * The type and legal-status panels share one layout and the year panel uses another. Each
     * panel must contain rv, resetTv and sureTv, which the three menu init methods look up.
     */
    public final void initDropDownMenu() {

        dropDownMenu = findViewById(R.id.dropdown_menu);

        View typeView = LayoutInflater.from(this).inflate(R.layout.patent_menu_content_layout, null);
        View legalStatusView = LayoutInflater.from(this).inflate(R.layout.patent_menu_content_layout, null);
        View yearView = LayoutInflater.from(this).inflate(R.layout.patent_menu_x_layout, null);

        initTypeMenu(typeView);
        initLegalStatusMenu(legalStatusView);
        initYearMenu(yearView);

        menuViews.add(typeView);
        menuViews.add(legalStatusView);
        menuViews.add(yearView);

        dropDownMenu.setupDropDownMenu(Arrays.asList(tabTitles), menuViews);

        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuClose() {

                //当下拉菜单关闭时执行菜单的样式恢复逻辑
                refreshMenuTabs();
                MyLog.d("=====onMenuClose====");

            }

            @Override
            public void onMenuShow(int position) {

                MyLog.d("=====onMenuShow====" + position);

                // Tab 0 gets fresh copies of the confirmed type choice on every open, so clicks
                // change only the copies; on close, refreshMenuTabs puts tempTypeList back. For
                // example, with 发明授权 confirmed, ticking 实用新型 and closing without confirm leaves
                // only 发明授权 selected.
                if(position == 0){
                    // 打开"专利类型"菜单时，用已确认的选择重建列表
                    List<PatentConfigBean> ttList = new ArrayList<>();
                    for (PatentConfigBean patentConfigBean : tempTypeList) {
                        PatentConfigBean patentConfigBeanA = new PatentConfigBean(patentConfigBean.getName(),patentConfigBean.getKey());
                        patentConfigBeanA.setSelect(patentConfigBean.isSelect());
                        ttList.add(patentConfigBeanA);
                    }
                    typeAdapter.setNewData(ttList);
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * 返回专利类型列表（含"全选"项）
     */
    public List<PatentConfigBean> createSearchTypeList() {
        // Position 0 must be the select-all entry, as toggleItemSelection and refreshMenuTabs
        // assume. Every other entry uses its display name as its key, and submitQuery sends the
        // names.
        List<PatentConfigBean> list = new ArrayList<>();
        list.add(new PatentConfigBean("全选", "all"));
        list.add(new PatentConfigBean("发明公开", "发明公开"));
        list.add(new PatentConfigBean("发明授权", "发明授权"));
        list.add(new PatentConfigBean("实用新型", "实用新型"));
        list.add(new PatentConfigBean("外观设计", "外观设计"));
        return list;
    }

    @Override
    public CommonlyPatentSearchPresent createPresent() {
        return new CommonlyPatentSearchPresent();
    }

    /**
     * 从列表里过滤出已选中的项，供生成查询条件使用。
     */
    public final List<PatentConfigBean> filterSelected(List<PatentConfigBean> items) {
        // Keeps the input order and returns a new list, which is empty when nothing is selected;
        // the input list itself is not modified.
        List<PatentConfigBean> result = new ArrayList<>();
        for (PatentConfigBean item : items) {
            if (item.isSelect()) {
                result.add(item);
            }
        }
        return result;
    }

    public final void hideKeyboard() {
        KeyboardUtil.hideSoftInput(this, keywordEdit);
        keywordEdit.clearFocus();
    }

    /**
     * 初始化"专利类型"菜单。
     */
    public final void initTypeMenu(View menuContent) {

        // Giving the panel a click listener makes its root clickable, so it takes taps on empty
        // panel space. onClick acts only on the search-type and back ids.
        menuContent.setOnClickListener(this);
        RecyclerView recyclerView = menuContent.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();

        typeAdapter = new PatentKeyCountAdapter();
        recyclerView.setAdapter(typeAdapter);


        List<PatentConfigBean> typeData = createSearchTypeList();
        typeAdapter.setNewData(typeData);

        // The snapshot starts as name-and-key copies of the same entries; selection flags are not
        // copied here, unlike in the confirm handler.
        tempTypeList.clear();
        for (PatentConfigBean itemData : typeData) {
            PatentConfigBean patentConfigBean = new PatentConfigBean(itemData.getName(), itemData.getKey());
            tempTypeList.add(patentConfigBean);
        }

        // 点击后交由工具方法统一处理全选/单选联动，再刷新对应 adapter
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the clicked copy and keeps select-all in step; tempTypeList stays
                // untouched until confirm.
                toggleItemSelection(position, typeAdapter);
                typeAdapter.notifyDataSetChanged();
                List<PatentConfigBean> data = typeAdapter.getData();
                MyLog.d("========tempTypeList===="+tempTypeList);
                MyLog.d("========data===="+data);
                MyLog.d("========tempTypeList===="+tempTypeList);

            }
        });

        menuContent.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the working copies, so closing without confirm brings back the
                // previous confirmed type choice.
                for (PatentConfigBean bean : typeAdapter.getData()) {
                    bean.setSelect(false);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        menuContent.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list of copies, so later clicks on the adapter's items cannot change the
                // confirmed choice.
                tempTypeList = new ArrayList<>();
                List<PatentConfigBean> typeAdapterData = typeAdapter.getData();
                MyLog.d("========(typeAdapter.getData()======="+typeAdapterData.size());

                for (PatentConfigBean itemData : typeAdapterData) {
                    PatentConfigBean patentConfigBean = new PatentConfigBean(itemData.getName(), itemData.getKey());
                    patentConfigBean.setSelect(itemData.isSelect());
                    tempTypeList.add(patentConfigBean);
                }
                MyLog.d("========tempTypeList======="+tempTypeList.size());

                // The adapter still holds the same selections as the new snapshot, so submitQuery
                // reads the confirmed choice from it.
                dropDownMenu.closeMenu();
                submitQuery();
            }
        });
    }

    /**
     * 初始化"专利有效性"菜单。
     */
    public final void initLegalStatusMenu(View menuContent) {

        menuContent.setOnClickListener(this);
        RecyclerView recyclerView = menuContent.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();

        legalStatusAdapter = new PatentKeyCountAdapter();
        recyclerView.setAdapter(legalStatusAdapter);

        // No confirmed copy is kept for this menu. Clicks and reset change the adapter's list
        // directly, so they stay in effect after the menu closes without confirm and go into the
        // next submitQuery.
        List<PatentConfigBean> legalStatusData = PatentConfigIndex.getLegalStatusList();
        legalStatusAdapter.setNewData(legalStatusData);

        legalStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleItemSelection(position, legalStatusAdapter);
                legalStatusAdapter.notifyDataSetChanged();
            }
        });

        menuContent.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PatentConfigBean bean : legalStatusAdapter.getData()) {
                    bean.setSelect(false);
                }
                legalStatusAdapter.notifyDataSetChanged();
            }
        });

        menuContent.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.closeMenu();
                submitQuery();
            }
        });

    }


    /**
     * 初始化"申请年份"菜单。
     */
    public final void initYearMenu(View menuContent) {

        menuContent.setOnClickListener(this);
        RecyclerView recyclerView = menuContent.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();

        yearAdapter = new PatentKeyCountAdapter();
        recyclerView.setAdapter(yearAdapter);

        // Same scheme as the legal-status menu, applied to the application-year list.
        List<PatentConfigBean> applicationYearList = PatentConfigIndex.getApplicationYearList();
        yearAdapter.setNewData(applicationYearList);

        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleItemSelection(position, yearAdapter);
                yearAdapter.notifyDataSetChanged();
            }
        });

        menuContent.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PatentConfigBean bean : yearAdapter.getData()) {
                    bean.setSelect(false);
                }
                yearAdapter.notifyDataSetChanged();
            }
        });

        menuContent.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.closeMenu();
                submitQuery();
            }
        });

    }


    /**
     * 下拉菜单收起时调用：还原专利类型的勾选，并刷新各 Tab 的选中样式
     */
    public final void refreshMenuTabs() {

        // Returns before touching any tab when the type menu has not been set up. The year tab is
        // also skipped when the legal-status adapter is missing.
        if(typeAdapter == null){
            return;
        }
        hasTypeSelection = false;
        // Discards unconfirmed type clicks by showing the confirmed snapshot again.
        typeAdapter.setNewData(tempTypeList);
        List<PatentConfigBean> typeData = typeAdapter.getData();
        // Only the first selected item decides the style: the tab gets patent_down_blue when that
        // item is past position 0. With everything selected, select-all at 0 is found first, so
        // the tab looks the same as with nothing selected; with only 发明授权 selected, i is 2 and the
        // tab is highlighted.
        for (int i = 0; i < typeData.size(); i++) {
            if (typeData.get(i).isSelect()) {
                hasTypeSelection = i != 0;
                break;
            }
        }
        MyLog.d("====selected1====>:" + hasTypeSelection);
        if (hasTypeSelection) {
            dropDownMenu.setMenuTabSelected(0, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(0, false);
        }


        if(legalStatusAdapter == null){
            return;
        }

        hasLegalStatusSelection = false;
        List<PatentConfigBean> legalStatusData = legalStatusAdapter.getData();
        // Same rule as the type tab, applied to tab 1.
        for (int i = 0; i < legalStatusData.size(); i++) {
            if (legalStatusData.get(i).isSelect()) {
                hasLegalStatusSelection = i != 0;
                break;
            }
        }
        if (hasLegalStatusSelection) {
            dropDownMenu.setMenuTabSelected(1, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(1, false);
        }



        hasYearSelection = false;
        List<PatentConfigBean> yearData = yearAdapter.getData();
        // Same rule, applied to tab 2.
        for (int i = 0; i < yearData.size(); i++) {
            if (yearData.get(i).isSelect()) {
                hasYearSelection = i != 0;
                break;
            }
        }
        if (hasYearSelection) {
            dropDownMenu.setMenuTabSelected(2, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(2, false);
        }



    }


    /**
     * 提交查询
     **/
    public final void submitQuery() {

        // Builds a flat string map: the keyword under searchKey, plus "type", "legalStatus" and
        // "applicationYear" when each has a selection other than select-all. Types are sent by
        // name; the other two by key.
        Map<String, String> queryMap = new HashMap<>();

        queryMap.put(searchKey, searchValue);
        StringBuilder typeBuilder = new StringBuilder();
        // Reads the type adapter's list, not tempTypeList.
        List<PatentConfigBean> typeAdapterData = filterSelected(typeAdapter.getData());
        if(!typeAdapterData.isEmpty()) {
            // A comma follows every selected item except the last, and select-all is skipped. This
            // leaves no stray comma because select-all, when selected, is the first item. For
            // example, with all five selected the value is 发明公开,发明授权,实用新型,外观设计.
            for (int i = 0; i < typeAdapterData.size(); i++) {
                PatentConfigBean patentConfigBean = typeAdapterData.get(i);
                if (!TextUtils.equals(patentConfigBean.getName(), "全选")) {
                    typeBuilder.append(patentConfigBean.getName());
                    if (i != typeAdapterData.size() - 1) {
                        typeBuilder.append(",");
                    }
                }
            }
        }
        // An empty builder (nothing or only select-all chosen) leaves the key out of the map
        // entirely.
        if(!TextUtils.isEmpty(typeBuilder.toString())) {
            queryMap.put("type", typeBuilder.toString());
        }

        StringBuilder legalStatusBuilder = new StringBuilder();
        List<PatentConfigBean> legalStatusAdapterData = filterSelected(legalStatusAdapter.getData());
        if(!legalStatusAdapterData.isEmpty()) {
            for (int i = 0; i < legalStatusAdapterData.size(); i++) {
                PatentConfigBean patentConfigBean = legalStatusAdapterData.get(i);
                // Legal status is filtered by name (select-all has no key) and sent by key.
                if (!TextUtils.equals(patentConfigBean.getName(), "全选")) {
                    legalStatusBuilder.append(patentConfigBean.getKey());
                    if (i != legalStatusAdapterData.size() - 1) {
                        legalStatusBuilder.append(",");

                    }
                }
            }
        }
        if(!TextUtils.isEmpty(legalStatusBuilder.toString())) {
            queryMap.put("legalStatus", legalStatusBuilder.toString());
        }

        StringBuilder yearBuilder = new StringBuilder();
        List<PatentConfigBean> yearAdapterData = filterSelected(yearAdapter.getData());
        if(!yearAdapterData.isEmpty()) {
            for (int i = 0; i < yearAdapterData.size(); i++) {
                PatentConfigBean patentConfigBean = yearAdapterData.get(i);
                if (!TextUtils.equals(patentConfigBean.getName(), "全选")) {
                    yearBuilder.append(patentConfigBean.getKey());
                    if (i != yearAdapterData.size() - 1) {
                        yearBuilder.append(",");

                    }
                }
            }
        }
        if(!TextUtils.isEmpty(yearBuilder.toString())) {
            queryMap.put("applicationYear", yearBuilder.toString());
        }

        // For example {"ta":"abc","type":"发明授权"}; because this is a HashMap, the key order in the
        // JSON is not fixed.
        String queryJson = new Gson().toJson(queryMap);
        MyLog.d("=======queryJson====>:" + queryJson);

        // The fragment is given the new JSON and keyword, and then resetListView is called on it.
        resultFragment.setQuerySql(queryJson);
        resultFragment.setSearchKey(searchValue);
        resultFragment.resetListView();

    }



    /**
     * Position 0 is treated as select-all. Clicking another item flips it, and select-all is then
     * set only if every item from position 1 on is selected. Clicking select-all clears every item
     * if it was selected, and selects every item otherwise. For example, with four types, ticking
     * the last unticked one also ticks select-all, and unticking any one clears it.
     */
    public final void toggleItemSelection(int position, PatentKeyCountAdapter adapter) {

        PatentConfigBean clickItem = adapter.getData().get(position);

        if (position != 0) {// 非"全选"项
            clickItem.setSelect(!clickItem.isSelect());

            boolean allSelected = true;
            // Scans from the end down to position 1 and stops at the first unselected item; when
            // there are no items past 0, the flag stays true.
            for (int i = adapter.getData().size() - 1; i >= 1; i--) {
                PatentConfigBean item = adapter.getData().get(i);
                if (!item.isSelect()) {
                    allSelected = false;
                    break;
                }
            }

            adapter.getData().get(0).setSelect(allSelected);

        }else{
            if (clickItem.isSelect()) {
                for (PatentConfigBean item : adapter.getData()) {
                    item.setSelect(false);
                }
            } else {
                for (PatentConfigBean item : adapter.getData()) {
                    item.setSelect(true);
                }
            }
        }

    }





}
