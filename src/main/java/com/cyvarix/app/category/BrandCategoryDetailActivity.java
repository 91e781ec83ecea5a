/*
 * Shows the detail of one trademark class and lets the user collect a phone number for follow-up.
 * initData reads the class number and display name from the launching intent. initView builds a
 * header (title, name, notes, remark and a submit button) and a phone-entry footer around an
 * expandable list. getNetData asks the presenter for the class detail, and showDetail fills the
 * header and attaches the group adapter. Both the header button and each group's action open
 * MallBrandActivity with a one-item CategoryInfo list built from intClass and intClassName. The
 * group action also passes the group's similar-group value.
 */
package com.cyvarix.app.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.adapters.ExpandableListviewAdapter;
import com.cyvarix.app.bean.CategoryInfo;
import com.cyvarix.app.bean.IntClassDetail;
import com.cyvarix.app.bean.SimilarGroupBean;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mvp.present.BrandCategoryDetailPresent;
import com.cyvarix.app.mvp.view.BrandCategoryDetailView;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandCategoryDetailActivity extends MvpActivity<BrandCategoryDetailView, BrandCategoryDetailPresent>
        implements BrandCategoryDetailView {

    /**
     * Defaults to 1 when the extra is missing, and stays 0 when there are no extras at all.
     */
    public int intClass;
    public String intClassName;
    public ExpandableListView listView;
    public TextView titleText;
    public TextView nameText;
    public TextView notesText;
    public TextView remarkText;
    public ExpandableListviewAdapter adapter;
    /**
     * Kept as a second list passed to the adapter alongside the group list from the response.
     */
    public final List<SimilarGroupBean> similarGroups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_category_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intClass = extras.getInt("intClass", 1);
            intClassName = extras.getString("intClassName");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        listView = findViewById(R.id.expandableListView);
        listView.setGroupIndicator(null);
        // The header and footer are added here in initView, before showDetail calls setAdapter,
        // which older ListView versions require.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_header_category, null);
        titleText = headerView.findViewById(R.id.tv_category_title);
        nameText = headerView.findViewById(R.id.tv_category_name);
        notesText = headerView.findViewById(R.id.tv_category_notes);
        remarkText = headerView.findViewById(R.id.tv_category_remark);
        headerView.findViewById(R.id.tv_category_summit).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<CategoryInfo> categoryInfos = new ArrayList<>();
                CategoryInfo categoryInfo = new CategoryInfo();
                // Code and id are both set to the class number; the short name is the padded name
                // built by BrandCategoryActivity.
                categoryInfo.setCode(intClass);
                categoryInfo.setId(intClass);
                categoryInfo.setShort_name(intClassName);
                categoryInfos.add(categoryInfo);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("from", "category");
                // An empty similar value means the whole class, in contrast to the group action,
                // which passes one group.
                bundle.putString("similar", "");
                bundle.putSerializable("categoryInfos", (Serializable) categoryInfos);
                IntentUtil.startActivity(BrandCategoryDetailActivity.this, MallBrandActivity.class, bundle);
            }
        });
        listView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_category, null);
        EditText phoneEdit = footerView.findViewById(R.id.et_phone);
        TextView submitText = footerView.findViewById(R.id.tv_phone_submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString();
                // An invalid number only shows a toast; no request is sent.
                if (!StringUtil.isMobile(phoneNum)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                requestLeavePhone(phoneNum);
            }
        });
        listView.addFooterView(footerView);
    }

    @Override
    public void getNetData() {
        getPresent().loadDetail(this, intClass);
    }

    @Override
    public BrandCategoryDetailPresent createPresent() {
        return new BrandCategoryDetailPresent();
    }

    /**
     * Builds the form fields for the presenter's leavePhone call; the phone is the only field that
     * varies apart from the optional OAID.
     */
    public final void requestLeavePhone(String phone) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Action", "leavePhone");
        paramMap.put("visit_type", "7");
        paramMap.put("mobile", phone);
        paramMap.put("info_type", "2.00");
        paramMap.put("need", "示例平台APP客户，用户咨询商标注册业务！");
        // OAID is added only when a non-empty value was stored under "hw_oaid"; otherwise the
        // field is left out entirely.
        String oaId = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaId)) {
            paramMap.put("OAID", oaId);
        }
        getPresent().leavePhone(this, paramMap);
    }

    @Override
    public void showDetail(IntClassDetail intClassResult) {
        // A null result leaves the header and list as they were.
        if (intClassResult == null) return;
        //标题
        if (intClassResult.getIntClass() < 10) {
            titleText.setText("第0" + StringUtil.safeText("" + intClassResult.getIntClass()) + "类");
        } else {
            titleText.setText("第" + StringUtil.safeText("" + intClassResult.getIntClass()) + "类");
        }
        nameText.setText(intClassResult.getIntClassName());
        notesText.setText(intClassResult.getNotes());
        remarkText.setText(intClassResult.getRemark());
        List<SimilarGroupBean> similarGroupBeans = intClassResult.getList();
        if (intClassResult.getList() != null) {
            similarGroups.addAll(similarGroupBeans);
        }
        // The adapter receives both the response list and the accumulated similarGroups list.
        adapter = new ExpandableListviewAdapter(this, similarGroupBeans, similarGroups);
        listView.setAdapter(adapter);
        adapter.setAction(new ExpandableListviewAdapter.OnClickAction() {
            @Override
            public void san(SimilarGroupBean similarGroupBean) {
                List<CategoryInfo> categoryInfos = new ArrayList<>();
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setCode(intClass);
                categoryInfo.setId(intClass);
                categoryInfo.setShort_name(intClassName);
                categoryInfos.add(categoryInfo);
                String similar = similarGroupBean.getSimilarGroup();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("from", "category");
                bundle.putString("similar", similar);
                bundle.putSerializable("categoryInfos", (Serializable) categoryInfos);
                IntentUtil.startActivity(BrandCategoryDetailActivity.this, MallBrandActivity.class, bundle);
            }

            @Override
            public void collapse(int groupPosition) {
                // Lets the adapter collapse a group, since collapsing is a ListView operation the
                // adapter cannot do alone.
                listView.collapseGroup(groupPosition);
            }
        });
    }
}
