/*
 * Lists every patent tied to one applicant, inventor, agent or agency, given a search text, key id
 * and search type from the intent extras. Pull-to-refresh and the adapter's load-more both go
 * through loadPatents, which sends the request to the presenter query matching searchType. Results
 * come back through queryTrademark or queryTrademarkFailed, which update the rows, the total, the
 * scrollId cursor, the hasMore flag and the end footer. The activity is registered on EventBus
 * from getLayoutId until onDestroy, so login, logout and patent-change events can refresh the list
 * or update a row's monitor status.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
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
import com.cyvarix.app.adapters.PatentESAdapter;
import com.cyvarix.app.bean.ESPatentBean;
import com.cyvarix.app.bean.ESPatentSearchResult;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.view.MyToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.event.PatentChangeEvent;
import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.LookOverAllPatentPresent;
import com.cyvarix.app.mvp.view.LookOverAllPatentView;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.CustomLoadMoreView;

import app.patent.ui.RecyclerScrolls;
import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LookOverAllPatentActivity extends MvpActivity<LookOverAllPatentView, LookOverAllPatentPresent>
        implements View.OnClickListener, LookOverAllPatentView {

    public MyToolbar toolbar;
    public TextView totalView;
    public TextView freeCheckView;
    public ImageView backToTopView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public PatentESAdapter adapter;

    public String searchText;
    public int searchType = 0; //0:申请人搜索，1:发明人搜索，2:代理人，3:代理机构
    public String keyId;
    /**
     * Paging cursor taken from the last successful result; empty means the next request starts
     * from the first page, and it is sent only when non-empty.
     */
    public String scrollId;
    /**
     * Lets only one load-more request run at a time: it is cleared just before a page is requested
     * and set again only by the result or failure callbacks.
     */
    public boolean hasMore = true;

    /**
     * EventBus registration happens here, when the base class asks for the layout, and is undone
     * in onDestroy; the subscriber methods below depend on it.
     */
    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_look_over_all_patent;
    }

    /**
     * Calls toolbar.setTitle, and toolbar is assigned only in initView, so initView must have run
     * before this method.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchText = extras.getString("searchText");
            searchType = extras.getInt("searchType", 0);
            keyId = extras.getString("key_id");
        }
        
        // A searchType outside 0 to 3 keeps the layout's default title, and loadPatents then sends
        // no query at all.
        if (searchType == 0) {
            toolbar.setTitle("该申请人的全部专利");
        } else if (searchType == 1) {
            toolbar.setTitle("该发明人的全部专利");
        } else if (searchType == 2) {
            toolbar.setTitle("该代理人的全部专利");
        } else if (searchType == 3) {
            toolbar.setTitle("该代理机构的全部专利");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        totalView = findViewById(R.id.total_numb);
        recyclerView = findViewById(R.id.patent_list);
        refreshLayout = findViewById(R.id.refresh);
        freeCheckView = findViewById(R.id.all_of_SL);
        freeCheckView.setText("免费查询能否申请专利");
        freeCheckView.setOnClickListener(this);
        // The list setup uses refreshLayout and recyclerView, so those views must be found before
        // this call.
        initList();

        backToTopView = findViewById(R.id.back_top);
        backToTopView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == freeCheckView) {
            showContactDialog(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getNetData() {
        refreshPatents();
    }

    /**
     * A failed later page keeps a non-empty scrollId, so hasMore becomes true and scrolling can
     * retry. A failed refresh has just cleared scrollId, so hasMore becomes false and only a new
     * refresh can load again.
     */
    @Override
    public void queryTrademarkFailed() {
        refreshLayout.finishRefresh();
        hasMore = !TextUtils.isEmpty(scrollId);
        adapter.loadMoreFail();
        ToastUtil.show("网络开小差了，请稍后再试");
    }

    public final void initList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshEvent) {
                loadPatents(true);
            }
        });

        adapter = new PatentESAdapter(LookOverAllPatentActivity.this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Flipping hasMore to false before the request stops repeated scroll triggers from
                // sending duplicate page requests while one is pending.
                if (hasMore) {
                    hasMore = false;
                    loadPatents(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Load-more fires when five items remain below the visible area, before the user reaches
        // the bottom.
        adapter.setPreLoadNumber(5);
        setFooterVisibility(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Keeps load-more from triggering while the rows do not yet fill the screen, such as right
        // after the adapter is attached with no data.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is read instead of the callback parameter; both refer to
                // the same list here.
                List<ESPatentBean> data = LookOverAllPatentActivity.this.adapter.getData();
                Bundle bundle = new Bundle();
                bundle.putString("key_id", data.get(position).getId() + "");
                IntentUtil.startActivity(LookOverAllPatentActivity.this,
                        PatentDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ESPatentBean watchBean = LookOverAllPatentActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.add_watch_tv) {
                    // Adding a monitor checks the stored is_login flag, while the consult action
                    // checks the session. Either check sends a logged-out user to login.
                    if (SpUtils.getInstance().getBooleanValue("is_login",
                            false)) {
                        requestMonitor(watchBean.getId(), position);
                    } else {
                        gotoLogin();
                    }
                } else if (view.getId() == R.id.consult_image) {
                    if (UserSession.getInstance().isLogin()) {
                        String mobileNumb = UserSession.getInstance().getMobile();
                        submitLeavePhone(mobileNumb);
                    } else {
                        gotoLogin();
                    }
                }
            }
        });
    }

    /**
     * Sends a one-element id list, using the stored member_id as both userId and memberId. The row
     * position is passed through so addMonitorSuccess can update that row.
     */
    public final void requestMonitor(String id, int position) {
        List<String> ids = new ArrayList<>();
        ids.add(id);

        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "patent");
        params.put("ptOrTkIds", ids);
        String memberId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", memberId);
        params.put("memberId", memberId);
        getPresent().addMonitor(LookOverAllPatentActivity.this, params, position);
    }

    public final void showContactDialog(int pageType) {
        new ConfirmDialog().show(this, pageType, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String mobile) {
                submitLeavePhone(mobile);
            }
        });
    }

    @Override
    public LookOverAllPatentPresent createPresent() {
        return new LookOverAllPatentPresent();
    }

    /**
     * Every lead sent from this screen carries the same fixed action, visit type, info type and
     * need. Only the mobile number changes, coming either from the dialog or from the logged-in
     * session.
     */
    public final void submitLeavePhone(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", phone);
        params.put("info_type", "4.00");
        params.put("need", "专利申请");
        getPresent().leavePhone(LookOverAllPatentActivity.this, params);
    }

    /**
     * A refresh clears scrollId so the first page is requested, and turns load-more off until
     * queryTrademark turns it back on. A later page sends the saved scrollId. For example, after a
     * first page that returned cursor "abc", the next call adds scrollId=abc to queryParam, tid,
     * userId and memberId.
     */
    public void loadPatents(boolean isRefresh) {
        if (isRefresh) {
            scrollId = "";
            adapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("queryParam", searchText);
        params.put("tid", keyId);
        if (!TextUtils.isEmpty(scrollId)) {
            params.put("scrollId", scrollId + "");
        }
        String memberId = SpUtils.getInstance().getStringValue("member_id", "");
        params.put("userId", memberId);
        params.put("memberId", memberId);
        if (searchType == 0) {
            getPresent().queryPtEsByApplicant(LookOverAllPatentActivity.this,
                    params, isRefresh);
        } else if (searchType == 1) {
            getPresent().queryPtEsByInventor(LookOverAllPatentActivity.this,
                    params, isRefresh);
        } else if (searchType == 2) {
            getPresent().queryPtEsByAgent(LookOverAllPatentActivity.this,
                    params, isRefresh);
        } else if (searchType == 3) {
            getPresent().queryPtEsByAgency(LookOverAllPatentActivity.this,
                    params, isRefresh);
        }
    }

    public final void gotoLogin() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLogin(LookOverAllPatentActivity.this,
                bundle);
    }

    /**
     * Login and logout change the user, and with it the member id sent and possibly each row's
     * monitor status, so the list is reloaded from the first page.
     */
    @Subscribe
    public void loginSuccess(LoginEvent event) {
        refreshPatents();
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        refreshPatents();
    }

    /**
     * Updates only the first row whose application number matches. addMonitorSuccess posts this
     * event too, so this activity also receives its own change, and the status it sets again is
     * the same.
     */
    @Subscribe
    public void patentChange(PatentChangeEvent event) {
        List<ESPatentBean> dataList = adapter.getData();
        for (ESPatentBean bean : dataList) {
            if (TextUtils.equals(bean.getShenqinghao(), event.getShenqinghao())) {
                bean.setMonitorStatus(event.getMonitorStatus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onTokenRefresh() {
        refreshPatents();
    }

    /**
     * autoRefresh shows the refresh header and fires the OnRefreshListener set in initList, which
     * calls loadPatents(true). Scrolling to the top first keeps the header visible.
     */
    public void refreshPatents() {
        if (recyclerView != null) {
            RecyclerScrolls.scrollToTop(recyclerView);
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Runs after each successful result, so an empty first page shows the empty layout instead of
     * a blank list.
     */
    public final void showEmptyView() {
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.ue_data_empty_view_layout, null);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * The page size is taken as 20: a page with fewer than 20 items ends paging and shows the end
     * footer. For example, a page of 20 sets hasMore and allows another load, while a page of 7
     * ends the list. A null result ends paging but leaves the existing rows in place. A null list
     * also clears the rows when it is a refresh. The total is written only on refresh.
     */
    @Override
    public void queryTrademark(ESPatentSearchResult result, boolean isRefresh) {
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);

        if (result == null) {
            LookOverAllPatentActivity.this.hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisibility(true);
            return;
        }

        if (isRefresh) {
            totalView.setText(result.getTotal() + "");
        }

        List<ESPatentBean> list = result.getList();
        if (list == null) {
            LookOverAllPatentActivity.this.hasMore = false;
            adapter.loadMoreEnd();
            if (isRefresh) {
                adapter.setNewData(new ArrayList<ESPatentBean>());
            }
            setFooterVisibility(true);
            return;
        }

        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (list.size() < 20) {
            LookOverAllPatentActivity.this.hasMore = false;
            adapter.loadMoreEnd();
            setFooterVisibility(true);
        } else {
            LookOverAllPatentActivity.this.hasMore = true;
            setFooterVisibility(false);
            adapter.loadMoreComplete();
        }

        // The cursor is saved after the rows are applied, and only on a non-null list, so a null
        // result leaves the old cursor in place.
        scrollId = result.getScrollId();
        if (isRefresh) {
            RecyclerScrolls.scrollToPosition(recyclerView, 0);
        }

        showEmptyView();
    }

    @Override
    public void addMonitorSuccess(int position) {
        ToastUtil.show("添加监测成功");
        adapter.getData().get(position).setMonitorStatus(1);
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new PatentChangeEvent(
                adapter.getData().get(position).getShenqinghao(), 1));
    }

    /**
     * Inflates a fresh footer on each call and replaces all existing footers, so the adapter holds
     * one footer at a time. It is visible only when paging has ended.
     */
    public final void setFooterVisibility(boolean isEnd) {
        View footerView = LayoutInflater.from(this)
                .inflate(R.layout.search_result_foot_layout, null);
        if (adapter != null) {
            adapter.removeAllFooterView();
            adapter.addFooterView(footerView);
        }

        if (isEnd) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }
}
