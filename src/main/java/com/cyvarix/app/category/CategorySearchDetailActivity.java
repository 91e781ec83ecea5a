/*
 * Searches trademark classes by a term passed in the intent and shows the matching classes as
 * expandable groups. getNetData calls loadData, which sends the term to the presenter. showDetail
 * then either shows an empty state or fills the count and list. Each group's child list gets an
 * extra first entry carrying the group's notes and remark. The groups and these child lists are
 * then passed to ExpandableListviewAdapterX. A phone-entry footer lets the user submit a number
 * through the presenter's leavePhone call. It is built the same way as in
 * BrandCategoryDetailActivity.
 */
package com.cyvarix.app.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.adapters.ExpandableListviewAdapterX;
import com.cyvarix.app.bean.IntClassDetail;
import com.cyvarix.app.bean.SimilarGroupBean;
import com.cyvarix.app.mvp.present.CategorySearchDetailPresent;
import com.cyvarix.app.mvp.view.CategorySearchDetailView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySearchDetailActivity extends MvpActivity<CategorySearchDetailView, CategorySearchDetailPresent>
        implements CategorySearchDetailView {

    public String searchText;
    public View emptyView;
    public View footerView;
    public TextView countView;
    public ExpandableListView listView;
    public List<SimilarGroupBean> groups;
    public ExpandableListviewAdapterX adapter;
    /**
     * Index i holds the child list of groups.get(i), so the adapter can pair each group with its
     * children by position.
     */
    public List<List<SimilarGroupBean>> childGroups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_search_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // searchText stays null when the activity is started without extras.
            searchText = extras.getString("searchText");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        countView = findViewById(R.id.tv_category_count);
        listView = findViewById(R.id.expandableListView);
        listView.setGroupIndicator(null);
        // The footer is only built here; it is attached in showDetail once results exist, so it is
        // not shown on the empty state.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_category, null);
        EditText phoneEdit = footerView.findViewById(R.id.et_phone);
        TextView submitText = footerView.findViewById(R.id.tv_phone_submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString();
                if (!StringUtil.isMobile(phoneNum)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                requestLeavePhone(phoneNum);
            }
        });
        // Shown in place of the list when the search returns nothing.
        emptyView = findViewById(R.id.rl_error_view);
    }

    @Override
    public void getNetData() {
        loadData(true);
    }

    @Override
    public CategorySearchDetailPresent createPresent() {
        return new CategorySearchDetailPresent();
    }

    public final void requestLeavePhone(String phone) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Action", "leavePhone");
        paramMap.put("visit_type", "7");
        paramMap.put("mobile", phone);
        paramMap.put("info_type", "2.00");
        paramMap.put("need", "示例平台APP客户，用户咨商标注册业务！");
        // OAID is sent only when a non-empty value is stored under "hw_oaid".
        String oaId = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaId)) {
            paramMap.put("OAID", oaId);
        }
        getPresent().leavePhone(this, paramMap);
    }

    /**
     * Sends page 1 with up to 45 entries and the search term; isRefresh does not change the
     * request.
     */
    public void loadData(boolean isRefresh) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("pageSize", "45");
        paramMap.put("page", "1");
        paramMap.put("searchText", searchText);
        getPresent().getSearchIntClassDetail(this, paramMap);
    }

    @Override
    public void showDetail(IntClassDetail intClassDetail) {
        // A null result and an empty list both hide the count and show the empty view.
        if (intClassDetail == null) {
            countView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (intClassDetail.getList() == null || intClassDetail.getList().isEmpty()) {
            countView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        countView.setVisibility(View.VISIBLE);
        groups = intClassDetail.getList();
        // The count is the number of matched groups, not the total number of child rows.
        countView.setText("" + groups.size());
        for (int i = 0, size = groups.size(); i < size; i++) {
            List<SimilarGroupBean> group = groups.get(i).getList();
            // Adds a summary child at position 0 holding the group's notes as explain and its
            // remark. For example, a group with 3 children becomes 4, and the adapter sees the
            // summary first.
            SimilarGroupBean similarGroupBean = new SimilarGroupBean();
            similarGroupBean.setExplain(groups.get(i).getNotes());
            similarGroupBean.setRemark(groups.get(i).getRemark());
            // Inserts into the list object returned by getList, so the response's own child list
            // changes too.
            group.add(0, similarGroupBean);
            childGroups.add(group);
        }
        adapter = new ExpandableListviewAdapterX(this, groups, childGroups);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.setAction(new ExpandableListviewAdapterX.OnClickAction() {
            @Override
            public void collapse(int groupPosition) {
                listView.collapseGroup(groupPosition);
            }
        });
    }
}
