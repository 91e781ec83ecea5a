/*
 * Runs the home tab: a banner carousel, a header with search, monitor and brand/patent tab panels,
 * and a two-column recommendation list of brands and patents loaded page by page. Each request
 * goes out through the presenter, and each result comes back through a HomeView callback that
 * updates the views and the paging state. EventBus events for login, logout, messages and stored
 * price queries update the login overlay, the message badge and the list. getLayoutId registers
 * for events before initView binds the views that handlers and callbacks touch, and addHeaderView
 * must run after the adapter exists. Scrolling the list fades the search bar in and the logo out.
 */
package com.cyvarix.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.HomeRecommendAdapter;
import com.cyvarix.app.bean.AppVersion;
import com.cyvarix.app.bean.BannerInfo;
import com.cyvarix.app.bean.HomeMonitor;
import com.cyvarix.app.bean.HomeRecommend;
import com.cyvarix.app.bean.HomeRecommendItem;
import com.cyvarix.app.bean.HomeRecommendResult;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.component.HomeMonitorLayout;
import com.cyvarix.app.component.HomeSearchLayout;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mall.MallPatentActivity;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.view.HomeTabLayout;
import com.raldevan.base.app.mvp.MvpFragment;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.HomePresent;

import com.cyvarix.app.mvp.view.HomeView;

import com.cyvarix.app.util.BannerJumpUtil;
import com.cyvarix.app.util.MallDetailJumpUtil;

import com.cyvarix.app.view.ConfirmDialog;
import com.cyvarix.app.view.UpdateDialog;

import com.raldevan.base.app.app.ProjectInit;

import com.cyvarix.app.event.PriceEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.MessageReadEvent;
import com.cyvarix.app.event.MessageEvent;
import com.cyvarix.app.event.TabChangeEvent;

import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.AppManager;
import com.raldevan.base.app.utils.MyLog;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页。
 */
public class HomeFragment extends MvpFragment<HomeView, HomePresent> implements HomeView {

    /**
     * Set in onAttach by casting the host context, so a host that is not an Activity fails there
     * with a ClassCastException; checkAppUpdate skips its request while this is still null.
     */
    private Activity mContext;
    // 轮播图容器
    private LinearLayout bannerContainer;
    // 轮播图
    private MZBannerView bannerView;
    // 未登录遮罩
    private FrameLayout loginOverlay;
    // 推荐类型切换
    private HomeTabLayout tabLayout;
    // 消息数量
    private TextView messageBadge;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One adapter serves both tabs; its rows are swapped between brandItems and patentItems by
     * tab, and load-more pages are appended to whichever set is shown.
     */
    private HomeRecommendAdapter recommendAdapter;
    private ImageView titleLogo;
    // 首页热门推荐页码
    private int pageNumber = 1;
    /**
     * Next patent page to request; refreshes reset it to 1, and only a non-null patent list in
     * onPatentsLoaded advances it.
     */
    private int patentPageNumber = 1;
    // 上次刷新会员信息的时间，间隔三秒以上才再次刷新
    private long lastRefreshTime = 0;
    /**
     * Converted from dp to pixels once, at construction, with the application context; at density
     * 2.0 this is 316 px.
     */
    private final int FADE_END_OFFSET = DensityUtil.dp2px(ProjectInit.getApplicationContext(), 158); // 完全不透明的滑动距离
    /**
     * At density 2.0 this is 206 px; scroll distances at or below it keep the search bar hidden.
     */
    private final int FADE_START_OFFSET = DensityUtil.dp2px(ProjectInit.getApplicationContext(), 103); // 完全透明的滑动距离
    private int loadAttempts = 0;

