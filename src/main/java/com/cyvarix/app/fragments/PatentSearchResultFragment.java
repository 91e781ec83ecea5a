/*
 * Shows a paged list of patent search results and lets the user open a patent, subscribe to
 * monitoring or request a phone consultation from each row. Query settings arrive as fragment
 * arguments, and filters arrive through the setters. loadData turns these into request parameters
 * for the presenter, which answers through showSearchResult or showError. Paging follows a
 * scrollId cursor taken from each response, and a refresh clears it to restart from the first
 * page. EventBus is registered in getLayoutId and unregistered in onDestroy; login, logout and
 * patent-change events reload the list or update rows in place.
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
import com.cyvarix.app.activities.PatentSearchResultActivity;
import com.cyvarix.app.adapters.PatentSearchAdapter;
import com.cyvarix.app.bean.PatentItemBean;
import com.cyvarix.app.bean.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.event.PatentChangeEvent;
import com.cyvarix.app.mvp.present.PatentSearchResultPresent;
import com.cyvarix.app.mvp.view.PatentSearchResultView;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.CustomLoadMoreView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.patent.ui.RecyclerScrolls;
import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view half of the MVP pair: the presenter delivers results and errors through the
 * PatentSearchResultView callbacks below.
 */
public class PatentSearchResultFragment extends MvpFragment<PatentSearchResultView, PatentSearchResultPresent> implements PatentSearchResultView {

    public RecyclerView recyclerView;
    public PatentSearchAdapter adapter;
    public TextView resultCountView;

    /**
     * Sent as the mathType parameter; loadData overwrites it with 1 for some queryType values, and
     * that value stays for later requests.
     */
    public int searchType;
    public int queryType;
    public String searchText;
    public String annYear;
    public String lawStatus;
    public String patentClass;
    public String applyYear;
    /**
     * Paging cursor from the last response; an empty value means the next request asks for the
     * first page.
     */
    public String scrollId;

    /**
     * Whether another page may exist; the load-more listener reads it and the result and error
     * callbacks set it.
     */
    public boolean hasMore= true;
    /**
     * selected asks for an initial refresh once the view exists, viewCreated gates refreshes
     * triggered by visibility, and userVisible gates the aggregation update.
     */
    public boolean selected, viewCreated, userVisible;
    public SmartRefreshLayout refreshLayout;

