/*
 * Shows a paged list of trademark search results in a pull-to-refresh layout, and keeps the list
 * in step with login state and monitor changes. A refresh can come from pulling the layout, from
 * the page becoming visible, or from a login or logout event. Each one goes through
 * requestSearchResults, which uses a scrollId-cursor query or, when seniorType is 1 and
 * searchField is 1, a pageNum-paged query built from SearchConditions. Results come back through
 * the view callbacks showSearchResult, onLoadFailed and updateResultCount. The fields hasMore,
 * scrollId and pageNum carry the paging state between calls, and initView must have run first
 * because it creates the adapter and views that every request and callback touch.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import com.cyvarix.app.activities.BrandDetailActivity;
import com.cyvarix.app.activities.BrandSearchResultActivity;
import com.cyvarix.app.adapters.BrandSearchAdapter;
import com.cyvarix.app.bean.ApplicantInfo;
import com.cyvarix.app.bean.ApplyInfo;
import com.cyvarix.app.bean.BrandItemBean;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.config.ConfigBean;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cyvarix.app.jverification.JVerificationManager;
import app.user.UserSession;
import com.cyvarix.app.mvp.present.BrandSearchResultPresent;
import com.cyvarix.app.mvp.view.BrandSearchResultView;
import com.raldevan.base.app.view.CustomLoadMoreView;
import app.patent.ui.RecyclerScrolls;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the MVP view and the list host: the presenter from createPresent sends requests,
 * and the overridden BrandSearchResultView methods receive the results.
 */
public class BrandSearchResultFragment extends MvpFragment<BrandSearchResultView, BrandSearchResultPresent> implements BrandSearchResultView {

    /**
     * searchField, searchType, searchText, isSelected, seniorType and searchConditions start out
     * as the fragment arguments read in onCreate. The public setters can replace them before the
     * next request.
     */
    public int searchField;
    public int searchType;
    public String searchText;
    /**
     * When true, the list loads by itself as soon as the view exists, without waiting for a
     * visibility hint.
     */
    public boolean isSelected;
    public BrandSearchAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page index sent by the advanced query. showSearchResult increments it after every page that
     * has an item list, and only a refresh in requestSeniorSearchResults puts it back to 1.
     */
    public int pageNum = 1;
    /**
     * Only a visible page may push result data to the host activity, so a page loading in the
     * background does not overwrite the visible page's filters.
     */
    public boolean userVisible;
    public boolean viewCreated;
    /**
     * Gates load-more: it is cleared before each load-more request so a second trigger is ignored
     * until showSearchResult or onLoadFailed sets it again.
     */
    public boolean hasMore = true;

    /**
     * Cursor returned by the last result; the non-advanced query sends it to get the next page and
     * clears it on refresh.
     */
    public String scrollId;
    /**
     * applyYear, intClass, lawStatus and regAnncYear are optional filters; each one is added to a
     * request only when it is non-empty.
     */
    public String applyYear;
    public String intClass;
    public String lawStatus;
    public String regAnncYear;
    public ImageView backToTopView;
    public TextView totalTextView;
    public SearchConditions searchConditions;
    public int seniorType = 0;

    public static BrandSearchResultFragment newInstance() {
        BrandSearchResultFragment fragment = new BrandSearchResultFragment();
        return fragment;
    }

