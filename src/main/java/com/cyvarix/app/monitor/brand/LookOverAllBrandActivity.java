/*
 * Lists the trademarks of one monitored applicant, passed as "data_key", in a paged RecyclerView
 * with pull-to-refresh. getNetData scrolls to the top and starts an auto refresh, whose listener
 * calls loadData(true). Load-more calls loadData(false). The presenter answers both through
 * getMonitorBranList or getMonitorBranListFailed. pageNum and hasMore are the paging state those
 * callbacks share. Tapping a row opens BrandRiskDetailActivity. Tapping delete calls
 * requestDelete, which holds the row in pendingDeletes until cancelSuccess drops it from the list
 * and posts a TrademarkChangeEvent.
 */
package com.cyvarix.app.monitor.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.cyvarix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.adapters.BrandMonitorAdapter;
import com.cyvarix.app.bean.MonitorApplicant;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.view.MyToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.mvp.present.BrandMonitorPresent;

import com.cyvarix.app.mvp.view.BrandMonitorView;

import app.patent.ui.RecyclerScrolls;

import com.cyvarix.app.event.TrademarkChangeEvent;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * des:查看全部商标页面
 */
public class LookOverAllBrandActivity extends MvpActivity<BrandMonitorView, BrandMonitorPresent> implements BrandMonitorView {

    public MyToolbar toolbar;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BrandMonitorAdapter adapter;

    /**
     * hasMore doubles as an in-flight guard: load-more clears it before sending a request, and the
     * response callbacks set it again.
     */
    public boolean hasMore=true;
    /**
     * pageNum is the next page to request. A refresh resets it to 1, and it advances only after a
     * successful response.
     */
    public int pageNum=1;

