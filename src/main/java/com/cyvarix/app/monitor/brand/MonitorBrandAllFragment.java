/*
 * Shows the signed-in user's monitored trademarks as a paged list with pull-to-refresh, load-more,
 * a confirmed delete and a tap-through to a risk detail screen. loadData sends a request through
 * the presenter, which answers through getMonitorBranList or getMonitorBranListFailed. pageNum,
 * hasMore, loadingMore and dropStalePage are shared between the request and response sides and
 * decide which page is asked for next and whether a late page is thrown away. Deletes keep their
 * target row in pendingDeletes until cancelSuccess removes it. EventBus login, logout and
 * trademark-change events reload the list from page 1, and onDestroy ends that subscription.
 */
package com.cyvarix.app.monitor.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.BrandMonitorAdapter;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.monitor.AddMonitorActivity;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.BrandMonitorPresent;
import com.cyvarix.app.mvp.view.BrandMonitorView;

import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;

import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.IntentUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.AdManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonitorBrandAllFragment extends MvpFragment<BrandMonitorView, BrandMonitorPresent> implements BrandMonitorView {

    /**
     * Next page to request. It is reset to 1 when a refresh response arrives and advanced only
     * after a non-empty page arrives, so an empty or null response asks for the same page next
     * time.
     */
    public int pageNum = 1;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BrandMonitorAdapter adapter;
    /**
     * True after a full 20-row page or a failed load. The load-more listener clears it before
     * requesting, so a second trigger during a request ends load-more instead of asking for the
     * same page twice.
     */
    public boolean hasMore;
    // A page request that was in flight when a refresh started belongs to the old list and is dropped.
    private boolean loadingMore;
    /**
     * Set by loadData when a refresh starts while a load-more is still running. The next load-more
     * response clears it and is discarded.
     */
    private boolean dropStalePage;
    // Rows awaiting a delete response, keyed by the request key handed to cancelMonitor.
    private int deleteSeq;
    /**
     * A value is null when the row could not be found at request time, and cancelSuccess then does
     * nothing for that key.
     */
    private final HashMap<Integer, MonitorBrand> pendingDeletes = new HashMap<>();

    public static MonitorBrandAllFragment newInstance() {
        return new MonitorBrandAllFragment();
    }

    /**
     * The isRegistered guard stops a second register call, which EventBus rejects, if this method
     * runs more than once. onDestroy undoes the registration.
     */
    @Override
    public int getLayoutId() {
        //注册事件订阅
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return R.layout.fragment_all_monitor_brand;
    }

    /**
     * Needs refreshLayout and recyclerView to be set already, which initView does before calling
     * this.
     */
    public final void initAdapter() {
        //下拉刷新、上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadData(true);
            }
        });
        adapter = new BrandMonitorAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag first blocks another page request until getMonitorBranList
                // decides whether more pages exist.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Asks for the next page when the list is within 5 rows of its end.
        adapter.setPreLoadNumber(5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, removing a row in cancelSuccess redraws the list at once instead
        // of animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_monitor) {
                    //取消监测
                    List<MonitorBrand> brandsList = adapter.getData();
                    // Reads the id from the adapter's current data at the tapped position, so it
                    // names the row the user actually touched.
                    String tid = brandsList.get(position).getId();
                    // Position is passed through the confirm dialog; the delete request and
                    // cancelSuccess pick the row to remove by its id.
                    cancelMonitorFor(tid, position);
                } else if (view.getId() == R.id.root_layout) {
                    //查看风险
                    List<MonitorBrand> brandsList = adapter.getData();

                    Bundle bundle = new Bundle();
                    // Passes the whole MonitorBrand to the detail screen, so the bean must stay
                    // Serializable.
                    bundle.putSerializable("data_key", brandsList.get(position));
                    IntentUtil.startActivity(getActivity(), BrandRiskDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.brands_recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        initAdapter();
    }


    @Override
    public BrandMonitorPresent createPresent() {
        return new BrandMonitorPresent();
    }

    /**
     * 加载监测商标列表，isRefresh 为 true 时从第一页重新加载
     */
    public void loadData(boolean isRefresh) {
        UserSession session = UserSession.getInstance();
        if (!session.isLogin()) {
            refreshLayout.finishRefresh();
            adapter.setNewData(new ArrayList<>());
            setEmptyView();
            return;
        }
        if (isRefresh) {
            // Without this, a load-more response that arrives after the refresh would add a page
            // of the old list to the new one.
            dropStalePage = loadingMore;
            adapter.setEnableLoadMore(false);
        } else {
            loadingMore = true;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Must match the size check in getMonitorBranList, where a page shorter than 20 is treated
        // as the last one.
        params.put("pageSize", "20");
        params.put("pageNum", (isRefresh ? 1 : pageNum) + "");
        params.put("userId", session.getMemberId());
        params.put("orderByTop", "1");
        params.put("appFrom", "1");
        // isRefresh is passed back with the response so getMonitorBranList knows whether to
        // replace or append rows.
        getPresenter().getMonitorBranList(getActivity(), params, isRefresh);
    }

    @Override
    public void getMonitorBranList(MonitorBrandResult result, boolean isRefresh) {
        if (!isRefresh) {
            loadingMore = false;
            // A discarded stale page changes nothing else. The refresh response that follows does
            // the finishing work.
            if (dropStalePage) {
                dropStalePage = false;
                return;
            }
        } else {
            // Reset before the pageNum++ below, so a non-empty first page leaves pageNum at 2.
            pageNum = 1;
        }
        refreshLayout.finishRefresh();
        // Turns load-more back on after loadData turned it off for a refresh.
        adapter.setEnableLoadMore(true);
        // A null result ends load-more but keeps the rows already shown, even on a refresh.
        if (result == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            return;
        }
        List<MonitorBrand> list = result.getList();
        if (list != null && !list.isEmpty()) {
            if (isRefresh) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // If the total is an exact multiple of 20, the last full page still sets hasMore. The
            // next request then returns an empty list and ends load-more in the else branch.
            if (list.size() < 20) {
                hasMore = false;
                adapter.loadMoreEnd();
            } else {
                hasMore = true;
                adapter.loadMoreComplete();
            }
            if (isRefresh) {
                //返回第一个条目
                RecyclerScrolls.scrollToTop(recyclerView);
            }
            pageNum++;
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
    }

    @Override
    public void getNetData() {
        finishRefreshAndScrollTop();
    }

    @Override
    public void cancelSuccess(int position) {
        //发送商标变更事件
        MonitorBrand brand = pendingDeletes.remove(position);
        if (brand == null) return;
        EventBus.getDefault().post(new TrademarkChangeEvent(brand.getRegNum(), 0));
        // Looks the row up by id again, because the list may have been refreshed or grown since
        // the request was sent.
        int index = indexOfRow(brand.getId());
        if (index >= 0) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A linear scan that returns the first row with the same id, or -1 when none matches or tid is
     * null.
     */
    private int indexOfRow(String tid) {
        List<MonitorBrand> rows = adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (tid != null && tid.equals(rows.get(i).getId())) return i;
        }
        return -1;
    }

    /**
     * 取消监测的时候，提示是否取消
     */
    public final void cancelMonitorFor(String tid, int position) {
        new ConfirmDialog().show(getActivity(),
                "确定取消该商标监测服务？" ,
                () -> MonitorBrandAllFragment.this.deleteMonitor(tid, position));
    }


    private void deleteMonitor(String tid, int position) {
        //删除商标监测
        requestDeleteMonitor(tid, position);
    }

    /**
     * Sends the member id as both userId and memberId. It also records the row object as it stood
     * at request time so the response can find it by key.
     */
    public final void requestDeleteMonitor(String tid, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", tid);
        params.put("appFrom", "1");
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);
        params.put("memberId", memberId);
        params.put("monitorType", "trademark");
        int index = indexOfRow(tid);
        // Pre-increment, so keys start at 1 and each request gets a new one.
        int key = ++deleteSeq;
        pendingDeletes.put(key, index < 0 ? null : adapter.getData().get(index));
        getPresenter().cancelMonitor(getActivity(), params, key);
    }

    @Override
    public void getMonitorBranListFailed(String code, String msg) {
        refreshLayout.finishRefresh();
        loadingMore = false;
        dropStalePage = false;
        hasMore = true;
        adapter.loadMoreFail();
        setEmptyView();
    }

    /**
     * 设置空视图
     */
    public final void setEmptyView() {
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
                        // Signed-out users see the AdManager screen instead of being sent to the
                        // add page.
                        AdManager.getInstance().show(getActivity(), "2.00");
                    } else {
                        Bundle bundle = new Bundle();
                        // selectIndex 0 is handed to AddMonitorActivity.
                        bundle.putInt("selectIndex", 0);
                        IntentUtil.startActivity(getActivity(), AddMonitorActivity.class, bundle);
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
    public void monitorChange(TrademarkChangeEvent event) {
        //商标监测列表有变更刷新列表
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
        // Pairs with the registration in getLayoutId so the destroyed fragment gets no more
        // events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
