/*
 * Shows a paged, filterable list of brands. Five dropdown panels, the search box and the hot-word
 * chips all write into one shared MallBrandRequest, and every change goes through
 * refreshBrandList, which starts the pull-to-refresh listener and so calls loadBrands(true).
 * loadBrands turns the request into a parameter map for the presenter, and results come back
 * through onBrandsLoaded or onLoadFailed; pages of 30 brands are paired two per row, and a shorter
 * page ends load-more. updateHistory rebuilds the row of removable filter chips from the request
 * after each change, and tapping a chip clears the matching filter. Row buttons either submit a
 * leave-phone request with the session mobile or start login or a number dialog, depending on
 * login state.
 */
package com.cyvarix.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;
import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.MallBrandPresent;
import com.cyvarix.app.mvp.view.MallBrandView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.raldevan.base.app.view.CustomLoadMoreView;
import com.cyvarix.app.view.ConfirmDialog;
import app.patent.ui.RecyclerScrolls;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商标列表页
 */
public class MallBrandFragment extends MvpFragment<MallBrandView, MallBrandPresent> implements MallBrandView {

    /**
     * View references filled in initView and the init methods; the menu recyclers and the category
     * and price layouts come from inflated dropdown panels, not from the root layout.
     */
    RecyclerView brandRecycler, hotWordsRecycler;
    MallMenuAdapter typeAdapter, orderAdapter, typeLenAdapter;
    MallBrandAdapter brandAdapter;
    HotWordsAdapter hotWordsAdapter;
    RecyclerView typeLenRecycler, orderRecycler;
    EditText searchEdit;
    RecyclerView historyRecycler;
    LinearLayout historyLayout;
    TextView clearHistoryText;
    MallHistoryAdapter historyAdapter;
    DropDownMenuX dropDownMenu;
    ImageView toTopImage;
    RecyclerView typeRecycler;
    MenuCategoryLayout categoryLayout;
    MenuPriceLayout priceLayout;
    SmartRefreshLayout refreshLayout;


    /**
     * Titles of the five dropdown menus, kept in the same order as the panels that initMenus adds
     * to menuViews: category, type, price, length, order.
     */
    private final String[] menuTitles = new String[]{"类别", "类型", "价格", "字数", "排序"};
    private final List<View> menuViews = new ArrayList<>();
    /**
     * Holds the current filter state. Every menu, the search box and chip removal write into it;
     * loadBrands and updateHistory only read from it.
     */
    private final MallBrandRequest request = new MallBrandRequest();
    /**
     * True when the last page held a full 30 brands. The load-more listener clears it before
     * requesting, so a second trigger while a page is in flight ends the list instead of asking
     * again.
     */
    private boolean hasMore;
    /**
     * Next page to request. loadBrands(true) sets it to 1, and each non-null brand list in
     * onBrandsLoaded increments it, so after the first page it is 2.
     */
    private int page = 1;

    public static MallBrandFragment newInstance() {
        return new MallBrandFragment();
    }


    /**
     * Rebinds all brand rows after logout so they are drawn again under the new login state.
     */
    @Subscribe
    public void loginLoginOut(LoginOutEvent event) {
        brandAdapter.notifyDataSetChanged();
    }


    /**
     * Same rebind after a successful login.
     */
    @Subscribe
    public void loginLoginSuccess(LoginEvent event) {
        brandAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId; without it the bus would keep delivering
        // login events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Subscribing here means login events are received from the moment the base class asks for
        // the layout; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return R.layout.layout_risk_empty;
    }

