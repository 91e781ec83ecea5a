/*
 * Lets the user search applicant names and pick up to five of them, returning them inside the
 * SearchConditions received from the caller. initData reads the conditions and pre-fills the
 * search box with their keyword. loadData sends the keyword to the presenter, and onSearchResult
 * replaces or appends the results, re-marking applicants already held in the conditions. Paging
 * uses the server's scrollId cursor plus the hasMore flag to avoid overlapping load-more requests.
 * The search button writes the currently selected applicants into the conditions and finishes with
 * RESULT_OK.
 */
package com.cyvarix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.ApplicantAdapter;
import com.cyvarix.app.bean.ApplicantInfo;
import com.cyvarix.app.bean.DataResult;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.mvp.present.ApplyPersonInfoPresent;
import com.cyvarix.app.mvp.view.ApplyPersonInfoView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.patent.ui.RecyclerScrolls;

public class ApplyPersonInfoActivity extends MvpActivity<ApplyPersonInfoView, ApplyPersonInfoPresent> implements ApplyPersonInfoView, View.OnClickListener {

    public EditText searchEdit;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Gate for load-more: cleared before each page request and set again only when a result or a
     * refresh completion arrives, so scrolling cannot fire a second request meanwhile.
     */
    public boolean hasMore = true;

    public SearchConditions conditions;

    public ApplicantAdapter adapter;
    /**
     * Server paging cursor; emptied on refresh so the first request omits it, then taken from each
     * result and sent with the next page request.
     */
    public String scrollId;

    @Override
    public void onClick(View v) {
        // Reset clears the selection only on the rows currently loaded; the conditions keep their
        // old applicant list until search is pressed.
        if (v.getId() == R.id.reset) {
            // 重置
            List<ApplicantInfo> data = adapter.getData();
            if (data.isEmpty()) return;
            for (ApplicantInfo info : data) {
                info.setSelect(false);
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.search) {
            // 搜索
            List<ApplicantInfo> data = adapter.getData();
            List<ApplicantInfo> selectList = getSelectedInfos(data);

            // The selected rows from the loaded list replace the applicant list in the conditions,
            // which go back under "conditions_key" with RESULT_OK on the same intent that started
            // this screen.
            conditions.setApplicantInfos(selectList);
            MyLog.d("======>:" + GsonUtils.toJson(conditions));
            Intent intent = getIntent();
            // 返回值
            intent.putExtra("conditions_key", conditions);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh spinner and re-arms paging, with the adapter's load-more footer
        // put into its failed state.
        refreshLayout.finishRefresh();
        hasMore = true;
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_person_info;
    }

    @Override
    public void initData(Bundle bundle) {

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // 用户搜索条件
            conditions = (SearchConditions) extras.getSerializable("conditions_key");
        }
        // Starts the search box with the keyword already held in the caller's conditions.
        searchEdit.setText(conditions.getKeyword());
    }

    @Override
    public void initView(Bundle bundle) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);