    /**
     * Copies a monitor-status change onto the first row with the same registration number, then
     * redraws the whole list. Because this fragment is registered on the bus, it also receives the
     * events that markMonitored posts.
     */
    @Subscribe
    public void brandChange(TrademarkChangeEvent event) {
        MyLog.d("===brandChange===="+event.toString());
        List<BrandItemBean> brandItemBeanList = adapter.getData();
        for (BrandItemBean brandItemBean : brandItemBeanList) {
            if (TextUtils.equals(brandItemBean.getRegistrationNum(), event.getRegistrationNum())) {
                brandItemBean.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Logging out or in can change what the query returns for this member, so both events reload
     * the list from the first page.
     */
    @Subscribe
    public void loginOutSuccess(LoginOutEvent loginStatusEvent) {
        requestSearchResults(true);
    }

    @Subscribe
    public void loginSuccess(LoginEvent loginStatusEvent) {
        requestSearchResults(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the bus stops
        // delivering events once the fragment is destroyed.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            searchField = getArguments().getInt("searchField");
            searchType = getArguments().getInt("searchType");
            searchText = getArguments().getString("searchText");
            isSelected = getArguments().getBoolean("isSelected");
            seniorType = getArguments().getInt("seniorType");
            searchConditions = (SearchConditions) getArguments().getSerializable("conditions_key");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both this method and setUserVisibleHint may come first. Each records its half of the state,
     * and whichever runs second with the other condition met starts the load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.d("=====onViewCreated======searchType=====>:" + searchField);
        viewCreated = true;
        if (isSelected) {
            autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brand_search_result;
    }

    /**
     * Refreshes only when the view already exists, because autoRefresh needs the recyclerView and
     * refreshLayout set in initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MyLog.d("====setUserVisibleHint===="+isVisibleToUser+"==searchType=====>:" + searchField + "=====isViewCreated====>:" + viewCreated);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (viewCreated) {
                autoRefresh();
            }
        }
    }

    @Override
    public void onVisibleLazy() {

    }

    /**
     * Sets the row's monitor status to 1, broadcasts the same status so other pages showing this
     * trademark update, and redraws only that row.
     */
    @Override
    public void markMonitored(int position) {
        adapter.getData().get(position).setMonitorStatus(1);
        EventBus.getDefault().post(new TrademarkChangeEvent(adapter.getData().get(position).getRegistrationNum(), 1));
        adapter.notifyItemChanged(position);
    }

    /**
     * Ends the refresh animation and turns load-more back on, since a refresh turns it off. It
     * then handles three cases: a null result, a result with a null item list, and a normal page.
     */
    @Override
    public void showSearchResult(BrandSearchResult result, boolean isRefresh, boolean isSilentLoading) {
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        // A null result ends paging: no more load-more, a visible footer, and the empty view if
        // the list has no rows.
        if (result == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            setFooterVisible(true);
            updateEmptyView();
            return;
        }
        // Silent loads leave the count header alone; the header reads 为您查询到N条数据 and is hidden when
        // the total is 0.
        if (getActivity() != null && !isSilentLoading) {
            if (result.getTotal() > 0) {
                totalTextView.setVisibility(View.VISIBLE);
            } else {
                totalTextView.setVisibility(View.GONE);
            }
            totalTextView.setText("为您查询到" + result.getTotal() + "条数据");
        }
        List<BrandItemBean> items = result.getList();
        // A missing item list also ends paging; on a refresh the old rows are replaced with an
        // empty list so stale results do not stay on screen.
        if (items == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            }
            setFooterVisible(true);
            updateEmptyView();
        } else {
            if (!TextUtils.isEmpty(result.getWarningMsg()))
                ToastUtil.show(result.getWarningMsg());
            // The page size is taken before the rows are added, so the full-page check tests this
            // page alone and not the whole list.
            int currentSize = items.size();
            if (isRefresh) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            MyLog.d("=====xxxx=======" + currentSize);
            // a page shorter than the page size means there is nothing more to load
            if (currentSize < 20) {
                hasMore = false;
                setFooterVisible(true);
                adapter.loadMoreEnd();
            } else {
                hasMore = true;
                setFooterVisible(false);
                adapter.loadMoreComplete();
            }
            // Kept for the next cursor request; pageNum moves on even in the cursor path, where it
            // is not sent.
            scrollId = result.getScrollId();
            pageNum++;
            if (isRefresh) {
                if (recyclerView != null) {
                    RecyclerScrolls.scrollToTop(recyclerView);
                }
            }
            updateEmptyView();
            // Only a visible, non-silent refresh updates the host's filter data. The cast assumes
            // the host is BrandSearchResultActivity.
            if (isRefresh && userVisible && getActivity() != null && !isSilentLoading) {
                ((BrandSearchResultActivity) getActivity()).updateFilterData(result);
            }
        }
    }

    @Override
    public void initView(View view) {
        // The views must be found before initList runs, because it attaches listeners to
        // refreshLayout and recyclerView.
        recyclerView = view.findViewById(R.id.list_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        totalTextView = view.findViewById(R.id.card_total_textview);
        initList();
        backToTopView = view.findViewById(R.id.image_view_back_top);
        backToTopView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public BrandSearchResultPresent createPresent() {
        return new BrandSearchResultPresent();
    }

    /**
     * Sets hasMore back to true so the next load-more trigger can retry the failed page.
     */
    @Override
    public void onLoadFailed() {
        refreshLayout.finishRefresh();
        hasMore = true;
        adapter.loadMoreFail();
        updateEmptyView();
    }

    /**
     * Each call inflates a fresh footer and removes the current ones, so the adapter holds one
     * footer at most. If the adapter is null, the new view is never attached.
     */
    public final void setFooterVisible(boolean isVisible) {
        View proView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_progress_layout, null);
        if (adapter != null) {
            adapter.removeAllFooterView();
            adapter.addFooterView(proView);
        }
        if (isVisible) {
            proView.setVisibility(View.VISIBLE);
        } else {
            proView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the single trademark id in a list and sends the member id, read from shared
     * preferences, as both userId and memberId. The row position travels with the request.
     */
    public final void addMonitor(String tkID, int position) {
        List<String> unIds = new ArrayList<>();
        unIds.add(tkID);
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "trademark");
        params.put("ptOrTkIds", unIds);
        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", userId);
        params.put("memberId", userId);
        getPresenter().addMonitor(getActivity(), params, position);
    }

    /**
     * Builds the advanced query with pageNum fixed at "1" and no user or cursor fields.
     * requestSeniorSearchResults calls it only when it is on the first page.
     */
    public final void requestSearchTrademarks() {
        Map params = new HashMap();
        params.put("tmName", searchText);
        params.put("circaConditionList", getCircaConditionList());
        params.put("goodsCnNameList", getGoodsNameList());
        params.put("intClsList", getIntClassList());
        params.put("tidList", getApplyInfoList());
        params.put("trademarkStatus", getTrademarkStatus());
        params.put("searchType", getSearchTypeCode());
        params.put("pageSize", 20);
        params.put("pageNum", "" + 1);
        if (!TextUtils.isEmpty(applyYear))
            params.put("applyYear", "" + applyYear);
        if (!TextUtils.isEmpty(intClass))
            params.put("intClass", "" + intClass);
        if (!TextUtils.isEmpty(regAnncYear))
            params.put("regAnncYear", regAnncYear);
        getPresenter().searchTrademarks(getActivity(), params);
    }

    /**
     * getApplyInfoList, getCircaConditionList, getIntClassList and getGoodsNameList each return an
     * empty list when searchConditions or the matching field is null, so the request always
     * carries a list.
     */
    public final List<ApplyInfo> getApplyInfoList() {
        List<ApplyInfo> applyInfoList = new ArrayList<>();
        if (searchConditions != null && searchConditions.getApplicantInfos() != null) {
            List<ApplicantInfo> applicantInfos = searchConditions.getApplicantInfos();
            for (ApplicantInfo applicantInfo : applicantInfos) {
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.setApplyName(applicantInfo.getAppNameCn());
                applyInfo.setAppAddr(applicantInfo.getAppAddrCn());
                applyInfoList.add(applyInfo);
            }
        }
        return applyInfoList;
    }

    public final List<String> getCircaConditionList() {
        List<String> circaConditionList = new ArrayList<>();
        if (searchConditions != null && searchConditions.getCircaCondition() != null) {
            List<ConfigBean> configBeans = searchConditions.getCircaCondition();
            for (ConfigBean configBean : configBeans) {
                circaConditionList.add(configBean.getName());
            }
        }
        return circaConditionList;
    }

    public final List<Integer> getIntClassList() {
        List<Integer> intClassList = new ArrayList<>();
        if (searchConditions != null && searchConditions.getIntClsList() != null) {
            List<IntClassBean> intClassBeans = searchConditions.getIntClsList();
            for (IntClassBean intClassBean : intClassBeans) {
                intClassList.add(intClassBean.getIntClass());
            }
        }
        return intClassList;
    }

    public final List<String> getGoodsNameList() {
        List<String> list = new ArrayList<>();
        if (searchConditions != null && searchConditions.getSimilarGroups() != null) {
            List<ChildBean> items = searchConditions.getSimilarGroups();
            for (ChildBean item : items) {
                list.add(item.getCode());
            }
        }
        return list;
    }

    /**
     * Sends an empty string when no search type is chosen.
     */
    public final String getSearchTypeCode() {
        if (searchConditions != null && searchConditions.getSearchType() != null) {
            return searchConditions.getSearchType().getValue();
        }
        return "";
    }

    /**
     * Only the first status is sent. It becomes an empty string when there is no status list, when
     * the list is empty, or when the first entry is named 全部.
     */
    public final String getTrademarkStatus() {
        if (searchConditions != null && searchConditions.getTmStatus() != null) {
            List<ConfigBean> list = searchConditions.getTmStatus();
            if (list.isEmpty())
                return "";
            if (TextUtils.equals("全部", list.get(0).getName())) {
                return "";
            } else {
                return list.get(0).getName();
            }
        }
        return "";
    }


    /**
     * Creates the adapter and its paging behaviour. It must run after the views are found and
     * before any request, since requests and callbacks use adapter.
     */
    public final void initList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                requestSearchResults(true);
            }
        });

        adapter = new BrandSearchAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires only when hasMore is true; clearing it first stops a second request from
        // going out while the first is still pending.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    requestSearchResults(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Load-more is requested when 5 rows are left before the end, so the next page arrives
        // before the user reaches the bottom.
        adapter.setPreLoadNumber(5);
        setFooterVisible(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, so load-more stays off while the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BrandItemBean> brandItemBeans = BrandSearchResultFragment.this.adapter.getData();
                Bundle bundle = new Bundle();
                // Opens the detail screen with the row's tid under "key_id".
                bundle.putString("key_id", brandItemBeans.get(position).getTid());
                IntentUtil.startActivity(getActivity(), BrandDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both the monitor and the phone buttons need a logged-in user; otherwise one-key
                // login starts, and the LoginEvent that follows reloads the list.
                BrandItemBean brandItemBean = (BrandItemBean) BrandSearchResultFragment.this.adapter.getData().get(position);
                if (brandItemBean == null)
                    return;

                if (view.getId() == R.id.monitor_text_view) {
                    if (UserSession.getInstance().isLogin()) {
                        addMonitor(brandItemBean.getTid(), position);
                    } else {
                        startLoginActivity();
                    }
                } else if (view.getId() == R.id.text_view_phone) {
                    if (UserSession.getInstance().isLogin()) {
                        requestLeavePhone(UserSession.getInstance().getMemberMobile());
                    } else {
                        startLoginActivity();
                    }
                }
            }
        });
    }

    /**
     * Sends fixed form values together with the logged-in member's mobile number.
     */
    public final void requestLeavePhone(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", mobile);
        params.put("info_type", "1.00");
        params.put("need", "");
        getPresenter().leavePhone(getActivity(), params);
    }


    /**
     * Entry point for both refresh and load-more. A refresh clears scrollId and turns off
     * load-more until showSearchResult turns it back on, so a load-more cannot run during a
     * reload.
     */
    public void requestSearchResults(boolean isRefresh) {
        // advanced search on the first search field uses the paged trademark query
        if (seniorType == 1 && searchField == 1) {
            requestSeniorSearchResults(isRefresh);
        } else {
            if (isRefresh) {
                scrollId = "";
                adapter.setEnableLoadMore(false);
            }
            // Every value here is a string, pageSize included, and the member id is sent as both
            // userId and memberId.
            Map params = new ArrayMap();
            params.put("pageSize", "20");
            params.put("searchField", "" + searchField);
            params.put("searchType", "" + searchType);
            params.put("searchText", searchText);
            if (!TextUtils.isEmpty(applyYear))
                params.put("applyYear", applyYear);
            if (!TextUtils.isEmpty(intClass))
                params.put("intClass", intClass);
            if (!TextUtils.isEmpty(lawStatus))
                params.put("lawStatus", lawStatus);
            if (!TextUtils.isEmpty(regAnncYear))
                params.put("regAnncYear", regAnncYear);
            if (!TextUtils.isEmpty(scrollId))
                params.put("scrollId", scrollId);
            String userId = UserSession.getInstance().getMemberId();
            params.put("userId", userId);
            params.put("memberId", userId);
            getPresenter().searchResults(getActivity(), params, isRefresh, false);
        }
    }

    /**
     * A refresh resets pageNum to 1. On page 1 it also calls requestSearchTrademarks, so the first
     * page sends two requests and later pages send one. The final argument here is true, where the
     * cursor path passes false.
     */
    public void requestSeniorSearchResults(boolean isRefresh) {
        if (isRefresh) {
            scrollId = "";
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }
        Map params = new HashMap();
        params.put("tmName", searchText);
        params.put("circaConditionList", getCircaConditionList());
        params.put("goodsCnNameList", getGoodsNameList());
        params.put("intClsList", getIntClassList());
        params.put("tidList", getApplyInfoList());
        params.put("trademarkStatus", getTrademarkStatus());
        params.put("searchType", getSearchTypeCode());
        // pageSize goes as an Integer while pageNum goes as a String, the same as in
        // requestSearchTrademarks.
        params.put("pageSize", 20);
        params.put("pageNum", "" + pageNum);
        if (!TextUtils.isEmpty(applyYear))
            params.put("applyYear", "" + applyYear);
        if (!TextUtils.isEmpty(intClass))
            params.put("intClass", "" + intClass);
        if (!TextUtils.isEmpty(regAnncYear))
            params.put("regAnncYear", regAnncYear);
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId", userId);
        params.put("memberId", userId);

        if (pageNum == 1) {
            requestSearchTrademarks();
        }

        getPresenter().seniorSearchResults(getActivity(), params, isRefresh, true);
    }


    public final void startLoginActivity() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLogin(getActivity(), bundle);
    }


