/*
 * Shows the signed-in user's monitored trademarks in a paged list with pull-to-refresh, and lets
 * the user open a trademark, view related trademarks or cancel monitoring. Requests go through
 * BrandMonitorPresent. Its callbacks getMonitorBranList, getMonitorBranListFailed, onMyNumSuccess
 * and cancelSuccess update the adapter and the shared fields hasMore, currentPage and
 * pendingDeletes. EventBus events for login, logout, collections and trademark changes reload the
 * list, the counts or both. The subscription lasts from getLayoutId until onDestroy. Every request
 * sends the stored member_id as both userId and memberId.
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
import com.cyvarix.app.monitor.AddMonitorActivity;
import com.cyvarix.app.activities.BrandDetailActivity;
import com.cyvarix.app.activities.LookOverAllBrandActivity;
import com.cyvarix.app.adapters.BrandMonitorAdapter;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.bean.MyNumBean;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.mvp.present.BrandMonitorPresent;
import com.cyvarix.app.mvp.view.BrandMonitorView;
import com.raldevan.base.app.view.CustomLoadMoreView;
import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;
import com.raldevan.base.app.events.CollectEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.event.MonitorNumChangeEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.DeviceIdHelper;
import com.raldevan.base.app.utils.IntentUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.user.UserSession;
import com.cyvarix.app.jverification.JVerificationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商标
 */
public class BrandMonitorFragment extends MvpFragment<BrandMonitorView, BrandMonitorPresent> implements BrandMonitorView {

    /**
     * recyclerView and refreshLayout come from initView and adapter from initRecyclerView; the
     * list and footer methods below expect both to have run.
     */
    public RecyclerView recyclerView;
    public BrandMonitorAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public ImageView backToTopView;

    /**
     * hasMore is true after a page came back with a full 20 rows or failed. currentPage is the
     * next page to request, starting at 1.
     */
    public boolean hasMore;
    public int currentPage = 1;
    // Rows awaiting a delete response, keyed by the request key handed to cancelMonitor.
    private int deleteSeq;
    /**
     * deleteSeq only grows, so each cancel request gets a new key, e.g. 1 and then 2. Entries
     * leave the map only in cancelSuccess.
     */
    private final HashMap<Integer, MonitorBrand> pendingDeletes = new HashMap<>();

    public static BrandMonitorFragment newInstance() {
        return new BrandMonitorFragment();
    }

    /**
     * A TrademarkChangeEvent reloads both the list from page 1 and the counts. The handlers below
     * differ: a collection event reloads only the counts, logout only the list, and login both.
     */
    @Subscribe
    public void addMonitor(TrademarkChangeEvent event) {
        requestBrandList(true);
        requestMyNum();
    }

