/*
 * Shows a filterable, paged list of patents with a search box, five drop-down filter menus and a
 * row of removable filter chips, and turns taps on list items into phone-lead submissions. All
 * filter choices live in the shared request object. Each menu pick, keyword search, chip removal
 * or full clear updates that object, rebuilds the chips with refreshHistory and calls refreshList,
 * which fires the pull-to-refresh listener and so requestPatentList(true). The presenter answers
 * through onPatentsLoaded or showError, which update nextPage and hasMore for the adapter's
 * load-more callback. Login and logout events from EventBus only redraw the list rows.
 */
package com.cyvarix.app.mall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.MallHistoryAdapter;
import com.cyvarix.app.adapters.MallMenuAdapter;
import com.cyvarix.app.adapters.MallPatentAdapter;
import com.cyvarix.app.bean.HistoryBean;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.bean.MallPatentItem;
import com.cyvarix.app.bean.MallPatentRequest;
import com.cyvarix.app.bean.PatentListResult;
import com.cyvarix.app.bean.PatentsBean;
import com.cyvarix.app.component.MenuPriceLayout;
import com.cyvarix.app.config.ConfigBean;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.view.dropmenux.DropDownMenuX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.raldevan.base.app.utils.AdManager;

import com.cyvarix.app.config.ConditionDataSource;

import com.cyvarix.app.mvp.view.MallPatentView;

import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.cyvarix.app.util.MallDetailJumpUtil;

import com.cyvarix.app.mvp.present.MallPatentPresent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;

import app.user.UserSession;

import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.Arith;
import com.raldevan.base.app.utils.ToastUtil;

import com.raldevan.base.app.view.CustomLoadMoreView;

public class MallPatentFragment extends MvpFragment<MallPatentView, MallPatentPresent> implements MallPatentView {
    /**
     * Titles pair by index with the views added to menuViews in initMenus: the type list, category
     * list, state list, price layout, then the on-sale list.
     */
    public final String[] menuTitles = {"类别", "行业", "状态", "价格", "筛选"};
    public final List<View> menuViews = new ArrayList<>();
    public DropDownMenuX dropDownMenu;
    public MallMenuAdapter typeMenuAdapter;
    public RecyclerView typeMenuList;
    public MallMenuAdapter categoryMenuAdapter;
    public RecyclerView categoryMenuList;
    public MallMenuAdapter onsaleMenuAdapter;
    public RecyclerView onsaleMenuList;
    public MallMenuAdapter stateMenuAdapter;
    public RecyclerView stateMenuList;
    public MenuPriceLayout priceLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView patentList;
    public MallPatentAdapter patentAdapter;
    public EditText searchInput;
    public LinearLayout historyContainer;
    public MallHistoryAdapter historyAdapter;
    public RecyclerView historyList;
    public ImageView clearHistoryButton;
    /**
     * Page number sent with the next request; reset to 1 on a refresh and advanced by one after
     * each successful load, so it holds 2 once the first page has arrived.
     */
    public int nextPage = 1;
    /**
     * True only when the last page came back full (20 items), which lets the load-more callback
     * ask for another page.
     */
    public boolean hasMore;
    /**
     * Main-thread handler for the delayed lead dialog; its callbacks are dropped in onDestroy so
     * the dialog does not run after the fragment is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets the scroll listener schedule the lead dialog at most once between calls to refreshList,
     * which resets it.
     */
    public boolean scrollTriggered = false;
    /**
     * Holds the current keyword and one ConfigBean per filter; it is the single source for both
     * the request parameters and the chip row.
     */
    public final MallPatentRequest request = new MallPatentRequest();

    public static MallPatentFragment newInstance() {
        return new MallPatentFragment();
    }

    @Override
    public int getLayoutId() {
        // Registration for the login subscribers below happens here and is undone in onDestroy, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_patent;
    }

