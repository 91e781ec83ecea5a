/*
 * Shows paged brand search results for a query and search type read from the fragment arguments.
 * The first view load or a pull-to-refresh calls loadData, which builds the request parameters and
 * asks LookOverAllBrandPresent for a page. The presenter answers through onBrandsLoaded or
 * onRequestFailed, which fill the BrandESAdapter, update the result count and continue or end the
 * load-more footer. The scrollId returned with each page is kept and sent with the next request,
 * and hasMore keeps a second scroll trigger from sending a duplicate page request. The fragment
 * stays on the EventBus from getLayoutId until onDestroy so it can redraw its rows on trademark
 * changes.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.BrandESAdapter;
import com.cyvarix.app.bean.ESBrandSearchResult;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.LookOverAllBrandPresent;

import com.cyvarix.app.mvp.view.LookOverAllBrandView;

import com.raldevan.base.app.listener.MultiClickListener;

import app.patent.ui.RecyclerScrolls;

import com.cyvarix.app.event.MonitorEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBrandSearchFragment extends MvpFragment<LookOverAllBrandView, LookOverAllBrandPresent> implements LookOverAllBrandView {

    //搜索关键词
    private String queryText;
    /**
     * Cursor for the next page, taken from each reply's getScrollId. When it is null or empty, the
     * next request carries no scrollId and starts from the first page.
     */
    private String scrollId;
    //搜索类型：0、1、2 分别对应不同的查询接口，默认 0
    private int searchType = 0;
    /**
     * Set false just before a load-more request and again when a short or null page ends the list.
     * A full 20-item page or a failed request sets it back to true.
     */
    private boolean hasMore = true;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView resultCountText;
    BrandESAdapter adapter;
    ImageView scrollTopButton;


    /**
     * Redraws every row so the adapter can show the changed trademark state. The event's contents
     * are not read here.
     */
    @Subscribe
    public void brandChange(TrademarkChangeEvent loginEvent) {
        adapter.notifyDataSetChanged();
    }

    public static AddBrandSearchFragment newInstance() {
        return new AddBrandSearchFragment();
    }

    @Override
    public int getLayoutId() {
        // The isRegistered guard keeps a repeated getLayoutId call from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return R.layout.fragment_add_brand_search;
    }

    @Override
    public void initView(View view) {
        resultCountText = view.findViewById(R.id.tv_search_result_count);
        recyclerView = view.findViewById(R.id.rv_search_result);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // initAdapter uses refreshLayout and recyclerView, so it must run after the lookups above.
        initAdapter();

        scrollTopButton = view.findViewById(R.id.btn_top);
        scrollTopButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // Both pull-to-refresh and autoRefresh from resetList end here and reload from the first
        // page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        adapter = new BrandESAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request, so a second trigger before the reply ends the
                    // footer instead of asking for the same page again. The reply or the failure
                    // callback sets it again.
                    hasMore = false;
                    loadData(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Hides the load-more footer when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Load-more fires once the list is within five items of its end, before the user reaches
        // the bottom.
        adapter.setPreLoadNumber(5);

        // Row and child clicks are wired but do nothing on this screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void getNetData() {

    }

    @Override
    public LookOverAllBrandPresent createPresent() {
        return new LookOverAllBrandPresent();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, queryText stays null and searchType stays 0; setQueryText can supply
        // the query later.
        if (getArguments() != null) {
            queryText = getArguments().getString("searchText");
            searchType = getArguments().getInt("searchType", 0);
            MyLog.d("======queryParam=======>:" + queryText);
            MyLog.d("======searchType=======>:" + searchType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is not a refresh. scrollId is still null so no cursor is sent, rows are
        // appended with addData, and the count line is left alone until a later refresh.
        loadData(false);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the cursor starts the query over, and load-more is switched off until a
            // successful reply turns it back on.
            scrollId = "";
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("queryParam", queryText);
        // Only a non-empty cursor is sent; null and empty both mean the first page.
        if (!TextUtils.isEmpty(scrollId))
            params.put("scrollId", "" + scrollId);
        String memberId = UserSession.getInstance().getMemberId();
        // The same member id goes out as both userId and memberId.
        params.put("userId", memberId);//userId
        params.put("memberId", memberId);
        params.put("appFrom", "1");

        // A searchType outside 0–2 sends no request, and the spinners are never finished. The only
        // query of this kind is by applicant, so every tab asks it (nothing opens this screen).
        if (searchType == 0) {
            getPresenter().searchApplicantBrands(getActivity(), params, isRefresh);
        } else if (searchType == 1) {
            getPresenter().searchApplicantBrands(getActivity(), params, isRefresh);
        } else if (searchType == 2) {
            getPresenter().searchApplicantBrands(getActivity(), params, isRefresh);
        }
    }

    public void resetList() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // autoRefresh shows the refresh animation and, after 200 ms, fires the refresh listener,
        // which calls loadData(true).
        refreshLayout.autoRefresh(200);
    }

    /**
     * Only stores the query; nothing is fetched until the next loadData, such as the one that
     * resetList starts.
     */
    public void setQueryText(String text){
        this.queryText=text;
    }

    @Override
    public void onRequestFailed() {
        refreshLayout.finishRefresh();
        // scrollId was not advanced, so setting hasMore to true lets the footer's retry ask for
        // the same page again.
        hasMore = true;
        adapter.loadMoreFail();
        ToastUtil.show("网络开小差了，请稍后再试");
        setEmptyView();
    }

    @Override
    public void onBrandsLoaded(ESBrandSearchResult data, boolean isRefresh) {
        refreshLayout.finishRefresh();
        // Turns back on the load-more that loadData(true) switched off.
        adapter.setEnableLoadMore(true);
        if (data == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            setEmptyView();
            return;
        }
        // The count line changes only on a refresh and while an activity is attached. A total of 0
        // hides it.
        if (getActivity() != null && isRefresh) {
            if (data.getTotal() > 0) {
                resultCountText.setVisibility(View.VISIBLE);
            } else {
                resultCountText.setVisibility(View.GONE);
            }
            resultCountText.setText("为您查询到" + data.getTotal() + "条数据");
        }
        List list = data.getList();
        if (list == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            if (isRefresh)
                adapter.setNewData(new ArrayList<>());
            setEmptyView();
            return;
        }
        MyLog.d("========data=====>:" + list.size());
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Pages are taken as 20 items. With 45 matches the replies hold 20, 20 and 5, and the 5
        // ends the list. A last page of exactly 20 costs one more request, which ends the list
        // when it comes back short, empty or null.
        if (list.size() < 20) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        // The cursor advances only after a page with a list; the null-data and null-list paths
        // above keep the old one.
        scrollId = data.getScrollId();
        // Posted after every page that has a list, carrying this screen's searchType.
        EventBus.getDefault().post(new MonitorEvent(searchType));
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // Runs after the data change, so the empty view is set only if the list is still empty.
        setEmptyView();
    }

    /**
     * The adapter shows this view only while it has no rows. It is inflated and set again on each
     * call that finds the list empty.
     */
    private void setEmptyView() {
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_empty, null);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Nothing is done here after a monitor is added.
     */
    @Override
    public void onMonitorAdded(int position) {
    }
}
