/*
 * Shows a paged list of trademarks for sale, fed by one of two query maps that initData takes from
 * the launching intent according to the "index" extra. Pull-to-refresh and load-more both call
 * loadDefaultList or loadSaleList, which write paging and member fields into that map and pass it
 * to the presenter. The presenter replies through onSearchResult or onSimilarSearchResult. These
 * either show a captcha and repeat the request, or replace or append adapter rows and then update
 * hasMore and pageNum. Item button clicks lead to detail, monitoring, phone-lead or service
 * dialogs, and guests are sent to openServiceDialog instead.
 */
package com.cyvarix.app.activities;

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
import com.cyvarix.app.adapters.BrandOnSaleAdapter;
import com.cyvarix.app.bean.BrandItemBean;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandService;
import com.cyvarix.app.bean.BrandSimilarSearchResult;
import com.cyvarix.app.bean.BundleData;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.mvp.present.BrandListSalePresent;
import com.cyvarix.app.mvp.view.BrandListSaleView;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.bean.CaptchaRsp;
import com.raldevan.base.app.captha.CaptchaDialog;
import com.raldevan.base.app.mvp.MvpActivity;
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

import app.patent.ui.RecyclerScrolls;
import app.user.UserSession;

/**
 * 出售品牌列表
 */
public class BrandListSaleActivity extends MvpActivity<BrandListSaleView, BrandListSalePresent> implements BrandListSaleView {

    /**
     * Zero selects defaultParams and loadDefaultList; any other value selects saleParams and
     * loadSaleList, in the refresh, load-more and captcha-retry paths alike.
     */
    public int index;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a page of rows
     * arrives, and it is sent to the server as a string.
     */
    public int pageNum = 1;
    /**
     * Cleared on refresh and stored from onSearchResult; neither load method puts it into its
     * request map.
     */
    public String scrollId;
    /**
     * Only one of the two maps is filled, depending on index. The map is changed in place on every
     * load, so fields written on one call remain there for the next.
     */
    public HashMap<String, Object> defaultParams;
    public HashMap<String, Object> saleParams;

