/*
 * Shows the signed-in user's monitored patents in a paged, pull-to-refresh list and lets the user
 * stop monitoring a row. requestPatents builds the request (page size 20, the scrollId cursor and
 * the member id) and hands it to the presenter, whose callbacks onPatentsLoaded and onError update
 * the adapter, the cursor and the hasMore flag. A refresh clears the cursor and disables load-more
 * until a response arrives. Cancelling goes from the confirm dialog to cancelMonitor, which files
 * the row in pendingCancels under a new key; onItemRemoved later removes the row filed under the
 * key it receives. Patent-change, login and logout events each reload the first page; EventBus
 * registration happens in getLayoutId and is undone in onDestroy.
 */
package com.cyvarix.app.monitor.patent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.PatentDetailActivity;
import com.cyvarix.app.adapters.PatentMonitorAdapter;
import com.cyvarix.app.bean.MonitorPatent;
import com.cyvarix.app.bean.MonitorPatentResult;
import com.cyvarix.app.monitor.AddMonitorActivity;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.mvp.present.PatentMonitorPresent;

import com.cyvarix.app.mvp.view.PatentMonitorView;

import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;

import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.PatentChangeEvent;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.IntentUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.user.UserSession;
import com.raldevan.base.app.utils.AdManager;

public class PatentMonitorFragment extends MvpFragment<PatentMonitorView, PatentMonitorPresent> implements PatentMonitorView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PatentMonitorAdapter adapter;

    /**
     * Cursor from the last loaded page; empty means start at the first page, and it is only sent
     * when non-empty.
     */
    public String scrollId = "";
    /**
     * True only after a full page or an error; load-more clears it before requesting, so a second
     * trigger while a page is in flight ends loading instead of sending a duplicate request.
     */
    public boolean hasMore;
    // Rows awaiting a cancel response, keyed by the request key handed to cancel.
    private int cancelSeq;
    private final HashMap<Integer, MonitorPatent> pendingCancels = new HashMap<>();

    @Override
    public int getLayoutId() {
        // Registration sits here because this runs each time the view is built; the guard matters
        // because greenrobot EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return R.layout.fragment_major_case_monitor;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initAdapter();
    }

    public final void initAdapter() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                // Pull-to-refresh always restarts from the first page, discarding the cursor.
                requestPatents(true);
            }
        });
        adapter = new PatentMonitorAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so only one page request is outstanding;
                    // onPatentsLoaded or onError sets it again.
                    hasMore = false;
                    requestPatents(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setPreLoadNumber(5);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MonitorPatent> data = PatentMonitorFragment.this.adapter.getData();
                Bundle bundle = new Bundle();
                // The detail screen is keyed by the row's registration number, not its monitor id.
                bundle.putString("key_id", data.get(position).getRegNum());
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(this::onChildItemClick);
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        MonitorPatent patent = (MonitorPatent) this.adapter.getData().get(position);
        // Only the searchText child opens the cancel dialog; clicks on other child views are
        // ignored.
        if (view.getId() == R.id.searchText) {
            showCancelDialog(patent, position);
        }
    }

    private void onCancelConfirmed(MonitorPatent patent, int position) {
        cancelMonitor(patent, position);
    }

    @Subscribe
    public void addMonitor(PatentChangeEvent event) {
        // Any change to the monitored set reloads from the first page rather than patching the
        // list.
        requestPatents(true);
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        // After logout requestPatents finds no session, so this empties the list and shows the
        // empty view without a request.
        requestPatents(true);
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        requestPatents(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public final void setEmptyView() {
        // The empty view is rebuilt only while the list has no rows.
        if (null == adapter || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_case_empty_view, null);
            TextView tvSearch = emptyView.findViewById(R.id.tvSearch);
            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, so a session that ended after the view was
                    // built leads to the ad instead of the add screen.
                    boolean isLogin = UserSession.getInstance().isLogin();
                    Bundle bundle = new Bundle();
                    if (isLogin) {
                        bundle.putInt("selectIndex", 1);
                        IntentUtil.startActivity(getActivity(), AddMonitorActivity.class, bundle);
                    } else {
                        AdManager.getInstance().showAd(getActivity(), "4.00");
                    }
                }
            });
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void getNetData() {
        if (UserSession.getInstance().isLogin()) {
            scrollToTopAndRefresh();
        } else {
            setEmptyView();
        }
    }

    @Override
    public void onPatentsLoaded(MonitorPatentResult result, boolean isRefresh) {
        // Every response path first stops the spinner and re-enables load-more, undoing the
        // disable set by a refresh in requestPatents.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        // A null result ends paging but leaves the rows already shown in place.
        if (null == result) {
            hasMore = false;
            adapter.loadMoreEnd();
            setEmptyView();
            return;
        }
        List<MonitorPatent> patents = result.getMzkMonitorManageDetailRespList();
        if (null == patents) {
            hasMore = false;
            adapter.loadMoreEnd();
            // A null list on a refresh empties the screen; on a load-more the earlier pages stay.
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            }
            setEmptyView();
            return;
        }
        if (isRefresh) {
            adapter.setNewData(patents);
        } else {
            adapter.addData(patents);
        }
        // a page shorter than the page size means there is nothing more to load
        if (patents.size() < 20) {
            // For example a page of 13 rows ends paging, while a page of exactly 20 keeps it on
            // even if the next page comes back empty.
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        // Stored after the rows are applied; the next load-more sends it to continue from here.
        scrollId = result.getScrollId();
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        setEmptyView();
    }

    @Override
    public void onError(String code, String message) {
        // The list and cursor stay as they were; a failed page can be asked for again.
        refreshLayout.finishRefresh();
        // Set to true so that retrying the failed load-more sends the same page request again.
        hasMore = true;
        adapter.loadMoreFail();
        setEmptyView();
    }

    @Override
    public void onItemRemoved(int position) {
        // The received value is looked up as a key in pendingCancels, matching the key
        // cancelMonitor passed to the presenter, and the row is removed by object rather than by
        // index.
        adapter.getData().remove(pendingCancels.remove(position));
        // A full notify is used because the removed row's index is not tracked.
        adapter.notifyDataSetChanged();
        setEmptyView();
    }

    public final void cancelMonitor(MonitorPatent patent, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", patent.getId());
        params.put("appFrom", "1");
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId", userId);
        // The same member id is sent under both userId and memberId.
        params.put("memberId", userId);
        params.put("monitorType", "patent");
        int key = ++cancelSeq;
        // The row is filed before the request goes out, so a response for this key can always find
        // it.
        pendingCancels.put(key, patent);
        getPresenter().cancel(getActivity(), params, key);
    }

    public void requestPatents(boolean isRefresh) {
        // Without a session no request is sent; the list is cleared and the empty view shown
        // instead.
        if (!UserSession.getInstance().isLogin()) {
            refreshLayout.finishRefresh();
            adapter.setNewData(new ArrayList<>());
            setEmptyView();
            return;
        }
        if (isRefresh) {
            scrollId = "";
            // Load-more stays off until onPatentsLoaded or onError re-enables it, so no page
            // request can run alongside the first-page request.
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        // The first page omits scrollId entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(scrollId)) {
            params.put("scrollId", "" + scrollId);
        }
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId", userId);
        params.put("memberId", userId);
        getPresenter().loadPatents(getActivity(), params, isRefresh);
    }

    @Override
    public PatentMonitorPresent createPresent() {
        return new PatentMonitorPresent();
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // autoRefresh runs the refresh listener after 200 ms, which ends in requestPatents(true).
        refreshLayout.autoRefresh(200);
    }

    public final void showCancelDialog(MonitorPatent patent, int position) {
        new ConfirmDialog().showConfirm(getActivity(), "确定取消该专利监测服务？",
                () -> onCancelConfirmed(patent, position));
    }
}
