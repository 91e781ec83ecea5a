/*
 * Shows every trademark of one applicant or agency, fetched page by page through a scroll cursor.
 * From each row the user can add the trademark to monitoring or leave a phone number. The launch
 * extras give the query text, the owner's key id and searchType (0 applicant, 1 agency), which
 * picks both the title and the presenter call. Pull-to-refresh and load-more both go through
 * loadData, and onBrandsLoaded decides from the page size whether more pages exist and stores the
 * next scrollId. EventBus keeps the list current: monitor changes update matching rows, and login
 * or logout triggers a full refresh.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.cyvarix.app.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.adapters.BrandESAdapter;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.bean.ESBrandSearchResult;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.view.MyToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.jverification.JVerificationManager;
import app.user.UserSession;
import com.cyvarix.app.mvp.present.LookOverAllBrandPresent;
import com.cyvarix.app.mvp.view.LookOverAllBrandView;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.view.CustomLoadMoreView;
import app.patent.ui.RecyclerScrolls;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看所有品牌
 */
public class LookOverAllBrandActivity extends MvpActivity<LookOverAllBrandView, LookOverAllBrandPresent> implements View.OnClickListener, LookOverAllBrandView {

    public MyToolbar toolbar;

    public RecyclerView recyclerView;

    public BrandESAdapter adapter;

    public TextView queryButton;

    public SmartRefreshLayout refreshLayout;

    public String searchText;

    /**
     * Cursor returned with the last page; cleared on refresh and sent back only when non-empty.
     */
    public String scrollId;

    //是否加载更多数据
    public boolean hasMore = true;
    /**
     * 0 searches applicant brands and 1 agency brands; any other value makes loadData send no
     * request.
     */
    public int searchType = 0;

    public ImageView backButton;

    public TextView totalText;

    //列表主键ID，代理机构或者申请人主键ID
    public String keyId;