    /**
     * Creates the fragment with no arguments bundle; all state is built in initView and loaded by
     * getNetData.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        // Registration happens when the layout is requested and is paired with unregister in
        // onDestroyView, once per view. The @Subscribe handlers use views bound in initView.
        EventBus.getDefault().register(this);
        return R.layout.fragment_home;
    }

    /**
     * Copies each stored query flag from AppManager onto the left and right cells of every row,
     * then redraws. The guard tests brandItems, while the loop walks the adapter's current rows,
     * which belong to whichever tab is selected.
     */
    @Subscribe
    public void getPriceEvent(PriceEvent event) {
        //根据本地记录更新列表的查询状态
        if (brandItems != null && !brandItems.isEmpty()) {
            for (HomeRecommendItem item : recommendAdapter.getData()) {
                // A row built from an odd-sized page has no right cell, so each side is checked
                // separately.
                if (item.getLeft() != null) {
                    item.getLeft().setQueryPrice(
                            AppManager.getInstance().getQueryPrice(item.getLeft().getReg_no())
                    );
                }
                if (item.getRight() != null) {
                    item.getRight().setQueryPrice(
                            AppManager.getInstance().getQueryPrice(item.getRight().getReg_no())
                    );
                }
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View view) {
        // The spacer is given the exact status bar height so the content below it starts under the
        // system bar; the params type requires the spacer's parent to be a LinearLayout.
        View statusBarView = view.findViewById(R.id.statusBar);
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(getActivity()));
        statusBarView.setLayoutParams(statusBarParams);

        //初始化控件
        messageBadge = view.findViewById(R.id.tv_message_num);
        titleLogo = view.findViewById(R.id.ic_logo);
        loginOverlay = view.findViewById(R.id.fl_login_overlay); // 初始化遮罩布局

        view.findViewById(R.id.fl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过浮层拦截touch操作
            }
        });

        // 控制遮罩布局的显隐
        if (!UserSession.getInstance().isLogin()) {
            // The overlay is only shown here for guests; if the user is already logged in it keeps
            // its layout visibility, and loginLoginSuccess hides it later.
            loginOverlay.setVisibility(View.VISIBLE); // 未登录时显示遮罩
        }

