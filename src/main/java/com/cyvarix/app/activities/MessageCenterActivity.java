/*
 * Shows the member's message list with pull-to-refresh and paged loading of 20 items per page.
 * loadMessages builds the page request from currentPage and the session member id. The presenter
 * answers through onMessagesLoaded or onLoadFailed, which update the adapter's load-more state,
 * hasMore and currentPage, and set an empty view when the list is empty. Tapping a message opens a
 * trademark or patent detail screen depending on its monitor type. After a refresh that yields
 * items, the unread count is requested again.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.MessageCenterAdapter;
import com.cyvarix.app.bean.MessageBean;
import com.cyvarix.app.bean.MessageResult;
import com.raldevan.base.app.mvp.MvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.event.MessageReadEvent;
import com.cyvarix.app.mvp.present.MessageCenterPresent;
import com.cyvarix.app.mvp.view.MessageCenterView;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.view.CustomLoadMoreView;

import app.patent.ui.RecyclerScrolls;
import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心
 */
public class MessageCenterActivity extends MvpActivity<MessageCenterView, MessageCenterPresent> implements MessageCenterView {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MessageCenterAdapter adapter;

    /**
     * Cleared before each load-more request so that repeated triggers cannot fetch the same page
     * twice. It is set back to true when a full page arrives or a load fails, so a failed page can
     * be asked for again.
     */
    public boolean hasMore = true;
    /**
     * The next page to request, counting from 1. It is reset to 1 on refresh and advanced only
     * after a page arrives, so a failed page keeps its number.
     */
    public int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setupRecyclerView();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void getNetData() {
        // Only the first load shows the progress dialog; pull-to-refresh relies on the refresh
        // header instead.
        showDialog(this);
        loadMessages(true);
    }

    public final void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages(true);
            }
        });

        adapter = new MessageCenterAdapter(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    loadMessages(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        // Load more is requested once the list is scrolled to within 5 items of its end.
        adapter.setPreLoadNumber(5);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean messageBean = MessageCenterActivity.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Other monitor types do nothing on tap. The two targets read the id under
                // different keys: key_id for trademarks and monitorPk for patents.
                if (TextUtils.equals(messageBean.getMonitorType(), "trademark")) {
                    bundle.putString("key_id", messageBean.getMonitorPk());
                    IntentUtil.startActivity(MessageCenterActivity.this, BrandDetailActivity.class, bundle);
                } else if (TextUtils.equals(messageBean.getMonitorType(), "patent")) {
                    bundle.putString("monitorPk", messageBean.getMonitorPk());
                    IntentUtil.startActivity(MessageCenterActivity.this, PatentDetailActivity.class, bundle);
                }
            }
        });
    }

    public void loadMessages(boolean isRefresh) {
        if (isRefresh) {
            this.currentPage = 1;
            // Load more is switched off while a refresh is running, and onMessagesLoaded switches
            // it back on.
            this.adapter.setEnableLoadMore(false);
        }
        HashMap<String, String> params = new HashMap<>();
        // This size must match the 20 in onMessagesLoaded, which treats any shorter page as the
        // last one.
        params.put("size", "20");
        params.put("current", "" + this.currentPage);
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);
        // The same id is sent as userId and memberId. The "" + prefix turns a null id into the
        // text "null", but only for memberId.
        params.put("memberId", "" + memberId);
        params.put("appFrom", "1");
        getPresent().fetchMessages(this, params, isRefresh);
    }

    /**
     * 请求消息的未读数
     */
    public final void requestUnreadCount() {
        HashMap<String, String> params = new HashMap<>();
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);
        params.put("memberId", "" + memberId);
        params.put("appFrom", "1");
        getPresent().fetchUnreadCount(this, params);
    }

    @Override
    public MessageCenterPresent createPresent() {
        return new MessageCenterPresent();
    }

    @Override
    public void onMessagesLoaded(MessageResult result, boolean isRefresh) {
        dismissDialog();
        this.refreshLayout.finishRefresh();
        // Ends the pull indicator and re-enables load more whatever the result, undoing the
        // disable done at the start of a refresh.
        this.adapter.setEnableLoadMore(true);
        // A null result ends paging and leaves the current items in place.
        if (result == null) {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
            updateEmptyView();
            return;
        }
        List<MessageBean> dataList = result.getList();
        // A missing list also ends paging; on a refresh the old items are cleared so the empty
        // view can appear.
        if (dataList == null) {
            this.adapter.loadMoreEnd();
            this.hasMore = false;
            if (isRefresh) {
                this.adapter.setNewData(new ArrayList<>());
            }
            updateEmptyView();
            return;
        }
        // A page of 20 items means another page may exist, so load more stays open; a page of 7 is
        // the last one, so the footer shows the end.
        if (dataList.size() < 20) {
            this.hasMore = false;
            this.adapter.loadMoreEnd();
        } else {
            this.hasMore = true;
            this.adapter.loadMoreComplete();
        }
        // A refresh replaces the items; a load-more appends them.
        if (isRefresh) {
            this.adapter.setNewData(dataList);
        } else {
            this.adapter.addData(dataList);
        }
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(this.recyclerView);
        }
        updateEmptyView();
        // Advanced after both refreshes and appends, so refreshing page 1 makes the next load-more
        // ask for page 2.
        currentPage += 1;
        // 刷新后且列表不为空时，再次请求未读消息数
        if (isRefresh && !this.adapter.getData().isEmpty()) {
            requestUnreadCount();
        }
    }

    /**
     * 加载失败，可以生成一个空视图
     */
    @Override
    public void onLoadFailed() {
        dismissDialog();
        this.refreshLayout.finishRefresh();
        this.hasMore = true;
        // currentPage was not advanced, so retrying from the failed footer asks for the same page.
        this.adapter.loadMoreFail();
        updateEmptyView();
    }

    /**
     * 更新空视图
     */
    public final void updateEmptyView() {
        MessageCenterAdapter adapter = this.adapter;
        // An empty-message layout is inflated without a parent and given to the adapter, which
        // shows it in place of items.
        if (adapter == null || adapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.empty_message_center, null);
            this.adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onLogout() {
        // On logout this screen only posts a MessageReadEvent; it neither closes nor clears its
        // list.
        EventBus.getDefault().post(new MessageReadEvent());
    }

}