        setupRecyclerView();
        searchEdit = findViewById(R.id.search_et);
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true for every action, so the keyboard's own handling of
                // any action is consumed; an empty search shows a toast instead of reloading.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击搜索按钮后的操作
                    String search = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        ToastUtil.show("请输入");
                    } else {
                        hideKeyboardAndReload();
                    }
                    return true;
                }
                return true;
            }
        });
    }


    @Override
    public ApplyPersonInfoPresent createPresent() {
        return new ApplyPersonInfoPresent();
    }

    @Override
    public void onSearchResult(DataResult dataResult, boolean isRefresh) {
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        // An empty or missing page ends paging; the empty view is only installed on a refresh,
        // since on a later page the earlier rows stay visible.
        scrollId = dataResult.getScrollId();
        List<ApplicantInfo> dataResultList = dataResult.getMzkSearchAppNameCnDetailRespList();
        if (dataResultList == null || dataResultList.isEmpty()) {
            adapter.loadMoreEnd();
            hasMore = false;
            if (isRefresh) {
                updateEmptyView();
            }
            return;
        }
        //保持之前选过的
        List<ApplicantInfo> keepList = conditions.getApplicantInfos();
        if (keepList != null) {
            for (ApplicantInfo info1 : keepList) {
                for (ApplicantInfo info2 : dataResultList) {
                    if (TextUtils.equals(info2.getTid(), info1.getTid())) {
                        info2.setSelect(true);
                    }
                }
            }
        }
        int size = dataResultList.size();
        // A refresh swaps the whole list, while a later page is appended after the rows already
        // shown.
        if (isRefresh) {
            // 重置数据
            adapter.setNewData(dataResultList);
        } else {
            // 追加数据
            adapter.addData(dataResultList);
        }
        if (size < 1) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        if (isRefresh && recyclerView != null) {
            // 回到顶部
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        scrollId = dataResult.getScrollId();
        updateEmptyView();
    }

    @Override
    public void getNetData() {
        // The keyboard is hidden only when there is text; loadData itself also returns without a
        // request on an empty keyword.
        String search = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            KeyboardUtil.hideKeyboard(this, searchEdit);
        }
        loadData(true);
    }


    public final List<ApplicantInfo> getSelectedInfos(List<ApplicantInfo> data) {
        List<ApplicantInfo> selectList = new ArrayList<>();
        for (ApplicantInfo info : data) {
            if (info.isSelect()) {
                selectList.add(info);
            }
        }
        return selectList;
    }

    public final void loadData(boolean isRefresh) {
        String word = searchEdit.getText().toString().trim();
        // An empty keyword sends nothing and leaves the list as it is; otherwise the keyword is
        // stored in the conditions so it is returned even if no applicant is chosen.
        if (TextUtils.isEmpty(word)) return;
            conditions.setKeyword(word);
        // On refresh the list is cleared and load-more disabled until onSearchResult re-enables
        // it, so no stale page request runs against the new keyword.
        if (isRefresh) {
            // 重置
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            scrollId = "";
            adapter.setEnableLoadMore(false);
        }
        // Each request asks for 20 names matching appNameCn, continuing from scrollId when one is
        // held.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appNameCn", word);
        params.put("pageSize", "20");
        if (!TextUtils.isEmpty(scrollId)) {
            params.put("scrollId", scrollId);
        }
        getPresent().searchApplicants(this, params, isRefresh);
    }

    public final int countSelected(List<ApplicantInfo> data) {
        if (data != null && !data.isEmpty()) {
            int count = 0;
            for (ApplicantInfo info : data) {
                if (info.isSelect()) {
                    count ++;
                }
            }
            return count;
        }
        return 0;
    }

    public final void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshEvent) {
                // 搜索
                loadData(true);
            }
        });
        adapter = new ApplicantAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(3);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ApplicantInfo info = ApplyPersonInfoActivity.this.adapter.getData().get(position);
                // At five selected, a tap can only unselect: tapping a ticked row drops the count
                // to four, while tapping an unticked row shows the limit toast; below five every
                // tap toggles.
                final int selectCount = countSelected(ApplyPersonInfoActivity.this.adapter.getData());
                if (selectCount >= 5) {
                    if (info.isSelect()) {
                        info.setSelect(false);
                        ApplyPersonInfoActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        // 最多选择5个
                        ToastUtil.show("最多选择5个申请人");
                    }
                } else {
                    info.setSelect(!info.isSelect());
                    ApplyPersonInfoActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before requesting so repeated scroll triggers do nothing
                // until the response restores it; when it is already false the footer is told
                // there is no more.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Load-more stays off while the first screen of rows is not full, so a short list does not
        // trigger paging.
        adapter.disableLoadMoreIfNotFullPage();
    }

    public final void hideKeyboardAndReload() {
        KeyboardUtil.hideKeyboard(this, searchEdit);
        loadData(true);
    }

    public final void updateEmptyView() {
        // The empty placeholder is set only when no rows are loaded, so a non-empty list keeps its
        // normal footer.
        if (adapter == null || adapter.getData().isEmpty()) {
            View vw = LayoutInflater.from(this).inflate(R.layout.empty_list_view, null);
            adapter.setEmptyView(vw);
        }
    }
}