        // 点击登录按钮
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> {
            // Guests are sent to the page AdManager opens for sub id "1.00"; the search bar and
            // brand price buttons use the same value.
            String marketSubId = "1.00";
            openWebUrl(marketSubId);
        });

        // Must be bound before the scroll and click listeners below, which both dereference
        // searchBar.
        searchBar = view.findViewById(R.id.search_bar);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        MaterialHeader materialHeader = view.findViewById(R.id.material_header);
        materialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        materialHeader.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads every section through loadData; the banner, brand, patent and
        // error callbacks each call finishRefresh, so the first of them to arrive stops the
        // spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // 推荐面板
        recyclerView = view.findViewById(R.id.recycler_home);
        // Starts with no data; addHeaderView, called further down, attaches the header to this
        // adapter and so must run after it is created.
        recommendAdapter = new HomeRecommendAdapter(getActivity(), null);
        recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page of the selected tab, or ends load-more when none remain.
                if (hasMorePages) {
                    // Cleared before sending so a second trigger before the response cannot start
                    // another request; the response or onError sets it again.
                    hasMorePages = false;
                    // Only the tag "patent" pages the patent list; any other tag, including the
                    // initial "brand", pages the brand list.
                    if (TextUtils.equals(tabLayout.getTypeTag(), "patent")) {
                        loadPatentList(false);
                    } else {
                        loadBestRecommendList(false);
                    }
                } else {
                    recommendAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(recommendAdapter);
        // Runs after setAdapter while the list is still empty; preload 5 asks for the next page
        // once the list scrolls within five items of its end.
        recommendAdapter.disableLoadMoreIfNotFullPage();
        recommendAdapter.setPreLoadNumber(5);
        // 加载面板头部
        addHeaderView();
        // 推荐列表点击事件
        recommendAdapter.setListener(new HomeRecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onActionClick(HomeRecommend recommend, int type) {
                // Login state and mobile are read at click time, so a login or logout since the
                // list was built takes effect at once.
                boolean isLogin = UserSession.getInstance().isLogin();
                String userMobile = UserSession.getInstance().getMemberMobile();
                //type是为了区分商标和专利的点击事件，0为商标，1为专利
                if (type == 0) {
                    if (isLogin) {
                        // The brand is marked as queried in AppManager and on the cell before the
                        // request is sent, so the row redraws in its queried state right away;
                        // buildItemRows and getPriceEvent reapply this stored mark later.
                        AppManager.getInstance().saveQueryPrice(recommend.getReg_no());
                        recommend.setQueryPrice(true);
                        recommendAdapter.notifyDataSetChanged();
                        //使用登录用户的手机号提交咨询
                        submitPriceConsult(recommend, userMobile, type);
                    } else {
                        // Guests clicking a brand price button are sent to the login page instead
                        // of being asked for a phone number.
                        String marketSubId = "1.00";
                        openWebUrl(marketSubId);
                    }
                } else if (type == 1) {
                    if (isLogin) {
                        submitPriceConsult(recommend, userMobile, type);
                    } else {
                        // Guests on a patent row type a phone number in the dialog; the text
                        // "查询价格" is passed to showWithHint together with the row and type.
                        showPhoneDialogPrefilled(recommend, "查询价格", type);
                    }
                }
            }

            @Override
            public void onItemClick(HomeRecommend recommend, int position) {

                MallDetailBean mallDetailBean = new MallDetailBean();

                // The value named position is compared as a kind: 0 builds a brand detail from
                // reg_no, logo_path and name, and any other value builds a patent detail from id,
                // no, img and title.
                if (0 == position) {
                    //商标使用注册号作为 id
                    mallDetailBean.setId(recommend.getReg_no());
                    mallDetailBean.setNo(recommend.getReg_no());
                    mallDetailBean.setLogo(recommend.getLogo_path());
                    mallDetailBean.setType("Brand");
                    mallDetailBean.setName(recommend.getName());
                } else {
                    mallDetailBean.setId(recommend.getId());
                    mallDetailBean.setNo(recommend.getNo());
                    mallDetailBean.setLogo(recommend.getImg());
                    mallDetailBean.setType("Patent");
                    mallDetailBean.setName(recommend.getTitle());
                }

                MallDetailJumpUtil.jumpMailDetail(getActivity(), mallDetailBean);
            }

            @Override
            public void onTitleClick(HomeRecommend recommend, int position) {
                boolean isLogin = UserSession.getInstance().isLogin();
                String userMobile = UserSession.getInstance().getMemberMobile();
                //type是为了区分商标和专利的点击事件，0为商标，1为专利
                if (position == 0) {
                    if (isLogin) {
                        //使用登录用户的手机号提交咨询
                        submitPriceConsult(recommend, userMobile, position);
                    } else {
                        showPhoneDialog(recommend, position);
                    }
                } else if (position == 1) {
                    if (isLogin) {
                        //使用登录用户的手机号提交咨询
                        submitPriceConsult(recommend, userMobile, position);
                    } else {
                        showPhoneDialog(recommend, position);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The layout manager is cast to LinearLayoutManager, matching the one set above;
                // the null check covers a list with no manager attached.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int firstPosition = layoutManager.findFirstVisibleItemPosition(); // 获取第一个可见item的索引
                View firstView = layoutManager.findViewByPosition(firstPosition); // 根据索引获取item的view

                // 计算滑动距离
                if (firstView != null) {
                    int itemHeight = firstView.getHeight();
                    // Estimates distance scrolled from the first visible item; for example index
                    // 2, height 300 and top -50 give 2 * 300 + 50 = 650 px. The header is adapter
                    // position 0, so it is counted as an item.
                    int scrollY = firstPosition * itemHeight - firstView.getTop();

                    // 透明度渐变
                    if (scrollY > FADE_END_OFFSET) {
                        // 完全不透明
                        searchBar.setAlpha(1.0f);
                        titleLogo.setVisibility(View.GONE);
                        titleLogo.setAlpha(0f);
                    } else if (scrollY > FADE_START_OFFSET) {
                        // 渐变过程
                        float alpha = (float) scrollY / FADE_END_OFFSET;
                        // Alpha is scrollY over the end threshold, not over the span between
                        // thresholds; at density 2.0 a scrollY of 250 gives 250 / 316 ≈ 0.79, and
                        // crossing 206 px moves the bar from 0 to about 0.65.
                        searchBar.setAlpha(alpha);
                        titleLogo.setVisibility(View.GONE);
                    } else {
                        // 完全透明
                        searchBar.setAlpha(0f);
                        titleLogo.setAlpha(1.0f);
                        titleLogo.setVisibility(View.VISIBLE);
                    }

                    // 针对初始加载的情况（scrollY == 0），强制设置透明度
                    if (scrollY == 0) {
                        searchBar.setAlpha(0f);
                        titleLogo.setAlpha(1.0f);
                        titleLogo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 点击搜索框事件
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经登陆了
                boolean isLogin = UserSession.getInstance().isLogin();
                // Guests are sent to the login page and the search screen is not opened.
                if (!isLogin) {
                    String marketSubId = "1.00";
                    openWebUrl(marketSubId);
                    return;
                }

                Bundle bundle = new Bundle();
                // Index 0 is passed to SearchMainActivity under the key "selectIndex".
                bundle.putInt("selectIndex", 0);
                IntentUtil.startActivity(getActivity(), SearchMainActivity.class, bundle);
            }
        });

        view.findViewById(R.id.img_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a TabChangeEvent with arguments 2 and 0 instead of opening a screen here;
                // the switch is left to subscribers of that event.
                EventBus.getDefault().post(new TabChangeEvent(2, 0));
            }
        });
    }

    @Subscribe
    public void loginLoginOut(LoginOutEvent event) {

        // On logout the list is redrawn so cells re-read the login state, the badge is cleared,
        // the overlay returns and the monitor panel is cleared with null.
        recommendAdapter.notifyDataSetChanged();
        messageBadge.setText("");
        messageBadge.setVisibility(View.GONE);
        loginOverlay.setVisibility(View.VISIBLE);
        monitorLayout.setData(null);
    }

    @Subscribe
    public void loginLoginSuccess(LoginEvent event) {

        // On login only the list redraw, member info and monitors are refreshed; the message count
        // and recommendations stay as loaded until the next refresh.
        recommendAdapter.notifyDataSetChanged(); //刷新列表
        fetchMemberInfo();
        loadMonitors();

        loginOverlay.setVisibility(View.GONE); // 遮罩布局移除
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //转换
        mContext = (Activity) context;
    }

    @Override
    public HomePresent createPresent() {
        return new HomePresent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in getLayoutId, so no event handler runs against views that
        // have been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play stops while the fragment is not visible and resumes in onResume;
        // bannerView is null until addHeaderView has run.
        if (null != bannerView) bannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != bannerView) {
            bannerView.start();
        }
    }

    /**
     * Sends the message count, both recommendation lists, monitors, banners and hot words
     * together; each reply arrives through its own HomeView callback, in no fixed order.
     */
    private void loadData() {
        loadMessageCount();
        loadRecommendData();
        loadMonitors();
        getPresenter().getBrandList();
        getPresenter().loadHotWords();
        // 延迟一秒获取会员信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchMemberInfo();
            }
        }, 1000);
    }

    @Subscribe
    public void readMsg(MessageReadEvent event) {
        //消息已读，清除消息数量
        messageBadge.setText("");
        messageBadge.setVisibility(View.GONE);
    }

    @Subscribe
    public void receiveMsgEvent(MessageEvent event) {
        // Message events are throttled by refreshIfStale, so a burst of them causes at most one
        // member info request in any span of more than three seconds.
        refreshIfStale();
    }

    /**
     * 加载消息数量
     */
    private void loadMessageCount() {
        HashMap<String, Object> map = new HashMap<>();
        // memberId may be empty for a guest; the count request is sent anyway, unlike the monitor
        // and member info requests.
        map.put("appCode", "2");
        map.put("memberId", UserSession.getInstance().getMemberId());
        getPresenter().unReadMsgCount(getActivity(), map);
    }

    /**
     * 加载推荐商标列表
     */
    private void loadBestRecommendList(boolean isRefresh) {
        // Load-more is turned off during a refresh; the response callback turns it back on
        // whatever its outcome.
        if (isRefresh) {
            // A refresh resets the brand page to 1, and every successful response in
            // onBrandsLoaded increments it; the patent loads keep patentPageNumber alike.
            pageNumber = 1;
            recommendAdapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("Action", "indexDetail");
        param.put("best", "1");
        param.put("page_size", "20");
        // Page values are sent as strings, like page_size.
        param.put("page", "" + pageNumber);

        MyLog.d("=====json======>:" + GsonUtils.toJson(param));
        getPresenter().loadBestRecommend(param, isRefresh);
    }

    /**
     * 最新推荐专利
     */
    private void loadPatentList(boolean isRefresh) {
        if (isRefresh) {
            // Same reset as the brand list, on the separate patent counter, so each tab pages on
            // its own.
            patentPageNumber = 1;
            recommendAdapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("Action", "patentList");
        param.put("page_size", "20");
        param.put("page", "" + patentPageNumber);

        MyLog.d("=====json======>:" + GsonUtils.toJson(param));
        getPresenter().loadPatent(param, isRefresh);
    }

    /**
     * 加载监控商标，游客不加载
     */
    private void loadMonitors() {
        String memberId = UserSession.getInstance().getMemberId();
        // Guests have no member id, so no monitor request is made and the panel keeps its current
        // contents.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", memberId);
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        getPresenter().loadMonitors(map);
    }

    @Override
    public void onMonitorsLoaded(List<HomeMonitor> list) {
        // The list is passed as received; loginLoginOut passes null here to clear the panel.
        monitorLayout.setData(list);
    }

    @Override
    public void onAppVersion(AppVersion appVersion) {
        // A dialog appears only when updateType is non-empty; the activity check covers a response
        // that arrives after the fragment has detached.
        if (!TextUtils.isEmpty(appVersion.getUpdateType())) {
            if (getActivity() == null) return;
            UpdateDialog updateDialog = new UpdateDialog(getActivity());
            updateDialog.show();
            updateDialog.showVersion(appVersion);
        }
    }

    @Override
    public void unReadMsgCountSuccess(String num) {
        try {
            // Parsed as a double so both "3" and "3.0" are accepted; 0 or less hides the badge,
            // 150 shows "99+", and a null or non-numeric value throws, is caught and leaves the
            // badge unchanged.
            double count = Double.parseDouble(num);
            if (count <= 0) {
                messageBadge.setVisibility(View.GONE);
            } else {
                String countValue;
                if (count > 99) {
                    countValue = "99+";
                } else {
                    // The cast drops any fraction, so 2.7 shows as "2".
                    countValue = "" + (long) count;
                }
                messageBadge.setText(countValue);
                messageBadge.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBrandList(List<BannerInfo> data) {
        // The banner reply also ends the pull-to-refresh spinner, and an empty banner list hides
        // the carousel.
        refreshLayout.finishRefresh();
        setupBanner(data);
    }

    @Override
    public void onHotWords(List<String> data) {
        // 添加智能提示词
        homeSearchView.setHotWords(data);
    }

    /**
     * 最新推荐商标
     */
    @Override
    public void onBrandsLoaded(HomeRecommendResult data, boolean isRefresh) {
        // Load-more is re-enabled before the checks below, so even a null or failed result leaves
        // it on.
        refreshLayout.finishRefresh();
        //加载完数据后设置是否可以上拉
        recommendAdapter.setEnableLoadMore(true);

        // A null result marks the load as failed and leaves pageNumber alone, so the same page
        // number is sent on the next refresh.
        if (data == null) {
            recommendAdapter.loadMoreFail();
            hasMorePages = false;
            return;
        }

        List<HomeRecommend> list = data.getHotBrands();
        if (list == null) {
            recommendAdapter.loadMoreEnd();
            hasMorePages = false;
            return;
        }

        for (HomeRecommend recommend : list) {
            // Brand cells are tagged with item type 0 here; patent cells are not, and rows of both
            // kinds get their type from buildItemRows.
            recommend.setItemType(0);
        }

        // 20 matches page_size: a shorter page is the last one, while exactly 20 assumes more, so
        // a following empty page ends the list.
        if (list.size() < 20) {
            hasMorePages = false;
            recommendAdapter.loadMoreEnd();
        } else {
            recommendAdapter.loadMoreComplete();
            hasMorePages = true;
        }

        if (isRefresh) {
            // A brand refresh replaces the adapter data unless the patent tab is selected, and
            // keeps the rows in brandItems for tab switches.
            brandItems = buildItemRows(list, 0);
            // A brand refresh replaces the visible rows only while a non-patent tab is selected.
            if (!TextUtils.equals(tabLayout.getTypeTag(), "patent")) {
                recommendAdapter.setNewData(brandItems);
            }
        } else {
            recommendAdapter.addData(buildItemRows(list, 0));
        }

        // Advanced only after a non-null list, so the next request asks for the following page.
        pageNumber++;
    }

    @Override
    public void onPatentsLoaded(HomeRecommendResult data, boolean isRefresh) {
        refreshLayout.finishRefresh();
        //加载完数据后设置是否可以上拉
        recommendAdapter.setEnableLoadMore(true);

        if (data == null) {
            recommendAdapter.loadMoreFail();
            hasMorePages = false;
            return;
        }

        List<HomeRecommend> list = data.getPatents();
        if (list == null) {
            recommendAdapter.loadMoreEnd();
            hasMorePages = false;
            return;
        }

        if (list.size() < 20) {
            hasMorePages = false;
            recommendAdapter.loadMoreEnd();
        } else {
            recommendAdapter.loadMoreComplete();
            hasMorePages = true;
        }

        if (isRefresh) {
            // Stored for tab switches; shown immediately only when the patent tab is selected.
            patentItems = buildItemRows(list, 1);
            if (TextUtils.equals(tabLayout.getTypeTag(), "patent")) {
                recommendAdapter.setNewData(patentItems);
            }
        } else {
            recommendAdapter.addData(buildItemRows(list, 1));
        }

        patentPageNumber++;
    }

    @Override
    public void onError(String message) {
        refreshLayout.finishRefresh();
        // Setting this to true lets the next load-more trigger retry; page numbers did not
        // advance, so the same page is requested again.
        hasMorePages = true;
        recommendAdapter.loadMoreFail();
    }

    @Override
    public void getNetData() {
        // The update check runs once here, ahead of the data loads; pull-to-refresh calls loadData
        // alone.
        checkAppUpdate();
        loadData();
    }

    /**
     * Scrolls to the first row, restores the logo and hides the search bar without waiting for a
     * scroll callback, then starts a refresh after a 200 ms delay.
     */
    public void backToTop() {
        //滑动回顶部
        recyclerView.scrollToPosition(0);
        //滑动回顶部后把搜索框之类的控件重置
        titleLogo.setVisibility(View.VISIBLE);
        searchBar.setAlpha(0f);
        titleLogo.setAlpha(1.0f);
        refreshLayout.autoRefresh(200);
    }

    /**
     * Latest refreshed rows for each tab, kept so that a tab switch can show them without a new
     * request.
     */
    private List<HomeRecommendItem> brandItems = new ArrayList<>();
    private List<HomeRecommendItem> patentItems = new ArrayList<>();
    private LinearLayout searchBar;
    private HomeSearchLayout homeSearchView;
    private HomeMonitorLayout monitorLayout;
    /**
     * Starts false and is shared by both lists; each response sets it from its own page size.
     */
    private boolean hasMorePages;

    /**
     * 加载推荐数据
     */
    public void loadRecommendData() {
        // Both lists refresh on every call, whichever tab is shown, so the shared hasMorePages
        // ends up set by the response that arrives last.
        loadBestRecommendList(true);
        loadPatentList(true);
    }

    /**
     * 检查是否需要更新
     */
    private void checkAppUpdate() {
        // mContext is only set once onAttach has run; before that no update request is sent.
        if (mContext == null) {
            return;
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("Action", "getUpdateConfig");
        param.put("appPort", "1");
        param.put("appCode", "2");

        param.put("copyrightNo", DensityUtil.getCopyrightNo(getActivity()));

        getPresenter().checkUpdate(mContext, param);
    }

    /**
     * 将列表按每行两个组装
     */
    private List<HomeRecommendItem> buildItemRows(List<HomeRecommend> data, int type) {
        // The query flags are written onto the given HomeRecommend objects themselves before they
        // are paired into rows.
        List<HomeRecommendItem> result = new ArrayList<>();
        if (data == null) return result;
        //根据本地记录更新查询状态
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setQueryPrice(
                    AppManager.getInstance().getQueryPrice(data.get(i).getReg_no())
            );
        }

        //每行两个，计算行数
        int rows = data.size() % 2 == 0 ? data.size() / 2 : data.size() / 2 + 1;
        for (int i = 0; i < rows; i++) {
            HomeRecommendItem item = new HomeRecommendItem();
            item.setItemType(type);

            int l = i * 2;
            item.setLeft(data.get(l));

            int r = l + 1;
            if (r < data.size()) {
                item.setRight(data.get(r));
            }
            result.add(item);
        }
        return result;
    }

    /**
     * 提交咨询
     */
    private void submitPriceConsult(HomeRecommend recommend, String phone, int type) {
        // The stored "hw_oaid" value is sent as OAID only when it is non-empty.
        String token = SpUtils.getInstance().getStringValue("hw_oaid", "");
        String infoType;
        String needValue;
        // Type 0 is a brand consult with info_type "1.00", built from name and reg_no; any other
        // type is a patent consult with "5.00", built from title and application number. A null
        // recommend sends an empty need.
        if (type == 0) {
            infoType = "1.00";
            if (recommend != null) {
                needValue = "示例平台APP客户咨询商标，商标名称:" + recommend.getName() + "，注册号:" + recommend.getReg_no();
            } else {
                needValue = "";
            }
        } else {
            infoType = "5.00";
            if (recommend != null) {
                needValue = "示例平台APP客户咨询专利，专利名称:" + recommend.getTitle() + "，申请号:" + recommend.getNo();
            } else {
                needValue = "";
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        map.put("mobile", phone);
        map.put("info_type", infoType);
        map.put("need", needValue);
        if (!TextUtils.isEmpty(token)) {
            map.put("OAID", token);
        }

        // The mobile may be the account number or one typed into a dialog; the reply goes to the
        // presenter and not to a callback shown here.
        getPresenter().leavePhone(getActivity(), map);
    }

    /**
     * 加载数据
     */
    private void updateListData(boolean isRefresh) {
        // Only swaps between the stored row lists; no request is made, so a tab switch shows the
        // last refreshed rows of that tab.
        if (TextUtils.equals(tabLayout.getTypeTag(), "patent")) {
            recommendAdapter.setNewData(patentItems);
        } else {
            recommendAdapter.setNewData(brandItems);
        }
    }

    /**
     * 打开页面
     */
    private void openWebUrl(String subId) {
        // All login redirects in this fragment go through here with sub id "1.00".
        AdManager.getInstance().openUrl(getActivity(), subId);
    }

    /**
     * 加载轮播图
     */
    private void setupBanner(List<BannerInfo> banners) {

        // A null or empty list hides the whole banner container and skips the rest of the setup.
        if (banners == null || banners.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        // 显示轮播图并设置圆点
        bannerContainer.setVisibility(View.VISIBLE);

        bannerView.setIndicatorVisible(true);

        // Before its first layout the banner has no width yet; it spans the screen.
        int width = bannerView.getWidth() > 0 ? bannerView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        MyLog.d("=====with===>:" + width);

        // 根据轮播图的宽度来设置LinearLayout的高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.29));
        // Height is 29% of width, for example 1080 px wide gives (int) 313.2 = 313 px.
        bannerContainer.setLayoutParams(layoutParams);

        bannerView.setIndicatorRes(R.drawable.banner_unsel, R.drawable.dot_white);
        bannerView.setCanLoop(true);
        bannerView.setDelayedTime(6000);
        // The indicator's parent is cast to RelativeLayout, and its existing params get a 10 px
        // right and bottom margin.
        RelativeLayout bannerLayout = (RelativeLayout) bannerView.getIndicatorContainer().getParent();
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        param.setMargins(0, 0, 10, 10);

        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The listener reads from the list passed to this call, and each new banner reply
                // replaces it, so positions match the pages set below.
                BannerInfo bannerInfo = banners.get(position);
                BannerJumpUtil.navigate(getActivity(), bannerInfo);
            }
        });

        bannerView.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        // Started only after the pages are set; onResume and onPause start and stop it again
        // around visibility.
        bannerView.start();
    }

    /**
     * 轮播图样式
     */
    public static class BannerViewHolder implements MZViewHolder<BannerInfo> {

        /**
         * Set in createView and read in onBind, so each holder keeps its own page's image view.
         */
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
            bannerImage = view.findViewById(R.id.img_banner);
            return view;
        }

        /**
         * The context is cast to Activity for the image loader, which gets a placeholder colour
         * and an 8 dp value converted to pixels.
         */
        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            // 数据绑定
            ImageLoader.getInstance().load((Activity) context, data.getImgUrl(), R.color.banner_default,
                    bannerImage, DensityUtil.dp2px(8, context));
        }
    }

    private void addHeaderView() {
        // Header views are bound here, so bannerView, tabLayout, homeSearchView and monitorLayout
        // stay null until this runs.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_recommend, null);

        //初始化banner
        bannerContainer = header.findViewById(R.id.ll_banner_container);
        bannerView = header.findViewById(R.id.banner_view);

        // 热门推荐
        tabLayout = header.findViewById(R.id.tab_layout);

        // 查看搜索商标按钮
        header.findViewById(R.id.llTrademark).setOnClickListener(v -> {
            IntentUtil.startActivity(getActivity(), MallBrandActivity.class);
        });

        // 查看搜索专利按钮
        header.findViewById(R.id.llPatent).setOnClickListener(v -> {
            boolean isLogin = UserSession.getInstance().isLogin();
            IntentUtil.startActivity(getActivity(), MallPatentActivity.class);
        });

        // The initial tag is "brand"; the list code treats any tag other than "patent" as the
        // brand tab.
        tabLayout.setTypeTag("brand");
        tabLayout.setItemClickListener(new HomeTabLayout.ItemClickListener() {
            @Override
            public void onItemClick(int viewId, String typeTag) {
                // A tab click swaps the adapter to the stored rows of the newly selected tab.
                updateListData(true);
            }
        });

        homeSearchView = header.findViewById(R.id.home_search_layout);
        monitorLayout = header.findViewById(R.id.home_monitor_layout);

        // The header becomes adapter position 0, which the scroll fade counts as the first item.
        recommendAdapter.setHeaderView(header);
    }

    /**
     * The parameter named type holds the clicked row and infoType holds the brand/patent kind
     * passed on to submitPriceConsult.
     */
    private void showPhoneDialog(HomeRecommend type, int infoType) {
        new ConfirmDialog().show(getActivity(), new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                //向后台提交填写手机号
                submitPriceConsult(type, phone, infoType);
            }
        });
    }

    private void showPhoneDialogPrefilled(HomeRecommend recommend, String phoneNumber, int type) {
        // Same flow as showPhoneDialog, but the given text is passed to showWithHint.
        new ConfirmDialog().showWithHint(getActivity(), phoneNumber, new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                submitPriceConsult(recommend, phone, type);
            }
        });
    }

    //收到消息事件时，距上次刷新超过三秒才刷新会员信息
    private synchronized void refreshIfStale() {
        // Elapsed time is cut to whole seconds, so 3900 ms gives 3 and is skipped, while 4000 ms
        // gives 4 and refreshes; lastRefreshTime starts at 0, so the first event always passes.
        long currentTime = System.currentTimeMillis();
        long timeDiff = (currentTime - lastRefreshTime) / 1000; // 转换为秒

        if (timeDiff > 3) {
            lastRefreshTime = currentTime;
            fetchMemberInfo();
        }
    }

    private void fetchMemberInfo() {
        // Guests are skipped; for members the same id is sent under both userId and memberId.
        String memberId = UserSession.getInstance().getMemberId();
        if (TextUtils.isEmpty(memberId)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", memberId);
        map.put("memberId", "" + memberId);
        map.put("appFrom", "1");

        getPresenter().fetchMemberInfo(getActivity(), map);
    }
}
