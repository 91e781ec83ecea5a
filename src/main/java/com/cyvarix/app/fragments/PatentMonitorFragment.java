/*
 * Shows the signed-in user's monitored patents in a pull-to-refresh, paged list and lets the user
 * open a patent, search by its applicant or inventor, or cancel its monitoring. Requests go out
 * through PatentMonitorPresent, which calls back into the PatentMonitorView methods here
 * (showPatentList, onPatentDeleted, updateCounts, onRequestError). Paging state is held in
 * pageNumber and hasMore: a refresh resets the page to 1, and each successful response advances
 * it. EventBus login, logout and monitor-change events trigger a full reload. The subscription is
 * registered in getLayoutId and removed in onDestroy.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.AddMonitorActivity;
import com.cyvarix.app.activities.LookOverAllPatentActivity;
import com.cyvarix.app.activities.PatentDetailActivity;
import com.cyvarix.app.adapters.PatentMonitorAdapter;
import com.cyvarix.app.bean.MonitorPatent;
import com.cyvarix.app.bean.MonitorPatentResult;
import com.cyvarix.app.bean.MyNumBean;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.PatentMonitorPresent;
import com.cyvarix.app.mvp.view.PatentMonitorView;
import app.user.UserSession;
import com.raldevan.base.app.view.CustomLoadMoreView;
import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.event.MonitorNumChangeEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.DeviceIdHelper;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatentMonitorFragment extends MvpFragment<PatentMonitorView, PatentMonitorPresent> implements PatentMonitorView {
    public SmartRefreshLayout refreshLayout;
    public PatentMonitorAdapter monitorAdapter;
    public ImageView backToTopButton;
    public  RecyclerView recyclerView;
    /**
     * Next page to request, 1-based; advanced after each successful response and reset to 1 on
     * refresh.
     */
    public int pageNumber = 1;
    /**
     * True only after a full page of 20 arrived, meaning another page may exist; cleared while a
     * load-more request is in flight.
     */
    public boolean hasMore;

    /**
     * Dispatches taps on child views of a row by view id; the applicant and inventor branches open
     * the all-patents search with searchType 0 or 1 and the row's patent id.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MonitorPatent patent =monitorAdapter.getData().get(position) ;
        if (view.getId() == R.id.del) {
            confirmCancelMonitor(patent,position);
        } else if (view.getId() == R.id.applicant_search) {
            // An empty applicant would start a search with no text, so this shows a toast and
            // stops instead.
            if (TextUtils.isEmpty(patent.getApplicant())) {
                ToastUtil.show("申请人不能为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", patent.getApplicant());
            bundle.putInt("searchType", 0);
            bundle.putString("key_id", patent.getPatentId());
            IntentUtil.startActivity(getActivity(), LookOverAllPatentActivity.class, bundle);
        } else if (view.getId() == R.id.inventor_search || view.getId() == R.id.inventor) {
            if (TextUtils.isEmpty(patent.getInventor())) {
                ToastUtil.show("发明人不能为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", patent.getInventor());
            bundle.putInt("searchType", 1);
            bundle.putString("key_id", patent.getPatentId());
            IntentUtil.startActivity(getActivity(), LookOverAllPatentActivity.class, bundle);
        }
    }

    private void deletePatent(MonitorPatent patent,  int position) {
        requestDeletePatent(patent,  position);
    }

    public static PatentMonitorFragment newInstance() {
        return new PatentMonitorFragment();
    }

    /**
     * A monitor change reloads the list from page 1 and also refreshes the monitored counts.
     */
    @Subscribe
    public void addMonitor(TrademarkChangeEvent event) {
        requestData(true);
        requestMonitorStatus();
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        requestData(true);
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        // EventBus registration is placed here so it happens as the view is set up; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        return R.layout.fragment_patent_monitor;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        setupRecyclerView();
        backToTopButton = view.findViewById(R.id.float_ball);
        backToTopButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void loadData() {
        // Signed-in users get a first load after a 3000 ms delay; signed-out users see the empty
        // view with its login prompt.
        if (UserSession.getInstance().isLogin()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(true);
                }
            }, 3000);
        } else {
            showEmptyView();
        }
    }

    /**
     * Removes any existing footers and adds a freshly inflated no-more-data view, visible only
     * when noMoreData is true, so repeated calls never stack footers.
     */
    public final void updateFooterView(boolean noMoreData) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more_data, null);
        if (monitorAdapter != null) {
            monitorAdapter.removeAllFooterView();
            monitorAdapter.addFooterView(view);
        }
        if (noMoreData) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh(200);
    }

    /**
     * Sends the row's monitor record id, not its patent id, with the stored member id as both
     * userId and memberId; the position is passed through so onPatentDeleted can remove that row.
     */
    public final void requestDeletePatent(MonitorPatent patent,  int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", patent.getId());
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", userId);
        params.put("memberId",userId);
        getPresenter().deletePatent(getActivity(),  params, position);

    }

    @Override
    public PatentMonitorPresent createPresent() {
        return new PatentMonitorPresent();
    }

    public final void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                MyLog.d("======onRefresh======");
                requestData(true);
            }
        });
        monitorAdapter = new PatentMonitorAdapter(getActivity());
        monitorAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Setting hasMore to false before requesting means a second trigger while the page is
        // loading ends load-more instead of sending a duplicate request; showPatentList or
        // onRequestError sets it back.
        monitorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    requestData(false);
                } else {
                    monitorAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(monitorAdapter);
        // Turns off load-more when the first page doesn't fill the screen, and preloading starts 5
        // items before the end.
        monitorAdapter.disableLoadMoreIfNotFullPage();
        monitorAdapter.setPreLoadNumber(5);
        monitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MonitorPatent> data = monitorAdapter.getData();
                Bundle bundle = new Bundle();
                bundle.putString("key_id", data.get(position).getPatentId());
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
            }
        });
        monitorAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * A refresh resets to page 1 and disables load-more, so a scroll-triggered page load can't
     * overlap it; showPatentList enables it again. Pages are fixed at 20 items, matching the size
     * check in showPatentList.
     */
    public void requestData(boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
            monitorAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", "20");
        params.put("current", pageNumber + "");
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", userId);
        params.put("memberId",userId);
        getPresenter().getPatentList(getActivity(), params, isRefresh);
    }

    /**
     * Does nothing without a stored member id; otherwise it asks for the monitored counts, which
     * come back through updateCounts.
     */
    public void requestMonitorStatus() {
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("memberId",userId);
        params.put("uuid", DeviceIdHelper.getDeviceId());
        getPresenter().getMonitorStatus(getActivity(), params);
    }

    /**
     * Installs the empty view only when there is no data; its button opens the add-monitor screen
     * when the stored is_login flag is true, and the one-key login flow otherwise.
     */
    public final void showEmptyView() {
        if (monitorAdapter == null || monitorAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_monitor, null);
            TextView tv_intro = view.findViewById(R.id.tv_intro);
            TextView login = view.findViewById(R.id.tv_login);

            SpUtils.getInstance().getBooleanValue("is_login", false);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);
                    Bundle bundle = new Bundle();
                    if (isLogin) {
                        bundle.putInt("selectIndex", 1);
                        IntentUtil.startActivity(getActivity(), AddMonitorActivity.class, bundle);
                    } else {
                        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), PatentMonitorFragment.this,bundle);
                    }
                }
            });
            monitorAdapter.setEmptyView(view);
        }
    }

    public final void confirmCancelMonitor(MonitorPatent patent,int position) {
        new ConfirmDialog().showConfirm(getActivity(), "确定取消该专利监测服务？", () ->{
            deletePatent(patent,  position);
        } );
    }

    /**
     * Each non-empty count must be a decimal integer for parseInt; a null or empty count is stored
     * as 0. Entries whose desc is neither trademark nor patent change nothing, but the change
     * event is still posted once for every entry in the list.
     */
    @Override
    public void updateCounts(List<MyNumBean> data) {
        if (data == null) {
            return;
        }
        for (MyNumBean bean : data) {
            if (TextUtils.equals(bean.getDesc(), "trademark")) {
                if (!TextUtils.isEmpty(bean.getCount())) {
                    UserSession.getInstance().setMonitorBrandNum(Integer.parseInt(bean.getCount()));
                } else {
                    UserSession.getInstance().setMonitorBrandNum(0);
                }
            } else if (TextUtils.equals(bean.getDesc(), "patent")) {
                if (!TextUtils.isEmpty(bean.getCount())) {
                    UserSession.getInstance().setPatentCount(Integer.parseInt(bean.getCount()));
                } else {
                    UserSession.getInstance().setPatentCount(0);
                }
            }
            EventBus.getDefault().post(new MonitorNumChangeEvent());
        }
    }

    @Override
    public void onPatentDeleted(int position) {
        monitorAdapter.remove(position);
        showEmptyView();
    }

    @Override
    public void showPatentList(MonitorPatentResult data, boolean isRefresh) {
        refreshLayout.finishRefresh();
        monitorAdapter.setEnableLoadMore(true);
        if (data == null) {
            hasMore = false;
            monitorAdapter.loadMoreEnd();
            updateFooterView(true);
            showEmptyView();
            return;
        }
        List<MonitorPatent> list = data.getList();
        if (list == null) {
            hasMore = false;
            monitorAdapter.loadMoreEnd();
            if(isRefresh){
                monitorAdapter.setNewData(new ArrayList<MonitorPatent>());
            }
            updateFooterView(true);
            showEmptyView();
            return;
        }
        if (isRefresh) {
            monitorAdapter.setNewData(list);
        } else {
            monitorAdapter.addData(list);
        }
        // A page shorter than 20 is the last one. For example, with 45 monitored patents, pages 1
        // and 2 return 20 each and leave hasMore true; page 3 returns 5, so load-more ends, the
        // footer shows, and pageNumber becomes 4.
        if (list.size() < 20) {
            hasMore = false;
            monitorAdapter.loadMoreEnd();
            updateFooterView(true);
        } else {
            hasMore = true;
            monitorAdapter.loadMoreComplete();
            updateFooterView(false);
        }
        // Advanced only on a non-null list, so a failed or empty response retries the same page.
        pageNumber++;
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        showEmptyView();
    }

    @Override
    public void onRequestError(String code, String msg) {
        refreshLayout.finishRefresh();
        // pageNumber above 1 means at least one page is loaded, so this failure was a load-more;
        // hasMore goes back to true so the user can retry that page. A refresh failure has
        // pageNumber reset to 1 and only finishes the refresh animation.
        if (pageNumber > 1) {
            hasMore = true;
            monitorAdapter.loadMoreFail();
        }
        ToastUtil.show("网络开小差了，请稍后再试");
        showEmptyView();

    }
}
