/*
 * Shows a paged brand list, two brands per row, with a search box, hot words, a five-tab drop-down
 * filter menu and a strip of removable chips for the active filters. All filter state lives in the
 * shared request object. Every filter change writes to it, calls rebuildHistory to regenerate the
 * chips from it, closes the menu and calls reloadList. reloadList scrolls to the top and
 * auto-refreshes, and the refresh listener calls loadBrandList(true). page and hasMore are shared
 * between loadBrandList, the load-more listener, showBrandList and showLoadError. initView wires
 * the views before building adapters and menus, and it builds the history adapter before the first
 * rebuildHistory.
 */
package com.cyvarix.app.mall;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.HotWordsAdapter;
import com.cyvarix.app.adapters.MallBrandAdapter;
import com.cyvarix.app.adapters.MallHistoryAdapter;
import com.cyvarix.app.adapters.MallMenuAdapter;
import com.cyvarix.app.bean.BrandListResult;
import com.cyvarix.app.bean.BrandsBean;
import com.cyvarix.app.bean.CategoryInfo;
import com.cyvarix.app.bean.HistoryBean;
import com.cyvarix.app.bean.MallBrandItem;
import com.cyvarix.app.bean.MallBrandRequest;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.component.MenuCategoryLayout;
import com.cyvarix.app.component.MenuPriceLayout;
import com.cyvarix.app.config.ConfigBean;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.view.dropmenux.DropDownMenuX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.UserSession;

import com.cyvarix.app.config.ConditionDataSource;

import com.raldevan.base.app.utils.AdManager;

import com.cyvarix.app.mvp.present.MallBrandPresent;

import com.cyvarix.app.mvp.view.MallBrandView;

import com.cyvarix.app.util.MallDetailJumpUtil;

import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;

import com.cyvarix.app.event.PriceEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.AppManager;

