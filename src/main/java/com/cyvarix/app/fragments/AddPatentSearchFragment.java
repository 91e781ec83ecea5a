/*
 * Shows paged patent search results and lets the user add a patent to monitoring or ask for a
 * consultation from a row. The query text and searchType come from the arguments. onViewCreated
 * calls resetList, whose autoRefresh leads to loadData(true), and the presenter answers through
 * queryTrademark or queryTrademarkFailed, which fill the PatentESAdapter, show the count and
 * continue or end load-more. Each reply's scrollId is kept for the next page, and hasMore stops a
 * second load-more request while one is pending. Adding a monitor runs through requestMonitor and
 * addMonitorSuccess, whose PatentChangeEvent this fragment also receives in patentChange while it
 * is registered, from getLayoutId to onDestroy.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.PatentDetailActivity;
import com.cyvarix.app.adapters.PatentESAdapter;
import com.cyvarix.app.bean.ESPatentBean;
import com.cyvarix.app.bean.ESPatentSearchResult;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.LookOverAllPatentPresent;

import com.cyvarix.app.mvp.view.LookOverAllPatentView;

import app.patent.ui.RecyclerScrolls;

import com.cyvarix.app.event.MonitorEvent;
import com.cyvarix.app.event.PatentChangeEvent;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPatentSearchFragment extends MvpFragment<LookOverAllPatentView, LookOverAllPatentPresent> implements LookOverAllPatentView {

    //搜索关键词
    private String queryText;
    /**
     * Cursor for the next page, taken from each reply. When it is null or empty, the next request
     * starts from the first page.
     */
    private String scrollId;
    //搜索类型：0、1、2、3 分别对应不同的查询接口，默认 0
    private int searchType = 0;
    /**
     * Cleared before each load-more request and when a page ends the list. A full page or a
     * failure sets it back to true.
     */
    private boolean hasMore = true;

    RecyclerView recyclerView;
    TextView resultCountText;
    SmartRefreshLayout refreshLayout;
    PatentESAdapter adapter;

    public static AddPatentSearchFragment newInstance() {
        return new AddPatentSearchFragment();
    }

    @Override
    public int getLayoutId() {
        // The isRegistered guard keeps a repeated getLayoutId call from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Uses the same layout as the brand search screen, so the ids looked up in initView come
        // from it.
        return R.layout.fragment_add_brand_search;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_search_result);
        resultCountText = view.findViewById(R.id.tv_search_result_count);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // initAdapter needs refreshLayout and recyclerView, so it runs after the lookups.
        initAdapter();
    }

    private void initAdapter() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reached by pull-to-refresh and by autoRefresh from resetList; reloads from the
                // first page.
                loadData(true);
            }
        });

        adapter = new PatentESAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared first, so a second trigger before the reply ends the footer instead
                    // of sending the same page twice.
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
        // Load-more fires once the list is within five items of its end.
        adapter.setPreLoadNumber(5);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows match the adapter data one to one, so position indexes the list. The detail
                // screen gets the row's getShenqinghao value under key_id.
                List<ESPatentBean> data = AddPatentSearchFragment.this.adapter.getData();
                Bundle bundle2 = new Bundle();
                bundle2.putString("key_id", data.get(position).getShenqinghao());
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle2);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // add_watch_tv sends a monitor request for this row's id. consult_image sends the
                // stored mobile number when logged in and otherwise calls showConsultDialog.
                // Clicks on other child views do nothing.
                ESPatentBean patentSearchBean = AddPatentSearchFragment.this.adapter.getData().get(position);
                if (view.getId() == R.id.add_watch_tv) {
                    requestMonitor(patentSearchBean.getId(), position);
                } else if (view.getId() == R.id.consult_image) {
                    if (UserSession.getInstance().isLogin()) {
                        requestLeavePhone(UserSession.getInstance().getMemberMobile());
                    } else {
                        showConsultDialog();
                    }
                }
            }
        });
    }

    @Override
    public void getNetData() {

    }

    @Override
    public LookOverAllPatentPresent createPresent() {
        return new LookOverAllPatentPresent();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, queryText stays null and searchType stays 0 until setQueryText
        // supplies the query.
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
        // Unlike on the brand screen, the first load here is a refresh, so the count line is set
        // and the list replaced.
        resetList();
    }

    /**
     * Applies a monitor change to the first row whose getShenqinghao matches the event's patent
     * number, then redraws all rows. A number with no match only causes the redraw. Events posted
     * by addMonitorSuccess reach this method too.
     */
    @Subscribe
    public void patentChange(PatentChangeEvent loginEvent) {
        List<ESPatentBean> data = adapter.getData();
        for (ESPatentBean patentBean : data) {
            if (TextUtils.equals(patentBean.getShenqinghao(), loginEvent.getPatentNo())) {
                patentBean.setMonitorStatus(loginEvent.getMonitorStatus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the cursor starts the query over, and load-more stays off until a
            // successful reply turns it back on.
            scrollId = "";
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("queryParam", queryText);
        // Only a non-empty cursor is sent; null and empty both mean the first page.
        if (!TextUtils.isEmpty(scrollId))
            params.put("scrollId", "" + scrollId);
        String memberId = UserSession.getInstance().getMemberId();
        // The same member id goes out as both userId and memberId.
        params.put("userId", memberId);//userId
        params.put("memberId", memberId);
        params.put("appFrom", "1");

        // A searchType outside 0–3 sends no request. The only queries of this kind are by applicant
        // and by inventor, so the name and number tabs ask by applicant (nothing opens this screen).
        if (searchType == 0) {
            getPresenter().queryPtEsByApplicant(getActivity(), params, isRefresh);
        } else if (searchType == 1) {
            getPresenter().queryPtEsByApplicant(getActivity(), params, isRefresh);
        } else if (searchType == 2) {
            getPresenter().queryPtEsByApplicant(getActivity(), params, isRefresh);
        } else if (searchType == 3) {
            getPresenter().queryPtEsByInventor(getActivity(), params, isRefresh);
        }
    }


    public void resetList() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // After 200 ms the refresh listener fires and calls loadData(true).
        refreshLayout.autoRefresh(200);
    }

    /**
     * Only stores the query; the next loadData, such as the one from resetList, uses it.
     */
    public void setQueryText(String text) {
        this.queryText = text;
    }

    @Override
    public void queryTrademarkFailed() {
        refreshLayout.finishRefresh();
        // scrollId was not advanced, so setting hasMore to true lets the footer's retry ask for
        // the same page again.
        hasMore = true;
        adapter.loadMoreFail();
        ToastUtil.show("网络开小差了，请稍后再试");
        setEmptyView();
    }

    @Override
    public void queryTrademark(ESPatentSearchResult data, boolean isRefresh) {
        refreshLayout.finishRefresh();
        // Turns back on the load-more that a refresh switched off.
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
        List<ESPatentBean> list = data.getList();

        if (list == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            if (isRefresh)
                adapter.setNewData(new ArrayList<ESPatentBean>());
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
        // ends the list. A last page of exactly 20 needs one more request, which ends the list
        // when it comes back short, empty or null.
        if (list.size() < 20) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // The cursor advances only after a page with a list; the null paths above keep the old
        // one.
        scrollId = data.getScrollId();
        // Posted after every page that has a list, carrying this screen's searchType.
        EventBus.getDefault().post(new MonitorEvent(searchType));
        // Runs after the data change, so the empty view is set only if the list is still empty.
        setEmptyView();
    }


    private void setEmptyView() {
        // The adapter shows this view only while it has no rows. It is inflated again on each call
        // that finds the list empty.
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_patent_search_empty, null);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Builds the monitor request for one patent id. position travels through the presenter to
     * addMonitorSuccess so the right row is updated. receiveMobile is sent only when the session's
     * mobile is non-empty.
     */
    private void requestMonitor(String id, int position) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put("monitorType", "patent");
        params.put("ptOrTkId", id);
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);//userId
        params.put("memberId", memberId);
        String memberMobile = UserSession.getInstance().getMemberMobile();
        if (!TextUtils.isEmpty(memberMobile)) {
            params.put("receiveMobile", memberMobile);
        }
        params.put("appFrom", "1");
        getPresenter().addMonitor(getActivity(), params, position);
    }


    @Override
    public void addMonitorSuccess(int position) {
        // Marks the row as monitored (status 1) and redraws just that row. It then posts the
        // change by patent number so that listeners can match it.
        adapter.getData().get(position).setMonitorStatus(1);
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new PatentChangeEvent(adapter.getData().get(position).getShenqinghao(), 1));
    }


    /**
     * Sends a consultation request with fixed action fields and the given mobile number. It is
     * called only for a logged-in session. The OAID stored under hw_oaid is added only when it is
     * non-empty.
     */
    private void requestLeavePhone(String memberMobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", memberMobile);
        params.put("info_type", "4.00");
        params.put("need", "星桥APP客户，用户咨询专利申请业务！");
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            params.put("OAID", oaid);
        }
        getPresenter().leavePhone(getActivity(), params);
    }

    /**
     * For a user who is not logged in, the consult click asks AdManager to show an ad, passing
     * "2.00", instead of sending a request.
     */
    private void showConsultDialog() {
        AdManager.getInstance().showAd(getActivity(), "2.00");
    }
}