    public MonitorApplicant applicant;
    public TextView applicantView;
    public TextView addTimeView;
    public TextView countView;
    public TextView classView;
    // Rows awaiting a delete response, keyed by the request key handed to cancelMonitor.
    private int deleteSeq;
    private final HashMap<Integer, MonitorBrand> pendingDeletes = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_applicant_brands;
    }

    @Override
    public void getNetData() {
        // Nothing is fetched directly here; the auto refresh fires the refresh listener, which
        // loads page 1.
        finishLoading();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){

            applicant = (MonitorApplicant) bundle.getSerializable("data_key");

        }
        // The toolbar is assigned in initView, so this line relies on initView having run first.
        toolbar.setTitle("商标申请人监测");
        if(applicant!=null){

            applicantView.setText(StringUtil.safeText(applicant.getApplicant()));
            addTimeView.setText("添加时间："+StringUtil.safeText(applicant.getCreateTime()));
            // The count shown comes from the passed-in applicant, not from the server's list
            // response.
            countView.setText("申请商标数量："+StringUtil.safeText(""+applicant.getMonitorTmTotal()));
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = (MyToolbar) findViewById(R.id.applicant_brand_toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.applicant_brand_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.applicant_brand_refresh);
        initList();

        applicantView = findViewById(R.id.name_left);
        addTimeView = findViewById(R.id.add_time_text);
        countView = findViewById(R.id.brand_count_text);
        classView = findViewById(R.id.applicant_class_text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The same member id goes out as both userId and memberId. The row is kept under a key that
     * travels with the request to the presenter.
     */
    public final void requestDelete(String id, int position){
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",id);
        params.put("appFrom","1");
        String userId = UserSession.getInstance().getMemberId();
        params.put("userId",userId);
        params.put("memberId",userId);

        //商标传trademark
        params.put("monitorType","trademark");
        // The row object is stored instead of its position, so a list that shifts before the
        // response arrives still loses the right row.
        int key = ++deleteSeq;
        // The position indexes the adapter's data at the time of the tap.
        pendingDeletes.put(key, adapter.getData().get(position));
        getPresent().cancelMonitor(this, params,key);
    }

    @Override
    public BrandMonitorPresent createPresent() {
        return new BrandMonitorPresent();
    }

    public final String joinIntClasses(List<String> intClasses){
        // A null or empty list yields an empty string.
        if(intClasses==null||intClasses.isEmpty()){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(String c:intClasses){
            // Only entries longer than two characters contribute, each as its first two characters
            // followed by ";". For example, ["4501", "9"] gives "45;".
            if(!TextUtils.isEmpty(c)&&c.length()>2){
                builder.append(c.substring(0,2)).append(";");
            }
        }
        return builder.toString();
    }





    public final void initList(){

        // Both the pull gesture and autoRefresh end up here and reload from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        adapter = new BrandMonitorAdapter(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before requesting, so a second trigger while a page is in
                // flight ends load-more instead of sending a duplicate request. getMonitorBranList sets it
                // again when a full page arrives.
                if(hasMore){
                    hasMore = false;
                    loadData(false);
                }else{
                    adapter.loadMoreEnd();
                }

            }
        },recyclerView);
        // Load-more fires when the list is three items from its end.
        adapter.setPreLoadNumber(3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only these two child ids are handled; clicks on any other registered child are
                // ignored.
                if(view.getId() == R.id.root_layout){
                    List<MonitorBrand> list = LookOverAllBrandActivity.this.adapter.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_key",list.get(position));
                    IntentUtil.startActivity(LookOverAllBrandActivity.this, BrandRiskDetailActivity.class,bundle);

                }else if(view.getId()==R.id.delete_monitor){
                    requestDelete(LookOverAllBrandActivity.this.adapter.getData().get(position).getId(),position);
                }
            }
        });
    }



    public void loadData(boolean isRefresh) {

        // A refresh restarts at page 1 and disables load-more so it cannot fire mid-refresh.
        // getMonitorBranList re-enables it.
        if(isRefresh){
            pageNum = 1;
            adapter.setEnableLoadMore(false);
        }

        String userId = UserSession.getInstance().getMemberId();
        HashMap map = new HashMap<>();
        // Page size 20 has to match the size check in getMonitorBranList, or paging will stop early or run
        // too long.
        map.put("pageSize", "20");
        map.put("pageNum",pageNum+"");
        map.put("userId",userId);
        // Without an applicant, the address and applicant-name filters are not sent.
        if(applicant!=null){
            map.put("address",applicant.getAppAddressCn());
            map.put("applyName",applicant.getApplicant());
        }

        //商标传trademark
        map.put("monitorType","trademark");
        map.put("appFrom","1");
        getPresent().getMonitorBranList(this, map,isRefresh);

    }

    /**
     * Scrolls to the top, then starts a refresh after 200 ms, which animates the header and calls
     * onRefresh and so loadData(true).
     */
    public void finishLoading() {
        if(recyclerView!=null){
            RecyclerScrolls.scrollToTop(recyclerView);
        }

        refreshLayout.autoRefresh(200);
    }

    public void hideRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMonitorBranListFailed(String code, String msg) {
        hideRefreshing();
        // hasMore is restored so load-more can retry. pageNum was not advanced, so the same page
        // is requested again.
        hasMore = true;
        adapter.loadMoreFail();
    }

    @Override
    public void getMonitorBranList(MonitorBrandResult res,boolean isRefresh) {
        refreshLayout.finishRefresh();
        // This re-enables load-more, which a refresh switched off in loadData.
        adapter.setEnableLoadMore(true);
        // A null result ends paging and leaves the current rows untouched.
        if(res==null){
            hasMore = false;
            adapter.loadMoreEnd();
            return;
        }
        List<MonitorBrand> data = res.getList();
        if(data==null){
            hasMore = false;
            adapter.loadMoreEnd();
            // On refresh, the old rows are cleared so a null list shows the empty view rather than
            // stale data.
            if(isRefresh){
                adapter.setNewData(new ArrayList<MonitorBrand>());
            }
            showEmptyView();
            return;
        }
        if(isRefresh){
            adapter.setNewData(data);
        }else {
            adapter.addData(data);
        }
        // A full page of 20 keeps paging open and moves pageNum to the next page. A short page,
        // for example 13 rows, ends load-more.
        if(data.size()< 20){
            hasMore = false;
            adapter.loadMoreEnd();
        }else{
            hasMore = true;
            adapter.loadMoreComplete();
        }
        if(isRefresh){
            RecyclerScrolls.scrollToTop(recyclerView);
            // The class summary is rebuilt only on refresh, from the result's class list.
            classView.setText(StringUtil.safeText(joinIntClasses(res.getIntClassList())));
        }
        // This runs after both refreshes and load-more, so after a refresh pageNum goes from 1 to
        // 2.
        pageNum++;

        showEmptyView();
    }

    public final void showEmptyView(){
        // The empty view is installed only when the adapter holds no rows.
        if(adapter==null||adapter.getData().isEmpty()){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_applicant_brands_empty, null);
            TextView emptyTip = emptyView.findViewById(R.id.tips1_tv);
            emptyTip.setText("暂无数据");
            adapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void cancelSuccess(int position) {
        // The argument is the request key from requestDelete, not an adapter position. Removing it
        // also frees the entry in the map.
        MonitorBrand brand = pendingDeletes.remove(position);
        // The event carries the registration number and is marked deleted before it is posted to
        // EventBus subscribers.
        TrademarkChangeEvent changeEvent = new TrademarkChangeEvent(brand.getRegNum(),0);
        changeEvent.setDeleted(true);
        EventBus.getDefault().post(changeEvent);

        // Removing by object rather than by index keeps the right row even if positions shifted. A
        // full refresh follows because no position is known.
        adapter.getData().remove(brand);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }


}