    @Subscribe
    public void getCollect(CollectEvent event) {
        requestMyNum();
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        requestBrandList(true);
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        requestBrandList(true);
        requestMyNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isRegistered check lets getLayoutId run more than once without EventBus throwing on a
     * second registration of the same subscriber.
     */
    @Override
    public int getLayoutId() {
        // Registers the @Subscribe handlers above; onDestroy unregisters them.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return R.layout.fragment_brand_monitor;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView();

        backToTopView = view.findViewById(R.id.item_bac_top);
        backToTopView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Jumps to the first row with no animation and without reloading.
                recyclerView.scrollToPosition(0);
            }
        });

    }

    @Override
    public void getNetData() {
        // When logged out, no request is made and only the empty placeholder is shown.
        if (UserSession.getInstance().isLogin()) {
            requestMyNum();
            // The count request goes out at once; the list request is posted 2000 ms later on the
            // looper of the thread that called getNetData.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestBrandList(true);
                }
            }, 2000L);
        } else {
            showEmptyView();
        }
    }

    public final void setFooterVisible(boolean visible) {
        // A new footer is inflated on every call and replaces any existing one, so the adapter
        // holds at most one footer. If adapter is null, the inflated view is dropped.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_monitor, null);
        if (adapter != null) {
            adapter.removeAllFooterView();
            adapter.addFooterView(footerView);
        }
        if (visible) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            // GONE makes the hidden footer take no space at the end of the list.
            footerView.setVisibility(View.GONE);
        }
    }

    public void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        // After 200 ms, autoRefresh starts a refresh that fires the OnRefreshListener set in
        // initRecyclerView, and so calls requestBrandList(true).
        refreshLayout.autoRefresh(200);
    }

    public final void requestCancelMonitor(final MonitorBrand brand, final int position) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", brand.getId());
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", userId);
        params.put("memberId", userId);

        // The brand object is stored rather than its position, so rows that shift before the
        // response arrives cannot make cancelSuccess remove the wrong row.
        int key = ++deleteSeq;
        pendingDeletes.put(key, brand);
        getPresenter().cancelMonitor(getActivity(), params, key);
    }

    @Override
    public BrandMonitorPresent createPresent() {
        return new BrandMonitorPresent();
    }

    public final void initRecyclerView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshEvent) {
                // Pull-to-refresh always reloads from page 1.
                requestBrandList(true);
            }
        });

        adapter = new BrandMonitorAdapter(getActivity());

        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so that a second trigger while page N is loading
                    // ends load-more instead of requesting page N again. getMonitorBranList sets
                    // it back.
                    hasMore = false;
                    requestBrandList(false);
                } else {
                    // No further page is expected, so the adapter is told load-more has ended and
                    // stops asking.
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged in cancelSuccess redraws the list
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // This runs while the adapter is still empty, before any page has arrived.
        adapter.disableLoadMoreIfNotFullPage();

        // Load-more is requested when the user scrolls to within 5 rows of the end.
        adapter.setPreLoadNumber(5);

        // The end-of-list footer starts hidden; getMonitorBranList shows it once a short, empty or
        // null result arrives.
        setFooterVisible(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MonitorBrand> data = BrandMonitorFragment.this.adapter.getData();
                Bundle bundle = new Bundle();
                // position indexes the adapter data directly, and the row's tid is passed as
                // key_id.
                bundle.putString("key_id", data.get(position).getTid());
                IntentUtil.startActivity(getActivity(), BrandDetailActivity.class, bundle);

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<MonitorBrand> data = BrandMonitorFragment.this.adapter.getData();
                MonitorBrand brand = data.get(position);

                // Cancelling first goes through the confirm dialog in showCancelConfirm. The other
                // two views open LookOverAllBrandActivity with getAppNameCn as searchText and tid
                // as key_id.
                if (view.getId() == R.id.cancel_monitor_text) {
                    cancelMonitor(brand, position);
                } else if (view.getId() == R.id.bottom_view || view.getId() == R.id.look_over_type_text) {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchText", brand.getAppNameCn());
                    bundle.putString("key_id", brand.getTid());
                    IntentUtil.startActivity(getActivity(), LookOverAllBrandActivity.class, bundle);
                }

            }
        });

    }

    /**
     * A refresh restarts at page 1 and turns load-more off until the response arrives. The page
     * size "20" must match the 20 checked in getMonitorBranList. Values are sent as strings, e.g.
     * current "2" after one full page.
     */
    public void requestBrandList(final boolean refresh) {

        if (refresh) {
            currentPage = 1;
            // Load-more stays off while a refresh is in flight, so it cannot request a page while
            // currentPage is being reset. getMonitorBranList turns it back on.
            adapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("size", "20");
        params.put("current", currentPage + "");

        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", userId);
        params.put("memberId", userId);

        // refresh comes back as isRefresh in getMonitorBranList, where it decides between
        // replacing the rows and appending to them.
        getPresenter().getMonitorBranList(getActivity(), params, refresh);
    }

    public void requestMyNum() {
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        // Without a stored member_id, no count request is sent at all.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("memberId", userId);
        // Alongside the member ids, the request carries the device id from DeviceIdHelper as uuid.
        params.put("uuid", DeviceIdHelper.getDeviceId());

        getPresenter().loadMyNum(getActivity(), params);
    }

    public final void showEmptyView() {
        // The placeholder is set only when the list has no rows; when rows are present, nothing
        // changes.
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_monitor, null);
            TextView noDataText = emptyView.findViewById(R.id.no_data_tv);
            TextView addMonitorText = emptyView.findViewById(R.id.add_monitor_text);

            SpUtils.getInstance().getBooleanValue("is_login", false);

            addMonitorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read at click time, not when the placeholder is built, so
                    // a login after the placeholder appeared is respected.
                    boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);
                    Bundle bundle = new Bundle();
                    // When signed in, this opens AddMonitorActivity with selectIndex 0; otherwise
                    // it starts one-key login through JVerificationManager with an empty bundle.
                    if (isLogin) {
                        bundle.putInt("selectIndex", 0);
                        IntentUtil.startActivity(getActivity(), AddMonitorActivity.class, bundle);
                    } else {
                        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), BrandMonitorFragment.this, bundle);
                    }
                }
            });

            adapter.setEmptyView(emptyView);
        }
    }

    private void cancelMonitor(final MonitorBrand brand, final int position) {
        showCancelConfirm(brand, position);
    }

    public final void showCancelConfirm(final MonitorBrand brand, final int position) {
        // doCancelMonitor, and so the network request, runs only from the dialog's callback.
        new ConfirmDialog().show(getActivity(), "确定取消该商标监测服务？", ()->
                doCancelMonitor(brand, position));
    }

    private void doCancelMonitor(final MonitorBrand brand, final int position) {
        requestCancelMonitor(brand, position);
    }

    @Override
    public void getMonitorBranList(MonitorBrandResult result, boolean isRefresh) {
        // The refresh indicator stops first on every path, including a null result.
        refreshLayout.finishRefresh();

        // This turns back on the load-more that requestBrandList(true) turned off.
        adapter.setEnableLoadMore(true);
        // With a null result, rows already shown are kept, paging stops and the end footer
        // appears.
        if (result == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisible(true);
            showEmptyView();
            return;
        }

        List<MonitorBrand> list = result.getList();
        if (list == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            // On a refresh with a null list, the old rows are cleared so the empty placeholder can
            // appear; on load-more, existing rows stay.
            if (isRefresh) {
                adapter.setNewData(new ArrayList<MonitorBrand>());
            }
            setFooterVisible(true);
            showEmptyView();
            return;
        }

        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

        // For example, a 20-row page sets hasMore true, hides the footer and lets load-more fire
        // again. A 7-row page sets hasMore false and shows the end footer.
        if (list.size() < 20) {
            hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisible(true);
        } else {
            hasMore = true;
            setFooterVisible(false);
            adapter.loadMoreComplete();
        }

        // currentPage advances after every non-null list, even a short one. For example, a refresh
        // with 20 rows leaves it at 2, and a following 7-row page leaves it at 3.
        currentPage++;

        if (isRefresh) {
            // Only a refresh scrolls back to the first row; appended pages keep the scroll
            // position.
            RecyclerScrolls.scrollToTop(recyclerView);
        }

        // If a refresh returned zero rows, this shows the placeholder.
        showEmptyView();
    }

    /**
     * currentPage stays as it was. A failed load-more page restores hasMore and marks load-more as
     * failed so it can be retried; the refresh state, a toast and the empty view are also handled.
     */
    @Override
    public void getMonitorBranListFailed(String code, String message) {
        refreshLayout.finishRefresh();
        // A refresh resets currentPage to 1 before sending, so a value above 1 means the failed
        // request was a load-more page. A failed first page only stops the indicator and shows the
        // toast.
        if (currentPage > 1) {
            hasMore = true;
            adapter.loadMoreFail();
        }
        ToastUtil.show("网络开小差了，请稍后再试");
        showEmptyView();
    }

    /**
     * Entries are matched by desc: "trademark", "patent" or "collection". An empty count is stored
     * as 0. Only the collection parse is wrapped in try, so a non-numeric trademark or patent
     * count throws out of this method. MonitorNumChangeEvent is posted once per entry, including
     * entries with an unmatched desc.
     */
    @Override
    public void onMyNumSuccess(List<MyNumBean> list) {
        if (list == null) {
            return;
        }

        for (MyNumBean numBean : list) {
            // For example, desc "patent" with count "12" calls setPatentCount(12), and count ""
            // stores 0.
            if (TextUtils.equals(numBean.getDesc(), "trademark")) {
                if (!TextUtils.isEmpty(numBean.getCount())) {
                    UserSession.getInstance().setMonitorBrandNum(Integer.parseInt(numBean.getCount()));
                } else {
                    UserSession.getInstance().setMonitorBrandNum(0);
                }
            } else if (TextUtils.equals(numBean.getDesc(), "patent")) {
                if (!TextUtils.isEmpty(numBean.getCount())) {
                    UserSession.getInstance().setPatentCount(Integer.parseInt(numBean.getCount()));
                } else {
                    UserSession.getInstance().setPatentCount(0);
                }
            } else if (TextUtils.equals(numBean.getDesc(), "collection")) {
                try {
                    String count = numBean.getCount();
                    if (TextUtils.isEmpty(count)) {
                        UserSession.getInstance().setCollectionNum(0);
                    } else {
                        UserSession.getInstance().setCollectionNum(Integer.parseInt(count));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().post(new MonitorNumChangeEvent());
        }

    }

    /**
     * position is the key passed to cancelMonitor when the request was sent.
     */
    @Override
    public void cancelSuccess(int position) {
        // pendingDeletes.remove both looks up the brand by its key and drops the entry.
        // List.remove(Object) then deletes the first row equal to that brand.
        adapter.getData().remove(pendingDeletes.remove(position));
        adapter.notifyDataSetChanged();
        // If the last row was removed, this brings up the empty placeholder.
        showEmptyView();
    }

}