import com.raldevan.base.app.view.CustomLoadMoreView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallBrandFragment extends MvpFragment<MallBrandView, MallBrandPresent> implements MallBrandView {
    // 菜单标题
    public final String[] menuTitles = {"类别", "类型", "价格", "字数", "排序"};

    /**
     * Filled once by initMenus with one panel per title, in the same index order as menuTitles.
     */
    public final List<View> menuViews = new ArrayList<>();

    /**
     * Each of these comes from its own inflated copy of layout_menu, so each R.id.menu lookup
     * resolves inside a separate view.
     */
    public RecyclerView typeRecycler, typeLenRecycler, orderByRecycler;

    public MenuCategoryLayout categoryLayout;

    public MenuPriceLayout priceLayout;

    public DropDownMenuX dropDownMenu;

    public EditText searchEdit;

    public RecyclerView historyRecycler, hotWordsRecycler;

    public ImageView clearHistoryButton;

    public LinearLayout historyContainer;

    public RecyclerView brandRecycler;

    public SmartRefreshLayout refreshLayout;

    /**
     * The single holder of every filter. loadBrandList and rebuildHistory read it, and the menus,
     * search box, hot words and history chips write to it. Its getters are dereferenced here
     * without null checks.
     */
    public final MallBrandRequest request = new MallBrandRequest();

    public MallBrandAdapter brandAdapter;

    public MallHistoryAdapter historyAdapter;

    public MallMenuAdapter typeMenuAdapter, typeLenMenuAdapter, orderByAdapter;

    public HotWordsAdapter hotWordsAdapter;

    /**
     * Defaults to true and is overridden from the arguments. When true, loadBrandList sends best=1
     * and getNetData delays the first load by 500 ms.
     */
    public boolean isBest = true;

    /**
     * Read from the arguments only when isBest is false, then applied to request in initView.
     * TextUtils.isEmpty there also covers a null argument.
     */
    public String keyword = "", similar = "";

    public List<CategoryInfo> categoryInfoList;

    /**
     * Bound to the main looper so the delayed ad task runs on the UI thread. Its queue is cleared
     * in onDestroy.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays true after the first scroll schedules the delayed ad. Only reloadList resets it, so
     * while logged out at most one ad is posted per list reload.
     */
    public boolean pendingScrollLoad = false;


    /**
     * The 1-based page to request next. It is reset to 1 on refresh and incremented after each
     * non-null brand page arrives.
     */
    public int page = 1;

    /**
     * Set to true only when the last response held a full page of 20. The load-more listener
     * clears it before requesting.
     */
    public boolean hasMore;


    public static MallBrandFragment newInstance() {
        return new MallBrandFragment();
    }

    @Override
    public int getLayoutId() {
        // The three @Subscribe methods below depend on this registration, and onDestroy performs
        // the matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_brand;
    }


    /**
     * Re-syncs every row's price-queried flag with AppManager when a PriceEvent is posted.
     */
    @Subscribe
    public void getPriceEvent(PriceEvent event){
        refreshPrices();
    }

    public final void initAdapter() {
        // Pull-to-refresh always reloads from page 1. reloadList and scrollToTop reach this same
        // listener through autoRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBrandList(true);
            }
        });
        //初始化
        brandAdapter = new MallBrandAdapter(getActivity());
        brandAdapter.setLoadMoreView(new CustomLoadMoreView());
        brandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request, so load-more triggers that fire while the
                // page is in flight end paging instead of sending duplicate requests.
                // showBrandList sets the flag again once the response arrives.
                if (hasMore) {
                    hasMore = false;
                    loadBrandList(false);
                } else {
                    brandAdapter.loadMoreEnd();
                }
            }

        }, brandRecycler);
        // Vertical list. With no item animator, the frequent notifyDataSetChanged calls redraw
        // rows without change animations.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        brandRecycler.setLayoutManager(layoutManager);
        brandRecycler.setHasFixedSize(true);
        brandRecycler.setItemAnimator(null);
        brandRecycler.setAdapter(brandAdapter);
        // Load-more is suppressed while the data does not fill the screen. Once it can fire, it
        // triggers when 6 rows remain before the end.
        brandAdapter.disableLoadMoreIfNotFullPage();
        brandAdapter.setPreLoadNumber(6);

        brandRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only for a logged-out user, on real movement, and only if no ad task is
                // pending yet. For example, a logged-out user scrolling posts one task 1000 ms
                // out, and further scrolls post nothing until reloadList clears the flag.
                if (!pendingScrollLoad && !UserSession.getInstance().isLogin() && (dx != 0 || dy != 0)) {
                    pendingScrollLoad = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on mainHandler, so onDestroy's removeCallbacksAndMessages drops
                            // it if the fragment goes away within the delay.
                            AdManager.getInstance().showAd(getActivity(), "1.00");
                        }
                    }, 1000);
                }
            }
        });
        brandAdapter.setBrandClickListener(new MallBrandAdapter.BrandClickListener() {
            @Override
            public void onConsultGeneral() {
                // General consultation. A logged-in user submits immediately with no brand, which
                // selects the generic message text, and uses the session mobile. Otherwise
                // requireLogin is called.
                boolean isLogin = UserSession.getInstance().isLogin();
                String  phone=UserSession.getInstance().getMemberMobile();
                if (isLogin) {
                    submitLeavePhone(null,phone);
                } else {
                    requireLogin();
                }
            }

            @Override
            public void onConsultBrand(BrandsBean data) {
                // Brand consultation. Unlike the general case, a logged-out user is asked for a
                // phone number through a dialog instead of being sent to requireLogin.
                boolean isLogin = UserSession.getInstance().isLogin();
                String  phone=UserSession.getInstance().getMemberMobile();
                if (isLogin) {
                    submitLeavePhone(data,phone);
                } else {
                    showLeavePhoneDialog(data);
                }
            }

            @Override
            public void onPriceClick(BrandsBean data) {
               // The reg_no is recorded in AppManager before the flag is set on the bean.
               // refreshPrices and buildBrandItems rebuild the flag from AppManager, so without
               // that record the revealed price would be lost on the next page or PriceEvent.
               boolean isLogin=UserSession.getInstance().isLogin();
                String  phone=UserSession.getInstance().getMemberMobile();
               if(isLogin){
                   AppManager.getInstance().markPriceQueried(data.getReg_no());
                   data.setQueryPrice(true);
                   brandAdapter.notifyDataSetChanged();
                   submitLeavePhone(data,phone);
               }else{
                   requireLogin();
               }
            }

            @Override
            public void onDetailClick(BrandsBean data) {
                // reg_no serves as both id and number, and the type is fixed to "Brand" before
                // handing off to MallDetailJumpUtil.
                MallDetailBean detailBean = new MallDetailBean();
                detailBean.setId(data.getReg_no());
                detailBean.setNo(data.getReg_no());
                detailBean.setLogo(data.getLogo_path());
                detailBean.setType("Brand");
                detailBean.setName(data.getName());
                MallDetailJumpUtil.jumpMailDetail(getActivity(), detailBean);
            }
        });


    }

    @Override
    public void initView(View view) {
        // All views are looked up before the init methods, because initAdapter, initMenus and
        // initHistory dereference these fields at once.
        hotWordsRecycler = view.findViewById(R.id.hot_words_recycler);
        // 1. 绑定刷新布局和列表
        refreshLayout = view.findViewById(R.id.refreshLayout);
        brandRecycler = view.findViewById(R.id.recycler_view);
        // 3. 绑定控件
        dropDownMenu = view.findViewById(R.id.dropdown_menu);
        searchEdit = view.findViewById(R.id.keyword);
        historyContainer = view.findViewById(R.id.history_container);
        clearHistoryButton = view.findViewById(R.id.clear_button);
        historyRecycler = view.findViewById(R.id.history_recycler);
        // 2. 初始化适配器
        initAdapter();
        //热词
        initHotWords();
        // 5. 初始化菜单
        initMenus();
        // 6. 初始化历史记录
        initHistory();
        // 7. 设置事件监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes every editor action,
                // including the ones that are not searches.
                if (i == 3) {
                    //软键盘确认
                    String keyword = searchEdit.getText().toString().trim();
                    searchKeyword(keyword);
                    dropDownMenu.closeMenu();
                }
                return true;
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDownMenu.closeMenu();
            }
        });
        // Tapping the page background closes any open filter panel.
        view.findViewById(R.id.common_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDownMenu.closeMenu();
            }
        });

        // onCreate has already filled keyword, similar and categoryInfoList from the arguments, so
        // they are copied into request here before the first load. An empty keyword is stored as
        // "" so the query parameter is never null.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            request.setKeyword(keyword);
        } else {
            request.setKeyword("");
            searchEdit.setText("");
        }

        if (categoryInfoList != null) {
            request.setCategoryInfoList(categoryInfoList);
        }
        if (!TextUtils.isEmpty(similar)) {
            request.setSimilar(similar);
        }
        // Shows chips for any filters that came from the arguments.
        rebuildHistory();
    }

    /**
     * After logout the rows are redrawn without reloading data.
     */
    @Subscribe
    public void loginLoginOut(LoginOutEvent event){
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * After login the rows are redrawn without reloading data.
     */
    @Subscribe
    public void loginLoginSuccess(LoginEvent event){
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without an "isBest" argument, best mode is used. Only non-best mode reads the search
            // arguments.
            isBest = getArguments().getBoolean("isBest", true);
            if (!isBest) {
                keyword = getArguments().getString("keyword");
                similar = getArguments().getString("similar");
                // Unchecked cast of the serialized category list. It is applied to request in
                // initView only when non-null.
                categoryInfoList = (List<CategoryInfo>) getArguments().getSerializable("categoryInfos");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // Drops a pending delayed ad task so it cannot run after the fragment is destroyed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The empty view is inflated only when there is no data. The adapter shows it while its list
     * is empty.
     */
    public final void setEmptyView() {
        if (brandAdapter == null ||
                brandAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
            brandAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showBrandList(BrandListResult result, boolean isRefreshDataList) {
        // Every response ends the refresh spinner and re-enables load-more, which
        // loadBrandList(true) disabled.
        refreshLayout.finishRefresh();
        brandAdapter.setEnableLoadMore(true);
        // A null result counts as failure. Paging stops and page is not advanced.
        if (result == null) {
            brandAdapter.loadMoreFail();
            hasMore = false;
            setEmptyView();
            return;
        }
        // Category options arrive with every page and are pushed into the category panel each
        // time.
        categoryLayout.setCategoryData(result.getCategory());
        if (result.getDefault_host_words() != null) {
            //设置热词
            hotWordsAdapter.setNewData(result.getDefault_host_words());
        }
        List<BrandsBean> list = result.getBrands();
        // A missing brand list ends paging. On a refresh it also clears the old rows so stale
        // results do not stay on screen.
        if (list == null) {
            if (isRefreshDataList) {
                brandAdapter.setNewData(new ArrayList<>());
            }
            brandAdapter.loadMoreEnd();
            hasMore = false;
            setEmptyView();
            return;
        }

        MyLog.d("====list.size() <===>" + list.size());

        // 20 is the page_size that loadBrandList sends. For example, 20 brands leave paging open,
        // while 13 mark the last page. A last page of exactly 20 ends on the following empty or
        // short response.
        if (list.size() < 20) {
            hasMore = false;
            brandAdapter.loadMoreEnd();
        } else {
            brandAdapter.loadMoreComplete();
            hasMore = true;
        }
        // A refresh replaces the rows and load-more appends to them. N brands become ceil(N/2)
        // two-cell rows.
        if (isRefreshDataList) {

            brandAdapter.setNewData(buildBrandItems(list));
        } else {
            brandAdapter.addData(buildBrandItems(list));
        }
        // Advanced after both refresh and append, so the first page leaves page at 2 for the next
        // load-more.
        page++;
        if (isRefreshDataList) {
            RecyclerScrolls.scrollToTop(brandRecycler);
        }
        setEmptyView();
    }

    @Override
    public void showLoadError(String error) {
        refreshLayout.finishRefresh();
        // After at least one page (page > 1), load-more stays enabled so scrolling can retry the
        // same page. For example, a failure while requesting page 3 keeps page at 3 and hasMore
        // true. On the first page, paging is simply stopped.
        hasMore = page > 1;
        brandAdapter.loadMoreFail();
        ToastUtil.show(error);
        setEmptyView();
    }

    @Override
    public void getNetData() {
        // Best mode loads page 1 after 500 ms on a new Handler, which is separate from
        // mainHandler. Non-best mode goes through reloadList, which scrolls to the top and
        // auto-refreshes.
        if (isBest) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBrandList(true);
                }
            }, 500);
        } else {
            reloadList();
        }
    }

    /**
     * Jumps to the first row, then starts a refresh after 200 ms. That refresh runs onRefresh and
     * loads page 1.
     */
    public void scrollToTop() {
        brandRecycler.scrollToPosition(0);
        refreshLayout.autoRefresh(200);
    }

    @Override
    public MallBrandPresent createPresent() {
        return new MallBrandPresent();
    }

    /**
     * Clears the chips, then resets the filters they stood for. resetFilters does not touch
     * order_by or similar, so those stay in request. The container always ends up hidden here,
     * because the list was just emptied.
     */
    public final void clearHistory() {
        historyAdapter.getData().clear();
        resetFilters();
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chip types match rebuildHistory: 1 category, 2 keyword, 3 type, 4 price, 5 word count, 6
     * sort. Each branch resets that filter in request and returns its menu to the default. The
     * caller then reloads.
     */
    public final void removeHistoryItem(int position) {
        // 从历史记录中移除指定项
        HistoryBean historyBean = historyAdapter.getData().get(position);
        if (historyBean.getType() == 1) {
            List<CategoryInfo> oldList = request.getCategoryInfoList();
            // Walks backwards so removing an element does not skip the next one. The list is the
            // one held by request, so it is edited in place. The chip code was built from an int,
            // so parseInt succeeds.
            for (int i = oldList.size() - 1; i >= 0; i--) {
                if (oldList.get(i).getCode() == Integer.parseInt(historyBean.getCode())) {
                    oldList.remove(i);
                }
            }
            // Clears the category panel's whole selection, even when other categories remain in
            // request.
            categoryLayout.resetSelection();
        } else if (historyBean.getType() == 2) {
            searchEdit.setText("");
            request.setKeyword("");
        } else if (historyBean.getType() == 3) {
            request.setType(new ConfigBean());
            selectFirstItem(typeMenuAdapter);
        } else if (historyBean.getType() == 4) {
            request.setPrice(new ConfigBean());
            priceLayout.resetPrice();
        } else if (historyBean.getType() == 5) {
            request.setType_len(new ConfigBean());
            selectFirstItem(typeLenMenuAdapter);
        } else if (historyBean.getType() == 6) {
            request.setOrder_by(new ConfigBean());
            selectFirstItem(orderByAdapter);
        }
        // The chip is removed directly rather than by calling rebuildHistory, which keeps the
        // other chips in their positions.
        historyAdapter.getData().remove(position);
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A refresh restarts at page 1 and disables load-more until showBrandList re-enables it. This
     * keeps a load-more from racing the refresh.
     */
    public final void loadBrandList(boolean isRefreshDataList) {
        if (isRefreshDataList) {
            page = 1;
            brandAdapter.setEnableLoadMore(false);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "brandList");
        map.put("keyword", request.getKeyword());//品牌名，可以为空
        String categoryIds = joinCategoryIds();
        // Comma-separated category ids, or an empty string when none are selected.
        map.put("category", categoryIds);//类别id集合，逗号隔开
        map.put("similar", request.getSimilar());
        // Each menu filter sends its ConfigBean content. Empty content means the filter is off.
        map.put("type", request.getType().getContent()); //类型筛选
        map.put("price", request.getPrice().getContent()); //价格筛选
        map.put("type_len", request.getType_len().getContent());//字数筛选
        map.put("order_by", request.getOrder_by().getContent());//排序
        // This must stay equal to the 20 checked in showBrandList, or paging would stop early or
        // never end.
        map.put("page_size", "20");// 每页20条
        map.put("page", page + "");// 页码
        // The best key is sent only in best mode and is absent otherwise.
        if (isBest) {
            map.put("best", "1");
        }
        MyLog.d("=====json======>:" + GsonUtils.toJson(map));
        // isRefreshDataList is passed through unchanged. showBrandList takes the same flag to
        // choose between replacing and appending.
        getPresenter().getBrandList(map, isRefreshDataList);
    }

    /**
     * Joins the ids in selection order, for example ids 12 and 35 give "12,35" and an empty list
     * gives "". This uses getId, while the chips use getCode.
     */
    public final String joinCategoryIds() {
        StringBuilder joinedIds = new StringBuilder();
        List<CategoryInfo> useSelectList = request.getCategoryInfoList();
        if (!useSelectList.isEmpty()) {
            for (int i = 0; i < useSelectList.size(); i++) {
                joinedIds.append(useSelectList.get(i).getId());
                if (i != useSelectList.size() - 1) {
                    joinedIds.append(",");
                }
            }
        }
        return joinedIds.toString();

    }

    /**
     * Safe to call before initView has bound the menu, and a no-op when the menu is already
     * closed.
     */
    public void closeDropDownIfOpen() {
        if (dropDownMenu != null && dropDownMenu.isOpen()) {
            dropDownMenu.closeMenu();
        }
    }

    public void hideKeyboard() {
        // Hides the soft keyboard using the search box's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Inflates the five panels with no parent and binds the three list menus before adding the
     * panels in title order.
     */
    public final void initMenus() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 类别视图（自定义布局）
        View categoryView = inflater.inflate(R.layout.menu_category, null);
        categoryLayout = categoryView.findViewById(R.id.menu_layout);
        // 类型视图
        View typeView = inflater.inflate(R.layout.layout_menu, null);
        // 价格视图（普通列表）
        View priceView = inflater.inflate(R.layout.layout_price_menu, null);
        priceLayout = priceView.findViewById(R.id.menu_layout);
        // 字数视图（普通列表）
        View typeLenView = inflater.inflate(R.layout.layout_menu, null);
        // 排序视图（普通列表）
        View orderByView = inflater.inflate(R.layout.layout_menu, null);

        initTypeMenu(typeView);
        initTypeLenMenu(typeLenView);
        initOrderByMenu(orderByView);

        // 构建菜单视图列表
        menuViews.add(categoryView); // 类别菜单（自定义布局）
        menuViews.add(typeView);         // 类型菜单
        menuViews.add(priceView);       // 价格菜单
        menuViews.add(typeLenView);      // 字数菜单
        menuViews.add(orderByView);   // 排序菜单

        // 初始化菜单
        dropDownMenu.setupDropDownMenu(Arrays.asList(menuTitles), menuViews);
        // 设置菜单状态监听（可选）
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            // Opening enables nested scrolling on the three list panels. Closing disables it on
            // all five panels.
            @Override
            public void onMenuOpened() {
                typeRecycler.setNestedScrollingEnabled(true);
                typeLenRecycler.setNestedScrollingEnabled(true);
                orderByRecycler.setNestedScrollingEnabled(true);
            }

            @Override
            public void onMenuClosed(int closedIndex) {
                categoryLayout.setNestedScrolling(false);
                priceLayout.setNestedScrolling(false);
                typeRecycler.setNestedScrollingEnabled(false);
                typeLenRecycler.setNestedScrollingEnabled(false);
                orderByRecycler.setNestedScrollingEnabled(false);
            }
        });
        categoryLayout.setOnCallBack(new MenuCategoryLayout.CategoryCallback() {
            @Override
            public void onFilter(List<CategoryInfo> selectedCategories, String keyword, String similar) {
                // 执行筛选逻辑
                searchEdit.setText(keyword);
                request.setCategoryInfoList(selectedCategories);
                request.setKeyword(keyword);
                request.setSimilar(similar);
                rebuildHistory();
                // 关闭菜单
                dropDownMenu.closeMenu();
                //刷新列表
                reloadList();
            }

            @Override
            public void onConfirm(List<CategoryInfo> selectedCategories) {
                request.setCategoryInfoList(selectedCategories);
                rebuildHistory();
                // 关闭菜单
                dropDownMenu.closeMenu();
                //刷新列表
                reloadList();
            }
        });
        // A chosen price follows the same path as the other filters: store it, rebuild the chips,
        // close the menu and reload.
        priceLayout.setCallBack(bean -> {
            applyPriceFilter(bean);
        });

    }

    private void applyPriceFilter(com.cyvarix.app.config.ConfigBean bean) {
        request.setPrice(bean);
        rebuildHistory();
        dropDownMenu.closeMenu();
        reloadList();
    }

    /**
     * 重置类别、关键词、类型、价格和字数筛选条件
     */
    public final void resetFilters() {
        request.setCategoryInfoList(new ArrayList<>());
        categoryLayout.resetSelection(); // 重置分类

        request.setKeyword("");
        searchEdit.setText("");

        request.setType(new ConfigBean());
        selectFirstItem(typeMenuAdapter);


        request.setPrice(new ConfigBean());
        priceLayout.resetPrice();

        request.setType_len(new ConfigBean());
        selectFirstItem(typeLenMenuAdapter);
    }


    /**
     * 公共方法：重置列表到初始状态
     */
    public void reloadList() {
        // Scrolling to the top and clearing pendingScrollLoad lets the next scroll schedule an ad
        // again. autoRefresh(200) then fires onRefresh, which calls loadBrandList(true).
        if (brandRecycler != null) {
            // 滚动到顶部
            RecyclerScrolls.scrollToTop(brandRecycler);
            this.pendingScrollLoad = false;
        }
        refreshLayout.autoRefresh(200);
    }

    /**
     * Sort menu with single selection. The chosen ConfigBean object itself becomes
     * request.order_by.
     */
    public final void initOrderByMenu(View view) {
        orderByRecycler = view.findViewById(R.id.menu);
        orderByRecycler.setLayoutManager(new LinearLayoutManager((getActivity())));
        orderByRecycler.hasFixedSize();
        orderByAdapter = new MallMenuAdapter();
        orderByAdapter.setNewData(ConditionDataSource.orderByItems());
        orderByRecycler.setAdapter(orderByAdapter);
        orderByAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> datas = orderByAdapter.getData();
                // 实现单选：只有当前点击项被选中
                for (ConfigBean item : datas) {
                    item.setEnabled(false);
                }
                // 设置当前点击项为选中
                datas.get(position).setEnabled(true);
                orderByAdapter.notifyDataSetChanged();
                // 将筛选条件保存到request对象
                request.setOrder_by(datas.get(position));
                rebuildHistory();
                dropDownMenu.closeMenu();
                reloadList();
            }
        });

    }

    /**
     * Horizontal chip strip. Tapping a chip removes that filter and reloads, and the clear button
     * asks for confirmation first.
     */
    public final void initHistory() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycler.setLayoutManager(manager);
        historyRecycler.setHasFixedSize(true);
        //初始化适配器
        historyAdapter = new MallHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                removeHistoryItem(position);
                reloadList();
            }
        });
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClearHistory();
            }
        });
        // Builds the initial chips. initView calls rebuildHistory again after applying the
        // arguments.
        rebuildHistory();
    }

    /**
     * Horizontal hot-word strip. Its data is filled by showBrandList from default_host_words.
     */
    public final void initHotWords() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotWordsRecycler.setLayoutManager(manager);
        hotWordsRecycler.setHasFixedSize(true);
        //初始化适配器
        hotWordsAdapter = new HotWordsAdapter(getActivity());
        hotWordsRecycler.setAdapter(hotWordsAdapter);
        hotWordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped hot word replaces the keyword in both the box and request, and the
                // other filters are kept.
                String content = hotWordsAdapter.getData().get(position);
                // 更新UI和数据
                searchEdit.setText(content);
                request.setKeyword(content);
                rebuildHistory();
                dropDownMenu.closeMenu();
                reloadList();
            }
        });
    }

    /**
     * 初始化字数菜单适配器
     */
    public final void initTypeLenMenu(View view) {
        // Word-count menu with the same single-select pattern as the sort menu. It stores the
        // selection in request.type_len.
        typeLenRecycler = view.findViewById(R.id.menu);
        typeLenRecycler.setLayoutManager(new LinearLayoutManager((getActivity())));
        typeLenRecycler.hasFixedSize();
        typeLenMenuAdapter = new MallMenuAdapter();
        typeLenMenuAdapter.setNewData(ConditionDataSource.typeLenItems());
        typeLenRecycler.setAdapter(typeLenMenuAdapter);
        typeLenMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> datas = typeLenMenuAdapter.getData();
                // 实现单选：只有当前点击项被选中
                for (ConfigBean item : datas) {
                    item.setEnabled(false);
                }
                // 设置当前点击项为选中
                datas.get(position).setEnabled(true);
                typeLenMenuAdapter.notifyDataSetChanged();
                // 将筛选条件保存到request对象
                request.setType_len(datas.get(position));
                rebuildHistory();
                dropDownMenu.closeMenu();
                reloadList();
            }
        });
    }

    /**
     * 初始化类型菜单适配器
     */
    public final void initTypeMenu(View view) {
        // Type menu with the same single-select pattern. It stores the selection in request.type.
        typeRecycler = view.findViewById(R.id.menu);
        typeRecycler.setLayoutManager(new LinearLayoutManager((getActivity())));
        typeRecycler.hasFixedSize();
        typeMenuAdapter = new MallMenuAdapter();
        typeMenuAdapter.setNewData(ConditionDataSource.typeItems());
        typeRecycler.setAdapter(typeMenuAdapter);
        typeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> datas = typeMenuAdapter.getData();
                // 实现单选：只有当前点击项被选中
                for (ConfigBean item : datas) {
                    item.setEnabled(false);
                }
                // 设置当前点击项为选中
                datas.get(position).setEnabled(true);
                typeMenuAdapter.notifyDataSetChanged();
                request.setType(datas.get(position));
                rebuildHistory();
                dropDownMenu.closeMenu();
                reloadList();
            }
        });
    }

    public final void submitLeavePhone(BrandsBean data, String phone) {
        // The generic message is used when data is null. With a brand, the message embeds its name
        // and registration number.
        String need = "示例平台APP客户咨询商标业务";
        if (data != null) {
            need = "示例平台APP客户咨询商标，商标名称:" + data.getName() + "，注册号:" + data.getReg_no();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        // The phone comes from the session or from the input dialog, depending on the caller.
        map.put("mobile", phone);
        map.put("info_type", "1.00");
        map.put("need", need);//留言信息
        // The OAID read from SharedPreferences under "hw_oaid" is sent only when non-empty.
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            map.put("OAID", oaid);
        }
        getPresenter().leavePhone(getActivity(), map);
    }

    /**
     * 选择第一个默认配置
     */
    public final void selectFirstItem(MallMenuAdapter mallMenuAdapter) {
        List<ConfigBean> datas = mallMenuAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                datas.get(i).setEnabled(true);
            } else {
                datas.get(i).setEnabled(false);
            }
        }
        mallMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The only action taken is the AdManager.showAd call.
     */
    public final void requireLogin() {
        AdManager.getInstance().showAd(getActivity(), "1.00");
    }


    /**
     * Regenerates every chip from request, in order: categories, keyword, type, price, word count,
     * sort. A filter yields a chip only when its content is non-empty. For example, two categories
     * plus the keyword "abc" give three chips and show the container.
     */
    public final void rebuildHistory() {
        List<HistoryBean> histories = new ArrayList<>();

        List<CategoryInfo> list = request.getCategoryInfoList();
        if (!list.isEmpty()) {
            for (CategoryInfo categoryInfo : list) {
                HistoryBean bean = new HistoryBean();
                bean.setType(1);
                bean.setName(categoryInfo.getShort_name());
                bean.setCode(categoryInfo.getCode() + "");
                histories.add(bean);
            }
        }
        if (!TextUtils.isEmpty(request.getKeyword())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(2);
            bean.setName(request.getKeyword());
            histories.add(bean);
        }
        if (!TextUtils.isEmpty(request.getType().getContent())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(3);
            bean.setName(request.getType().getTitle());
            bean.setCode(request.getType().getContent());
            histories.add(bean);
        }
        if (!TextUtils.isEmpty(request.getPrice().getContent())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(4);
            bean.setName(request.getPrice().getTitle());
            bean.setCode(request.getPrice().getContent());
            histories.add(bean);
        }
        if (!TextUtils.isEmpty(request.getType_len().getContent())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(5);
            bean.setName(request.getType_len().getTitle());
            bean.setCode(request.getType_len().getContent());
            histories.add(bean);
        }

        if (!TextUtils.isEmpty(request.getOrder_by().getContent())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(6);
            bean.setName(request.getOrder_by().getTitle());
            bean.setCode(request.getOrder_by().getContent());
            histories.add(bean);
        }

        historyAdapter.setNewData(histories);

        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the price-queried flag for both cells of every row from AppManager. The right cell
     * can be null on an odd final row.
     */
    public final void refreshPrices() {
        List<MallBrandItem> oldList = brandAdapter.getData();
        if (oldList.isEmpty()) {
            return;
        }
        for (MallBrandItem item : oldList) {
            if (item.getLeft() != null) {
                item.getLeft().setQueryPrice(AppManager.getInstance().isPriceQueried(item.getLeft().getReg_no()));
            }
            if (item.getRight() != null) {
                item.getRight().setQueryPrice(AppManager.getInstance().isPriceQueried(item.getRight().getReg_no()));
            }
        }
        brandAdapter.notifyDataSetChanged();

    }

    /**
     * Hides the keyboard, replaces only the keyword, refreshes the chips and reloads from page 1.
     */
    public final void searchKeyword(String keyword) {
        // 隐藏软键盘
        hideKeyboard();
        // 设置搜索关键词到request对象
        request.setKeyword(keyword);
        rebuildHistory();
        // 重新加载品牌列表
        reloadList();
    }

    /**
     * Closes the menu, clears all chips and their filters, then reloads.
     */
    public void resetSearch() {
        closeDropDownIfOpen();
        clearHistory();
        reloadList();
    }

    /**
     * For logged-out users, asks for a phone number and submits the consultation with the entered
     * value.
     */
    public final void showLeavePhoneDialog(BrandsBean data) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.showInput(getActivity(), new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                submitLeavePhone(data, phone);
            }
        });
    }

    /**
     * Clears only after the user confirms.
     */
    public final void confirmClearHistory() {
        new ConfirmDialog()
                .showConfirm(getActivity(), "确定清空历史记录？", () -> resetAfterHistoryClear());
    }

    /**
     * First syncs each brand's price flag from AppManager, then pairs the brands into rows. For
     * example, 5 brands give 3 rows: (0,1), (2,3) and (4, empty right cell). An empty list gives
     * no rows.
     */
    public final List<MallBrandItem> buildBrandItems(List<BrandsBean> list) {
        List<MallBrandItem> brandItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setQueryPrice(AppManager.getInstance().isPriceQueried(list.get(i).getReg_no()));
        }
        // This is ceil(size/2): for example, size 4 gives 2 and size 5 gives 3.
        int rowCount = (list.size() % 2 == 0) ? list.size() / 2 : list.size() / 2 + 1;
        for (int i = 0; i < rowCount; i++) {
            MallBrandItem item = new MallBrandItem();
            item.setLeft(list.get(i * 2));
            int position = i * 2 + 1;
            if (position < list.size()) {
                item.setRight(list.get(i * 2 + 1));
            }
            brandItems.add(item);
        }
        return brandItems;
    }

    /**
     * Runs after the clear-history confirmation: resets the filters and chips, then reloads.
     */
    private void resetAfterHistoryClear() {
        clearHistory();
        reloadList();
    }

}
