/*
 * Collects trademark approximate-search conditions into one shared SearchConditions object and
 * submits them through the presenter. Values come from the name input, a search-type radio group,
 * status and approximate-condition tag rows, and three child screens (classes, similar groups,
 * applicants). Each child screen receives and returns the whole object under "conditions_key".
 * initData takes the object from the intent or builds a default, then restoreViews pushes it into
 * the views; this needs the views and statusList that initView sets up, so initView must run
 * first. submitSearch validates the input and requestSearch sends it, and the presenter answers
 * through onSearchSuccess or onSearchError.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ApplicantInfo;
import com.cyvarix.app.bean.ApplyInfo;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.config.ConfigBean;
import com.cyvarix.app.mvp.present.ApproximateRetrievalPresent;
import com.cyvarix.app.mvp.view.ApproximateRetrievalView;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;
import com.cyvarix.app.view.MyRadioGroup;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApproximateRetrievalActivity  extends MvpActivity<ApproximateRetrievalView, ApproximateRetrievalPresent> implements ApproximateRetrievalView,
        View.OnClickListener {
    /**
     * Request codes tell onActivityResult which child screen is returning, and so which parts of
     * the view to refresh.
     */
    private static final int REQUEST_APPLICANT = 10001;
    private static final int REQUEST_INT_CLASS = 10002;
    private static final int REQUEST_SIMILAR_GROUP = 10003;

    public TextView intClassView;
    public TextView similarGroupView;
    public TextView applicantView;
    public EditText tmNameInput;
    public MyRadioGroup searchTypeGroup;
    public FlowLayout statusFlowLayout;
    public FlowLayout circaFlowLayout;
    public TextView hintView;

    /**
     * Status options from ConditionDataSource; their selected flags are the tag state. Entry 0 is
     * the default, selected on reset and when no status was saved.
     */
    public List<ConfigBean> statusList;
    /**
     * Replaced by loadCircaByType on every search-type change; the tag row and getSelectedCirca
     * both read from it.
     */
    public List<ConfigBean> circaList;
    /**
     * Shared state for the whole screen: every child-screen result and every reset replaces this
     * reference rather than merging into it.
     */
    public SearchConditions conditions;
    /**
     * Read from the "isForResult" extra; onSearchSuccess uses it to choose between returning a
     * result and opening the result screen.
     */
    public boolean forResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_approximate_retrieval;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            conditions = (SearchConditions) extras.getSerializable("conditions_key");
            forResult = extras.getBoolean("isForResult");
        }
        // Used when there are no extras or no serialized conditions; the default search type is
        // code "1", matching the initially checked hanzi button.
        if (conditions == null) {
            conditions = new SearchConditions();
            conditions.setSearchType(new ConfigBean("汉字", "1"));
        }
        // Pushes the saved conditions into the views, using the statusList and views found in
        // initView.
        restoreViews();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be loaded before restoreViews, because showTmStatus and renderStatusTags iterate
        // this list.
        statusList=ConditionDataSource.getTmStatusList();
        statusFlowLayout = findViewById(R.id.statusFlowLayout);
        tmNameInput = findViewById(R.id.tmNameInput);

        hintView = findViewById(R.id.hintView);
        intClassView = findViewById(R.id.intClassView);
        intClassView.setOnClickListener(this);
        similarGroupView = findViewById(R.id.similarGroupView);
        similarGroupView.setOnClickListener(this);
        applicantView = findViewById(R.id.applicantView);
        applicantView.setOnClickListener(this);
        findViewById(R.id.resetBtn).setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        searchTypeGroup = findViewById(R.id.searchTypeGroup);
        RadioButton hanziRadioBtn = findViewById(R.id.hanziRadioBtn);
        RadioButton pinyinRadioBtn = findViewById(R.id.pinyinRadioBtn);
        RadioButton englishRadioBtn = findViewById(R.id.englishRadioBtn);
        RadioButton numberRadioBtn = findViewById(R.id.numberRadioBtn);
        hanziRadioBtn.setSelected(true);
        // The change listener is attached only after this check, so this initial selection does
        // not clear the input or reload the approximate conditions.
        searchTypeGroup.check(R.id.hanziRadioBtn);
        searchTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onSearchTypeChanged(group,checkedId));


        circaFlowLayout = findViewById(R.id.circaFlowLayout);
        tmNameInput.setOnEditorActionListener((v, actionId, event ) -> onSearchEditorAction(v,actionId,event));
        KeyboardUtil.showKeyboard(this, tmNameInput);
    }

    /**
     * Each branch stores type code "1" to "5", reloads that type's approximate conditions with all
     * selected, and clears the name, since each type accepts different characters. It then shows
     * the matching input hint.
     */
    private void onSearchTypeChanged(MyRadioGroup group, int checkedId) {
        if (checkedId == R.id.hanziRadioBtn) {
            MyLog.d( "====radioGroup=======");
            conditions.setSearchType(new ConfigBean("汉字", "1"));
            reloadCircaForType();
            tmNameInput.setText("");
            hintView.setText("* 注意：汉字查询时仅限输入汉字，且不包含空格");
        } else if (checkedId == R.id.pinyinRadioBtn) {
            conditions.setSearchType(new ConfigBean("拼音", "2"));
            reloadCircaForType();
            tmNameInput.setText("");
            hintView.setText("* 注意：拼音查询时仅限输入拼音，每个字的拼音之间加空格；例如：xing chen。");
        } else if (checkedId == R.id.englishRadioBtn) {
            conditions.setSearchType(new ConfigBean("英文", "3"));
            reloadCircaForType();
            tmNameInput.setText("");
            hintView.setText("* 注意：英文查询时仅限输入3个或以上英文字母，（支持‘&’或‘.’小数点等符号），3个以下英文字母请选择字头查询。");

        } else if (checkedId == R.id.numberRadioBtn) {
            conditions.setSearchType(new ConfigBean("数字", "4"));
            reloadCircaForType();
            tmNameInput.setText("");
            hintView.setText("* 注意：数字查询时仅限输入阿拉伯数字");

        } else if (checkedId == R.id.letterRadioBtn) {
            conditions.setSearchType(new ConfigBean("字头", "5"));
            reloadCircaForType();
            tmNameInput.setText("");
            hintView.setText("* 注意：字头查询时仅限输入1个或2个英文字母，3个以上英文字母请选择英文查询。");
        }
    }

    /**
     * Handles only the keyboard's search action. An input that is blank after trimming is consumed
     * without searching; other actions return false and keep their default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(tmNameInput.getText().toString().trim())) {
                return true;
            }

            KeyboardUtil.hideKeyboard(tmNameInput, ApproximateRetrievalActivity.this);
            // Give the keyboard time to close before searching
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A Handler created without arguments uses the current thread's looper, so the
                    // search runs on the UI thread that received the editor action.
                    submitSearch();
                }
            }, 300);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPLICANT && resultCode == RESULT_OK) {
            SearchConditions resultConditions = (SearchConditions) data.getSerializableExtra("conditions_key");
            conditions = resultConditions;
            if (conditions != null) {
                showApplicants(conditions.getApplicantInfos());
            }
        } else if (requestCode == REQUEST_INT_CLASS && resultCode == RESULT_OK) {
            SearchConditions resultConditions = (SearchConditions) data.getSerializableExtra("conditions_key");
            conditions = resultConditions;
            if (conditions != null) {
                showIntClasses(conditions.getIntClsList());
                // A new class selection can orphan similar groups picked earlier. Filtering before
                // showSimilarGroups makes the displayed text match only the groups that remain.
                filterSimilarGroups();
                showSimilarGroups(conditions.getSimilarGroups());
            }
        } else if (requestCode == REQUEST_SIMILAR_GROUP && resultCode == RESULT_OK) {
            SearchConditions resultConditions = (SearchConditions) data.getSerializableExtra("conditions_key");
            conditions = resultConditions;
            if (conditions != null) {
                showSimilarGroups(conditions.getSimilarGroups());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        if (v.getId() == R.id.intClassView) {
            bundle.putSerializable("conditions_key", conditions);
            IntentUtil.startActivityForResult(ApproximateRetrievalActivity.this,
                    ApproximateBrandCateActivity.class, bundle, REQUEST_INT_CLASS);
        } else if (v.getId() == R.id.similarGroupView) {
            // Similar groups belong to classes, so this picker is blocked until at least one class
            // is chosen.
            List<IntClassBean> intClsList = conditions.getIntClsList();
            if (intClsList == null || intClsList.isEmpty()) {
                ToastUtil.show("请先选择商标分类");
                return;
            }
            bundle.putSerializable("conditions_key", conditions);
            IntentUtil.startActivityForResult(ApproximateRetrievalActivity.this,
                    ApproximateSimilarGroupsActivity.class, bundle, REQUEST_SIMILAR_GROUP);
        } else if (v.getId() == R.id.applicantView) {
            bundle.putSerializable("conditions_key", conditions);
            IntentUtil.startActivityForResult(ApproximateRetrievalActivity.this,
                    ApplyPersonInfoActivity.class, bundle, REQUEST_APPLICANT);
        } else if (v.getId() == R.id.resetBtn) {
            resetConditions();
        } else if (v.getId() == R.id.searchBtn) {
            submitSearch();
        }
    }

    /**
     * Builds the request body from the current conditions. Every list is empty rather than null
     * when nothing is selected, and pageSize and pageNum are sent as strings. The presenter
     * reports back through onSearchSuccess or onSearchError.
     */
    public final void requestSearch() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("tmName",conditions.getTmName());
        map.put("circaConditionList",getCircaCodes());
        map.put("goodsCnNameList",getSimilarGroupCodes());
        map.put("intClsList",getIntClassIds());
        map.put("tidList",buildApplyInfos());
        map.put("trademarkStatus",getTmStatusCode());
        map.put("searchType",getSearchTypeCode());
        map.put("pageSize","2");
        map.put("pageNum","1");
        getPresent().search(this, map, true);

    }

    // Drops similar groups whose class is no longer selected
    public final void filterSimilarGroups() {
        List<ChildBean> similarGroups = conditions.getSimilarGroups();
        for (int index = similarGroups.size() - 1; index >= 0; index--) {
            ChildBean childBean = similarGroups.get(index);
            if (!matchesIntClass(childBean, conditions.getIntClsList())) {
                similarGroups.remove(index);
            }
        }
    }

    @Override
    public ApproximateRetrievalPresent createPresent() {
        return new ApproximateRetrievalPresent();
    }

    @Override
    public void getNetData() {
    }

    /**
     * Keeps only the Chinese name and address of each applicant; missing conditions or applicants
     * give an empty list.
     */
    public final List<ApplyInfo> buildApplyInfos() {
        List<ApplyInfo> applyInfos = new ArrayList<>();
        if (conditions == null || conditions.getApplicantInfos() == null) {
            return applyInfos;
        }
        for (ApplicantInfo applicantInfo : conditions.getApplicantInfos()) {
            ApplyInfo applyInfo = new ApplyInfo();
            applyInfo.setApplyName(applicantInfo.getAppNameCn());
            applyInfo.setAppAddr(applicantInfo.getAppAddrCn());
            applyInfos.add(applyInfo);
        }
        return applyInfos;
    }

    /**
     * Returns a new list of the entries currently marked selected in circaList, regardless of what
     * conditions holds.
     */
    public final List<ConfigBean> getSelectedCirca() {
        List<ConfigBean> selected = new ArrayList<>();
        for (ConfigBean circa : circaList) {
            if (circa.isSelected()) {
                selected.add(circa);
            }
        }
        return selected;
    }

    // Loads the approximate conditions for a search type, all selected
    public final void loadCircaByType(String searchType) {
        switch (searchType) {
            case "1":
                circaList = ConditionDataSource.getHanziCircaList();
                break;
            case "2":
                circaList = ConditionDataSource.getPinyinCircaList();
                break;
            case "3":
                circaList = ConditionDataSource.getEnglishCircaList();
                break;
            case "4":
                circaList = ConditionDataSource.getNumberCircaList();
                break;
            case "5":
                circaList = ConditionDataSource.getLetterCircaList();
                break;
            default:
                break;
        }
        for (ConfigBean  item:circaList  ) {
            item.setSelected(true);
        }
    }

    /**
     * Reads conditions, not circaList, so the tag selection counts only after submitSearch copies
     * it in with setCircaCondition.
     */
    public final List<String> getCircaCodes() {
        List<String> codes = new ArrayList<>();
        if (conditions == null || conditions.getCircaCondition() == null) {
            return codes;
        }
        for (ConfigBean config : conditions.getCircaCondition()) {
            codes.add(config.getCode());
        }
        return codes;
    }

    public final List<Integer> getIntClassIds() {
        List<Integer> ids = new ArrayList<>();
        if (conditions == null || conditions.getIntClsList() == null) {
            return ids;
        }
        for (IntClassBean intClassBean : conditions.getIntClsList()) {
            ids.add(intClassBean.getIntClass());
        }
        return ids;
    }

    public final String getSearchTypeCode() {
        if (conditions == null || conditions.getSearchType() == null) {
            return "";
        }
        return conditions.getSearchType().getCode();
    }

    public final List<String> getSimilarGroupCodes() {
        List<String> codes = new ArrayList<>();
        if (conditions == null || conditions.getSimilarGroups() == null) {
            return codes;
        }
        for (ChildBean childBean : conditions.getSimilarGroups()) {
            codes.add(childBean.getCode());
        }
        return codes;
    }

    // "全部" means no status filter
    public final String getTmStatusCode() {
        if (conditions == null || conditions.getTmStatus() == null) {
            return "";
        }
        List<ConfigBean> list = conditions.getTmStatus();
        if (list.isEmpty()) {
            return "";
        }
        String trademarkStatus = TextUtils.equals("全部", list.get(0).getCode())
                ? "" : list.get(0).getCode();
        return trademarkStatus;
    }

    public final List<ConfigBean> getSelectedStatus() {
        List<ConfigBean> selected = new ArrayList<ConfigBean>();
        for (ConfigBean status : statusList) {
            if (status.isSelected()) {
                selected.add(status);
            }
        }
        return selected;
    }

    /**
     * Rebuilds every status tag from statusList. A click toggles the clicked entry and clears all
     * others, so zero or one status stays selected. The click then writes the selection into
     * conditions and redraws, so the tags show the new flags.
     */
    public final void renderStatusTags() {
        statusFlowLayout.removeAllViews();
        for (ConfigBean item : statusList) {
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_radio, null);
            tagView.setText(item.getName());
            tagView.setSelected(item.isSelected());
            tagView.setTag(item);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean tag = (ConfigBean) tagView.getTag();
                    MyLog.d("========>:" + tag.getName());
                    for (ConfigBean status : statusList) {
                        if (status.getCode().equals(tag.getCode())) {
                            if (status.isSelected()) {
                                status.setSelected(false);
                            } else {
                                status.setSelected(true);
                            }
                        } else {
                            status.setSelected(false);
                        }
                    }
                    conditions.setTmStatus(getSelectedStatus());
                    renderStatusTags();
                }
            });
            statusFlowLayout.addView(tagView);
        }
    }

    /**
     * Multi-select: a click toggles only the matching entry and redraws. Unlike the status tags,
     * nothing is written to conditions here; submitSearch copies the selection at submit time.
     */
    public final void renderCircaTags() {
        circaFlowLayout.removeAllViews();
        for (ConfigBean  item:circaList  ) {
            MyLog.d("====item===="+item.isSelected());
            MyLog.d("========>:" + item.getName());
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_radio_circa, null);
            tagView.setText(item.getName());
            tagView.setSelected(item.isSelected());
            tagView.setTag(item);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean tag = (ConfigBean) tagView.getTag();
                    MyLog.d("========>:" + tag.getName());
                    for (ConfigBean circa : circaList) {
                        if (circa.getCode().equals(tag.getCode())) {
                            if (circa.isSelected()) {
                                circa.setSelected(false);
                            } else {
                                circa.setSelected(true);
                            }
                        }
                    }
                    renderCircaTags();
                }
            });
            circaFlowLayout.addView(tagView);
        }

    }

    /**
     * Compares the class number as plain decimal text with the group code. Example: class 9 gives
     * "9", which matches group code "9" but not "09". A null or empty class list matches nothing.
     */
    public final boolean matchesIntClass(ChildBean childBean, List<IntClassBean> intClassBeans) {
        if (intClassBeans == null || intClassBeans.isEmpty()) {
            return false;
        }
        for (IntClassBean intClassBean : intClassBeans) {
            String classLabel = "" + intClassBean.getIntClass();
            if (TextUtils.equals(classLabel, childBean.getGroupCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches entries by id, so a freshly loaded circaList entry is found in a list restored from
     * the intent even though they are different objects. A null list contains nothing.
     */
    public final boolean containsConfig(List<ConfigBean> list, ConfigBean target) {
        if (list != null) {
            for (ConfigBean item : list) {
                if (item.getId() == target.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reloads the list for the stored search type, with every entry selected, and redraws the
     * tags. Any earlier selection is discarded.
     */
    public final void reloadCircaForType() {
        loadCircaByType(conditions.getSearchType().getCode());
        renderCircaTags();
    }

    /**
     * Checks in a fixed order (classes, then approximate conditions, then name) and stops at the
     * first failure with a toast. The circa selection is copied into conditions first, because
     * getCircaCodes reads only from there.
     */
    public final void submitSearch() {
        List<Integer> selectedClasses = getIntClassIds();
        if (selectedClasses.isEmpty()) {
            ToastUtil.show("请先选择商标分类");
            return;
        }
        conditions.setCircaCondition(getSelectedCirca());
        if (getCircaCodes().isEmpty()) {
            ToastUtil.show("请选择近似条件");
            return;
        }
        String trademarkName = tmNameInput.getText().toString();
        if (TextUtils.isEmpty(trademarkName)) {
            ToastUtil.show("请输入商标名称");
            return;
        }
        conditions.setTmName(trademarkName);
        requestSearch();
    }

    /**
     * Clears every text view and replaces conditions with a fresh object, then re-selects the
     * first status. Checking the hanzi button fires onSearchTypeChanged only if another type was
     * checked.
     */
    public final void resetConditions() {
        tmNameInput.setText("");
        intClassView.setText("");
        similarGroupView.setText("");
        applicantView.setText("");
        conditions = new SearchConditions();
        for (ConfigBean status : statusList) {
            status.setSelected(false);
        }
        statusList.get(0).setSelected(true);
        renderStatusTags();
        searchTypeGroup.check(R.id.hanziRadioBtn);
        showCircaConditions(conditions.getCircaCondition());
    }

    /**
     * Class numbers below 10 get a leading zero, and each is followed by ";". Example: [3, 25]
     * shows "03;25;". An empty or null list clears both the text and the class list stored in
     * conditions.
     */
    public void showIntClasses(List<IntClassBean> list) {
        if (list == null || list.isEmpty()) {
            intClassView.setText("");
            conditions.getIntClsList().clear();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (IntClassBean intClassBean : list) {
            if (intClassBean.getIntClass() < 10) {
                sb.append("0");
                sb.append(intClassBean.getIntClass());
                sb.append(";");
            } else {
                sb.append(intClassBean.getIntClass());
                sb.append(";");
            }
        }
        conditions.setIntClsList(list);
        intClassView.setText(sb.toString());
    }

    /**
     * Names of four or more characters are cut to their first three plus "...". Example: a
     * five-character name shows its first three characters and "...;", while a two-character name
     * shows in full followed by ";".
     */
    public void showApplicants(List<ApplicantInfo> list) {
        if (list == null || list.isEmpty()) {
            applicantView.setText("");
            conditions.getApplicantInfos().clear();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ApplicantInfo applicantInfo : list) {
            if (applicantInfo.getAppNameCn().length() >= 4) {
                sb.append(applicantInfo.getAppNameCn().substring(0, 3));
                sb.append("...;");
            } else {
                sb.append(applicantInfo.getAppNameCn());
                sb.append(";");
            }
        }
        conditions.setApplicantInfos(list);
        applicantView.setText(sb.toString());
    }

    // Keeps only the conditions contained in the given list selected
    public final void showCircaConditions(List<ConfigBean> list) {
        MyLog.d("====setCircaConditionView=======");
        loadCircaByType(conditions.getSearchType().getCode());
        if (list != null && !list.isEmpty()) {
            for (ConfigBean item : circaList) {
                if (!containsConfig(list, item)) {
                    item.setSelected(false);
                }
            }
        }
        renderCircaTags();
    }

    /**
     * Order matters: selectSearchType can fire onSearchTypeChanged, which clears the name and
     * reselects every condition. The saved conditions and the name are therefore applied after it.
     */
    public final void restoreViews() {
        if (conditions == null) {
            return;
        }
        showIntClasses(conditions.getIntClsList());
        showSimilarGroups(conditions.getSimilarGroups());
        showApplicants(conditions.getApplicantInfos());
        showTmStatus(conditions.getTmStatus());
        selectSearchType(conditions.getSearchType());
        showCircaConditions(conditions.getCircaCondition());
        tmNameInput.setText(conditions.getTmName());
    }

    /**
     * Maps codes "1" to "5" to their radio buttons; a null type or an unknown code leaves the
     * current check unchanged.
     */
    public final void selectSearchType(ConfigBean searchType) {
        if (searchType == null) {
            return;
        }
        if (TextUtils.equals(searchType.getCode(), "1")) {
            searchTypeGroup.check(R.id.hanziRadioBtn);
        } else if (TextUtils.equals(searchType.getCode(), "2")) {
            searchTypeGroup.check(R.id.pinyinRadioBtn);
        } else if (TextUtils.equals(searchType.getCode(), "3")) {
            searchTypeGroup.check(R.id.englishRadioBtn);
        } else if (TextUtils.equals(searchType.getCode(), "4")) {
            searchTypeGroup.check(R.id.numberRadioBtn);
        } else if (TextUtils.equals(searchType.getCode(), "5")) {
            searchTypeGroup.check(R.id.letterRadioBtn);
        }
    }

    /**
     * Shows each group's code followed by ";". An empty or null list clears the text and the list
     * stored in conditions.
     */
    public void showSimilarGroups(List<ChildBean> list) {
        if (list == null || list.isEmpty()) {
            similarGroupView.setText("");
            conditions.getSimilarGroups().clear();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ChildBean childBean : list) {
            sb.append(childBean.getCode());
            sb.append(";");
        }
        conditions.setSimilarGroups(list);
        similarGroupView.setText(sb.toString());
    }

    /**
     * Marks each saved status as selected by code without clearing the others first; an empty or
     * null list selects entry 0 instead. The tags are then redrawn.
     */
    public final void showTmStatus(List<ConfigBean> list) {
        if (list == null || list.isEmpty()) {
            statusList.get(0).setSelected(true);
        } else {
            for (ConfigBean status : list) {
                for (ConfigBean item : statusList) {
                    if (TextUtils.equals(status.getCode(), item.getCode())) {
                        item.setSelected(true);
                    }
                }
            }
        }
        renderStatusTags();
    }

    /**
     * In result mode the conditions go back on the launching intent; otherwise the result screen
     * opens with the name and conditions. The screen closes in both cases.
     */
    @Override
    public void onSearchSuccess() {
        if(forResult){
            MyLog.d("======>:" + GsonUtils.toJson(conditions));
            Intent intent =getIntent();
            intent.putExtra("conditions_key", conditions);
            setResult(RESULT_OK, intent);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("searchText", conditions.getTmName());
            bundle.putSerializable("conditions_key", conditions);
            bundle.putInt("seniorType", 1);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(this, BrandSearchResultActivity.class, bundle);
        }
        finish();

    }

    /**
     * The presenter's error message is shown as a toast, and the screen stays open so the
     * conditions can be changed and searched again.
     */
    @Override
    public void onSearchError(String errMsg) {

        ToastUtil.show(errMsg);
    }

    @Override
    public void onRetry() {

    }
}
