/*
 * Shows one tab of trademark search results as a paged, pull-to-refresh list and handles the
 * actions a user can take on each row. Fragment arguments and the setters supply the search text,
 * tab index, filters and SearchConditions. loadBrands or requestSeniorSearchResults turn these
 * into a request map for the presenter, which reports back through onBrandsLoaded, onLoadFailed,
 * markMonitored and onAggregationsLoaded. The load-more listener and the result callback share
 * pageNum and hasMore, so paging stops after a short page. Row clicks branch on login state:
 * logged-in users send monitor or leave-phone requests directly, while others get openMemberPage
 * or a dialog that collects a phone number.
 */
package com.cyvarix.app.search.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.BrandDetailActivity;
import com.cyvarix.app.activities.BrandListSaleActivity;
import com.cyvarix.app.adapters.BrandSearchAdapter;
import com.cyvarix.app.bean.AggregationsBean;
import com.cyvarix.app.bean.ApplicantInfo;
import com.cyvarix.app.bean.ApplyInfo;
import com.cyvarix.app.bean.BrandItemBean;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandService;
import com.cyvarix.app.bean.BundleData;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.config.ConfigBean;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.mvp.present.BrandSearchResultPresent;
import com.cyvarix.app.mvp.view.BrandSearchResultView;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.bean.CaptchaRsp;
import com.raldevan.base.app.captha.CaptchaDialog;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.CustomLoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.patent.ui.RecyclerScrolls;
import app.user.UserSession;

/**
 * 品牌搜索结果
 */
