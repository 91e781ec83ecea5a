/*
 * Shows a paged list of patent search results. A pull-to-refresh gesture or a login event reloads
 * page one, and scrolling near the end fetches the next 50-item page through the presenter. The
 * fragment reads the query type and query text from its arguments in onCreate, builds the views
 * and adapter in initView, and starts the first load when getNetData triggers an automatic
 * refresh. Results and errors come back through onSearchResult and onSearchError, which share
 * pageNum and hasMore with the load-more listener to track paging. Item taps and service buttons
 * either open the detail screen or send a contact request through leavePhone4, depending on
 * whether the user session is logged in.
 */
package com.nortara.patent.query.ui.result;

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
import com.raldevan.base.app.mvp.MvpFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentSearchData;
import com.nortara.patent.query.data.PatentSearchResult;
import com.nortara.patent.query.data.PatentService;
import com.nortara.patent.query.ui.detail.PatentDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.view.CustomLoadMoreView;

import app.user.UserSession;

import app.patent.ui.PatentDialogs;
import app.patent.ui.PayDialog;
import app.patent.ui.RecyclerScrolls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatentResultListFragment extends MvpFragment<PatentResultView, PatentResultPresent> implements PatentResultView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Next page to request. It starts at 1, is reset to 1 on a refresh and only advances after a
     * page arrives, so after pages 1 and 2 load it holds 3.
     */
    public int pageNum = 1;
    /**
     * Guards the load-more listener. It is cleared before each next-page request and set again
     * only by a result or an error.
     */
    public boolean hasMore = true;
    public PatentSearchAdapter adapter;
    public String searchKey;
    /**
     * Holds the query text for either request form: for query type 1 it is sent under the
     * queryJson key, otherwise under queryBuilderSql.
     */
    public String queryBuilderSql;
    /**
     * Selects the request form in loadPatents, and stays 1 when the fragment has no arguments.
     */
    public int queryType = 1;
    /**
     * Initial empty list handed to the adapter when it is built.
     */
    public final List<PatentSearchData> patentList = new ArrayList<>();

    public PatentResultListFragment() {
    }

    public static PatentResultListFragment newInstance() {
        PatentResultListFragment fragment = new PatentResultListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.patent_list_fragment_layout;
    }

    /**
     * Must run after initView has found recyclerView and refreshLayout, because the listeners and
     * the adapter are attached to both here.
     */
    public final void initAdapter() {
       // A pull gesture or an autoRefresh call reloads page one and clears the adapter.
       refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyLog.d("======onRefresh======");
                loadPatents(true);
            }
        });

        adapter = new PatentSearchAdapter(getActivity(), patentList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more sends a request only while hasMore is set. It clears the flag first, so a
        // second trigger before the response arrives ends the footer instead of sending a
        // duplicate request.
        adapter.setOnLoadMoreListener(() -> {
            if (hasMore) {
                hasMore = false;
                loadPatents(false);
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        // The next page is requested once the list scrolls within five items of its end.
        adapter.setPreLoadNumber(5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Opening a patent's detail requires a login. The detail screen receives both the id and
        // the whole item as a Serializable extra; otherwise the ad dialog is shown.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isLoginSuccess = UserSession.getInstance().isLogin();
                if (isLoginSuccess) {
                    PatentSearchAdapter mAdapter = (PatentSearchAdapter)PatentResultListFragment.this.adapter;
                    PatentSearchData commentsBean = (PatentSearchData)mAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("patentId", commentsBean.getId());
                    bundle.putSerializable("data", commentsBean);
                    IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
                } else {
                    PatentResultListFragment.this.showConsultDialog();
                }
            }
        });
        // Both service buttons carry their PatentService in the view tag and are routed the same
        // way. The phone icon sends a contact request with fixed text and info type 4.00 for
        // logged-in users.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.service_tv_1) {
                    String serviceName = ((TextView)view).getText().toString();
                    PatentService patentService = (PatentService)view.getTag();
                    MyLog.d("=========>:" + serviceName);
                    PatentSearchAdapter mAdapter = (PatentSearchAdapter)PatentResultListFragment.this.adapter;
                    PatentSearchData searchData = (PatentSearchData)mAdapter.getData().get(position);
                    PatentResultListFragment.this.handleServiceClick(serviceName, patentService, searchData.getServiceList(), searchData);
                } else if (view.getId() == R.id.service_tv_2) {
                    String serviceName = ((TextView)view).getText().toString();
                    PatentService patentService = (PatentService)view.getTag();
                    MyLog.d("=========>:" + serviceName);
                    PatentSearchAdapter mAdapter = (PatentSearchAdapter)PatentResultListFragment.this.adapter;
                    PatentSearchData searchData = (PatentSearchData)mAdapter.getData().get(position);
                    PatentResultListFragment.this.handleServiceClick(serviceName, patentService, searchData.getServiceList(), searchData);
                } else if (view.getId() == R.id.tel_iv) {

                    final boolean isLoginSuccess = UserSession.getInstance().isLogin();
                    if (isLoginSuccess) {
                        PatentResultListFragment.this.leavePhone4(UserSession.getInstance().getMemberMobile(), "示例平台APP客户，用户咨询专利申请业务！", "4.00");
                    } else {
                        PatentResultListFragment.this.showConsultDialog();
                    }
                }
            }
        });
    }

    /**
     * Finds the two views before initAdapter wires them, so the adapter exists before any load can
     * start.
     */
    @Override
    public void initView(View rootView) {
        this.recyclerView = rootView.findViewById(R.id.brand_list);
        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.initAdapter();
    }

    /**
     * A login event scrolls back to the top and refreshes, so results are fetched again with the
     * new member id in the parameters.
     */
    @Subscribe
    public void loginSuccess(final LoginEvent event) {
        this.resetListView();
    }

    /**
     * Registers for login events and reads search_type, query_sql and search_key. With no
     * arguments the type stays 1 and the query stays null until setQuerySql is called.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            this.queryType = getArguments().getInt("search_type");
            this.queryBuilderSql = getArguments().getString("query_sql");
            this.searchKey = getArguments().getString("search_key");
            MyLog.d("=======searchType======>:" + this.queryType);
            MyLog.d("=======queryBuilderSql======>:" + this.queryBuilderSql);
        }
    }

    /**
     * Unregisters to match the registration in onCreate, so the bus stops delivering login events
     * to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the empty view only while the adapter holds no items. An empty or null message
     * falls back to the default hint, so callers pass an empty string for the generic case.
     */
    public final void setEmptyView(String msg) {
        if (adapter == null || adapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_layout, null);
            TextView tips1Tv = view.findViewById(R.id.tips1_tv);
            if (!TextUtils.isEmpty(msg)) {
                tips1Tv.setText(msg);
            } else {
                tips1Tv.setText("没有找到您要的内容，请换个词试试～");
            }
            this.adapter.setEmptyView(view);
        }
    }

    /**
     * The first load goes through resetListView, so it follows the same refresh path as a pull
     * gesture.
     */
    @Override
    public void getNetData() {
        this.resetListView();
    }

    @Override
    public PatentResultPresent createPresent() {
        return new PatentResultPresent();
    }

    /**
     * On a refresh, load-more is disabled and paging restarts at page 1; onSearchResult enables
     * load-more again when the response arrives.
     */
    public final void loadPatentsByQuery(boolean cleaAdapter) {
        if (cleaAdapter) {
            this.adapter.setEnableLoadMore(false);
            this.pageNum = 1;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Asks for 50 items per page, the same size onSearchResult compares against to detect the
        // last page.
        params.put("pageSize", 50);
        params.put("pageNum", this.pageNum);
        params.put("source", "1");
        params.put("behaviour", "1");
        params.put("queryType", this.queryType);
        // The member id is sent only when the session has one, so anonymous searches omit userId.
        String userId = UserSession.getInstance().getMemberId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("queryBuilderSql", this.queryBuilderSql);
        ((PatentResultPresent)this.getPresenter()).searchByQuery(getActivity(), params, cleaAdapter);
    }

    /**
     * Builds the same parameters as loadPatentsByQuery, except that the query text goes under
     * queryJson and the presenter's searchByJson is called.
     */
    public final void loadPatentsByJson(boolean cleaAdapter) {
        if (cleaAdapter) {
            this.adapter.setEnableLoadMore(false);
            this.pageNum = 1;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", 50);
        params.put("pageNum", this.pageNum);
        params.put("source", "1");
        params.put("behaviour", "1");
        params.put("queryType", this.queryType);
        String userId = UserSession.getInstance().getMemberId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("queryJson", this.queryBuilderSql);
        ((PatentResultPresent)this.getPresenter()).searchByJson(getActivity(), params, cleaAdapter);
    }

    // Query type 1 sends the query as JSON, types 3 and 4 as a query builder SQL
    public void loadPatents(boolean cleaAdapter) {
        // Any other queryType sends no request at all.
        if (this.queryType == 1) {
            this.loadPatentsByJson(cleaAdapter);
        } else if (this.queryType == 3 || this.queryType == 4) {
            this.loadPatentsByQuery(cleaAdapter);
        }
    }

    /**
     * Used wherever an action needs a logged-in user; it shows an ad through AdManager with info
     * type 4.00.
     */
    public final void showConsultDialog() {
        AdManager.getInstance().showAd(getActivity(), "4.00");
    }

    /**
     * The button text decides the path. The 更多服务 label opens the chooser with the item's full
     * service list, and any other label sends a request for that one service. The need text joins
     * type and title, so type A and title B give A-B. A null service falls back to info type 6.01.
     */
    public final void handleServiceClick(final String serviceName, PatentService patentService, List<PatentService> serviceList, PatentSearchData searchData) {
        if (TextUtils.equals(serviceName, "更多服务")) {
            this.showServiceChooser(serviceList, searchData);
        } else {
            final boolean isLoginSuccess = UserSession.getInstance().isLogin();
            final String need = searchData.getType() + "-" + searchData.getTitle();
            if (isLoginSuccess) {
                leavePhone4(UserSession.getInstance().getMemberMobile(), need, (patentService != null ? patentService.getInfoType() : "6.01"));
            } else {
                showServiceConfirm(need, patentService, searchData);
            }
        }
    }

    /**
     * Scrolls to the top when the list exists, then starts an automatic refresh after 200 ms,
     * which runs onRefresh and so loadPatents(true). refreshLayout must already be set by
     * initView.
     */
    public void resetListView() {
        if (this.recyclerView != null) {
            RecyclerScrolls.scrollToTop(this.recyclerView);
        }
        this.refreshLayout.autoRefresh(200);
    }

    /**
     * Changing the query only affects the next request; call resetListView to reload with it.
     */
    public void setQuerySql(final String querySql) {
        this.queryBuilderSql = querySql;
    }

    public void setSearchKey(final String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Builds a string-only parameter map with the leavePhone action and visit_type 7 and hands it
     * to the presenter. Mobile, need and info type come from the caller, and a null mobile goes
     * into the map as a null value.
     */
    public final void leavePhone4(final String mobile, final String need, final String infoType) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", mobile);
        params.put("info_type", infoType);
        params.put("need", need);
        ((PatentResultPresent)this.getPresenter()).leavePhone(getActivity(), params);
    }

    /**
     * The chooser callback repeats the login split of handleServiceClick, using the chosen
     * service's info type directly.
     */
    public final void showServiceChooser(List<PatentService> serviceList, final PatentSearchData searchData) {
        PatentDialogs patentDialogs = new PatentDialogs();
        patentDialogs.serviceListDialog(getActivity(), serviceList, service -> {
            final boolean isLoginSuccess = UserSession.getInstance().isLogin();
            final String need = searchData.getType() + "-" + searchData.getTitle();
            if (isLoginSuccess) {
                leavePhone4(UserSession.getInstance().getMemberMobile(), need, service.getInfoType());
            } else {
                PatentResultListFragment.this.showServiceConfirm(need, service, searchData);
            }
        });
    }

    /**
     * Confirming the quota dialog sends a contact request with the member mobile and info type
     * 4.00.
     */
    public final void showQuotaDialog(final String msg) {
        PatentDialogs patentDialogs = new PatentDialogs();
        patentDialogs.useDialog(getActivity(), msg, () -> {
            PatentResultListFragment.this.leavePhone4(UserSession.getInstance().getMemberMobile(), "示例平台APP客户，用户需要查询专利。", "4.00");
        });
    }

    @Override
    public void onSearchError(final String code, final String msg) {
        // Stops the refresh spinner first, so a failed request never leaves it running.
        this.refreshLayout.finishRefresh();
        // A failed load-more keeps pageNum, so the footer's retry asks for the same page again.
        if (this.pageNum > 1) {
            this.hasMore = true;
            this.adapter.loadMoreFail();
        }
        // The error code picks the follow-up. 100137 shows PayDialog if the fragment is still
        // attached, 100138 and 100139 show the server message in the quota dialog, and any other
        // code only sets the default empty hint.
        if (TextUtils.equals(code, "100137")) {
            if (getActivity() != null) {
                final PayDialog payDialog = new PayDialog(getActivity());
                payDialog.show();
            }
            this.setEmptyView("请登录后再查询！");
        } else if (TextUtils.equals(code, "100138")) {
            this.showQuotaDialog(msg);
            this.setEmptyView("当日免费查询次数已使用完");
        } else if (TextUtils.equals(code, "100139")) {
            this.showQuotaDialog(msg);
            this.setEmptyView("当日免费查询次数已使用完");
        } else {
            this.setEmptyView("");
        }
    }

    public final void showServiceConfirm(final String desc, final PatentService patentService, final PatentSearchData patentSearchData) {
        PatentDialogs patentDialogs = new PatentDialogs();
        // The dialog collects mobile and need from the user, so this path does not use the member
        // mobile; a null service falls back to info type 6.01.
        patentDialogs.consultDialog(getActivity(), desc, patentService, (mobile, need) -> {
            String adInfoType = "6.01";
            if (patentService != null) {
                adInfoType = patentService.getInfoType();
            }
            PatentResultListFragment.this.leavePhone4(mobile, need, adInfoType);
        });
    }

    @Override
    public void onSearchResult(final PatentSearchResult result, final boolean cleaAdapter) {
        // Stops the spinner and enables load-more again after a refresh disabled it, then handles
        // three cases: a null result, a null patent list, or a page of items.
        this.refreshLayout.finishRefresh();
        this.adapter.setEnableLoadMore(true);
        // A null result ends paging without touching the items already shown.
        if (result == null) {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
            this.setEmptyView("");
            return;
        }
        // On a refresh the old header is removed before the new one is added, so headers don't
        // stack. The new header shows the total count and a fresh expand toggle.
        if (cleaAdapter) {
            this.adapter.removeAllHeaderView();
            View headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.patent_search_head_layout, null);
            TextView binding = headerView.findViewById(R.id.num_tv);
            this.adapter.addHeaderView(headerView);
            this.bindExpandToggle(headerView);
            binding.setText("" + result.getTotal());
        }
        List<PatentSearchData> patentList = result.getPatents();
        // With no patent list, paging ends, and a refresh also clears the old items so the empty
        // view can appear.
        if (patentList == null) {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
            if (cleaAdapter) {
                this.adapter.setNewData(new ArrayList<>());
            }
            this.setEmptyView("");
            return;
        }
        // Each item's service list is split before display, which moves the similar-patent entry
        // into the item's common service.
        for (PatentSearchData item : patentList) {
            item.setServiceList(this.extractServices(item, item.getExtraService()));
        }
        if (cleaAdapter) {
            this.adapter.setNewData(patentList);
        } else {
            this.adapter.addData(patentList);
        }
        // A page shorter than 50 is taken as the last. For 120 matches, pages of 50, 50 and 20
        // arrive and the third ends load-more. When the total is a multiple of 50, one extra
        // request is made to find the end.
        if (patentList.size() < 50) {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
        } else {
            this.hasMore = true;
            this.adapter.loadMoreComplete();
        }
        // pageNum advances only on success, so after the first page it is 2 and onSearchError
        // treats later failures as load-more failures.
        this.pageNum++;
        if (cleaAdapter) {
            RecyclerScrolls.scrollToTop(this.recyclerView);
        }
        this.setEmptyView("");
    }

    /**
     * Toggling rewrites itemType on every item the adapter holds, 1 for expanded and 0 for
     * collapsed, then redraws the whole list. Pages appended later keep the itemType they arrived
     * with.
     */
    public final void bindExpandToggle(final View headerView) {
        final TextView optionsTv = headerView.findViewById(R.id.options_tv);
        optionsTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (TextUtils.equals("展开列表", optionsTv.getText().toString())) {
                    for (PatentSearchData data : (List<PatentSearchData>)PatentResultListFragment.this.adapter.getData()) {
                        data.setItemType(1);
                    }
                    optionsTv.setText("收起列表");
                } else {
                    for (PatentSearchData data : (List<PatentSearchData>)PatentResultListFragment.this.adapter.getData()) {
                        data.setItemType(0);
                    }
                    optionsTv.setText("展开列表");
                }
                PatentResultListFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    // The "申请同类专利" service is stored on the item itself instead of the service list
    public List<PatentService> extractServices(PatentSearchData patentSearchData, List<PatentService> serviceList) {
        // Returns a new list, empty when serviceList is null. For [A, 申请同类专利, B] it returns [A, B]
        // and sets the item's common service to the middle entry; if several entries match, the
        // last one wins.
        List<PatentService> services = new ArrayList<>();
        if (serviceList == null) {
            return services;
        }
        for (PatentService item : serviceList) {
            if (TextUtils.equals(item.getTitle(), "申请同类专利")) {
                patentSearchData.setCommonService(item);
            } else {
                services.add(item);
            }
        }
        return services;
    }
}