    @Subscribe
    public void brandChange(TrademarkChangeEvent event) {
        // Updates only the first row with the same registration number, and notifies the adapter
        // whether or not a row matched.
        List<MonitorBrand> all = adapter.getData();
        for (MonitorBrand temp : all) {
            if (TextUtils.equals(temp.getRegNum(), event.getRegNum())) {
                temp.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        refreshUi();
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        refreshUi();
    }

    @Override
    public LookOverAllBrandPresent createPresent() {
        return new LookOverAllBrandPresent();
    }

    @Override
    public void getNetData() {
        // The first load goes through autoRefresh, which fires the refresh listener and so
        // loadData(true).
        refreshUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Registration happens here and is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.activity_look_over_all_brand;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
            searchType = bundle.getInt("searchType", 0);//默认是申请人
            keyId = bundle.getString("key_id");
        }

        // Needs toolbar, which initView assigns, so initView must run before this.
        if (searchType == 0) {
            toolbar.setTitle("该申请人的全部商标");
        } else {
            toolbar.setTitle("该代理机构的全部商标");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = (MyToolbar) findViewById(R.id.brand_all_toolbar);
        totalText = (TextView) findViewById(R.id.total_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        queryButton = (TextView) findViewById(R.id.free_query_button);
        queryButton.setText("免费查询能否注册商标");
        queryButton.setOnClickListener(this);

        setupList();

        backButton = (ImageView) findViewById(R.id.back_top);
        backButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onBrandsLoaded(ESBrandSearchResult body, boolean isRefresh) {
        // Turns load-more back on after loadData(true) switched it off for the refresh.
        refreshLayout.finishRefresh();

        adapter.setEnableLoadMore(true);

        if (body == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisible(true);
            return;
        }

        if (isRefresh) {
            // The total is shown only on refresh; load-more pages leave it unchanged.
            totalText.setText(body.getTotal() + "");
        }

        List<MonitorBrand> data = body.getList();
        if (data == null) {
            hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                // A refresh with no list empties the rows instead of keeping the previous results.
                adapter.setNewData(new ArrayList<MonitorBrand>());
            }
            setFooterVisible(true);
            return;
        }

        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }

        // A page of fewer than 20 items ends paging. For example, 7 items set hasMore false and
        // show the no-more footer, while 20 items keep hasMore true and hide the footer.
        if (data.size() < 20) {
            //数据加载结束了
            hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisible(true);
        } else {
            hasMore = true;
            setFooterVisible(false);
            adapter.loadMoreComplete();
        }

        // Stored after the page is added so the next loadData(false) continues from this point.
        scrollId = body.getScrollId();

        if (isRefresh) {
            RecyclerScrolls.scrollToPosition(recyclerView, 0);
        }

        showEmptyView();
    }

    @Override
    public void onRequestFailed() {
        refreshLayout.finishRefresh();
        // Set back to true so the user can retry; onLoadMoreRequested cleared it before sending.
        hasMore = true;
        adapter.loadMoreFail();
        ToastUtil.show("网络开小差了，请稍后再试");
    }

    /**
     * 品牌添加监控成功后的回调
     *
     * @param position 当前子条目的对应下标
     */
    @Override
    public void onMonitorAdded(int position) {
        ToastUtil.show("添加监测成功");

        // This activity is registered too, so brandChange also receives the event and sets the
        // same status on the matching row.
        EventBus.getDefault().post(new TrademarkChangeEvent(adapter.getData().get(position).getRegNum(), 1));

        adapter.getData().get(position).setMonitorStatus(1);
        adapter.notifyItemChanged(position);
    }

    /**
     * Inflates a fresh footer on each call and removes earlier ones, so the adapter keeps a single
     * footer; the flag sets only its visibility.
     */
    public final void setFooterVisible(boolean isEmpty) {
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_footer_no_more, null);
        if (adapter != null) {
            adapter.removeAllFooterView();//移除所有的footer，只添加一个
            adapter.addFooterView(footer);
        }

        //没有匹配的数据
        if (isEmpty) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    public final void showEmptyView() {
        if (adapter == null || adapter.getData().isEmpty()) {
            //列表为空，添加EmptyView
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
            // Added only when the adapter holds no rows, so a filled list keeps its rows visible.
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        // R.id.add is a library id, no view of this screen. Only queryButton opens the dialog, with type 0.
        if (v.getId() != R.id.add && v == queryButton) {
            showConfirmDialog(0);
        }
    }


    public final void showConfirmDialog(int type) {
        // The dialog returns the entered phone, which goes to leavePhone.
        new ConfirmDialog().show(this, type, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String phone) {
                leavePhone(phone);
            }
        });
    }

    public final void setupList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadData(true);
            }
        });

        adapter = new BrandESAdapter(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasMore before the request means repeated triggers send one request
                // until a response sets it again.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Load-more fires when five items remain below the visible end.
        adapter.setPreLoadNumber(5);
        setFooterVisible(false);

        //竖向排列，linearLayout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called after the layout manager and adapter are attached, because it checks whether the
        // first page fills the screen.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MonitorBrand> list = LookOverAllBrandActivity.this.adapter.getData();
                Bundle args = new Bundle();
                args.putString("key_id", list.get(position).getTid());
                IntentUtil.startActivity(LookOverAllBrandActivity.this, BrandDetailActivity.class, args);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MonitorBrand item = LookOverAllBrandActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.add_monitor_button) {
                    // Both row actions need a logged-in user; otherwise one-key login starts and
                    // the tap is not repeated after login.
                    if (UserSession.getInstance().isLogin()) {
                        addMonitor(item.getTid(), position);
                    } else {
                        navigateToLogin();
                    }
                } else if (view.getId() == R.id.leave_phone_button) {
                    if (UserSession.getInstance().isLogin()) {
                        leavePhone(UserSession.getInstance().getPhone());
                    } else {
                        navigateToLogin();
                    }
                }
            }
        });
    }

    /**
     * Sends the single id inside a list under ptOrTkIds, with the stored member id as both userId
     * and memberId. The position goes to the presenter so onMonitorAdded can update that row.
     */
    public final void addMonitor(String keyId, int position) {
        List<Object> ids = new ArrayList<>();
        ids.add(keyId);

        HashMap<String, Object> param = new HashMap<>();
        param.put("monitorType", "trademark");
        param.put("ptOrTkIds", ids);
        String memberId = SpUtils.getInstance().getStringValue("member_id", "");
        param.put("userId", memberId);
        param.put("memberId", memberId);
        getPresent().addMonitor(this, param, position);
    }

    /**
     * 给平台发起留资
     */
    public final void leavePhone(String phone) {
        // Apart from the phone, every field is fixed. The phone comes from the dialog or from the
        // logged-in session.
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", phone);
        params.put("info_type", "2.00");
        params.put("need", "商标注册");

        getPresent().leavePhone(this, params);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            //刷新列表时，清除滚动的参数
            scrollId = "";
            // Load-more stays off during a refresh so no page is appended to the old rows;
            // onBrandsLoaded turns it back on.
            adapter.setEnableLoadMore(false);
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("queryParam", searchText);
        // The first page is requested without a scrollId; later pages pass the stored cursor.
        if (!TextUtils.isEmpty(scrollId)) {
            param.put("scrollId", scrollId + "");
        }

        String memberId = SpUtils.getInstance().getStringValue("member_id", "");
        param.put("userId", memberId);
        param.put("memberId", memberId);
        param.put("tid", keyId);

        if (searchType == 0) {
            getPresent().searchApplicantBrands(this, param, isRefresh);
        } else if (searchType == 1) {
            getPresent().searchAgencyBrands(this, param, isRefresh);
        }
    }

    public final void navigateToLogin() {
        Bundle bundle = new Bundle();
        // Starts one-key login with an empty bundle.
        JVerificationManager.getInstance().oneKeyLogin(this, bundle);
    }

    public void refreshUi() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }

        // Needs refreshLayout from initView; the refresh it triggers reloads from the first page.
        refreshLayout.autoRefresh();
    }
}