    /**
     * Scrolls to the top, then starts the refresh layout's animated refresh after 200 ms, which
     * fires the onRefresh listener and so requestSearchResults(true).
     */
    public void autoRefresh() {
        RecyclerScrolls.scrollToTop(recyclerView);
        refreshLayout.autoRefresh(200);
    }

    public void setApplyYear(String applyYear) {
        this.applyYear = applyYear;
    }


    /**
     * Sets the blank-search layout as the empty view whenever the list holds no rows.
     */
    public final void updateEmptyView() {
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout_blank_search, null);
            adapter.setEmptyView(emptyView);
        }
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }

    public void setRegAnncYear(String regAnncYear) {
        this.regAnncYear = regAnncYear;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Replaces the query inputs without sending a request; the next refresh uses them.
     */
    public void setSearchParams(int seniorType, String searchText, SearchConditions searchConditions) {
        this.seniorType = seniorType;
        this.searchText = searchText;
        this.searchConditions = searchConditions;
    }

    /**
     * In advanced mode the law status is also copied into searchConditions as the only status
     * entry, so getTrademarkStatus sends it. An empty value clears the list, which makes the
     * status an empty string.
     */
    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
        if (seniorType == 1 && searchConditions != null) {
            if (searchConditions.getTmStatus() == null) {
                ArrayList<ConfigBean> tmStatus = new ArrayList<>();
                searchConditions.setTmStatus(tmStatus);
            }
            searchConditions.getTmStatus().clear();
            if (!TextUtils.isEmpty(lawStatus)) {
                ConfigBean configBean = new ConfigBean(lawStatus, lawStatus);
                searchConditions.getTmStatus().add(configBean);
            }
        }
    }

    /**
     * Refreshes the host's filter data and the count header only for a visible refresh; result is
     * used without a null check.
     */
    @Override
    public void updateResultCount(BrandSearchResult result, boolean isRefresh) {
        if (userVisible && getActivity() != null && isRefresh) {
            ((BrandSearchResultActivity) getActivity()).updateFilterData(result);
            if (result.getTotal() > 0) {
                totalTextView.setVisibility(View.VISIBLE);
            } else {
                totalTextView.setVisibility(View.GONE);
            }
            totalTextView.setText("为您查询到" + result.getTotal() + "条数据");
        }
    }

}