public class BrandSearchResultFragment extends MvpFragment<BrandSearchResultView, BrandSearchResultPresent> implements BrandSearchResultView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BrandSearchAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and raised only after a page is shown in
     * onBrandsLoaded, so a failed or captcha-blocked request asks for the same page again.
     */
    public int pageNum = 1;
    /**
     * Tab index read from the arguments. loadBrands maps values 0 to 3 onto request codes, and the
     * row click handler uses it to pick which map goes to BrandListSaleActivity.
     */
    public int searchField;
    /**
     * Also acts as a guard. The load-more listener clears it before starting a request, and
     * onBrandsLoaded, onLoadFailed or the captcha path set it again.
     */
    public boolean hasMore = true;
    public String searchText;
    /**
     * Each dialog is kept so that it can be dismissed before a new one replaces it, and so that
     * the purchase dialog closes on login and the captcha dialog in onDestroy.
     */
    public BottomSheetDialog saleDialog, captchaDialog;
    public LinearLayout resultLayout;
    public TextView totalText;
    /**
     * Built only by loadBrands on tab 0 and forwarded to BrandListSaleActivity in place of
     * requestParams.
     */
    public HashMap<String, Object> saleMap;
    public HashMap<String, Object> requestParams;

    /**
     * isVisibleToUser comes from setUserVisibleHint and gates the captcha, the purchase dialog and
     * the refresh after login. isViewCreated is set in onViewCreated, and isSelected comes from
     * the arguments.
     */
    public boolean isVisibleToUser, isViewCreated, isSelected;

    /**
     * Updates the first row whose registration number matches the event and then redraws the whole
     * list, because the row's position is not known here. markMonitored posts this same event, so
     * this fragment also receives its own changes and writes the same status a second time.
     */
    @Subscribe
    public void brandChange(TrademarkChangeEvent event) {
        MyLog.d("===brandChange====" + event.toString());
        List<BrandItemBean> data = adapter.getData();
        for (BrandItemBean itemBean :
                data) {
            if (TextUtils.equals(itemBean.getRegistrationNum(), event.getRegistrationNum())) {
                itemBean.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static BrandSearchResultFragment newInstance() {
        return new BrandSearchResultFragment();
    }

    @Override
    public BrandSearchResultPresent createPresent() {
        return new BrandSearchResultPresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_brand_search_result;
    }


    /**
     * Needs recyclerView and refreshLayout already bound, which is why initView calls it last.
     * Pull-to-refresh runs loadBrands(true).
     */
    public final void initAdapter() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBrands(true);
            }
        });
        adapter = new BrandSearchAdapter(getActivity());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Clearing the flag first means a second trigger that arrives before the
                    // response lands in the else branch and only ends loading.
                    hasMore = false;
                    // Anonymous users get at most one page of 20 rows. When the visible tab
                    // already holds 20 rows, they see the purchase dialog instead of page 2.
                    // hasMore stays false, so further scrolls only end loading until a later
                    // response sets it again.
                    if (adapter.getData().size() >= 20 && !UserSession.getInstance().isLogin() && isVisibleToUser) {
                        showPurchaseDialog();
                        adapter.loadMoreEnd();
                        return;
                    }
                    loadBrands(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // A preload number of 1 fires load-more when the last row comes into reach, not only when
        // the end is reached.
        adapter.setPreLoadNumber(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row's getTidForDetail value under "key_id", but
                // only for logged-in users.
                if (view.getId() == R.id.monitor_by_image) {
                    if (UserSession.getInstance().isLogin()) {
                        List<BrandItemBean> data = BrandSearchResultFragment.this.adapter.getData();
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", data.get(position).getTidForDetail());
                        IntentUtil.startActivity(getActivity(), BrandDetailActivity.class, bundle);
                    } else {
                        openMemberPage();
                    }
                } else if (view.getId() == R.id.monitor) {
                    boolean login = UserSession.getInstance().isLogin();
                    List<BrandItemBean> data = BrandSearchResultFragment.this.adapter.getData();
                    BrandItemBean itemBean = data.get(position);
                    if (login) {
                        // The monitor request and the applicant subscription are sent one after
                        // the other without waiting for each other. subscribeApply returns at once
                        // unless the isAddMonitorByApplicant argument was set.
                        monitorBrand(itemBean.getTid(), position);
                        //开启了记上申请人监控商标
                        subscribeApply(itemBean.getApplyName(), itemBean.getAddress());
                    } else {
                        openMemberPage();
                    }

                } else if (view.getId() == R.id.year_layout || view.getId() == R.id.trademark_status_layout) {
                    // Both filter areas open the sale list with the map from the last loadBrands:
                    // saleMap on tab 0, requestParams on the other tabs, along with the tab index.
                    Bundle bundle = new Bundle();
                    BundleData data = new BundleData();
                    if (searchField == 0) {
                        data.setMap(saleMap);
                    } else {
                        data.setMap(requestParams);
                    }
                    bundle.putInt("index", searchField);
                    bundle.putSerializable("data_key", data);
                    IntentUtil.startActivity(getActivity(), BrandListSaleActivity.class, bundle);
                } else if (view.getId() == R.id.phone) {
                    if (UserSession.getInstance().isLogin()) {
                        // Sends the member's own mobile with a fixed need text and info type
                        // "2.00".
                        submitLeavePhone(UserSession.getInstance().getMemberMobile(), "示例平台APP客户，用户咨商标注册业务！", "2.00");
                    } else {
                        openMemberPage();
                    }
                } else if (view.getId() == R.id.tv0) {
                    String service = ((TextView) view).getText().toString();
                    BrandService serviceBean = (BrandService) view.getTag();
                    MyLog.d("=========>:" + service);
                    BrandItemBean itemBean = BrandSearchResultFragment.this.adapter.getData().get(position);
                    // Builds the need text as name, "第" plus class, and registration number joined
                    // by "-". For example, a row named "Sun" in class 9 with number 123 gives
                    // "Sun-第9-123". The view tag may carry a BrandService or null, and
                    // handleServiceClick handles both.
                    String need = itemBean.getTrademarkName() + "-" + "第" + itemBean.getIntClass() + "-" + itemBean.getRegistrationNum();
                    handleServiceClick(service, need, itemBean.getServiceList(), itemBean, serviceBean);
                } else if (view.getId() == R.id.tv1) {
                    String service = ((TextView) view).getText().toString();
                    BrandService serviceBean = (BrandService) view.getTag();
                    MyLog.d("=========>:" + service);
                    BrandItemBean itemBean = BrandSearchResultFragment.this.adapter.getData().get(position);
                    String need = itemBean.getTrademarkName() + "-" + "第" + itemBean.getIntClass() + "-" + itemBean.getRegistrationNum();
                    handleServiceClick(service, need, itemBean.getServiceList(), itemBean, serviceBean);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // Views must be bound before initAdapter, which uses recyclerView and refreshLayout.
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        totalText = view.findViewById(R.id.total_text_view);
        resultLayout = view.findViewById(R.id.result_layout);
        initAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.d("=====onViewCreated======searchType=====>:" + searchField);
        // Only the tab marked isSelected in its arguments loads as soon as its view exists. Other
        // tabs stay empty until scrollToTopAndRefresh or a pull-to-refresh.
        isViewCreated = true;
        if (isSelected) {
            scrollToTopAndRefresh();
            loadMonitorInfo();
        }
    }

    /**
     * Left empty. Loading starts from onViewCreated, the refresh listener and
     * scrollToTopAndRefresh instead.
     */
    @Override
    public void getNetData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy, so the subscribers
        // run for the whole fragment lifetime, including while the view is gone.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Missing keys fall back to 0, false or null, so a fragment made by newInstance
            // without arguments acts as tab 0 with no conditions.
            searchField = getArguments().getInt("searchField");
            searchText = getArguments().getString("searchText");
            isSelected = getArguments().getBoolean("isSelected");
            isAddMonitorByApplicant = getArguments().getBoolean("isAddMonitorByApplicant");
            conditions = (SearchConditions) getArguments().getSerializable("conditions_key");
            seniorType = getArguments().getInt("seniorType");
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // Only the visible tab reloads. After login the 20-row cap in the load-more listener no
        // longer applies, so its next pages can load.
        if (isVisibleToUser) {
            scrollToTopAndRefresh();
        }
        if (saleDialog != null)
            saleDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaDialog != null)
            captchaDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Set from "conditions_key" or from setSearchConditions. It is read by the tab 0 sale map and
     * by every getter used for the senior search.
     */
    public SearchConditions conditions;
    /**
     * The value 1 sends tab 1 through requestSeniorSearchResults instead of the keyword request.
     */
    public int seniorType;

    /**
     * These setters only store values. Nothing reloads until the next loadBrands, which joins them
     * into comma strings.
     */
    public void setApplyYears(List<String> applyYears) {
        this.applyYears = applyYears;
    }

    public List<String> applyYears;

    public void setIntClasses(List<Integer> intClasses) {
        this.intClasses = intClasses;
    }

    public List<Integer> intClasses;

    public void setTrademarkStatuses(List<String> trademarkStatuses) {
        this.trademarkStatuses = trademarkStatuses;
    }

    public List<String> trademarkStatuses;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSearchConditions(String searchText, SearchConditions conditions) {
        this.searchText = searchText;
        this.conditions = conditions;
    }


    /**
     * 分类号，多个，号分割
     * source：来源
     * pageSize
     * pageNum
     */

    public void loadBrands(boolean isRefresh) {
        // the approximate search's conditions run on the exact-query tab
        if (seniorType == 1 && searchField == 1) {
            // Returns right after delegating, so none of the keyword parameters below, nor
            // requestParams or saleMap, are built for this case.
            requestSeniorSearchResults(isRefresh);
            return;
        }
        // On refresh, paging restarts at page 1 and load-more is switched off, so a scroll can't
        // ask for page 2 while page 1 reloads. onBrandsLoaded switches it back on.
        if (isRefresh) {
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }
        // A fresh map each call means requestParams always matches the latest keyword request,
        // which the filter click forwards on tabs 1 to 3.
        requestParams = new HashMap<>();
        requestParams.put("pageSize", 20);
        // Tab to codes as searchField/searchType: 0 gives 1/2, 1 gives 1/1, 2 gives 3/2 and 3
        // gives 2/2. Any other tab value leaves both keys out.
        if (searchField == 0) {
            requestParams.put("searchField", 1);
            requestParams.put("searchType", 2);
        } else if (searchField == 1) {
            requestParams.put("searchField", 1);
            requestParams.put("searchType", 1);
        } else if (searchField == 2) {
            requestParams.put("searchField", 3);
            requestParams.put("searchType", 2);
        } else if (searchField == 3) {
            requestParams.put("searchField", 2);
            requestParams.put("searchType", 2);
        }


        requestParams.put("searchText", searchText);
        Log.d("robin", "=====intClass=====>" + joinIntClasses());
        // Each join yields a comma-separated string, or an empty string when its list is null or
        // empty.
        requestParams.put("intClass", joinIntClasses());
        Log.d("robin", "=====trademarkStatus=====>" + joinTrademarkStatuses());
        requestParams.put("trademarkStatus", joinTrademarkStatuses());
        Log.d("robin", "=====applyYear=====>" + joinApplyYears());
        requestParams.put("applyYear", joinApplyYears());
        requestParams.put("source", "app");
        // pageNum is sent as a string and pageSize as the int 20. The 20 must match the page-size
        // checks in onBrandsLoaded and the load-more listener.
        requestParams.put("pageNum", pageNum + "");
        // The same member id is sent under both userId and memberId.
        String id = UserSession.getInstance().getMemberId();
        requestParams.put("userId", id);
        requestParams.put("memberId", id);
        requestParams.put("appFrom", "1");
        if (searchField == 0) {
            // what the sale list of tab 0 asks for: the approximate search of this name
            saleMap = new HashMap<>();
            saleMap.put("tmName", searchText);
            // Needs conditions and its search type to be set on tab 0, since both are dereferenced
            // here without a null check.
            saleMap.put("searchType", conditions.getSearchType().getCode());
            List<String> circaCodes = new ArrayList<>();
            for (ConfigBean circa : conditions.getCircaCondition()) {
                circaCodes.add(circa.getCode());
            }
            saleMap.put("circaConditionList", circaCodes);
        }
        getPresenter().queryTrademark(getActivity(), requestParams, isRefresh);

    }

    /**
     * Uses the same paging reset as loadBrands, but every filter comes from conditions through the
     * getters below. The setter-based intClasses, applyYears and trademarkStatuses are not used
     * here.
     */
    public void requestSeniorSearchResults(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tmName", searchText);
        params.put("circaConditionList", getCircaConditionList());
        params.put("goodsCnNameList", getGoodsNameList());
        params.put("intClsList", getIntClassList());
        // The list holds ApplyInfo objects built from the applicants, not plain strings.
        params.put("tidList", getApplyInfoList());
        params.put("trademarkStatus", getTrademarkStatus());
        params.put("searchType", getSearchTypeCode());
        params.put("pageSize", 20);
        params.put("pageNum", "" + pageNum);
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId", userId);
        params.put("memberId", userId);
        getPresenter().seniorSearchResults(getActivity(), params, isRefresh);
    }

    /**
     * Copies the Chinese name and address of each applicant. When conditions or its applicant list
     * is null, it returns an empty list.
     */
    public final List<ApplyInfo> getApplyInfoList() {
        List<ApplyInfo> applyInfoList = new ArrayList<>();
        if (conditions != null && conditions.getApplicantInfos() != null) {
            List<ApplicantInfo> applicantInfos = conditions.getApplicantInfos();
            for (ApplicantInfo applicantInfo : applicantInfos) {
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.setApplyName(applicantInfo.getAppNameCn());
                applyInfo.setAppAddr(applicantInfo.getAppAddrCn());
                applyInfoList.add(applyInfo);
            }
        }
        return applyInfoList;
    }

    /**
     * Like the other condition getters, it maps each entry to one field and returns an empty list
     * instead of null.
     */
    public final List<String> getCircaConditionList() {
        List<String> circaConditionList = new ArrayList<>();
        if (conditions != null && conditions.getCircaCondition() != null) {
            List<ConfigBean> configBeans = conditions.getCircaCondition();
            for (ConfigBean configBean : configBeans) {
                circaConditionList.add(configBean.getCode());
            }
        }
        return circaConditionList;
    }

    /**
     * Collects the int class of each IntClassBean, for example beans for 9 and 35 give [9, 35].
     */
    public final List<Integer> getIntClassList() {
        List<Integer> intClassList = new ArrayList<>();
        if (conditions != null && conditions.getIntClsList() != null) {
            List<IntClassBean> intClassBeans = conditions.getIntClsList();
            for (IntClassBean intClassBean : intClassBeans) {
                intClassList.add(intClassBean.getIntClass());
            }
        }
        return intClassList;
    }

    /**
     * Sends the code of each similar-group ChildBean under goodsCnNameList.
     */
    public final List<String> getGoodsNameList() {
        List<String> list = new ArrayList<>();
        if (conditions != null && conditions.getSimilarGroups() != null) {
            List<ChildBean> items = conditions.getSimilarGroups();
            for (ChildBean item : items) {
                list.add(item.getCode());
            }
        }
        return list;
    }

    /**
     * Returns "" when there are no conditions or no search type, so the key is still present in
     * the request.
     */
    public final String getSearchTypeCode() {
        if (conditions != null && conditions.getSearchType() != null) {
            return conditions.getSearchType().getCode();
        }
        return "";
    }

    /**
     * Sends only the first selected status name. It returns "" when there is no list, when the
     * list is empty, or when the first name is "全部". For example, [全部, X] gives "".
     */
    public final String getTrademarkStatus() {
        if (conditions != null && conditions.getTmStatus() != null) {
            List<ConfigBean> list = conditions.getTmStatus();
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

    public final void loadMonitorInfo() {
        // The request goes out with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        getPresenter().loadMonitorInfo(getActivity(), params);
    }

    /**
     * Joins with commas and no trailing comma, for example [9, 35, 42] gives "9,35,42". A null or
     * empty list gives "".
     */
    public final String joinIntClasses() {
        List<Integer> intClasses = new ArrayList<>();
        List<Integer> classes = this.intClasses;
        if (classes != null && !classes.isEmpty()) {
            intClasses = this.intClasses;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < intClasses.size(); i++) {
            builder.append(intClasses.get(i));
            if (i != intClasses.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Follows the same rule as joinIntClasses, for example ["2019", "2020"] gives "2019,2020".
     */
    public final String joinApplyYears() {
        List<String> years = new ArrayList<>();
        List<String> systemYears = this.applyYears;
        if (systemYears != null && !systemYears.isEmpty()) {
            years = this.applyYears;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < years.size(); i++) {
            builder.append(years.get(i));
            if (i != years.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Follows the same join rule for status strings, and an unset list gives "".
     */
    public final String joinTrademarkStatuses() {
        List<String> statues = new ArrayList<>();
        List<String> trademarkStatuses = this.trademarkStatuses;
        if (trademarkStatuses != null && !trademarkStatuses.isEmpty()) {
            statues = this.trademarkStatuses;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < statues.size(); i++) {
            builder.append(statues.get(i));
            if (i != statues.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public void scrollToTopAndRefresh() {
        // Scrolls first and then starts the refresh animation after 200 ms. The animation fires
        // the OnRefreshListener set in initAdapter, which calls loadBrands(true).
        RecyclerScrolls.scrollToTop(recyclerView);
        refreshLayout.autoRefresh(200);
    }

    /**
     * Read from the arguments. When false, subscribeApply does nothing.
     */
    public boolean isAddMonitorByApplicant;

    /**
     * 监控申请人
     */
    public final void subscribeApply(String applyerName, String address) {
        MyLog.d("==========" + isAddMonitorByApplicant);
        if (!isAddMonitorByApplicant)
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "trademark");
        params.put("userId", UserSession.getInstance().getMemberId());
        params.put("applyName", applyerName);
        params.put("address", address);
        params.put("appFrom", 1);
        getPresenter().subscribeApply(getActivity(), params);
    }

    /**
     * Sends a trademark monitor request for the row's tid and passes the position along to the
     * presenter. receiveMobile is added only when the session has a non-empty mobile.
     */
    public final void monitorBrand(String id, int position) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "trademark");
        params.put("ptOrTkId", id);
        String id2 = UserSession.getInstance().getMemberId();
        params.put("userId", id2);
        params.put("memberId", id2);
        String mobile = UserSession.getInstance().getMemberMobile();
        if (!TextUtils.isEmpty(mobile))
            params.put("receiveMobile", mobile);
        params.put("appFrom", 1);
        getPresenter().monitorTrademark(getActivity(), params, position);
    }

    /**
     * Marks the row as monitored, tells other listeners through EventBus by registration number,
     * and redraws just that row. The position must still point at the same row, so a refresh
     * between the request and this call would mark a different item.
     */
    @Override
    public void markMonitored(int position) {
        adapter.getData().get(position).setMonitorStatus(1);
        EventBus.getDefault().post(new TrademarkChangeEvent(adapter.getData().get(position).getRegistrationNum(), 1));
        adapter.notifyItemChanged(position);
    }

    public final void setEmptyView() {
        // The inflated empty layout is handed to the adapter only when there are no rows. The
        // adapter shows it in place of the list while the data stays empty.
        if (adapter == null || adapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_brand_layout, null);
            adapter.setEmptyView(view);
        }
    }

    /**
     * Setting hasMore back to true lets the next load-more trigger retry the same pageNum, because
     * pageNum was not advanced.
     */
    @Override
    public void onLoadFailed() {
        refreshLayout.finishRefresh();
        hasMore = true;
        adapter.loadMoreFail();
        setEmptyView();
    }

    @Override
    public void onBrandsLoaded(BrandSearchResult data, boolean isRefresh, boolean isLoadMore) {
        // The refresh spinner is stopped and load-more re-enabled first, on every response
        // including the early returns below.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        if (data == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            return;
        }
        // A captcha reply leaves the data and pageNum unchanged. Confirming the captcha repeats
        // loadBrands with the same isRefresh.
        CaptchaRsp rsp = data.getCaptcha();
        if (rsp != null) {
            hasMore = true;
            showCaptcha(data.getCaptcha(), data.getPath(), isRefresh);
            return;
        }
        List<BrandItemBean> list = data.getList();
        // A null list ends paging, clears the rows on refresh, and shows the empty view.
        if (list == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            }
            setEmptyView();
            return;
        }
        // The rename-registration service is split out of each row's other services before
        // display.
        for (int i = 0; i < list.size(); i++) {
            BrandItemBean tradeMarkBean = list.get(i);
            tradeMarkBean.setServiceList(this.filterRenameService(tradeMarkBean, tradeMarkBean.getOtherServices()));
        }
        if (!TextUtils.isEmpty(data.getWarningMsg())) {
            ToastUtil.show(data.getWarningMsg());
        }
        adapter.setKeyword(searchText);
        adapter.setPosition(data.getForSaleNum());
        int size = list.size();
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        MyLog.d("=====xxxx=======" + size);
        // A short page ends paging. For example, 20 rows call loadMoreComplete and allow page 2,
        // while 7 rows call loadMoreEnd. pageNum still advances in both cases, and the next
        // refresh resets it.
        if (size < 20) {
            hasMore = false;
            adapter.loadMoreEnd();//结束加载更多.
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        pageNum++;
        if (isRefresh && recyclerView != null)
            RecyclerScrolls.scrollToTop(recyclerView);
        setEmptyView();
        // The total count and its bar are shown only while the list has rows.
        if (!adapter.getData().isEmpty()) {
            totalText.setText(data.getTotal() + "");
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes any service titled "取名注册" out of the list and stores it on the item, so with several
     * such entries the last one is kept. The rest are returned in their original order, and a null
     * or empty input gives an empty list.
     */
    public final List<BrandService> filterRenameService(BrandItemBean item, List<BrandService> lists) {
        List<BrandService> filterLists = new ArrayList<>();
        if (lists != null && !lists.isEmpty()) {
            for (BrandService service :
                    lists) {
                if (TextUtils.equals("取名注册", service.getTitle())) {
                    item.setReNameService(service);
                } else {
                    filterLists.add(service);
                }
            }
        }
        return filterLists;
    }

    public final void handleServiceClick(String service, String need, List<BrandService> list, BrandItemBean itemBean, BrandService serviceBean) {
        // "更多服务" opens the service list whatever the login state. Logged-in users submit their own
        // mobile with the tag's info type, or "1.00" when the tag is null. Anonymous users get
        // dialog type 1 for buy or quote titles, type 3 for registration titles, and type 2 for
        // anything else.
        if (TextUtils.equals(service, "更多服务")) {
            showMoreServices(need, list, itemBean);
        } else {
            if (UserSession.getInstance().isLogin()) {
                submitLeavePhone(UserSession.getInstance().getMemberMobile(), need, (serviceBean != null ? serviceBean.getInfoType() : "1.00"));
            } else if (TextUtils.equals(service, "帮我购买") || TextUtils.equals(service, "咨询报价")) {
                showServiceDialog(1, need, serviceBean);
            } else if (TextUtils.equals(service, "咨询注册") || TextUtils.equals(service, "取名注册") || TextUtils.equals(service, "申请该商标")) {
                showServiceDialog(3, need, serviceBean);
            } else {
                showServiceDialog(2, need, serviceBean);
            }
        }
    }

    public final void showCaptcha(CaptchaRsp rsp, String path, boolean isRefresh) {
        // Hidden tabs skip the captcha. Their hasMore stays true and pageNum is unchanged, so the
        // same page is asked for on the next trigger.
        if (!isVisibleToUser)
            return;
        if (rsp == null)
            return;
        // Dismissing any earlier captcha dialog keeps at most one on screen.
        if (captchaDialog != null)
            captchaDialog.dismiss();
        captchaDialog = new CaptchaDialog().showCaptchaDialog(
                getActivity(),
                rsp.getCaptcha(),
                rsp.getId(),
                path,
                new CaptchaDialog.OnSureListener() {

                    @Override
                    public void onSure() {
                        loadBrands(isRefresh);
                    }
                });
    }

    //显示更多服务
    public final void showMoreServices(String need, List<BrandService> list, BrandItemBean itemBean) {
        new ConfirmDialog().showMoreServices(
                getActivity(),
                list, new ConfirmDialog.ServiceSelectListener() {
                    @Override
                    public void onSelect(BrandService data, String text) {
                        boolean login = UserSession.getInstance().isLogin();
                        String mobile = UserSession.getInstance().getMemberMobile();
                        if (login) {
                            submitLeavePhone(mobile, need, data.getInfoType());
                        } else {
                            if (TextUtils.equals(text, "帮我购买")) {
                                showServiceDialog(1, need, data);
                            } else if (TextUtils.equals(text, "咨询注册") || TextUtils.equals(text, "申请该商标")) {
                                showServiceDialog(3, need, data);
                            } else {
                                showServiceDialog(2, need, data);
                            }
                        }
                    }
                }
        );
    }

    /**
     * The value the dialog returns as brand is sent as the mobile. The info type comes from data,
     * or is "2.00" when data is null.
     */
    public final void showServiceDialog(int type, String need, BrandService data) {
        new ConfirmDialog().showServiceDialog(
                getActivity(), type,
                need,
                new ConfirmDialog.ResultCallback() {
                    @Override
                    public void onResult(String brand, String need) {
                        if (data != null) {
                            submitLeavePhone(brand, need, data.getInfoType());
                        } else {
                            submitLeavePhone(brand, need, "2.00");
                        }

                    }
                }
        );
    }

    /**
     * Replaces any earlier purchase dialog, so only one is open. Confirming it opens the member
     * page, and loginSuccess dismisses it.
     */
    public final void showPurchaseDialog() {
        if (saleDialog != null)
            saleDialog.dismiss();
        saleDialog = new ConfirmDialog().createSureDialog(getActivity(), new ConfirmDialog.OnSureListener() {
            @Override
            public void onSure() {
                openMemberPage();
            }
        });
        saleDialog.show();
    }

    public final void openMemberPage() {
        // Every login-gated action in this class ends here.
        AdManager.getInstance().showAd(getActivity(), "2.00");
    }


    /**
     * The first argument is sent under "mobile". The OAID stored in preferences is added only when
     * it is non-empty.
     */
    public final void submitLeavePhone(String brand, String need, String infoType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", brand);
        params.put("info_type", infoType);
        params.put("need", need);
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaid))
            params.put("OAID", oaid);

        getPresenter().leavePhone(getActivity(), params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MyLog.d("====setUserVisibleHint===="+isVisibleToUser+"==searchType=====>:"+searchField+"=====isViewCreated====>:"+isViewCreated);
        // Only records the flag and starts no loading.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Casts the host activity, so this fragment must be hosted by BrandSearchResultActivity.
     */
    @Override
    public void onAggregationsLoaded(AggregationsBean data) {
        ((BrandSearchResultActivity)getActivity()).applyAggregations(data);
    }
}
