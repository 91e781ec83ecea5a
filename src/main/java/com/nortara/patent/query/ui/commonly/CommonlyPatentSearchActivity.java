/*
 * Runs a patent keyword search screen: a search field, a search-type picker and a three-tab
 * drop-down of filters (patent type, legal status, application year) feed one result-list
 * fragment. initView builds the views, the filter adapters and a fresh result fragment, and
 * initData then reads the launch extras, turns the starting keyword into a JSON query and attaches
 * the fragment, so initView must run first. Later searches from the keyboard, the type dialog or a
 * filter panel's confirm button all go through doSearch. doSearch merges the keyword with every
 * ticked filter into one JSON map and hands it to the fragment.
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

import app.patent.ui.PatentDialogs;

import com.google.gson.Gson;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back button, the search-type label and each filter
 * panel's root view; onClick acts only on the back and search-type ids.
 */
public class CommonlyPatentSearchActivity extends MvpActivity<MvpView, CommonlyPatentSearchPresent> implements View.OnClickListener {

    public DropDownMenuX dropDownMenu;

    /**
     * Tab titles by index; their order must match the order panels are added to menuViews, because
     * updateMenuTabState addresses tabs as 0, 1 and 2.
     */
    public final String[] menuTitles = {"专利类型", "专利有效性", "申请年份"};
    public final List<View> menuViews = new ArrayList<>();

    public EditText searchEditText;
    public TextView searchTypeTextView;
    public PatentResultListFragment resultFragment;

    /**
     * Choices offered by the search-type dialog, loaded once when the activity is constructed.
     */
    public final List<PatentConfigBean> searchTypeList = PatentConfigIndex.getPatentSearchTypeList();
    public String searchTypeName = "", searchText = "";

