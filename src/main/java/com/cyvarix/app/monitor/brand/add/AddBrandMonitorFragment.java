/*
 * Screen for adding a trademark monitor. The user picks a search type from a dialog, types a
 * keyword, and either the search button or the keyboard search action sends it to searchByType.
 * Type 0 opens BrandSearchResultActivity with the keyword. Type 1 asks the presenter for a paged
 * list of applicants, and the presenter's showApplicants callback fills the adapter. Type 2 sends
 * a registration-number monitor request built from the user session. The fields pageNum and
 * hasMore are shared by loadApplicants, the load-more listener and showApplicants, which moves the
 * page forward and decides whether more pages exist.
 */
package com.cyvarix.app.monitor.brand.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.BrandApplicantAdapter;
import com.cyvarix.app.bean.ApplicantInfo;
import com.cyvarix.app.bean.DataResult;
import com.cyvarix.app.config.ConfigBean;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;
import com.raldevan.base.app.mvp.MvpFragment;

import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.config.ConditionDataSource;

import com.cyvarix.app.mvp.view.AddBrandMonitorView;
import com.cyvarix.app.mvp.present.AddBrandMonitorPresent;

import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.ToastUtil;

import com.raldevan.base.app.listener.MultiClickListener;

import app.user.UserSession;

/**
 * 商标监控添加页面 Fragment
 */