    @Override
    public void initView(View rootView) {
        hotWordsRecycler = rootView.findViewById(R.id.hot_words_recycler);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        brandRecycler = rootView.findViewById(R.id.recycler_view);
        dropDownMenu = rootView.findViewById(R.id.dropdown_menu);
        searchEdit = rootView.findViewById(R.id.keyword);
        historyLayout = rootView.findViewById(R.id.history_container);
        clearHistoryText = rootView.findViewById(R.id.clear_button);
        historyRecycler = rootView.findViewById(R.id.history_recycler);
        // brandAdapter must exist before any load result arrives. initHistory ends with
        // updateHistory, which hides the history row while the request holds no filter.
        initBrandList();
        initHotWords();
        initMenus();
        initHistory();
        // Only the keyboard's search action starts a search, using the trimmed text. The listener
        // returns true for every action, so other IME actions are consumed and do nothing.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = searchEdit.getText().toString().trim();
                searchKeyword(text);
                dropDownMenu.close();
            }
            return true;
        });
        // Tapping the search box, like tapping the page background below, closes any open
        // dropdown.
        searchEdit.setOnClickListener(v -> dropDownMenu.close());
        toTopImage = rootView.findViewById(R.id.back_top);
        toTopImage.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Jumps to the first row without animation.
                brandRecycler.scrollToPosition(0);
            }
        });
        rootView.findViewById(R.id.common_page).setOnClickListener(v -> dropDownMenu.close());
    }

    @Override
    public void lazyLoad() {
        // Waits 1.5 seconds before the first load. The Handler is bound to the calling thread's
        // looper, so loadBrands runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBrands(true);
            }
        }, 1500);
    }

    public void scrollToTop() {
        // Jumps to the first row, then starts a refresh after 200 ms, which reloads page 1 through
        // the refresh listener.
        brandRecycler.scrollToPosition(0);
        refreshLayout.autoRefresh(200);
    }

    public void closeMenuIfOpen() {
        if (dropDownMenu != null && dropDownMenu.isShowing()) {
            dropDownMenu.close();
        }
    }


    @Override
    public MallBrandPresent createPresent() {
        return new MallBrandPresent();
    }


    /**
     * Wires pull-to-refresh to reload page 1 and load-more to fetch the next page, sets up the
     * vertical brand list and routes the row buttons.
     */
    private void initBrandList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadBrands(true);
            }
        });
        brandAdapter = new MallBrandAdapter(getActivity());
        brandAdapter.setLoadMoreView(new CustomLoadMoreView());
        brandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    hasMore = false;
                    loadBrands(false);
                } else {
                    // No further page exists, so the adapter is told the list has ended.
                    brandAdapter.loadMoreEnd();
                }
            }
        }, brandRecycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        brandRecycler.setLayoutManager(mLayoutManager);
        // Item animations are off and stable ids are requested before the adapter is attached.
        brandRecycler.setHasFixedSize(true);
        brandRecycler.setItemAnimator(null);
        brandAdapter.setHasStableIds(true);
        brandRecycler.setAdapter(brandAdapter);
        // Load-more stays off while the rows do not fill the screen, and is triggered when 6 items
        // remain before the end.
        brandAdapter.disableLoadMoreIfNotFullPage();
        brandAdapter.setPreLoadNumber(6);
        // Installs the "no more" footer hidden; onBrandsLoaded shows it when a short or empty page
        // ends the list.
        show(false);
        brandAdapter.setOnBrandActionListener(new MallBrandAdapter.OnBrandActionListener() {
            @Override
            public void onConsultClick() {
                    // The member's mobile from UserSession is sent. With a null brand, need
                    // is sent empty.
                    boolean isLogin = UserSession.getInstance().isLogin();
                    String mobile = UserSession.getInstance().getMemberMobile();
                    if (isLogin) {
                        submitLeavePhone(null, mobile);
                    } else {
                        launchLogin();
                    }
            }

            @Override
            public void onPhoneClick(BrandsBean brand) {
                boolean isLogin = UserSession.getInstance().isLogin();
                String mobile = UserSession.getInstance().getMemberMobile();
                if (isLogin) {
                    submitLeavePhone(brand, mobile);
                } else {
                    showPhoneDialog(brand);
                }
            }

            @Override
            public void onMessageClick(BrandsBean brand) {
                boolean isLogin = UserSession.getInstance().isLogin();
                String mobile = UserSession.getInstance().getMemberMobile();
                if (isLogin) {
                    submitLeavePhone(brand, mobile);
                } else {
                    launchLogin();
                }
            }

            @Override
            public void onDetailClick(BrandsBean brand) {
                MallDetailBean detailBean = new MallDetailBean();
                detailBean.setId(brand.getReg_no());
                detailBean.setNo(brand.getReg_no());
                detailBean.setLogo(brand.getLogo_path());
                detailBean.setType("Brand");
                detailBean.setName(brand.getName());
                MallDetailJumpUtil.jumpMailDetail(getActivity(), detailBean);
            }
        });
    }

    /**
     * Builds the five dropdown panels. Type, length and order share one list layout, each bound to
     * its own MallMenuAdapter and option list.
     */
    private void initMenus() {
        View categoryView = LayoutInflater.from(getContext()).inflate(R.layout.menu_category, null);
        categoryLayout = categoryView.findViewById(R.id.menu_layout);
        View typeView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        View priceView = LayoutInflater.from(getContext()).inflate(R.layout.layout_price_menu, null);
        priceLayout = priceView.findViewById(R.id.menu_layout);
        View typeLenView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        View orderView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        initTypeMenu(typeView);
        initTypeLenMenu(typeLenView);
        initOrderMenu(orderView);
        menuViews.add(categoryView);
        menuViews.add(typeView);
        menuViews.add(priceView);
        menuViews.add(typeLenView);
        menuViews.add(orderView);
        dropDownMenu.setupDropDownMenu(Arrays.asList(menuTitles), menuViews);
        // While a menu is open, nested scrolling is turned off in all panels; when the menu closes
        // it is turned back on for the three list panels.
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpened(int position) {
                disableNestedScrolling();
            }

            @Override
            public void onMenuClosed() {
                enableNestedScrolling();
            }
        });
        categoryLayout.setOnCallBack(new MenuCategoryLayout.OnCallBackListener() {
            @Override
            public void onConfirm(List<CategoryInfo> categoryInfoList, String searchText, String similar) {
                searchEdit.setText(searchText);
                request.setCategoryInfoList(categoryInfoList);
                request.setKeyword(searchText);
                request.setSimilar(similar);
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }

            @Override
            public void onReset(List<CategoryInfo> categoryInfoList) {
                request.setCategoryInfoList(categoryInfoList);
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }
        });
        // Price confirmation goes through applyPriceFilter, which follows the same order as the
        // other menus: set the filter, rebuild the chips, close the menu, refresh.
        priceLayout.setCallBack(this::applyPriceFilter);
    }

    /**
     * Single-choice list. A click clears every selected flag, marks the clicked option and stores
     * that same ConfigBean as the request's order_by before reloading.
     */
    private void initOrderMenu(View orderView) {
        orderRecycler = orderView.findViewById(R.id.abstract_container);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecycler.hasFixedSize();
        orderAdapter = new MallMenuAdapter();
        orderAdapter.setNewData(ConditionDataSource.orderByItems());
        orderRecycler.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> categories = orderAdapter.getData();
                for (ConfigBean category : categories) {
                    category.setSelected(false);
                }
                categories.get(position).setSelected(true);
                orderAdapter.notifyDataSetChanged();
                // The request keeps the option object itself; loadBrands later sends its code.
                request.setOrder_by(categories.get(position));
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }
        });
    }


    /**
     * Horizontal row of filter chips. Tapping a chip removes just that filter and reloads, while
     * the clear button asks for confirmation first.
     */
    private void initHistory() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        historyRecycler.setLayoutManager(mLayoutManager);
        historyRecycler.setHasFixedSize(true);
        historyAdapter = new MallHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                removeHistoryItem(position);
                refreshBrandList();
            }
        });
        clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
        updateHistory();
    }

    /**
     * Hot words come from each brand-list response. A tap makes the word the keyword and reloads
     * page 1, leaving other filters in place.
     */
    private void initHotWords() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hotWordsRecycler.setLayoutManager(mLayoutManager);
        hotWordsRecycler.setHasFixedSize(true);
        hotWordsAdapter = new HotWordsAdapter(getActivity());
        hotWordsRecycler.setAdapter(hotWordsAdapter);
        hotWordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String hotWordText = hotWordsAdapter.getData().get(position);
                searchEdit.setText(hotWordText);
                request.setKeyword(hotWordText);
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }
        });
    }

    /**
     * Same single-choice pattern as the order menu, storing the choice as type_len.
     */
    private void initTypeLenMenu(View typeLenView) {
        typeLenRecycler = typeLenView.findViewById(R.id.abstract_container);
        typeLenRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeLenRecycler.hasFixedSize();
        typeLenAdapter = new MallMenuAdapter();
        typeLenAdapter.setNewData(ConditionDataSource.typeLenItems());
        typeLenRecycler.setAdapter(typeLenAdapter);
        typeLenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> categories = typeLenAdapter.getData();
                for (ConfigBean category : categories) {
                    category.setSelected(false);
                }
                categories.get(position).setSelected(true);
                typeLenAdapter.notifyDataSetChanged();
                request.setType_len(categories.get(position));
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }
        });
    }


    /**
     * Same single-choice pattern, storing the choice as the request's type.
     */
    private void initTypeMenu(View typeView) {
        typeRecycler = typeView.findViewById(R.id.abstract_container);
        typeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeRecycler.hasFixedSize();
        typeAdapter = new MallMenuAdapter();
        typeAdapter.setNewData(ConditionDataSource.typeItems());
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> categories = typeAdapter.getData();
                for (ConfigBean category : categories) {
                    category.setSelected(false);
                }
                categories.get(position).setSelected(true);
                typeAdapter.notifyDataSetChanged();
                request.setType(categories.get(position));
                updateHistory();
                dropDownMenu.close();
                refreshBrandList();
            }
        });
    }

    /**
     * need describes the brand by name and registration number. The mobile is either the session
     * number or the text typed into the number dialog, passed unchanged.
     */
    private void submitLeavePhone(BrandsBean brand, String mobile) {
        String need = "";
        if (brand != null) {
            need = "示例商城APP中查看了商标," + "商标名称:" + brand.getName() + "注册号:" + brand.getReg_no();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", mobile);
        params.put("info_type", "1.00");
        params.put("need", need);
        getPresenter().submitLeavePhone(getActivity(), params);
    }


    /**
     * A refresh restarts at page 1 and disables load-more so scrolling cannot fire a page request
     * during it; onBrandsLoaded turns it back on. Every filter is read from request at call time,
     * so changes made before the refresh are included.
     */
    private void loadBrands(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            brandAdapter.setEnableLoadMore(false);
        }
        HashMap<String, String> objMap = new HashMap<>();
        objMap.put("Action", "brandList");
        objMap.put("keyword", request.getKeyword());
        objMap.put("category", getCategoryIds());
        objMap.put("similar", request.getSimilar());
        objMap.put("type", request.getType().getCode());
        objMap.put("price", request.getPrice().getCode());
        objMap.put("type_len", request.getType_len().getCode());
        objMap.put("order_by", request.getOrder_by().getCode());
        // This page size must stay equal to the 30 that onBrandsLoaded uses to decide whether
        // another page exists.
        objMap.put("page_size", "30");
        objMap.put("page", "" + page);
        // Logs the full parameter map as JSON.
        MyLog.d("=====json======>:" + GsonUtils.toJson(objMap));
        getPresenter().loadBrandList(objMap, isRefresh);
    }

    /**
     * 获取所有选中商标类型
     *
     * @return CategoryId1,CategoryId2,CategoryId3
     */
    private String getCategoryIds() {
        // Joins ids with commas and no trailing separator: ids 3 and 7 give "3,7". An empty list
        // gives an empty string, which is sent as category.
        StringBuilder idList = new StringBuilder();
        List<CategoryInfo> infoList = request.getCategoryInfoList();
        if (!infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                idList.append(infoList.get(i).getId());
                if (i != infoList.size() - 1) {
                    idList.append(",");
                }
            }
        }
        return idList.toString();
    }

    public void hideKeyboard() {
        // Uses the search box's window token to hide the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                0);
    }

    private void showClearHistoryDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // Clearing runs only after the user confirms; clearHistoryAndRefresh then resets filters
        // and reloads.
        confirmDialog.showConfirm(getActivity(), "确定清空历史记录？", this::clearHistoryAndRefresh);
    }


    /**
     * Each call inflates a fresh footer and replaces any existing footer, so only one "no more"
     * footer stays attached; show controls only its visibility.
     */
    private void show(boolean show) {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer_no_more, null);
        if (brandAdapter != null) {
            brandAdapter.removeAllFooterView();
            brandAdapter.addFooterView(footView);
        }
        if (show) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any fling first, then starts the refresh animation. The refresh listener calls
     * loadBrands(true), so every filter change reloads from page 1.
     */
    public void refreshBrandList() {
        if (brandRecycler != null) {
            RecyclerScrolls.stopScroll(brandRecycler);
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Empties the chips and resets filters without rebuilding chips from the request, so the
     * history row ends up hidden.
     */
    private void clearHistory() {
        historyAdapter.getData().clear();
        resetFilters();
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void clearHistoryAndRefresh() {
        clearHistory();
        refreshBrandList();
    }

    /**
     * Resets category, keyword, type, price and length to empty values and moves each panel back
     * to its first entry. The sort selection and similar value are not touched here, and no chips
     * are rebuilt.
     */
    private void resetFilters() {
        request.setCategoryInfoList(new ArrayList<>());
        categoryLayout.reset();
        request.setKeyword("");
        searchEdit.setText("");
        request.setType(new ConfigBean());
        selectFirstItem(typeAdapter);
        request.setPrice(new ConfigBean());
        priceLayout.reset();
        request.setType_len(new ConfigBean());
        selectFirstItem(typeLenAdapter);
    }

    /**
     * The chip's type shows which filter it came from, matching the numbers updateHistory assigns,
     * from 1 for category to 6 for order. A cleared filter gets an empty ConfigBean while its menu
     * shows the first entry.
     */
    private void removeHistoryItem(int position) {
        HistoryBean history = historyAdapter.getData().get(position);
        if (history.getType() == 1) {
            List<CategoryInfo> cat = request.getCategoryInfoList();
            // Iterates backwards so that removing an element cannot skip the next one, and drops
            // every category whose code equals the chip's code. The chip code was written as
            // c.getCode() + "", so parseInt reads back the same number: 25 becomes "25" and then
            // 25 again.
            for (int i = cat.size() - 1; i >= 0; i--) {
                CategoryInfo c = cat.get(i);
                if (c.getCode() == Integer.parseInt(history.getCode())) {
                    cat.remove(i);
                }
            }
            categoryLayout.reset();
        } else if (history.getType() == 2) {
            searchEdit.setText("");
            request.setKeyword("");
        } else if (history.getType() == 3) {
            request.setType(new ConfigBean());
            selectFirstItem(typeAdapter);
        } else if (history.getType() == 4) {
            request.setPrice(new ConfigBean());
            priceLayout.reset();
        } else if (history.getType() == 5) {
            request.setType_len(new ConfigBean());
            selectFirstItem(typeLenAdapter);
        } else if (history.getType() == 6) {
            request.setOrder_by(new ConfigBean());
            selectFirstItem(orderAdapter);
        }
        // Removes only this chip rather than rebuilding the list from the request.
        historyAdapter.getData().remove(position);
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keyboard search hides the keyboard and stores the text even when it is empty; an empty
     * keyword produces no chip.
     */
    private void searchKeyword(String text) {
        hideKeyboard();
        request.setKeyword(text);
        updateHistory();
        refreshBrandList();
    }

    /**
     * Marks only index 0 as selected; an empty list is just redrawn.
     */
    private void selectFirstItem(MallMenuAdapter adapter) {
        List<ConfigBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the one-key login flow with an empty bundle, passing this fragment along.
     */
    private void launchLogin() {
        Bundle bundle = new Bundle();
        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), this, bundle);
    }

    private void enableNestedScrolling() {
        typeRecycler.setNestedScrollingEnabled(true);
        typeLenRecycler.setNestedScrollingEnabled(true);
        orderRecycler.setNestedScrollingEnabled(true);
    }

    private void disableNestedScrolling() {
        categoryLayout.setNestedScrolling(false);
        priceLayout.setNestedScrolling(false);
        typeRecycler.setNestedScrollingEnabled(false);
        typeLenRecycler.setNestedScrollingEnabled(false);
        orderRecycler.setNestedScrollingEnabled(false);
    }

    private void applyPriceFilter(ConfigBean bean) {
        request.setPrice(bean);
        updateHistory();
        dropDownMenu.close();
        refreshBrandList();
    }

    /**
     * Rebuilds all chips from scratch in a fixed order: categories (type 1), keyword (2), type
     * (3), price (4), length (5), order (6). A filter gets a chip only when its code, or for the
     * keyword its text, is non-empty; type and price set plus two categories give four chips.
     */
    private void updateHistory() {
        List<HistoryBean> list = new ArrayList<>();
        List<CategoryInfo> cat = request.getCategoryInfoList();
        if (!cat.isEmpty()) {
            for (CategoryInfo c : cat) {
                HistoryBean h = new HistoryBean();
                h.setType(1);
                h.setName(c.getShort_name());
                h.setCode(c.getCode() + "");
                list.add(h);
            }
        }
        if (!TextUtils.isEmpty(request.getKeyword())) {
            HistoryBean h = new HistoryBean();
            h.setType(2);
            h.setName(request.getKeyword());
            list.add(h);
        }
        if (!TextUtils.isEmpty(request.getType().getCode())) {
            HistoryBean h = new HistoryBean();
            h.setType(3);
            h.setName(request.getType().getName());
            h.setCode(request.getType().getCode());
            list.add(h);
        }
        if (!TextUtils.isEmpty(request.getPrice().getCode())) {
            HistoryBean h = new HistoryBean();
            h.setType(4);
            h.setName(request.getPrice().getName());
            h.setCode(request.getPrice().getCode());
            list.add(h);
        }
        if (!TextUtils.isEmpty(request.getType_len().getCode())) {
            HistoryBean h = new HistoryBean();
            h.setType(5);
            h.setName(request.getType_len().getName());
            h.setCode(request.getType_len().getCode());
            list.add(h);
        }
        if (!TextUtils.isEmpty(request.getOrder_by().getCode())) {
            HistoryBean h = new HistoryBean();
            h.setType(6);
            h.setName(request.getOrder_by().getName());
            h.setCode(request.getOrder_by().getCode());
            list.add(h);
        }
        historyAdapter.setNewData(list);
        // The history row hides when no chip remains.
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for a similar-brand search. It clears other filters, then keeps only the given
     * categories and similar value with an empty keyword, and reloads.
     */
    public void applySimilarFilter(List<CategoryInfo> categoryInfoList, String similar) {
        resetFilters();
        request.setCategoryInfoList(categoryInfoList);
        request.setKeyword("");
        searchEdit.setText("");
        request.setSimilar(similar);
        updateHistory();
        refreshBrandList();
    }

    /**
     * Entry point that replaces all filters with a single keyword. resetFilters empties the search
     * box first, then the new text is set.
     */
    public void setKeywordAndSearch(String keyword) {
        resetFilters();
        searchEdit.setText(keyword);
        request.setKeyword(keyword);
        updateHistory();
        refreshBrandList();
    }

    /**
     * Closes an open dropdown, empties chips and filters, and reloads page 1.
     */
    public void closeMenuAndReset() {
        closeMenuIfOpen();
        clearHistory();
        refreshBrandList();
    }

    /**
     * Installs the empty layout whenever the brand list has no rows. It is called after every
     * result, whether the load succeeded or failed.
     */
    private void showEmptyView() {
        if (brandAdapter == null || brandAdapter.getData().isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
            brandAdapter.setEmptyView(view);
        }
    }

    private void showPhoneDialog(BrandsBean brand) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showInput(getActivity(), new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String input) {
                submitLeavePhone(brand, input);
            }
        });
    }

    /**
     * Packs brands two per row, with k being n/2 rounded up. 5 brands give 3 rows, (0,1), (2,3)
     * and (4) with no right item; 0 brands give an empty list.
     */
    private List<MallBrandItem> pairBrands(List<BrandsBean> list) {
        List<MallBrandItem> brandList = new ArrayList<>();
        int k = list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
        for (int i = 0; i < k; i++) {
            MallBrandItem item = new MallBrandItem();
            item.setLeft(list.get(i * 2));
            if ((i * 2 + 1) < list.size()) {
                item.setRight(list.get(i * 2 + 1));
            }
            brandList.add(item);
        }
        return brandList;
    }

    @Override
    public void onBrandsLoaded(BrandListResult data, boolean isRefresh) {
        // Stopping the refresh and re-enabling load-more happen for every response, undoing the
        // disable done in loadBrands(true).
        refreshLayout.finishRefresh();
        brandAdapter.setEnableLoadMore(true);
        // A null result marks load-more as failed, stops further pages and shows the footer and
        // empty view; page does not advance.
        if (data == null) {
            brandAdapter.loadMoreFail();
            hasMore = false;
            show(true);
            showEmptyView();
            return;
        }
        // Category data for the panel and, when present, hot words are replaced from every
        // response, including later pages.
        categoryLayout.setCategoryData(data.getCategory());
        if (data.getDefault_host_words() != null) {
            hotWordsAdapter.setNewData(data.getDefault_host_words());
        }
        List<BrandsBean> list = data.getBrands();
        // A missing brand list ends paging just as a last page does.
        if (list == null) {
            brandAdapter.loadMoreEnd();
            hasMore = false;
            show(true);
            showEmptyView();
            return;
        }
        MyLog.d("====list.size() <===>" + list.size());
        // Fewer than the page size of 30 means the last page. 12 brands end paging and show the
        // footer, while 30 keep hasMore true so the next scroll asks for the following page.
        if (list.size() < 30) {
            hasMore = false;
            brandAdapter.loadMoreEnd();
            show(true);
        } else {
            show(false);
            brandAdapter.loadMoreComplete();
            hasMore = true;
        }
        // A refresh replaces the rows; a later page appends to them.
        if (isRefresh) {
            brandAdapter.setNewData(pairBrands(list));
        } else {
            brandAdapter.addData(pairBrands(list));
        }
        // page advances only after a non-null brand list.
        page++;
        if (isRefresh) {
            RecyclerScrolls.stopScroll(brandRecycler);
        }
        showEmptyView();
    }

    @Override
    public void onLoadFailed(String message) {
        // Stops the refresh animation and shows the message; hasMore and the load-more state are
        // left as they were.
        refreshLayout.finishRefresh();
        ToastUtil.show(message);
        showEmptyView();
    }

}
