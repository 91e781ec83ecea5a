/*
 * Lets the user pick up to 20 similar groups from an expandable list of classifications and
 * returns the choice to the caller. The SearchConditions from the launch extras drive both the
 * request and the preselection. Its international classes become a comma-joined intClassList
 * parameter. When the presenter delivers classifications, bindData clears every child, re-marks
 * the children whose code matches a saved group, and attaches the adapter. Selection state lives
 * on the ChildBean objects themselves, so clear, count and submit all walk the same list. Submit
 * stores the chosen children in the conditions and finishes with RESULT_OK, putting the conditions
 * back under the same extra key.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.adapters.ClassificationAdapter;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.mvp.present.SimilarGroupsPresent;
import com.cyvarix.app.mvp.view.SimilarGroupsView;
import com.cyvarix.app.view.AnimatedExpandableListView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类似群组
 */
public class ApproximateSimilarGroupsActivity extends MvpActivity<SimilarGroupsView, SimilarGroupsPresent> implements SimilarGroupsView, View.OnClickListener {

    /**
     * Read in initData; supplies the class list for the request and the groups to preselect, and
     * receives the selection on submit.
     */
    public SearchConditions conditions;

    public AnimatedExpandableListView expandableListView;

    /**
     * The list bound to the adapter; assigned by bindData, so it stays null until the first load
     * arrives.
     */
    public List<Classification> classifications;

    /**
     * Created by the first bindData call that gets a non-empty list; later calls only notify it.
     */
    public ClassificationAdapter adapter;

    @Override
    public SimilarGroupsPresent createPresent() {
        return new SimilarGroupsPresent();
    }

    @Override
    public void getNetData() {
        // The result comes back through the presenter in onClassificationsLoaded.
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An absent key leaves conditions null, which changes both loadData and submit.
            conditions = (SearchConditions) bundle.getSerializable("conditions_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approximate_similar_groups;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        expandableListView = (AnimatedExpandableListView) findViewById(R.id.similar_groups_list);
        findViewById(R.id.similar_groups_clear).setOnClickListener(this);
        findViewById(R.id.similar_groups_submit).setOnClickListener(this);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Caps the selection at 20. At 20 or more chosen, a tap can only deselect, and a
                // tap on an unselected child shows a toast instead. For example, with 20 chosen,
                // tapping a selected child drops the count to 19, while tapping an unselected one
                // changes nothing. This listener reads the classifications field and is replaced
                // once bindData runs.
                int count = countSelected(classifications);

                ChildBean child = classifications.get(groupPosition).getChildList().get(childPosition);

                if (count >= 20) {
                    if (child.isSelect()) {
                        child.setSelect(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("最多选择20个类似群组");
                    }
                } else {
                    child.setSelect(!child.isSelect());
                    adapter.notifyDataSetChanged();
                }

                return true;
            }
        });

        //点击组,展开子条目，和隐藏子条目
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true stops the list's own expand and collapse, so only the animated
                // versions run.
                return true;
            }
        });
    }

    @Override
    public void onIntClassesLoaded(IntClassResult result, boolean isRefresh) {

    }

    @Override
    public void onClassificationsLoaded(List<Classification> classifications) {
        bindData(classifications, conditions);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.similar_groups_clear) {
            //清除
            if (classifications == null || classifications.isEmpty()) {
                return;
            }

            for (Classification __bean : classifications) {
                for (ChildBean __child : __bean.getChildList()) {
                    __child.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.similar_groups_submit) {
            // Without conditions in the launch extras a new set carries the choice back. Each
            // selected child gets its parent's code stamped on it before being stored.
            if (conditions == null) conditions = new SearchConditions();
            conditions.setSimilarGroups(getSelectedChildren(classifications));

            //提交
            MyLog.d("======>:" + GsonUtils.toJson(conditions));

            // Reuses the launching intent so its other extras go back with the updated conditions.
            Intent intent = getIntent();
            intent.putExtra("conditions_key", conditions);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Walks groups in order and returns selected children in that order. As a side effect it
     * writes each parent's code into the child's groupCode. A null or empty input yields an empty
     * list.
     */
    public final List<ChildBean> getSelectedChildren(List<Classification> data) {

        List<ChildBean> __result = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (Classification __parent : data) {
                List<ChildBean> __childList = __parent.getChildList();
                for (ChildBean __child : __childList) {
                    if (__child.isSelect()) {
                        __child.setGroupCode(__parent.getCode());
                        __result.add(__child);
                    }
                }
            }
        }
        return __result;
    }


    /**
     * Joins the intClass values with commas and no trailing comma. For example, two entries 25 and
     * 35 give "25,35". With no conditions or no class list it returns an empty string.
     */
    public final String buildIntClassList() {
        StringBuilder __sbClasses = new StringBuilder();
        if (conditions != null && conditions.getIntClsList() != null) {
            List<IntClassBean> __intClassList = conditions.getIntClsList();
            for (int i = 0; i < __intClassList.size(); i++) {
                IntClassBean __clz = __intClassList.get(i);
                __sbClasses.append(__clz.getIntClass());
                if (i != __intClassList.size() - 1) {
                    //最后一个，不末尾加逗号
                    __sbClasses.append(",");
                }
            }
            return __sbClasses.toString();
        }
        return __sbClasses.toString();
    }

    /**
     * Counts selected children across all groups; data must not be null, because the loop reads it
     * directly.
     */
    public final int countSelected(List<Classification> data) {
        int count = 0;

        for (Classification __parent : data) {
            List<ChildBean> __childList = __parent.getChildList();
            for (ChildBean __child : __childList) {
                if (__child.isSelect()) {
                    count++;
                }
            }
        }

        return count;
    }

    public void loadData() {
        // Without conditions the request goes out with an empty parameter map.
        HashMap<String, String> param = new HashMap<>();
        if (conditions != null) {
            param.put("intClassList", buildIntClassList());
        }
        getPresent().loadClassifications(this, param);
    }

    /**
     * Resets every mark and then reapplies the saved ones, so a reload never keeps stale
     * selections. Matching is by code across all groups, so one saved code selects every child
     * that carries it.
     */
    public void bindData(List<Classification> list, SearchConditions searchConditions) {
        this.classifications = list;

        // A null or empty list returns here, so neither the adapter nor the listener is touched.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (Classification __bean : list) {
            for (ChildBean __child : __bean.getChildList()) {
                __child.setSelect(false);
            }
        }

        // Without searchConditions nothing is preselected.
        if (searchConditions == null || searchConditions.getSimilarGroups() == null || searchConditions.getSimilarGroups().isEmpty()) {
            //不设置选中项
        } else {
            List<ChildBean> selectedGroups = searchConditions.getSimilarGroups();
            for (ChildBean __item : selectedGroups) {
                for (Classification classification : list) {
                    List<ChildBean> childList = classification.getChildList();
                    for (ChildBean child : childList) {
                        if (TextUtils.equals(child.getCode(), __item.getCode())) {
                            child.setSelect(true);
                        }
                    }
                }
            }
        }

        if (adapter == null) {
            adapter = new ClassificationAdapter(this, list);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        //重新设置监听
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Counts against the list captured here, which is the same object just stored in
                // the field; the 20 limit and toast work as in the first listener.
                int count = countSelected(list);

                ChildBean child = list.get(groupPosition).getChildList().get(childPosition);

                if (count >= 20) {
                    if (child.isSelect()) {
                        child.setSelect(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("最多选择20个类似群组");
                    }
                } else {
                    child.setSelect(!child.isSelect());
                    adapter.notifyDataSetChanged();
                }

                return true;
            }
        });
    }
}