public class AddBrandMonitorFragment extends MvpFragment<AddBrandMonitorView, AddBrandMonitorPresent>
        implements AddBrandMonitorView {

    // 当前选中类型名称
    public TextView brandNameView;
    // 搜索输入框
    public EditText keywordInput;
    // 搜索结果列表容器
    public LinearLayout resultContainer;
    // 数据类型选择布局
    public LinearLayout typeSelectorLayout;
    // 申请人搜索结果列表
    public RecyclerView recyclerView;
    // 空状态视图
    public View emptyView;

    // 申请人列表适配器
    public BrandApplicantAdapter adapter;
    // 当前页码（申请人接口用于分页）
    public int pageNum = 1;
    // 是否还有更多数据可加载
    public boolean hasMore = true;

    // 可选的数据类型列表
    public final List<ConfigBean> typeOptions = ConditionDataSource.getTypes();
    // 当前选中的类型，为空时按"商标名称"（类型 0）处理
    public ConfigBean selectedType;

    public static AddBrandMonitorFragment newInstance() {
        return new AddBrandMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_brand_monitor;
    }

    @Override
    public void initView(View view) {
        // 初始化视图引用
        resultContainer = view.findViewById(R.id.add_monitor_result_container);
        typeSelectorLayout = view.findViewById(R.id.type_selector_layout);
        // recyclerView must be assigned before setupAdapter runs, because setupAdapter sets the
        // layout manager and adapter on it.
        recyclerView = view.findViewById(R.id.add_monitor_list);
        emptyView = view.findViewById(R.id.add_monitor_empty);
        brandNameView = view.findViewById(R.id.selected_type_text);
        keywordInput = view.findViewById(R.id.add_monitor_keyword);

        // 搜索按钮：根据当前选中的类型分发搜索
        View searchBtn = view.findViewById(R.id.add_monitor_button);

        // 配置申请人搜索列表适配器
        setupAdapter();

        // 键盘搜索事件处理（此处方法引用 this::onSearchAction 作用于当前 Fragment 实例）
        keywordInput.setOnEditorActionListener(this::onSearchAction);

        // 类型选择器点击事件
        view.findViewById(R.id.type_selector).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog lists typeOptions and passes the chosen entry back to applyType.
                new ConfirmDialog().show(getActivity(), typeOptions,
                        selected -> applyType(selected));
            }

            private void applyType(ConfigBean selected) {
                // From here on, searchByType uses this entry's getType() in place of the default
                // type 0.
                selectedType = selected;
                brandNameView.setText(selectedType.getTitle());
                // 清空输入
                keywordInput.setText("");
                keywordInput.requestFocus();
                // 重置结果区域
                emptyView.setVisibility(View.VISIBLE);
                // Hides the previous type's results and restores the empty-state background. The
                // adapter's data is kept; searchByType clears it before the next applicant search.
                resultContainer.setVisibility(View.GONE);
                typeSelectorLayout.setBackgroundResource(R.drawable.add_monitor_bg_empty);
            }
        });

        // 搜索按钮点击事件
        searchBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // No empty check here. searchByType checks the keyword itself and shows a prompt
                // that fits the selected type.
                String keyword = keywordInput.getText().toString().trim();
                searchByType(keyword);
            }
        });
    }

    /**
     * Left empty, so nothing loads when the screen opens; every request starts from a user search.
     */
    @Override
    public void getNetData() {
    }

    @Override
    public AddBrandMonitorPresent createPresent() {
        return new AddBrandMonitorPresent();
    }

    /**
     * 按申请人名称搜索
     *
     * @param isRefresh true=重新搜索（重置页码），false=加载更多
     */
    public final void loadApplicants(boolean isRefresh) {
        String keyword = keywordInput.getText().toString().trim();
        // Reads the field on every call, including load-more, so each later page uses whatever
        // text the field holds at that moment. An empty field returns without a request.
        if (TextUtils.isEmpty(keyword)) return;

        if (isRefresh) {
            // 滚动到列表顶部
            RecyclerScrolls.scrollToTop(recyclerView);
            pageNum = 1;
            // Turns off load-more during a refresh so the listener cannot ask for another page
            // while page 1 is loading. showApplicants turns it back on.
            adapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("appNameCn", keyword); // 申请人名称搜索
        params.put("pageNum", pageNum);
        // Page size 20 matches the value of 20 that showApplicants compares against to detect the
        // last page.
        params.put("pageSize", 20);

        ((AddBrandMonitorPresent) getPresenter()).queryByName(getActivity(), params, isRefresh);

        KeyboardUtil.hideKeyboard(keywordInput, getActivity());
    }

    /**
     * 按商标申请号/注册号提交监控请求
     *
     * @param regNum 商标申请号或注册号
     */
    public final void searchByRegNum(String regNum) {
        HashMap<String, Object> params = new HashMap<>();
        // These fixed values and the session member id go with every request. The same id is sent
        // as both userId and memberId.
        params.put("monitorType", "trademark");
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId", userId);
        params.put("memberId", userId);
        params.put("appFrom", "1");
        params.put("regNum", regNum);
        String mobile = UserSession.getInstance().getMemberMobile();
        // receiveMobile is only added when the session holds a non-empty mobile number.
        if (!TextUtils.isEmpty(mobile)) {
            params.put("receiveMobile", mobile);
        }

        ((AddBrandMonitorPresent) getPresenter()).queryByRegNum(getActivity(), params);
    }

    /**
     * 处理键盘搜索按钮
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. It returns true even when the keyword is empty, so
        // the editor does no default handling. Any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = keywordInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.show("请输入关键词");
                return true;
            }
            searchByType(keyword);
            return true;
        }
        return false;
    }

    // ================= 适配器配置 =================

    /**
     * 配置申请人搜索列表适配器
     * 点击某条申请人后，跳转到商标搜索结果页查看详情
     */
    public final void setupAdapter() {
        adapter = new BrandApplicantAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter asks for more data once the list scrolls to within 3 items of its end.
        adapter.setPreLoadNumber(3);

        // 点击申请人条目 → 跳转商标搜索结果页
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field; the callback parameter of the same name
                // hides that field.
                ApplicantInfo applicant = (ApplicantInfo) AddBrandMonitorFragment.this.adapter
                        .getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("searchText", applicant.getAppNameCn());
                // Opens the result page with selectIndex 2, while a brand-name search uses 1. The
                // flag marks that the search started from an applicant on this screen.
                bundle.putInt("selectIndex", 2); // 2=申请人搜索
                bundle.putBoolean("isAddMonitorByApplicant", true);
                IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
            }
        });

        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Clears hasMore before the request so repeated load-more triggers cannot
                    // fetch the same page twice. showApplicants sets it back to true only when a
                    // full page arrives.
                    hasMore = false;
                    loadApplicants(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // 数据不足一页时禁用加载更多
        adapter.disableLoadMoreIfNotFullPage();
    }

    // ================= 搜索逻辑 =================

    /**
     * 根据当前选中的类型分发搜索
     *
     * @param keyword 关键词
     */
    public final void searchByType(String keyword) {
        // 未选择类型时按类型 0 处理
        int actionIndex = getSelectedTypeOrDefault().getType();

        // Only types 0, 1 and 2 are handled; any other type value does nothing.
        if (actionIndex == 0) {
            // 商标名称 → 跳转商标搜索结果页
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.show("请输入商标名称");
                return;
            }
            KeyboardUtil.hideKeyboard(keywordInput, getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("searchText", keyword);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
        } else if (actionIndex == 1) {
            // 申请人 → 在本页拉取申请人列表
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.show("请输入商标申请人名称");
                return;
            }
            // Empties the old list before the refresh so old applicants do not show while the
            // first page loads.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            loadApplicants(true);
        } else if (actionIndex == 2) {
            // 商标申请号/注册号 → 直接添加监控
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.show("请输入商标申请/注册号");
                return;
            }
            searchByRegNum(keyword);
        }
    }

    public final ConfigBean getSelectedTypeOrDefault() {
        // The default is built fresh on each call and never stored, so selectedType stays null
        // until the user picks a type in the dialog.
        return selectedType != null ? selectedType : new ConfigBean("商标名称", "0", 0);
    }

    // ================= BrandMonitorView 回调 =================

    /**
     * 申请人列表加载结果（来自 queryByName 接口）
     */
    @Override
    public void showApplicants(DataResult dataResult, boolean isRefresh) {
        // Undoes the setEnableLoadMore(false) from a refresh.
        adapter.setEnableLoadMore(true);
        List<ApplicantInfo> newData = dataResult.getMzkSearchAppNameCnDetailRespList();

        // A null or empty page ends paging. The "no data" toast only shows for the first page of a
        // search.
        if (newData == null || newData.isEmpty()) {
            if (isRefresh) {
                ToastUtil.show("暂无数据");
            }
            adapter.loadMoreEnd();
            hasMore = false;
        } else {
            if (isRefresh) {
                resultContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                typeSelectorLayout.setBackgroundResource(R.drawable.add_monitor_bg_results);
                // A refresh replaces the list and shows the results area; a later page appends to
                // it.
                adapter.setNewData(newData);
            } else {
                adapter.addData(newData);
            }

            // Example: a page of 20 items keeps hasMore true and moves pageNum from 1 to 2. A page
            // of 7 items marks the end.
            if (newData.size() < 20) {
                hasMore = false;
                adapter.loadMoreEnd();
            } else {
                hasMore = true;
                adapter.loadMoreComplete();
            }

            if (isRefresh && recyclerView != null) {
                RecyclerScrolls.scrollToTop(recyclerView);
            }
            // pageNum moves forward only after a non-empty page, so an empty result never skips a
            // page number.
            pageNum++;
        }
    }

    @Override
    public void onDestroy() {
        // Checks getActivity() because the fragment may no longer be attached when it is
        // destroyed.
        if (getActivity() != null) {
            KeyboardUtil.hideKeyboard(keywordInput, getActivity());
        }
        super.onDestroy();
    }
}
