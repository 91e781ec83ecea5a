/*
 * Advanced trademark-search filter panel. The user picks a search type in a radio group, toggles
 * approximate-match conditions in a two-column grid, can pick similar groups in an expandable
 * list, and then submits. onFinishInflate wires the child views and loads the conditions for type
 * "1". Switching type reloads that type's conditions, enables all of them and clears the name
 * input. The name field, the submit listener and the similar groups are all supplied from outside.
 * Submit validates the enabled conditions and the name, then hands them to
 * ConditionSubmitListener.onSubmit.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.ApproximateAdapter;
import com.cyvarix.app.adapters.ClassificationAdapter;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.config.ConfigBean;
import com.nortara.patent.query.view.RecyclerItemDecoration;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 进阶筛选布局
 **/
public class AdvancedFilteringLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Similar-group tree last passed to setSimilarGroups; it may be null or empty, and then the
     * expandable list keeps whatever adapter it had.
     */
    public List<Classification> classifications;
    public ClassificationAdapter classificationAdapter;
    /**
     * 进阶筛选条件提交监听器
     */
    public ConditionSubmitListener conditionListener;
    /**
     * 当前检索的商标名称输入框
     */
    public EditText nameEditText;
    /**
     * 搜索类型
     */
    public ConfigBean searchType = new ConfigBean("汉字", "1");
    public RecyclerView recyclerView;
    /**
     * 所有的条件
     */
    public List<ConfigBean> circaConditions;

    /******************************* 近似条件 ********************************/
    public ApproximateAdapter approximateAdapter;
    public RadioGroup typeGroup;
    public TextView noticeText;
    /**
     * Only one of searchHintLayout and classificationList is visible at a time: onTypeChanged
     * shows the hint for the five search types and the expandable list for the group-query option.
     */
    public LinearLayout searchHintLayout;
    public ExpandableListView classificationList;

    /**
     * None of the constructors touch child views, so every view field stays null until
     * onFinishInflate runs.
     */
    public AdvancedFilteringLayout(Context context) {
        super(context);
    }

    public AdvancedFilteringLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedFilteringLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the field itself, including disabled entries, not the filtered copy that submit
     * uses.
     */
    public List<ConfigBean> getCircaConditionList() {
        return this.circaConditions;
    }

    public ConfigBean getSearchType() {
        return searchType;
    }

    /**
     * Builds a new list of only the enabled conditions, in their original order; with three
     * conditions of which only the second is enabled, it returns a one-item list.
     */
    private List<ConfigBean> getCircaCondition() {
        List<ConfigBean> temp = new ArrayList<>();
        for (ConfigBean configBean : this.circaConditions) {
            if (configBean.isEnabled()) {
                temp.add(configBean);
            }
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        // Clear only disables every condition; the list and the search type stay as they are, and
        // the grid is redrawn to show the unchecked state.
        if (v.getId() == R.id.circa_clear_tv) {
            for (ConfigBean condition : this.circaConditions) {
                condition.setEnabled(false);
            }
            this.approximateAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.circa_submit_tv) {
            // Checks run in a fixed order and stop at the first failure with a toast: at least one
            // enabled condition, then a non-empty name, then a format check for the type.
            // nameEditText must have been set through setName_et first.
            List<ConfigBean> selectedList = getCircaCondition();
            if (selectedList.isEmpty()) {
                ToastUtil.show("请至少选择一个近似条件");
                return;
            }

            String searchName = nameEditText.getText().toString();
            if (TextUtils.isEmpty(searchName)) {
                ToastUtil.show("请输入商标名称");
                return;
            }

            String typeStr = this.searchType.getCode();
            // 校验时忽略空格，回调仍使用原始输入
            String trimmedName = searchName.replace(" ", "");
            // Each type code maps to one format check on the space-stripped text; pinyin "lan
            // tian" becomes "lantian" and passes the letters check. A code outside 1 to 5 skips
            // the format check.
            if (TextUtils.equals(typeStr, "1")) {
                //汉字
                if (!StringUtil.isChinese(trimmedName)) {
                    ToastUtil.show("请输入汉字");
                    return;
                }
            } else if (TextUtils.equals(typeStr, "2")) {
                //拼音
                if (!StringUtil.isLetters(trimmedName)) {
                    ToastUtil.show("请输入拼音");
                    return;
                }
            } else if (TextUtils.equals(typeStr, "3")) {
                //英文
                if (!StringUtil.isLetters(trimmedName)) {
                    ToastUtil.show("请输入英文");
                    return;
                }
            } else if (TextUtils.equals(typeStr, "4")) {
                //数字
                if (!StringUtil.isNumber(trimmedName)) {
                    ToastUtil.show("请输入数字");
                    return;
                }
            } else if (TextUtils.equals(typeStr, "5")) {
                //字头
                if (!StringUtil.isLetters(trimmedName)) {
                    ToastUtil.show("请输入字头");
                    return;
                } else if (trimmedName.length() > 2) {
                    ToastUtil.show("请输入字头");
                    return;
                }
            }

            // With no listener set, a valid submit does nothing; the name is passed as typed,
            // spaces included.
            if (this.conditionListener != null) {
                this.conditionListener.onSubmit(selectedList, this.searchType, searchName);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.circa_clear_tv).setOnClickListener(this);
        findViewById(R.id.circa_submit_tv).setOnClickListener(this);

        noticeText = findViewById(R.id.text_cpsearch_tex);
        typeGroup = findViewById(R.id.type_radiog);
        // The default is checked before the listener is attached, so onTypeChanged does not fire
        // during inflation while nameEditText is still null; the default matches the initial
        // searchType code "1".
        typeGroup.check(R.id.chinese_rb);
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> onTypeChanged(group, checkedId));
        searchHintLayout = findViewById(R.id.search_hint_layout);
        classificationList = findViewById(R.id.group_expandablelist);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter must exist before refreshRecyclerData hands it data, so initRecyclerView
        // runs first.
        initRecyclerView();
        loadConditions("1");
        refreshRecyclerData();
    }

    /**
     * For the five search types, replaces searchType, reloads that type's conditions with all of
     * them enabled, clears the input and updates the notice. The group-query option only swaps
     * visibility, so a later submit still uses the previous type.
     */
    private void onTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.chinese_rb) {
            // 汉字
            MyLog.d("====radioGroup=======1");
            this.searchType = new ConfigBean("汉字", "1");
            resetConditions();
            this.nameEditText.setText("");
            this.noticeText.setText("* 注意：汉字查询时仅限输入汉字，且不包含空格");
            searchHintLayout.setVisibility(VISIBLE);
            classificationList.setVisibility(GONE);
        } else if (checkedId == R.id.pinyin_rb) {
            // 拼音
            MyLog.d("====radioGroup=======2");
            this.searchType = new ConfigBean("拼音", "2");
            resetConditions();
            this.nameEditText.setText("");
            this.noticeText.setText("* 注意：拼音查询时仅限输入拼音，每个字的拼音之间加空格；例如：lan tian niao。");
            searchHintLayout.setVisibility(VISIBLE);
            classificationList.setVisibility(GONE);
        } else if (checkedId == R.id.yingwen_rb) {
            // 英文
            MyLog.d("====radioGroup=======3");
            this.searchType = new ConfigBean("英文", "3");
            resetConditions();
            this.nameEditText.setText("");
            this.noticeText.setText("* 注意：英文查询时仅限输入3个或以上英文字母，（支持‘&’或‘.’小数点等符号），3个以下英文字母请选择字头查询。");
            searchHintLayout.setVisibility(VISIBLE);
            classificationList.setVisibility(GONE);
        } else if (checkedId == R.id.shuzi_rb) {
            // 数字
            MyLog.d("====radioGroup=======4");
            this.searchType = new ConfigBean("数字", "4");
            resetConditions();
            this.nameEditText.setText("");
            this.noticeText.setText("* 注意：数字查询时仅限输入阿拉伯数字");
            searchHintLayout.setVisibility(VISIBLE);
            classificationList.setVisibility(GONE);
        } else if (checkedId == R.id.zitou_rb) {
            //字头
            MyLog.d("====radioGroup=======5");
            this.searchType = new ConfigBean("字头", "5");
            resetConditions();
            this.nameEditText.setText("");
            this.noticeText.setText("* 注意：字头查询时仅限输入1个或2个英文字母，3个以上英文字母请选择英文查询。");
            searchHintLayout.setVisibility(VISIBLE);
            classificationList.setVisibility(GONE);
        } else if (checkedId == R.id.text_cpsearch_rb) {
            //组内查询
            MyLog.d("====radioGroup=======6");
            searchHintLayout.setVisibility(GONE);
            classificationList.setVisibility(VISIBLE);
        }
    }

    public void setName_et(EditText name_et) {
        this.nameEditText = name_et;
    }

    public void setOnCallBack(ConditionSubmitListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    /**
     * Stores the list, clears every child's selection, then selects each child whose code equals
     * the code of any entry in conditions.getSimilarGroups(). A null or empty list returns before
     * the adapter or click listener is touched. conditions must be non-null whenever the list is
     * non-empty.
     */
    public void setSimilarGroups(List<Classification> classifications, SearchConditions conditions) {
        // Captured before the field is overwritten, so that the identity check below can tell a
        // new list from the same one.
        List<Classification> previous = this.classifications;
        this.classifications = classifications;
        if (classifications == null || classifications.isEmpty()) {
            return;
        }
        for (Classification classification : classifications) {
            for (ChildBean childBean : classification.getChildList()) {
                childBean.setSelect(false);
            }
        }
        if (conditions.getSimilarGroups() != null && !conditions.getSimilarGroups().isEmpty()) {
            for (ChildBean similarGroup : conditions.getSimilarGroups()) {
                for (Classification classification : classifications) {
                    for (ChildBean childBean : classification.getChildList()) {
                        if (TextUtils.equals(childBean.getCode(), similarGroup.getCode())) {
                            childBean.setSelect(true);
                        }
                    }
                }
            }
        }
        // The adapter is created on the first non-empty call or when a different list is passed.
        // Calls with the same list just notify it.
        if (classificationAdapter == null || previous != classifications) {
            classificationAdapter = new ClassificationAdapter(getContext(), classifications);
            classificationList.setAdapter(classificationAdapter);
        } else {
            classificationAdapter.notifyDataSetChanged();
        }

        // Registered again on every non-empty call, replacing the previous listener; it toggles
        // one child in this call's list and returns true to mark the click handled.
        classificationList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ChildBean bean = classifications.get(groupPosition).getChildList().get(childPosition);
                bean.setSelect(!bean.isSelect());
                classificationAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Codes "1" to "5" swap in that type's source list. Every entry is then enabled, so a type
     * change starts with all conditions selected. Any other code keeps the previous list, and
     * would throw if none has been loaded yet.
     */
    public final void loadConditions(String searchType) {
        switch (searchType) {
            case "1":
                //汉字
                this.circaConditions = ConditionDataSource.getChineseConditions();
                break;
            case "2":
                this.circaConditions = ConditionDataSource.getPinyinConditions();
                break;
            case "3":
                this.circaConditions = ConditionDataSource.getEnglishConditions();
                break;
            case "4":
                this.circaConditions = ConditionDataSource.getNumberConditions();
                break;
            case "5":
                this.circaConditions = ConditionDataSource.getInitialConditions();
                break;
        }

        for (ConfigBean condition : this.circaConditions) {
            condition.setEnabled(true);
        }
    }

    /**
     * Sets up a two-column vertical staggered grid whose spacing is converted from dp to pixels.
     * Tapping an item flips that bean's enabled flag, which getCircaCondition reads on submit.
     */
    public final void initRecyclerView() {
        this.approximateAdapter = new ApproximateAdapter(getContext());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(0, 0, DensityUtil.dp2px(8, getContext()), DensityUtil.dp2px(12, getContext())));
        recyclerView.setAdapter(this.approximateAdapter);
        approximateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConfigBean bean = approximateAdapter.getData().get(position);
                bean.setEnabled(!bean.isEnabled());
                approximateAdapter.notifyDataSetChanged();
            }
        });
    }

    public final void refreshRecyclerData() {
        this.approximateAdapter.setNewData(this.circaConditions);
    }

    /**
     * onTypeChanged assigns the new searchType before calling this, since the reload reads its
     * code.
     */
    public final void resetConditions() {
        loadConditions(this.searchType.getCode());
        refreshRecyclerData();
    }

    /************************** 接口回调 *************************/
    public interface ConditionSubmitListener {
        /**
         * Receives only the enabled conditions, the selected type bean and the unstripped name
         * text.
         */
        void onSubmit(List<ConfigBean> circaConditions, ConfigBean searchType, String name);

    }
}