    /**
     * Gates load-more. It is cleared before each load-more request, so a second trigger while that
     * request is pending ends load-more instead of sending a duplicate; the result handlers set it
     * again.
     */
    public boolean hasMore = true;
    public SmartRefreshLayout refreshLayout;
    public BrandOnSaleAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.brand_onsale_list_activity;
    }

    @Override
    public void getNetData() {
        // Leads to autoRefresh, which fires the refresh listener registered in setupList and loads
        // page 1.
        refreshList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras both maps stay null, so each load resets paging and returns without a
        // request.
        if (bundle != null) {
            index = bundle.getInt("index");
            BundleData obj = (BundleData) bundle.getSerializable("data_key");
            if (index == 0) {
                defaultParams = obj.getMap();
            } else {
                saleParams = obj.getMap();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refresh_layout);

        recyclerView = findViewById(R.id.recycler_view);
        // Must run after both views are found, because it attaches listeners to each of them.
        setupList();
    }


    /**
     * 提交留电话咨询
     */
    public final void leavePhone(String phone, String message, String infoType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        map.put("mobile", phone);
        map.put("info_type", infoType);
        map.put("need", message);
        // The OAID from shared preferences is sent only when it is non-empty.
        String oaId = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaId)) {
            map.put("OAID", oaId);
        }
        getPresent().leavePhone(this, map);
    }

    @Override
    public void onSimilarSearchResult(BrandSimilarSearchResult result, boolean isRefresh) {
        // Runs before any early return, so the refresh spinner stops and load-more is re-enabled
        // on every outcome.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        if (result == null) {
            adapter.loadMoreFail();
            // A failed refresh leaves nothing to page from, so paging stops. A failed load-more
            // keeps hasMore true, so the next scroll retries the same pageNum, which was not
            // incremented.
            hasMore = !isRefresh;
            return;
        }
        if (result.getCaptcha() != null) {
            // pageNum is left unchanged, so the retry after the captcha asks for the same page.
            hasMore = true;
            showCaptcha(result.getCaptcha(), result.getPath(), isRefresh);
            return;
        }

        if (result.getSimilarResp() == null) {
            adapter.loadMoreEnd();
            hasMore = false;
            return;
        }
        List<BrandItemBean> list = result.getSimilarResp().getTrademarkList();
        // An empty page ends paging. A refresh clears the rows, while a load-more keeps the rows
        // already shown.
        if (list == null || list.isEmpty()) {
            hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            } else {
                adapter.addData(new ArrayList<>());
                adapter.loadMoreEnd();
            }
            updateEmptyView();
            return;
        }
        int itemSize = list.size();
        // Each item's "取名注册" entry is moved onto the item, and its remaining services become the
        // list that the more-services picker shows.
        for (BrandItemBean item: list) {
            item.useSimilarFields();
            List<BrandService> services = splitRenameService(item, item.getOtherServices());
            item.setServiceList(services);
        }
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        MyLog.d("=====xxxx=======" + itemSize);
        // The threshold matches the pageSize of 20 sent by both loads. A page of 13 rows is
        // treated as the last page. A full page of 20 keeps load-more on, and if the next page is
        // empty it ends through the empty branch.
        if (itemSize < 20) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        // For example, a refresh requests page 1 and leaves pageNum at 2 for the first load-more.
        pageNum++ ;
        if (isRefresh && recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        updateEmptyView();
    }

    /**
     * 监控商标
     */
    public final void monitorTrademark(String tmId, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("monitorType", "trademark");
        map.put("ptOrTkId", tmId);
        String uid = UserSession.getInstance().getMemberId();
        map.put("userId", uid);
        map.put("memberId", uid);
        String phone = UserSession.getInstance().getMemberMobile();
        if (!TextUtils.isEmpty(phone)) {
            map.put("receiveMobile", phone);
        }
        map.put("appFrom", 1);
        getPresent().monitorTrademark(this, map, position);
    }



    /**
     * 处理服务按钮点击
     */
    public final void handleServiceClick(String needKey, String needValue,
                                    List<BrandService> services, BrandItemBean brandItemBean,
                                    BrandService brandService) {
        // "更多服务" opens the picker. For other keys, a logged-in user's lead is sent straight away
        // with their own mobile and the service's infoType, or "1.00" when there is no service.
        // Guests get a dialog type chosen by the key.
        if (TextUtils.equals(needKey, "更多服务")){
            showMoreServices(needValue, services, brandItemBean);
        } else {
            if (UserSession.getInstance().isLogin()) {
                // needValue becomes the lead's "need" text.
                leavePhone(UserSession.getInstance().getMemberMobile(), needValue,brandService != null? brandService.getInfoType():"1.00");
            } else {
                // 对话框类型：1 购买，2 联系，3 注册
                if (TextUtils.equals(needKey, "帮我购买") ||
                        TextUtils.equals(needKey, "咨询报价")) {
                    showServiceDialog(1,needValue, brandService);
                } else if (TextUtils.equals(needKey, "咨询注册") ||
                        TextUtils.equals(needKey, "取名注册")
                        || TextUtils.equals(needKey, "申请该商标")) {
                    showServiceDialog(3, needValue, brandService);
                } else {
                    showServiceDialog(2, needValue, brandService);
                }
            }
        }
    }

    /**
     * 显示更多服务
     */
    public final void showMoreServices(String need, List<BrandService> services, BrandItemBean brandItemBean) {
        // The chosen service is routed as in handleServiceClick. Here only "帮我购买" maps to type 1,
        // and only "咨询注册" or "申请该商标" maps to type 3; every other key, including "咨询报价", uses type
        // 2.
        new ConfirmDialog().showServiceSelect(this, services, new ConfirmDialog.ServiceCallback() {
            @Override
            public void onSelect(BrandService service, String key) {
                boolean hasLogin = UserSession.getInstance().isLogin();
                String phone = UserSession.getInstance().getMemberMobile();
                if (hasLogin) {
                    leavePhone(phone, need,service.getInfoType());
                } else {
                    if (TextUtils.equals(key, "帮我购买")) {
                        showServiceDialog(1,need, service);
                    } else if (TextUtils.equals(key, "咨询注册") ||
                            TextUtils.equals(key, "申请该商标")) {
                        showServiceDialog(3, need, service);
                    } else {
                        showServiceDialog(2, need,service);
                    }
                }

            }
        });
    }


    /**
     * 分割出取名注册
     */
    public final List<BrandService> splitRenameService(BrandItemBean trademarkBean,List<BrandService> services) {
        // Returns a new list with every "取名注册" entry left out. A matching entry is set on the
        // bean, and if there are several, the last one is kept. Null or empty input gives an empty
        // list and leaves the bean unchanged.
        List<BrandService> otherServices = new ArrayList<>();
        if (services != null && !services.isEmpty()) {
            for (BrandService item: services) {
                if (TextUtils.equals("取名注册", item.getTitle())) {
                    trademarkBean.setReNameService(item);
                } else {
                    otherServices.add(item);
                }
            }
        }
        return otherServices;
    }

    @Override
    public BrandListSalePresent createPresent() {
        return new BrandListSalePresent();
    }

    /**
     * 显示商标服务对话框
     */
    public final void showServiceDialog(int serviceType, String needText, BrandService brandService) {
        // The two values returned by the dialog become the lead's mobile and need. infoType comes
        // from the service, or "2.00" when there is none.
        new ConfirmDialog().show(this, serviceType, needText, new ConfirmDialog.ResultCallback() {
            @Override
            public void onResult(String name, String address) {
                if (brandService != null) {
                    leavePhone(name,address, brandService.getInfoType());
                } else {
                    leavePhone(name,address, "2.00");
                }


            }
        });


    }

    public final void setupList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (index == 0) {
                    loadDefaultList(true);
                } else {
                    loadSaleList(true);
                }
            }
        });

        adapter = new BrandOnSaleAdapter(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A repeat trigger while a request is pending finds hasMore false and ends
                // load-more.
                if (hasMore) {
                    hasMore = false;
                    if (index == 0) {
                        loadDefaultList(false);
                    } else {
                        loadSaleList(false);
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so that the adapter can compare its rows with the visible
        // height.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setPreLoadNumber(5);
        // The detail, submit, delete and holder_hint buttons require login, and guests get
        // openServiceDialog. more_btn and vip_tips pass the button text as the key and the view's
        // tag as the service to handleServiceClick.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.detail) {
                    if (UserSession.getInstance().isLogin()) {
                        List<BrandItemBean> itemBeans = BrandListSaleActivity.this.adapter.getData();
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", itemBeans.get(position).getTid());
                        IntentUtil.startActivity(BrandListSaleActivity.this, BrandDetailActivity.class, bundle);
                    } else {
                        openServiceDialog();
                    }
                } else if (view.getId() == R.id.submit) {
                    if (UserSession.getInstance().isLogin()) {
                        BrandItemBean brandItemBean = (BrandItemBean) BrandListSaleActivity.this.adapter.getData().get(position);
                        // The position is passed along so that onMonitorSuccess can update the
                        // same row.
                        monitorTrademark(brandItemBean.getTid(), position);
                    } else {
                        openServiceDialog();
                    }

                } else if (view.getId() == R.id.delete) {
                    if (UserSession.getInstance().isLogin()) {
                        leavePhone(UserSession.getInstance().getMemberMobile(), "示例网APP客户，用户咨商标注册业务！", "2.00");
                    } else {
                        openServiceDialog();
                    }
                } else if (view.getId() == R.id.holder_hint) {
                    if (UserSession.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url_key", "https://report.example/index.html#/view/riskReport?name="+((BrandItemBean) BrandListSaleActivity.this.adapter.getData().get(position)).getTrademarkName());
                        IntentUtil.startActivity(BrandListSaleActivity.this, MzwWebViewActivity.class,bundle);
                    } else {
                        openServiceDialog();
                    }

                }
                else if (view.getId() == R.id.more_btn) {
                    String title = ((TextView)view).getText().toString();
                    BrandService brandService = (BrandService)view.getTag();
                    MyLog.d("=========>:"+title);
                    BrandItemBean brandItemBean = BrandListSaleActivity.this.adapter.getData().get(position);
                    // For example, name "ABC", class 25 and registration number 123456 give
                    // "ABC-第25-123456".
                    String needValue = brandItemBean.getTrademarkName() + "-第"+brandItemBean.getIntClass()+"-"+brandItemBean.getRegistrationNum();
                    handleServiceClick(title, needValue ,brandItemBean.getServiceList(), brandItemBean, brandService);
                } else if (view.getId() == R.id.vip_tips) {
                    String title = ((TextView)view).getText().toString();
                    BrandService brandService = (BrandService)view.getTag();
                    MyLog.d("=========>:"+title);
                    BrandItemBean brandItemBean = BrandListSaleActivity.this.adapter.getData().get(position);
                    String needValue = brandItemBean.getTrademarkName() + "-第"+brandItemBean.getIntClass()+"-"+brandItemBean.getRegistrationNum();
                    handleServiceClick(title, needValue, brandItemBean.getServiceList(), brandItemBean, brandService);
                }

            }
        });

    }


    public void loadSaleList(boolean isRefresh) {
        if (isRefresh) {
            // Paging is reset before the null check, and load-more stays disabled until a result
            // handler turns it on again.
            scrollId = "";
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }
        if (saleParams == null) {
            return;
        }
        // Must stay equal to the threshold of 20 in the result handlers, which uses a short page
        // to detect the end of the list.
        saleParams.put("pageSize", 20);
        saleParams.put("pageNum", "" + pageNum);

        String uid = UserSession.getInstance().getMemberId();
        saleParams.put("userId", uid);
        saleParams.put("memberId", uid);

        // Sale requests write member IDs and onlyForSale again on every call, because the map is
        // reused.
        saleParams.put("onlyForSale", "1");
        getPresent().loadSaleList(this, saleParams, isRefresh);
    }

    public void loadDefaultList(boolean isRefresh) {
        if (isRefresh) {
            scrollId = "";
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }
        if (defaultParams == null) {
            return;
        }
        defaultParams.put("pageSize", 20);
        defaultParams.put("pageNum", "" + pageNum);

        defaultParams.put("onlyForSale", "1");
        String uid = UserSession.getInstance().getMemberId();
        defaultParams.put("userId", uid);
        defaultParams.put("memberId", uid);

        getPresent().loadDefaultList(this, defaultParams, isRefresh);
    }


    public final void openServiceDialog() {
        AdManager.getInstance().showAd(this, "2.00");
    }

    /**
     * Scrolling to the top first keeps the refresh header reachable, and autoRefresh(200) then
     * fires the refresh listener after a short delay.
     */
    public void refreshList() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        refreshLayout.autoRefresh(200);
    }


    public final void updateEmptyView() {
        if (adapter == null || adapter.getData().isEmpty()) {
            // An empty view is inflated only when no rows are shown.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onMonitorSuccess(int position) {
        // Marks the row as monitored locally and posts a TrademarkChangeEvent keyed by
        // registration number with status 1, so that other subscribers can update their own
        // copies.
        adapter.getData().get(position).setMonitorStatus(1);
        EventBus.getDefault().post(new TrademarkChangeEvent(adapter.getData().get(position).getRegistrationNum(), 1));

        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSearchResult(BrandSearchResult result, boolean isRefresh) {
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
        if (result == null) {
            adapter.loadMoreFail();
            hasMore = !isRefresh;
            return;
        }
        if (result.getCaptcha() != null) {
            hasMore = true;
            showCaptcha(result.getCaptcha(), result.getPath(), isRefresh);
            return;
        }

        List<BrandItemBean> list = result.getList();
        // Only a null list counts as empty here. An empty non-null list takes the normal path,
        // where a size of 0 is below 20 and ends paging.
        if (list == null ) {
            hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            }
            updateEmptyView();
            return;
        }
        for (BrandItemBean item: list) {
            List<BrandService> services = splitRenameService(item, item.getOtherServices());
            item.setServiceList(services);
        }
        // The warning is shown even when rows were returned.
        if (!TextUtils.isEmpty(result.getWarningMsg())) {
            ToastUtil.show(result.getWarningMsg());
        }

        int itemSize = list.size();
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        MyLog.d("=====xxxx=======" + itemSize);
        if (itemSize < 20) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
            adapter.loadMoreComplete();
        }
        scrollId = result.getScrollId();
        pageNum++ ;
        if (isRefresh && recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        updateEmptyView();
    }
    public final void showCaptcha(CaptchaRsp rsp, String refer, boolean isRefresh) {
        // With no captcha data, no dialog is shown and the request is not repeated. hasMore is
        // already true, so a later load-more can try again.
        if (rsp == null) {
            return;
        }
        new CaptchaDialog().showCaptchaDialog(this, rsp.getCaptcha(), rsp.getId(), refer, new CaptchaDialog.OnSureListener() {
            @Override
            public void onSure() {
                // pageNum did not advance on the captcha reply, so this repeats the blocked
                // request of this list with the same refresh flag.
                if (index == 0) {
                    loadDefaultList(isRefresh);
                } else {
                    loadSaleList(isRefresh);
                }
            }
        } );

    }
}