    /**
     * Wires the list: pull-to-refresh reloads from page 1, load-more fetches the next page, the
     * scroll listener schedules the lead dialog for guests, and the item callbacks send or collect
     * a phone number.
     */
    public final void initAdapter() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // autoRefresh in refreshList also lands here, so this is where every fresh
                // first-page request starts.
                requestPatentList(true);
            }
        });
        patentAdapter = new MallPatentAdapter(getActivity());
        patentAdapter.setLoadMoreView(new CustomLoadMoreView());
        patentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request so a second callback while this page is
                // still loading does not request it again; onPatentsLoaded or showError sets it
                // back.
                if (hasMore) {
                    hasMore = false;
                    requestPatentList(false);
                } else {
                    patentAdapter.loadMoreEnd();
                }
            }
        }, patentList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        patentList.setLayoutManager(linearLayoutManager);
        // With no item animator, replaced or appended rows appear without change animations.
        patentList.setItemAnimator(null);
        patentList.setHasFixedSize(true);
        patentList.setAdapter(patentAdapter);
        // Load-more starts once the list is within five rows of its end rather than at the last
        // row.
        patentAdapter.setPreLoadNumber(5);
        patentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //已触发过或已登录时直接返回
                if (scrollTriggered || UserSession.getInstance().isLogin()) {
                    return;
                }
                // onScrolled is also called with zero offsets after a layout, so only a real
                // movement counts here.
                if (dx != 0 || dy != 0) {
                    // Set at once, before the delay, so more scroll events during that second do
                    // not queue more dialogs.
                    scrollTriggered = true;
                    //开始滚动后延迟一秒触发
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.getInstance().showLeavePhoneDialog(getActivity(), "5.00");
                        }
                    }, 1000);
                }
            }
        });
        patentAdapter.setOnPatentClickListener(new MallPatentAdapter.PatentClickListener() {
            @Override
            public void onPriceClick(PatentsBean bean) {
                // Logged-in users skip the dialog; the phone stored in the session goes straight
                // to submitLeavePhone.
                boolean login = UserSession.getInstance().isLogin();
                String userPhone = UserSession.getInstance().getPhone();
                if (login) {
                    submitLeavePhone(bean, userPhone);
                } else {
                    String title = "查询价格";
                    // The dialog title depends on the price: a non-empty price whose plain form is
                    // not "0" picks the second title, while an empty price or one whose plain form
                    // is "0" keeps "查询价格".
                    if (!TextUtils.isEmpty(bean.getPrice()) && !TextUtils.equals(Arith.plainPrice(bean.getPrice()), "0")) {
                        title = "立即砍价";
                    }
                    showPhoneDialog(bean, title);
                }
            }

            @Override
            public void onConsultClick() {
                //不针对具体专利的咨询
                boolean login = UserSession.getInstance().isLogin();
                String userPhone = UserSession.getInstance().getPhone();
                if (login) {
                    // A null bean makes submitLeavePhone send the generic need text with no title
                    // or number.
                    submitLeavePhone(null, userPhone);
                } else {
                    // Guests get the shared lead dialog here instead of the phone-input dialogs
                    // used by the price and callback taps.
                    openInfoPage();
                }
            }

            @Override
            public void onDetailClick(PatentsBean bean) {
                // Copies only the fields the detail screen is opened with; the type string
                // "Patent" marks the detail as a patent.
                MallDetailBean mallDetailBean = new MallDetailBean();
                mallDetailBean.setId(bean.getId());
                mallDetailBean.setNo(bean.getNo());
                mallDetailBean.setLogo(bean.getImg());
                mallDetailBean.setType("Patent");
                mallDetailBean.setName(bean.getTitle());
                MallDetailJumpUtil.jumpMailDetail(MallPatentFragment.this.getActivity(), mallDetailBean);
            }

            @Override
            public void onCallbackClick(PatentsBean bean) {
                boolean login = UserSession.getInstance().isLogin();
                String userPhone = UserSession.getInstance().getPhone();
                if (login) {
                    submitLeavePhone(bean, userPhone);
                } else {
                    // Guests type a number into the callback dialog, which then goes through
                    // submitLeavePhone with this bean.
                    showCallbackDialog(bean);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        patentList = (RecyclerView) view.findViewById(R.id.patentList);
        dropDownMenu = (DropDownMenuX) view.findViewById(R.id.dropdown_menu);
        searchInput = (EditText) view.findViewById(R.id.search_input);
        historyContainer = (LinearLayout) view.findViewById(R.id.history_container);
        clearHistoryButton = (ImageView) view.findViewById(R.id.clear_history_button);
        historyList = (RecyclerView) view.findViewById(R.id.history_list);
        // Order matters: initAdapter creates patentAdapter, initMenus sets priceLayout and the
        // menu adapters that resetFilters and removeHistoryItem touch, and initHistory creates
        // historyAdapter before refreshHistory runs below.
        initAdapter();
        initMenus();
        initHistory();
        // a caller's keyword (MallPatentActivity's extra) is the first search
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("keyword"))) {
            searchInput.setText(getArguments().getString("keyword"));
            // No request is sent here; whichever later call reaches requestPatentList picks up
            // this keyword from request.
            request.setKeyword(getArguments().getString("keyword"));
            refreshHistory();
        }

        searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            return onSearchAction(textView, actionId, event);
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search box closes any open filter menu.
                dropDownMenu.closeMenu();
            }
        });

        view.findViewById(R.id.clearSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDownMenu.closeMenu();
            }
        });
    }

    @Subscribe
    public void loginLoginOut(LoginOutEvent event){
        // Rebinds every row so items reflect the new login state.
        patentAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void loginLoginSuccess(LoginEvent event) {
        patentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Passing null removes every pending callback and message, including a scheduled lead
            // dialog.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning true for the search key consumes it; any other editor action returns false and
     * keeps its default handling.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // Surrounding spaces are trimmed, so an all-space entry becomes an empty keyword and
            // adds no chip.
            applyKeyword(searchInput.getText().toString().trim());
            closeMenuIfOpen();
            return true;
        }
        return false;
    }

    public final void setEmptyView(){
        // The empty-tip view is set only when there are no rows; the adapter shows it in place of
        // the list.
        if(patentAdapter == null || patentAdapter.getData().isEmpty()){
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_empty_tip,null);
            patentAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onPatentsLoaded(PatentListResult result, boolean isRefresh) {
        refreshLayout.finishRefresh();
        // Re-enables the load-more that requestPatentList(true) switched off for the refresh.
        patentAdapter.setEnableLoadMore(true);
        if (result == null) {
            patentAdapter.loadMoreEnd();
            hasMore = false;
            return;
        }
        List<PatentsBean> list = result.getPatents();
        if (list == null) {
            patentAdapter.loadMoreEnd();
            hasMore = false;
            setEmptyView();
            return;
        }
        MyLog.d("====list.size() <===>" + list.size());
        if (list.size() < 20) {
            hasMore = false;
            patentAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            patentAdapter.loadMoreComplete();
        }
        if (isRefresh) {
            // Beans are paired two per row before they reach the adapter; see toPatentItems.
            patentAdapter.setNewData(toPatentItems(list));
        } else {
            patentAdapter.addData(toPatentItems(list));
        }
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(patentList);
        }
        setEmptyView();
        // Advanced only on success, so a failed page is asked for again with the same number.
        nextPage += 1;
        MyLog.d("====mNextRequestPage===>" + nextPage);
    }

    @Override
    public void getNetData() {
        // The first load goes through refreshList, the same path as any filter change.
        refreshList();
    }

    public void closeMenuIfOpen() {
        if (dropDownMenu != null && dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public MallPatentPresent createPresent() {
        return new MallPatentPresent();
    }

    private void clearAllFilters() {
        resetFilters();
        refreshList();
    }

    /**
     * Puts every filter back to no choice: a fresh ConfigBean per filter, an empty keyword, the
     * first entry of each list menu marked and the price layout reset. It sends no request;
     * clearAllFilters follows it with refreshList.
     */
    public final void resetFilters() {
        // The chip data is emptied in place here and the adapter is told afterwards, so the
        // container check below sees the cleared list.
        historyAdapter.getData().clear();
        request.setKeyword("");
        searchInput.setText("");
        request.setType(new ConfigBean());
        selectFirstOnly(typeMenuAdapter);
        request.setPrice(new ConfigBean());
        priceLayout.resetPrice();
        request.setC1(new ConfigBean());
        selectFirstOnly(categoryMenuAdapter);
        request.setState(new ConfigBean());
        selectFirstOnly(stateMenuAdapter);
        request.setOnsale(new ConfigBean());
        selectFirstOnly(onsaleMenuAdapter);
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the one filter a chip stands for, using the type numbers refreshHistory assigns: 1
     * type, 2 keyword, 3 category (c1), 4 state, 5 price, 6 on-sale. The index must be a valid
     * chip position, and the caller must call refreshList to fetch with the changed filters.
     */
    public final void removeHistoryItem(int index) {
        HistoryBean bean = historyAdapter.getData().get(index);
        if (bean.getType() == 1) {
            request.setType(new ConfigBean());
            selectFirstOnly(typeMenuAdapter);
        } else if (bean.getType() == 2) {
            request.setKeyword("");
            searchInput.setText("");
        } else if (bean.getType() == 3) {
            request.setC1(new ConfigBean());
            selectFirstOnly(categoryMenuAdapter);
        } else if (bean.getType() == 4) {
            request.setState(new ConfigBean());
            selectFirstOnly(stateMenuAdapter);
        } else if (bean.getType() == 5) {
            request.setPrice(new ConfigBean());
            priceLayout.resetPrice();
        } else if (bean.getType() == 6) {
            request.setOnsale(new ConfigBean());
            selectFirstOnly(onsaleMenuAdapter);
        }
        // The chip is removed directly instead of rebuilding through refreshHistory, so the
        // remaining chips keep their order.
        historyAdapter.getData().remove(index);
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list request from request and nextPage and hands it to the presenter with clear,
     * which comes back as isRefresh in onPatentsLoaded.
     */
    public final void requestPatentList(boolean clear) {
        if (clear) {
            // A refresh starts over at page 1 and turns load-more off so it cannot fire during the
            // refresh; onPatentsLoaded turns it back on.
            nextPage = 1;
            patentAdapter.setEnableLoadMore(false);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "patentList");
        params.put("keyword", request.getKeyword());
        params.put("onsale", request.getOnsale().getCode());
        params.put("c1", request.getC1().getCode());
        params.put("type", request.getType().getCode());
        params.put("price", request.getPrice().getCode());
        params.put("state", request.getState().getCode());
        // Must match the 20 that onPatentsLoaded compares against to decide hasMore.
        params.put("page_size", "20");
        params.put("page", "" + nextPage);
        MyLog.d("=====json======>:" + GsonUtils.toJson(params));
        getPresenter().getPatentList(params, clear);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Fills one inflated menu view with the category list. A pick marks only that row, stores it
     * as c1, rebuilds chips, closes the menu and refreshes. The state, on-sale and type menus
     * below follow the same pattern with their own list and request field.
     */
    public final void initCategoryMenu(View view) {
        categoryMenuList = (RecyclerView) view.findViewById(R.id.recyclerView);
        categoryMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryMenuList.hasFixedSize();
        categoryMenuAdapter = new MallMenuAdapter();
        categoryMenuAdapter.setNewData(ConditionDataSource.getCategoryList());
        categoryMenuList.setAdapter(categoryMenuAdapter);
        categoryMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = categoryMenuAdapter.getData();
                // Every mark is cleared first so exactly one row stays selected.
                for (ConfigBean conditionItem : list) {
                    conditionItem.setSelected(false);
                }
                list.get(position).setSelected(true);
                categoryMenuAdapter.notifyDataSetChanged();
                // The selected ConfigBean itself becomes the request value, so its code and name
                // feed both the parameters and the chip.
                request.setC1(list.get(position));
                refreshHistory();
                dropDownMenu.closeMenu();
                refreshList();
            }
        });
    }

    /**
     * Inflates five menu views, four list menus and one price menu, and hands them with menuTitles
     * to the drop-down; the order of menuViews must follow menuTitles.
     */
    public final void initMenus() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View constellationView1 = inflater.inflate(R.layout.fragment_malll_menu, null);
        View constellationView2 = inflater.inflate(R.layout.fragment_malll_menu, null);
        View constellationView3 = inflater.inflate(R.layout.fragment_malll_menu, null);
        View constellationView4 = inflater.inflate(R.layout.fragment_malll_menu_price, null);
        // priceLayout comes from its own layout and is needed by the callback set at the end of
        // this method and by resetFilters and removeHistoryItem.
        priceLayout = constellationView4.findViewById(R.id.price_layout);
        View constellationView5 = inflater.inflate(R.layout.fragment_malll_menu, null);
        initTypeMenu(constellationView1);
        initCategoryMenu(constellationView2);
        initStateMenu(constellationView3);
        initOnsaleMenu(constellationView5);
        menuViews.add(constellationView1);
        menuViews.add(constellationView2);
        menuViews.add(constellationView3);
        menuViews.add(constellationView4);
        menuViews.add(constellationView5);
        dropDownMenu.setupDropDownMenu(Arrays.asList(menuTitles), menuViews);
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuClosed() {

            }

            @Override
            public void onMenuOpened(int i) {
                // Each time a menu opens, nested scrolling is switched off in all menus so their
                // scrolling stays inside the menu instead of passing to an outer scrolling parent.
                typeMenuList.setNestedScrollingEnabled(false);
                categoryMenuList.setNestedScrollingEnabled(false);
                onsaleMenuList.setNestedScrollingEnabled(false);
                stateMenuList.setNestedScrollingEnabled(false);
                priceLayout.setNestedScrolling(false);
            }
        });
        priceLayout.setCallBack(new MenuPriceLayout.PriceCallback() {
            @Override
            public void onPriceSelected(ConfigBean item) {
                // The price menu reports a ready ConfigBean, so no row marking is needed here,
                // unlike the list menus.
                request.setPrice(item);
                refreshHistory();
                dropDownMenu.closeMenu();
                refreshList();
            }
        });
    }

    /**
     * Sets up the horizontal chip row: tapping a chip removes that filter and refreshes, and the
     * clear button asks before resetting everything.
     */
    public final void initHistory() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyList.setLayoutManager(linearLayoutManager);
        historyList.setHasFixedSize(true);
        historyAdapter = new MallHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                removeHistoryItem(position);
                refreshList();
            }
        });
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearHistoryDialog();
            }
        });
        // Shows chips for whatever request already holds and hides the container when it holds
        // nothing.
        refreshHistory();
    }

    public final void initStateMenu(View view) {
        stateMenuList = (RecyclerView) view.findViewById(R.id.recyclerView);
        stateMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        stateMenuList.hasFixedSize();
        stateMenuAdapter = new MallMenuAdapter();
        stateMenuAdapter.setNewData(ConditionDataSource.getStateList());
        stateMenuList.setAdapter(stateMenuAdapter);
        stateMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = stateMenuAdapter.getData();
                for (ConfigBean conditionItem : list) {
                    conditionItem.setSelected(false);
                }
                list.get(position).setSelected(true);
                stateMenuAdapter.notifyDataSetChanged();
                request.setState(list.get(position));
                refreshHistory();
                dropDownMenu.closeMenu();
                refreshList();
            }
        });
    }

    public final void initOnsaleMenu(View view) {
        onsaleMenuList = (RecyclerView) view.findViewById(R.id.recyclerView);
        onsaleMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        onsaleMenuList.hasFixedSize();
        onsaleMenuAdapter = new MallMenuAdapter();
        onsaleMenuAdapter.setNewData(ConditionDataSource.getOnsaleList());
        onsaleMenuList.setAdapter(onsaleMenuAdapter);
        onsaleMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = onsaleMenuAdapter.getData();
                for (ConfigBean conditionItem : list) {
                    conditionItem.setSelected(false);
                }
                list.get(position).setSelected(true);
                onsaleMenuAdapter.notifyDataSetChanged();
                request.setOnsale(list.get(position));
                refreshHistory();
                dropDownMenu.closeMenu();
                refreshList();
            }
        });
    }

    public final void initTypeMenu(View view) {
        typeMenuList = (RecyclerView) view.findViewById(R.id.recyclerView);
        typeMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeMenuList.hasFixedSize();
        typeMenuAdapter = new MallMenuAdapter();
        typeMenuAdapter.setNewData(ConditionDataSource.getTypeList());
        typeMenuList.setAdapter(typeMenuAdapter);
        typeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = typeMenuAdapter.getData();
                for (ConfigBean conditionItem : list) {
                    conditionItem.setSelected(false);
                }
                list.get(position).setSelected(true);
                typeMenuAdapter.notifyDataSetChanged();
                request.setType(list.get(position));
                refreshHistory();
                dropDownMenu.closeMenu();
                refreshList();
            }
        });
    }

    /**
     * Sends a phone lead through the presenter. With a bean the need text names the patent's title
     * and number; with null it falls back to a generic text. The phone comes from the session or
     * from a dialog.
     */
    public final void submitLeavePhone(PatentsBean patentsBean, String phone) {
        String need = "示例平台APP客户咨询专利业务";
        if (patentsBean != null) {
            need = "示例平台APP客户咨询专利，专利名称:" + patentsBean.getTitle() + "，申请号:" + patentsBean.getNo();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", phone);
        params.put("info_type", "5.00");
        params.put("need", need);
        String OAID = SpUtils.getInstance().getStringValue("hw_oaid", "");
        // The value stored under "hw_oaid" is added only when non-empty; otherwise the parameter
        // is left out.
        if (!TextUtils.isEmpty(OAID)) {
            params.put("OAID", OAID);
        }
        getPresenter().leavePhone(getActivity(), params);
    }

    /**
     * Marks index 0 and unmarks the rest, e.g. three entries become selected, unselected,
     * unselected; an empty list changes nothing. Used wherever a filter returns to no choice, so
     * the first entry is shown as the reset choice.
     */
    public final void selectFirstOnly(MallMenuAdapter menuAdapter) {
        List<ConfigBean> items = menuAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                items.get(i).setSelected(true);
            } else {
                items.get(i).setSelected(false);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    public final void openInfoPage() {
        // Same dialog the scroll listener shows one second after the first scroll.
        AdManager.getInstance().showLeavePhoneDialog(getActivity(), "5.00");
    }

    /**
     * Rebuilds the chip list from request in a fixed order (type, keyword, category, state, price,
     * on-sale), adding one chip per filter whose code is non-empty, or for the keyword whose text
     * is non-empty. The keyword chip carries no code. The container is hidden when no chip is
     * made.
     */
    public final void refreshHistory() {
        List<HistoryBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(request.getType().getCode())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(1);
            historyBean.setName(request.getType().getName());
            historyBean.setCode(request.getType().getCode());
            list.add(historyBean);
        }
        if (!TextUtils.isEmpty(request.getKeyword())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(2);
            historyBean.setName(request.getKeyword());
            list.add(historyBean);
        }
        if (!TextUtils.isEmpty(request.getC1().getCode())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(3);
            historyBean.setName(request.getC1().getName());
            historyBean.setCode(request.getC1().getCode());
            list.add(historyBean);
        }
        if (!TextUtils.isEmpty(request.getState().getCode())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(4);
            historyBean.setName(request.getState().getName());
            historyBean.setCode(request.getState().getCode());
            list.add(historyBean);
        }
        if (!TextUtils.isEmpty(request.getPrice().getCode())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(5);
            historyBean.setName(request.getPrice().getName());
            historyBean.setCode(request.getPrice().getCode());
            list.add(historyBean);
        }
        if (!TextUtils.isEmpty(request.getOnsale().getCode())) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setType(6);
            historyBean.setName(request.getOnsale().getName());
            historyBean.setCode(request.getOnsale().getCode());
            list.add(historyBean);
        }
        historyAdapter.setNewData(list);
        if (historyAdapter.getData().isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls to the top, rearms the one-time scroll dialog and calls autoRefresh with a 200 ms
     * delay, which shows the refresh header and fires the listener from initAdapter, so the
     * request itself starts there.
     */
    public void refreshList() {
        if (patentList != null) {
            RecyclerScrolls.scrollToTop(patentList);
        }
        scrollTriggered = false;
        refreshLayout.autoRefresh(200);
    }

    /**
     * The keyboard is hidden first; an empty keyword clears the keyword filter and its chip.
     */
    public final void applyKeyword(String keyword) {
        hideKeyboard();
        request.setKeyword(keyword);
        refreshHistory();
        refreshList();
    }

    public final void showCallbackDialog(PatentsBean patentsBean) {
        // The number typed into the dialog goes to submitLeavePhone with the bean captured here.
        new ConfirmDialog().showCallbackDialog(getActivity(), new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                submitLeavePhone(patentsBean, phone);
            }
        });
    }

    public final void showClearHistoryDialog() {
        // Confirming clears every filter and chip and then reloads the list.
        new ConfirmDialog().showConfirmDialog(getActivity(), "确定清空历史记录？", () -> {
            clearAllFilters();
        });
    }

    public final void showPhoneDialog(PatentsBean patentsBean, String title) {
        // The dialog shows the title chosen in onPriceClick; the entered number goes to
        // submitLeavePhone with this bean.
        new ConfirmDialog().showPhoneDialog(getActivity(), title, new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                submitLeavePhone(patentsBean, phone);
            }
        });
    }

    /**
     * Packs beans two per row, left then right, making size/2 rows rounded up. E.g. 5 beans:
     * totalCount is 5/2+1 = 3, giving rows (0,1), (2,3) and (4, none). An empty list gives no
     * rows.
     */
    public final List<MallPatentItem> toPatentItems(List<PatentsBean> list) {
        List<MallPatentItem> res = new ArrayList<>();
        int totalCount = 0;
        if (list.size() % 2 == 0) {
            totalCount = list.size() / 2;
        } else {
            totalCount = list.size() / 2 + 1;
        }
        for (int i = 0; i < totalCount; i++) {
            MallPatentItem mallPatentItem = new MallPatentItem();
            mallPatentItem.setLeft(list.get(i * 2));
            // Guards the odd last bean, which gets no right item.
            if ((i * 2 + 1) < list.size()) {
                mallPatentItem.setRight(list.get(i * 2 + 1));
            }
            res.add(mallPatentItem);
        }
        return res;
    }

    @Override
    public void showError(String error) {
        refreshLayout.finishRefresh();
        hasMore = nextPage > 1;
        patentAdapter.loadMoreFail();
        ToastUtil.show(error);
        setEmptyView();
    }
}
