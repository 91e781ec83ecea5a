/*
 * Shows the signed-in user's monitored applicants as a paged list with pull-to-refresh, load-more,
 * a back-to-top button and a tap-through to that applicant's full trademark list. loadData asks
 * the presenter for a page, and the answer comes back through onApplicantListLoaded or
 * onRequestFailed. pageNum and hasMore are shared between those paths and decide the next page and
 * whether to ask for it. Login, logout and trademark-change events reload from page 1.
 * Trademark-change events include the ones posted after a delete in the trademark list. The
 * EventBus subscription made in getLayoutId ends in onDestroy.
 */
package com.cyvarix.app.monitor.brand;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MonitorApplicant;
import com.cyvarix.app.bean.MonitorApplicantResult;
import com.cyvarix.app.monitor.AddMonitorActivity;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.MonitorBrandPersonalPresent;
import com.cyvarix.app.mvp.view.MonitorBrandPersonalView;

import app.patent.ui.RecyclerScrolls;

import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;

import com.raldevan.base.app.utils.IntentUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.AdManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonitorBrandPersonalFragment extends MvpFragment<MonitorBrandPersonalView, MonitorBrandPersonalPresent> implements MonitorBrandPersonalView {

    public SmartRefreshLayout refreshLayout;
    /**
     * Reset to 1 when a refresh is requested and advanced after each non-empty page. For example,
     * after two full pages it is 3, a refresh sets it to 1, and the refresh answer moves it to 2.
     */
    public int pageNum = 1;
    public RecyclerView recyclerView;
    public BrandMonitorPersonAdapter adapter;
    public ImageView backToTopButton;
    /**
     * Starts true. It is cleared before each load-more request and set again when a full
     * 20-row page arrives or the request fails.
     */
    public boolean hasMore = true;


    public static MonitorBrandPersonalFragment newInstance() {
        return new MonitorBrandPersonalFragment();
    }


    @Override
    public int getLayoutId() {
        //注册事件订阅
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return R.layout.fragment_personal_monitor_brand;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.brands_recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        initAdapter();
        backToTopButton = view.findViewById(R.id.iv_back_to_top);
        backToTopButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Jumps straight to the first row without a smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public MonitorBrandPersonalPresent createPresent() {
        return new MonitorBrandPersonalPresent();
    }


    /**
     * Sets up the adapter and listeners the same way as the trademark list, but starts load-more
     * within 3 rows of the end.
     */
    public final void initAdapter() {
        //下拉刷新、上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        adapter = new BrandMonitorPersonAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    // Requests the current pageNum, which was advanced by the last non-empty page.
                    loadData(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setPreLoadNumber(3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The check-all text and the content area both open the same screen with the whole
                // MonitorApplicant. That screen relies on the fragment's context being an
                // Activity.
                if (view.getId() == R.id.tv_check_all || view.getId() == R.id.content) {
                    //查看所有商标
                    List<MonitorApplicant> brandsList = adapter.getData();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_key", brandsList.get(position));
                    IntentUtil.startActivity((Activity) getContext(), LookOverAllBrandActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 加载监测申请人列表，isRefresh 为 true 时从第一页重新加载
     */
    public void loadData(boolean isRefresh) {
        UserSession session = UserSession.getInstance();
        // When signed out, no request is sent: the list is cleared and the empty view is shown.
        if (!session.isLogin()) {
            refreshLayout.finishRefresh();
            adapter.setNewData(new ArrayList<>());
            setEmptyView();
            return;
        }
        if (isRefresh) {
            pageNum = 1;
            // Load-more stays off until onApplicantListLoaded turns it back on, so a page is not
            // requested while page 1 is loading.
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("pageNum", pageNum + "");
        params.put("userId", session.getMemberId());
        params.put("appFrom", "1");
        getPresenter().loadApplicantList(getActivity(), params, isRefresh);
    }


    @Override
    public void onRequestFailed(String code, String msg) {
        refreshLayout.finishRefresh();
        hasMore = true;
        adapter.loadMoreFail();
        setEmptyView();
    }

    @Override
    public void onApplicantListLoaded(MonitorApplicantResult result, boolean isRefresh) {
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        if (result != null && result.getPage() != null && result.getPage().getList() != null) {
            List<MonitorApplicant> list = result.getPage().getList();
            if (list != null && !list.isEmpty()) {
                if (isRefresh) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A page shorter than the 20 requested in loadData is treated as the last one.
                if (list.size() < 20) {
                    hasMore = false;
                    adapter.loadMoreEnd();
                } else {
                    hasMore = true;
                    adapter.loadMoreComplete();
                }
                // Advanced only after a non-empty page, so an empty answer asks for the same page
                // next time.
                pageNum++;
                if (isRefresh) {
                    //返回第一个条目
                    RecyclerScrolls.scrollToTop(recyclerView);
                }
                setEmptyView();
            } else {
                adapter.loadMoreEnd();
                hasMore = false;
                // An empty refresh clears the old rows. An empty load-more keeps them.
                if (isRefresh) {
                    adapter.setNewData(new ArrayList<>());
                }
                setEmptyView();
            }
        } else {
            // A missing result, page or list ends load-more and keeps the current rows, even on a
            // refresh.
            hasMore = false;
            adapter.loadMoreEnd();
            setEmptyView();
        }
    }


    @Override
    public void getNetData() {
        finishRefreshAndScrollTop();
    }

    /**
     * 设置空视图
     */
    public final void setEmptyView() {
        // Ends any running refresh. When no rows are left it builds a new empty view whose add
        // button checks the sign-in state at click time.
        refreshLayout.finishRefresh();
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_monitor, null);
            TextView tvAdd = emptyView.findViewById(R.id.tv_add_monitor);
            adapter.setEmptyView(emptyView);
            tvAdd.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //添加监测跳转到添加监测页面
                    if (!UserSession.getInstance().isLogin()) {
                        // Signed-out users see the AdManager screen instead of the add page.
                        AdManager.getInstance().show(getActivity(), "2.00");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectIndex", 0);
                        IntentUtil.startActivity((Activity) getContext(), AddMonitorActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        // After logout, loadData takes its signed-out branch and empties the list.
        loadData(true);
    }

    @Subscribe
    public void loginLoginSuccess(LoginEvent event) {
        loadData(true);
    }

    @Subscribe
    public void brandChange(TrademarkChangeEvent event) {
        // A change to monitored trademarks can change the applicant list as well, so it is
        // reloaded from page 1.
        loadData(true);
    }

    /**
     * 完成刷新以及让列表滚到了第一个项目
     */
    public void finishRefreshAndScrollTop() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus subscription made in getLayoutId.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