    /**
     * Map key under which the free text goes into the query JSON; initData defaults it to "ta"
     * when the extras lack it, and a pick in the search-type dialog replaces it.
     */
    public String searchKey;
    /**
     * Each adapter's item 0 is the select-all entry; toggleItemSelection, updateMenuTabState and
     * doSearch all rely on that position.
     */
    public PatentKeyCountAdapter patentTypeAdapter;
    public PatentKeyCountAdapter legalStatusAdapter;
    public PatentKeyCountAdapter applicationYearAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.patent_commonly_activity_layout;
    }

    @Override
    public CommonlyPatentSearchPresent createPresent() {
        return new CommonlyPatentSearchPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no extras the method returns before anything is filled in, so the result fragment
        // is never attached.
        Bundle intent = getIntent().getExtras();
        if (intent == null) {
            return;
        }
        searchTypeName = intent.getString("searchText");
        searchText = intent.getString("searchTextValue");
        searchKey = intent.getString("search_key", "ta");

        searchTypeTextView.setText(searchTypeName);
        searchEditText.setText(searchText);
        // Places the cursor after the prefilled text.
        searchEditText.setSelection(searchText.length());

        // The extras bundle is edited in place and then becomes the fragment's arguments, so these
        // keys are what the fragment starts with.
        intent.putInt("search_type", 1);

        Map<String, String> map = new HashMap<>();
        // Example: key "ta" and text "battery" give the JSON {"ta":"battery"}.
        map.put(searchKey, searchText);
        String queryJson = new Gson().toJson(map);
        intent.putString("query_sql", queryJson);
        // Under "search_key" the fragment receives the typed text, not the map key read from that
        // same extra above.
        intent.putString("search_key", searchText);
        // On recreation the restored fragment replaces the fresh one made in initView, and the
        // early return keeps a second copy from being added to the container.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof PatentResultListFragment) {
            // The fragment restored with the activity already holds its arguments and results.
            resultFragment = (PatentResultListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_container);
            return;
        }
        resultFragment.setArguments(intent);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_container, resultFragment)
                .commit();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_layout).setOnClickListener(this);

        searchTypeTextView = findViewById(R.id.search_type_tv);
        searchTypeTextView.setOnClickListener(this);

        searchEditText = findViewById(R.id.et_keyword);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action is still reported as
                // consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local value shadows the field; applySearchText is what stores it into
                    // the field.
                    String searchText = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtil.show("请输入关键字");
                        // Returning false on empty input leaves the action unconsumed after the
                        // toast.
                        return false;
                    }
                    applySearchText(searchText);
                }
                return true;
            }
        });

        initDropDownMenu();

        // A new, unattached fragment; initData either attaches it or swaps it for a restored one.
        resultFragment = PatentResultListFragment.newInstance();
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_type_tv) {
            new PatentDialogs().searchTypeDialog(
                    CommonlyPatentSearchActivity.this,
                    searchTypeList,
                    new PatentDialogs.SearchTypeListener() {
                        @Override
                        public void onSelect(PatentConfigBean item) {
                            // Picking a type always updates the label and key, but a search runs
                            // only if the field already holds text; that text is taken untrimmed
                            // here.
                            searchTypeName = item.getName();
                            searchTypeTextView.setText(searchTypeName);
                            searchText = searchEditText.getText().toString();
                            searchKey = item.getKey();
                            if (TextUtils.isEmpty(searchText)) {
                                return;
                            }
                            doSearch();
                        }
                    });
        } else if (v.getId() == R.id.back_layout) {
            finishActivity(this);
        }
    }

    public final void initDropDownMenu() {
        // Panels are inflated without a parent; DropDownMenuX receives them through
        // setupDropDownMenu.
        dropDownMenu = findViewById(R.id.dropdown_menu);

        View patentTypeView = LayoutInflater.from(this).inflate(R.layout.patent_menu_content_layout, null);
        View legalStatusView = LayoutInflater.from(this).inflate(R.layout.patent_menu_content_layout, null);
        View applicationYearView = LayoutInflater.from(this).inflate(R.layout.patent_menu_x_layout, null);

        setupPatentTypeMenu(patentTypeView);
        setupLegalStatusMenu(legalStatusView);
        setupApplicationYearMenu(applicationYearView);

        menuViews.add(patentTypeView);
        menuViews.add(legalStatusView);
        menuViews.add(applicationYearView);

        dropDownMenu.setupDropDownMenu(Arrays.asList(menuTitles), menuViews);

        // Tab highlighting is refreshed only when the menu closes, not on each tick inside a
        // panel.
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuClosed() {
                updateMenuTabState();
            }

            @Override
            public void onMenuTabChanged(int index) {

            }
        });
    }

    /**
     * Returns a new list of the ticked items in adapter order, empty when nothing is ticked.
     */
    public final List<PatentConfigBean> filterSelected(List<PatentConfigBean> list) {
        List<PatentConfigBean> out = new ArrayList<>();
        for (PatentConfigBean bean : list) {
            if (bean.isSelect()) {
                out.add(bean);
            }
        }
        return out;
    }

    /**
     * A tab is highlighted only when the first ticked item sits past index 0. If select-all is
     * ticked the whole list is ticked, so it counts as no filter; if nothing is ticked the tab is
     * also plain. Example: items [all, A, B] with only B ticked, the loop stops at index 2 and the
     * tab turns blue.
     */
    public final void updateMenuTabState() {
        // Returns early if the adapters are not built yet; the application-year adapter has no
        // check of its own.
        if (patentTypeAdapter == null) {
            return;
        }

        boolean selectedPatentType = false;
        for (int i = 0; i < patentTypeAdapter.getData().size(); i++) {
            if (patentTypeAdapter.getData().get(i).isSelect()) {
                if (i != 0) {
                    selectedPatentType = true;
                }
                break;
            }
        }
        if (selectedPatentType) {
            dropDownMenu.setMenuTabSelected(0, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(0, false);
        }

        if (legalStatusAdapter == null) {
            return;
        }

        boolean selectedLegal = false;
        for (int i = 0; i < legalStatusAdapter.getData().size(); i++) {
            if (legalStatusAdapter.getData().get(i).isSelect()) {
                if (i != 0) {
                    selectedLegal = true;
                }
                break;
            }
        }
        if (selectedLegal) {
            dropDownMenu.setMenuTabSelected(1, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(1, false);
        }

        boolean selectedYear = false;
        for (int i = 0; i < applicationYearAdapter.getData().size(); i++) {
            if (applicationYearAdapter.getData().get(i).isSelect()) {
                if (i != 0) {
                    selectedYear = true;
                }
                break;
            }
        }
        if (selectedYear) {
            dropDownMenu.setMenuTabSelected(2, R.drawable.patent_down_blue);
        } else {
            dropDownMenu.setMenuTab(2, false);
        }
    }

    public final void hideKeyboard() {
        KeyboardUtil.hideSoftInput(this, searchEditText);
        searchEditText.clearFocus();
    }

    /**
     * The menu is closed before searching so an open filter panel does not cover the refreshed
     * list.
     */
    public final void applySearchText(String value) {
        searchText = value;
        hideKeyboard();
        dropDownMenu.closeMenu();
        doSearch();
    }

    /**
     * Reads all three adapters, so it needs initView to have completed.
     */
    public final void doSearch() {
        Map<String, String> map = new HashMap<>();
        map.put(searchKey, searchText);

        // Each filter becomes a comma-joined string under its own JSON key, and a filter with
        // nothing ticked is left out of the map. Patent types are sent by name, while legal status
        // and year are sent by key.
        StringBuilder buffy = new StringBuilder();
        List<PatentConfigBean> selectPatentType = filterSelected(patentTypeAdapter.getData());
        if (!selectPatentType.isEmpty()) {
            for (int i = 0; i < selectPatentType.size(); i++) {
                // The select-all entry is skipped, and since it is always first in the ticked list
                // no stray comma results. Example: ticked [all, A, B] gives "A,B": index 0 is
                // skipped, A gets a comma because it is not last, and B does not.
                if (!TextUtils.equals(selectPatentType.get(i).getName(), "全选")) {
                    buffy.append(selectPatentType.get(i).getName());
                    if (i != selectPatentType.size() - 1) {
                        buffy.append(",");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(buffy.toString())) {
            map.put("type", buffy.toString());
        }

        buffy = new StringBuilder();
        List<PatentConfigBean> selectLegalStatus = filterSelected(legalStatusAdapter.getData());
        if (!selectLegalStatus.isEmpty()) {
            for (int i = 0; i < selectLegalStatus.size(); i++) {
                // The select-all entry (it has no key) is recognized by its name; keys are what
                // is sent.
                if (!TextUtils.equals(selectLegalStatus.get(i).getName(), "全选")) {
                    buffy.append(selectLegalStatus.get(i).getKey());
                    if (i != selectLegalStatus.size() - 1) {
                        buffy.append(",");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(buffy.toString())) {
            map.put("legalStatus", buffy.toString());
        }

        buffy = new StringBuilder();
        List<PatentConfigBean> selectApplicationYear = filterSelected(applicationYearAdapter.getData());
        if (!selectApplicationYear.isEmpty()) {
            for (int i = 0; i < selectApplicationYear.size(); i++) {
                if (!TextUtils.equals(selectApplicationYear.get(i).getName(), "全选")) {
                    buffy.append(selectApplicationYear.get(i).getKey());
                    if (i != selectApplicationYear.size() - 1) {
                        buffy.append(",");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(buffy.toString())) {
            map.put("applicationYear", buffy.toString());
        }

        // Example: key "ta", text "battery" and only type A ticked give
        // {"ta":"battery","type":"A"}, with the key order left to HashMap.
        String queryJson = new Gson().toJson(map);
        MyLog.d("=======queryJson====>:" + queryJson);

        // Query and keyword are set before resetListView so the reset list loads with the new
        // query.
        resultFragment.setQuerySql(queryJson);
        resultFragment.setSearchKey(searchText);
        resultFragment.resetListView();
    }

    // Entry 0 is the "select all" item; it stays in sync with the others.
    public final void toggleItemSelection(int index, PatentKeyCountAdapter adapter) {
        PatentConfigBean item = adapter.getData().get(index);
        if (index == 0) {
            if (item.isSelect()) {
                for (PatentConfigBean config : adapter.getData()) {
                    config.setSelect(false);
                }
            } else {
                for (PatentConfigBean config : adapter.getData()) {
                    config.setSelect(true);
                }
            }
        } else {
            item.setSelect(!item.isSelect());
            boolean allSelected = true;
            for (int i = adapter.getData().size() - 1; i >= 1; i--) {
                if (!adapter.getData().get(i).isSelect()) {
                    allSelected = false;
                    break;
                }
            }
            adapter.getData().get(0).setSelect(allSelected);
        }
    }

    public final void setupPatentTypeMenu(View contentView) {
        // The panel root takes clicks through onClick, which matches neither of its ids, so taps
        // on the panel background change nothing.
        contentView.setOnClickListener(this);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.hasFixedSize();
        patentTypeAdapter = new PatentKeyCountAdapter();
        rv.setAdapter(patentTypeAdapter);
        // Item 0 of the configured list must be the select-all entry that toggleItemSelection and
        // doSearch expect.
        patentTypeAdapter.setNewData(PatentConfigIndex.getPatentTypeList());
        patentTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleItemSelection(position, patentTypeAdapter);
                patentTypeAdapter.notifyDataSetChanged();
            }
        });
        View reset = contentView.findViewById(R.id.resetTv);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every entry, select-all included, but neither closes the menu nor
                // searches; the new state applies only when confirm is tapped.
                for (PatentConfigBean config : patentTypeAdapter.getData()) {
                    config.setSelect(false);
                }
                patentTypeAdapter.notifyDataSetChanged();
            }
        });
        View sure = contentView.findViewById(R.id.sureTv);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the menu, which also refreshes the tab highlight through
                // onMenuClosed, and then searches with all three panels' current ticks.
                dropDownMenu.closeMenu();
                doSearch();
            }
        });
    }

    public final void setupLegalStatusMenu(View contentView) {
        contentView.setOnClickListener(this);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.hasFixedSize();
        legalStatusAdapter = new PatentKeyCountAdapter();
        rv.setAdapter(legalStatusAdapter);
        // Same panel wiring as the patent-type menu; only the data source differs, and doSearch
        // sends these items by key.
        legalStatusAdapter.setNewData(PatentConfigIndex.getLegalStatusList());
        legalStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleItemSelection(position, legalStatusAdapter);
                legalStatusAdapter.notifyDataSetChanged();
            }
        });
        View reset = contentView.findViewById(R.id.resetTv);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all ticks without searching, as in the other panels.
                for (PatentConfigBean config : legalStatusAdapter.getData()) {
                    config.setSelect(false);
                }
                legalStatusAdapter.notifyDataSetChanged();
            }
        });
        View sure = contentView.findViewById(R.id.sureTv);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any panel's confirm sends every filter, not just this panel's.
                dropDownMenu.closeMenu();
                doSearch();
            }
        });
    }

    public final void setupApplicationYearMenu(View contentView) {
        contentView.setOnClickListener(this);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.hasFixedSize();
        applicationYearAdapter = new PatentKeyCountAdapter();
        rv.setAdapter(applicationYearAdapter);
        // Year choices come from the config index; doSearch sends their keys joined by commas
        // under "applicationYear".
        applicationYearAdapter.setNewData(PatentConfigIndex.getApplicationYearList());
        applicationYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleItemSelection(position, applicationYearAdapter);
                applicationYearAdapter.notifyDataSetChanged();
            }
        });
        View reset = contentView.findViewById(R.id.resetTv);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all ticks without searching, as in the other panels.
                for (PatentConfigBean config : applicationYearAdapter.getData()) {
                    config.setSelect(false);
                }
                applicationYearAdapter.notifyDataSetChanged();
            }
        });
        View sure = contentView.findViewById(R.id.sureTv);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu, then searches with all current filters, as the other panels'
                // confirm buttons do.
                dropDownMenu.closeMenu();
                doSearch();
            }
        });
    }
}