    public static PatentSearchResultFragment newInstance() {
        return new PatentSearchResultFragment();
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys leave the Bundle defaults: 0 for the ints, null for searchText and false
        // for selected.
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
            searchType = getArguments().getInt("searchType");
            searchText = getArguments().getString("searchText");
            selected = getArguments().getBoolean("isSelected");
        }
    }

    @Override
    public int getLayoutId() {
        // The isRegistered check stops a second register call, which EventBus rejects, if the
        // layout id is requested again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_patent_search_result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated =true;
        // Runs here rather than in onCreate because scrollToTopAndRefresh needs the RecyclerView
        // and the refresh layout.
        if (selected) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        resultCountView = rootView.findViewById(R.id.text_result_count);
        initAdapter();
    }

    public final void initAdapter() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh and autoRefresh both arrive here, so every user or programmatic
                // refresh restarts from the first page.
                loadData(true);
            }
        });
        adapter = new PatentSearchAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            if (hasMore) {
                // Cleared before the request goes out, so a second load-more trigger while this
                // page is in flight ends paging instead of sending a duplicate request;
                // showSearchResult sets it back to true only after a full page, and showError
                // after a failed request so the page can be retried.
                hasMore = false;
                loadData(false);
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        // Load-more fires when the list is within 5 items of its end, before the user reaches the
        // bottom.
        adapter.setPreLoadNumber(5);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PatentItemBean> data = PatentSearchResultFragment.this.adapter.getData();
                Bundle bundle = new Bundle();
                // The detail screen receives only the patent id, under "key_id".
                bundle.putString("key_id", data.get(position).getId());
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PatentItemBean patentItemBean =(PatentItemBean)PatentSearchResultFragment.this.adapter.getData().get(position);
                if (patentItemBean ==null) return;
                // Logged-out users get showConsultDialog instead of either action, because both
                // need the session's member id or mobile.
                if (view.getId() == R.id.noticeText) {   
                    if (UserSession.getInstance().isLogin()) {
                        subscribeMonitor(patentItemBean.getId(),position);
                    } else {
                        showConsultDialog();
                    }
                } else if (view.getId() == R.id.clickImageView) {
                    if (UserSession.getInstance().isLogin()) {
                        leavePhone2(UserSession.getInstance().getMemberMobile());
                    } else {
                        showConsultDialog();
                    }
                }
            }
        });
    }

    @Override
    public PatentSearchResultPresent createPresent() {
        return new PatentSearchResultPresent();
    }

    /**
     * 添加一键监控
     * subscribeMonitor
     */
    public final void subscribeMonitor(String patentId, int pos) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("monitorType", "patent");
        params.put("ptOrTkId", patentId);
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);
        // The same member id is sent as both userId and memberId.
        params.put("memberId", memberId);
        String memberMobile =UserSession.getInstance().getMemberMobile();
        // The receiving mobile is added only when the session has one.
        if (!TextUtils.isEmpty(memberMobile)) params.put("receiveMobile",memberMobile);
        params.put("appFrom", "1");
        // The row position travels with the request alongside the parameters.
        getPresenter().subscribeMonitor(getActivity(), params,pos);
    }

    /**
     * 电话咨询
     * leavePhone
     *
     * @param memberMobile 用户绑定电话号码
     */
    public final void leavePhone2(String memberMobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", memberMobile);
        params.put("info_type", "4.00");
        params.put("need", "样例平台APP客户，用户咨询专利申请业务！");
        // The OAID comes from preferences under "hw_oaid" and is sent only when stored and
        // non-empty.
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid","");
        if (!TextUtils.isEmpty(oaid)) params.put("OAID",oaid);
        getPresenter().leavePhone(getActivity(), params);
    }

    public void loadData(boolean refresh) {

        // Clearing scrollId makes the request ask for page one, and load-more stays off until
        // showSearchResult turns it back on, so paging cannot run during a refresh.
        if (refresh) {
            scrollId = "";
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("queryType", ""+queryType);
        // For queryType 1, 2, 7 or 8 the match type is forced to 1 whatever the arguments gave.
        if (queryType == 8 || queryType ==7 ||queryType ==1 || queryType ==2) {
            searchType = 1;
        }
        params.put("mathType", ""+searchType);
        params.put("queryParam",searchText);
        String memberId = UserSession.getInstance().getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            params.put("userId", memberId);
            params.put("memberId", memberId);
        }
        if (!TextUtils.isEmpty(applyYear)) params.put("applyYear",  ""+applyYear);
        if (!TextUtils.isEmpty(annYear)) params.put("annYear",  ""+annYear);
        if (!TextUtils.isEmpty(lawStatus)) params.put("lawStatus",  ""+lawStatus);
        if (!TextUtils.isEmpty(patentClass)) params.put("patentClass",  ""+patentClass);
        // Left out on refresh, when scrollId is empty; after a page returns cursor X, the next
        // load-more sends scrollId X.
        if (!TextUtils.isEmpty(scrollId)) params.put("scrollId", ""+scrollId);
        params.put("appFrom", "1");
        getPresenter().loadData(getActivity(), params, refresh);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible =isVisibleToUser;
        // Each time the page becomes visible after its view exists it reloads from scratch; before
        // that, only the flag is stored and onViewCreated handles the first load.
        if (isVisibleToUser && viewCreated) {
            loadData(true);
        }
    }

    @Override
    public void showSearchResult(PatentSearchResult result, boolean refresh) {
        // Ends the refresh spinner and re-enables load-more on every result, including the null
        // cases below.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        if (result == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            setEmptyView();
            return;
        }
        if (getActivity() != null) {
            // The count text is set even when the total is 0; only its visibility changes.
            if (result.getTotal() > 0) {
                resultCountView.setVisibility(View.VISIBLE);
            } else {
                resultCountView.setVisibility(View.GONE);
            }
             resultCountView.setText("为您查询到"+result.getTotal()+"条数据");

        }

        List<PatentItemBean> resultBeanList = result.getList();
        if (resultBeanList == null) {
            hasMore =false;
            adapter.loadMoreEnd();
            if (refresh) {
                // On refresh the old rows are cleared so stale results do not stay under an empty
                // response.
                adapter.setNewData(new ArrayList<PatentItemBean>());
            }
            setEmptyView();
            return;
        }

        if (refresh) {
            adapter.setNewData(resultBeanList);
        } else {
            adapter.addData(resultBeanList);
        }
        // 20 matches the pageSize sent in loadData: a page of 20 keeps paging open, while a page
        // of 13 marks the end.
        if(resultBeanList.size() <20) {
            hasMore =false;
            adapter.loadMoreEnd();

        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        scrollId =result.getScrollId();
        if (refresh && recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        // Aggregations follow only refreshed first pages on the visible tab; the host activity
        // must be a PatentSearchResultActivity or the cast fails.
        if(refresh && userVisible) {
            ((PatentSearchResultActivity)getActivity()).updateAggregations(result);
        }
        setEmptyView();
    }

    @Override
    public void showError(String code, String msg) {
        refreshLayout.finishRefresh();
        // For code 10017 the message is shown and the whole search restarts with an empty cursor.
        if (TextUtils.equals("10017",code)) {
            ToastUtil.show(msg);
            loadData(true);
        } else {
            ToastUtil.show("网络开小差了，请稍后再试");
            // Setting hasMore back to true lets the next load-more trigger retry the failed page
            // with the same scrollId.
            hasMore = true;
            adapter.loadMoreFail();
            setEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void setEmptyView() {
        // The empty view is inflated only when the adapter holds no rows.
        if (adapter == null || adapter.getData().isEmpty()){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_layout, null);
            adapter.setEmptyView(view);
        }
    }

    @Subscribe
    public void patentChange(PatentChangeEvent event) {
        List<PatentItemBean> list = adapter.getData();
        for(PatentItemBean bean: list) {
            // Rows are matched by application number, and only the first matching row is updated;
            // the list is redrawn even when nothing matched.
            if (TextUtils.equals(bean.getShenqinghao(),event.getAppNo())) {
                bean.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 未登录时的咨询入口
     * showConsultDialog
     */
    public final void showConsultDialog() {
        // Logged-out users are sent here from both row actions; it shows an ad for the "4.00"
        // slot.
        AdManager.getInstance().showAd(getActivity(),"4.00");
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // Login and logout change which member id loadData sends, so the list is fetched again
        // from the first page.
        loadData(true);
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        loadData(true);
    }

    /**
     * 滑动到顶部并刷新
     * scrollToTopAndRefresh
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // Triggers the refresh after a 200 ms delay, which runs onRefresh and so loadData(true).
        refreshLayout.autoRefresh(200);
    }

    /**
     * Setters only store the value; nothing reloads until the next loadData.
     */
    public void setSearchText(String text) { 
        this.searchText = text;
    }



    /**
     * 筛选条件变更
     */
    public void setAnnYear(String annYear) {
        // Each filter is sent only when non-empty, so setting null or "" removes it from the next
        // request.
        this.annYear = annYear;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setPatentClass(String patentClass) {
        this.patentClass = patentClass;
    }

    public void setApplyYear(String applyYear) {
        this.applyYear = applyYear;
    }
}
