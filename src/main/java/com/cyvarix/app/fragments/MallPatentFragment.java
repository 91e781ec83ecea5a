/*
 * Shows a paged list of patents, two per row, that the user narrows with a five-tab drop-down
 * filter menu and a keyword box, and turns taps on rows into detail pages or phone-lead
 * submissions. Each filter choice is written into the shared request object. updateHistory then
 * rebuilds the row of removable filter chips from that object, and refreshList scrolls up and
 * starts a pull-to-refresh. The refresh listener calls requestPatents(true), which sends the
 * request fields and nextPage to the presenter. The presenter answers through onPatentListLoaded
 * or onLoadFailed, which fill the adapter, set the load-more state and advance the page counter.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.MallPatentPresent;
import com.cyvarix.app.mvp.view.MallPatentView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import app.user.UserSession;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.view.CustomLoadMoreView;
import app.patent.ui.RecyclerScrolls;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.Arith;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallPatentFragment extends MvpFragment<MallPatentView, MallPatentPresent> implements MallPatentView {

    //刷新控件
    public SmartRefreshLayout refreshLayout;
    //主列表控件
    public RecyclerView listRecycler;
    //筛选控件
    public DropDownMenuX dropDownMenu;
    /**
     * The five titles pair by index with the five views that initMenus adds to tabViews: category,
     * industry (c1), status, price and the on-sale filter. Reordering one list without the other
     * puts views under the wrong tab.
     */
    public String tabTitles[] = {"类别", "行业", "状态", "价格", "筛选"};
    public List<View> tabViews = new ArrayList<>();
    public MallMenuAdapter typeAdapter;
    /**
     * The four menu lists and their adapters are created in initMenus. Each list is found inside
     * its own inflated copy of the same layout, so the shared id does not clash.
     */
    public RecyclerView typeRecycler;
    public RecyclerView c1Recycler;
    public MallMenuAdapter c1Adapter;
    public MallMenuAdapter stateAdapter;
    public RecyclerView stateRecycler;
    public MallMenuAdapter onsaleAdapter;
    public RecyclerView onsaleRecycler;
    public MenuPriceLayout priceLayout;
    public EditText searchEdit;
    public LinearLayout historyLayout;
    public TextView clearHistoryView;
    public RecyclerView historyRecycler;
    public MallHistoryAdapter historyAdapter;
    //回到顶部
    public ImageView backToTopView;
    //专利列表
    public MallPatentAdapter patentAdapter;

    //是否有下一页
    public boolean hasNextPage;
    //下一页加载的页码值
    public int nextPage = 1;
    //请求参数
    public final MallPatentRequest request = new MallPatentRequest();

    //======================================定义的生命周期方法=========================
    public static MallPatentFragment newInstance() {
        return new MallPatentFragment();
    }

    /**
     * Rebinds every row when the login state changes. This needs initView to have created
     * patentAdapter before an event arrives.
     */
    @Subscribe
    public void loginLoginOut(LoginOutEvent event) {
        patentAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void loginLoginSuccess(LoginEvent event) {
        patentAdapter.notifyDataSetChanged();
    }

    /**
     * 注销事件订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册事件订阅并返回布局
     * @return
     */
    @Override
    public int getLayoutId() {
        // Subscribes to the login events before the layout id is returned, and onDestroy removes
        // the subscription.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mall_patent;
    }

    @Override
    public void initView(View view) {
        // Views are looked up first because initPatentList, initMenus and initHistory all use
        // these fields. initHistory also needs historyLayout before its first updateHistory call.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listRecycler = view.findViewById(R.id.recycler_view);
        //筛选控件初始化
        dropDownMenu = view.findViewById(R.id.dropdown_menu);
        searchEdit = view.findViewById(R.id.keyword);
        historyLayout = view.findViewById(R.id.history_container);
        clearHistoryView = view.findViewById(R.id.clear_button);
        historyRecycler = view.findViewById(R.id.history_recycler);

        //专利list初始化
        initPatentList();

        initMenus();

        initHistory();

        // Only the keyboard's search action runs a search, with the trimmed text. Other actions
        // return false so the default handling still happens.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText().toString().trim());
                hideDropDownMenu();
                return true;
            }
            return false;
        });

        // Tapping the search box or the mask behind the open menu only closes the drop-down and
        // changes no filter.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.close();
            }
        });

        backToTopView = view.findViewById(R.id.back_top);
        backToTopView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                listRecycler.scrollToPosition(0);
            }
        });

        View maskView = view.findViewById(R.id.common_page);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.close();
            }
        });
    }

    @Override
    public void refreshDelayed() {
        // Reloads the first page after two seconds without starting the refresh animation, unlike
        // refreshList, which goes through the refresh layout's listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPatents(true);//加载数据
            }
        }, 2000);
    }

    /**
     * Inflates a new "no more" footer on every call and removes any earlier footer first, so at
     * most one footer is attached. Visibility is set on the new view only. When the adapter is not
     * built yet, the view is inflated but never attached.
     */
    public final void setFooterVisible(boolean visibly){
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer_no_more, null);
        if (null != patentAdapter) {
            patentAdapter.removeAllFooterView();
            patentAdapter.addFooterView(footView);
        }
        if (visibly) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * 列表滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        listRecycler.scrollToPosition(0);
        // Scrolls to the top, then starts a refresh after a 200 ms delay. The refresh fires the
        // listener set in initPatentList, which reloads page 1.
        refreshLayout.autoRefresh(200);
    }
    /**
     * 隐藏下拉筛选菜单
     */
    public void hideDropDownMenu() {
        if (null != dropDownMenu && dropDownMenu.isShowing()) {
            dropDownMenu.close();
        }
    }
    @Override
    public MallPatentPresent createPresent() {
        return new MallPatentPresent();
    }


    //================================自定义工具======================================
    /**
     * 重置所有筛选条件
     */
    public final void resetFilters() {
        // Empties the chip data first, so the visibility check at the end always hides the chip
        // row.
        historyAdapter.getData().clear();

        request.setKeyword("");
        searchEdit.setText("");

        // Each filter is reset in two places, the request field and the matching menu's checked
        // row, which moves back to the first entry. Only the request drives the next load; the
        // menus only show the state. Nothing is reloaded here, which is why clearAllHistory and
        // resetAndRefresh call refreshList afterwards.
        request.setType(new ConfigBean());
        selectFirstItem(typeAdapter);

        request.setPrice(new ConfigBean());
        priceLayout.reset();

        request.setC1(new ConfigBean());
        selectFirstItem(c1Adapter);

        request.setState(new ConfigBean());
        selectFirstItem(stateAdapter);

        request.setOnsale(new ConfigBean());
        selectFirstItem(onsaleAdapter);

        //清空历史
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void removeHistoryItem(int position) {
        // The chip's type number picks which filter to clear. The numbers match the ones
        // updateHistory assigns: 1 category, 2 keyword, 3 industry, 4 status, 5 price, 6 on-sale.
        // The chip is removed from the adapter list directly instead of rebuilding the row, and
        // the caller triggers the reload.
        HistoryBean item = historyAdapter.getData().get(position);
        if (item.getType() == 1) {
            request.setType(new ConfigBean());
            selectFirstItem(typeAdapter);
        } else if (item.getType() == 2) {
            request.setKeyword("");
            searchEdit.setText("");
        } else if (item.getType() == 3) {
            request.setC1(new ConfigBean());
            selectFirstItem(c1Adapter);
        } else if (item.getType() == 4) {
            request.setState(new ConfigBean());
            selectFirstItem(stateAdapter);
        } else if (item.getType() == 5) {
            request.setPrice(new ConfigBean());
            priceLayout.reset();
        } else if (item.getType() == 6) {
            request.setOnsale(new ConfigBean());
            selectFirstItem(onsaleAdapter);
        }
        historyAdapter.getData().remove(position);
        historyAdapter.notifyDataSetChanged();
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 请求专利数据
     * @param isRefresh
     */
    public final void requestPatents(boolean isRefresh) {
        // A refresh restarts at page 1 and turns load-more off, so the bottom loader cannot ask
        // for a later page while the first one reloads. onPatentListLoaded turns it back on.
        if (isRefresh) {
            nextPage = 1;
            //禁止滚动到底部自动加载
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
        // The page size of 40 must match the 40-item check in onPatentListLoaded. That check
        // decides whether another page exists.
        params.put("page_size", "40");
        params.put("page", "" + nextPage);
        MyLog.d("=====json======>:" + GsonUtils.toJson(params));
        // isRefresh is passed to the presenter and comes back in onPatentListLoaded, where it
        // chooses between replacing and appending the rows.
        getPresenter().loadPatents(params, isRefresh);
    }

    public void hideKeyboard() {
        // Uses the search box's window token, so it needs the fragment to be attached to an
        // activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
    }

    /**
     * 专利列表初始化
     */
    public final void initPatentList() {
        // 刷新回调中重新请求第一页
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                requestPatents(true);//加载数据
            }
        });
        patentAdapter = new MallPatentAdapter(getActivity());
        patentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A load-more trigger sends a request only when the last page was full. Otherwise it marks
        // the list as finished, which stops further load-more triggers.
        patentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasNextPage) {
                    hasNextPage = false;
                    requestPatents(false);
                } else {
                    patentAdapter.loadMoreEnd();//加载结束
                }
            }
        }, listRecycler);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        listRecycler.setLayoutManager(manager);
        listRecycler.setItemAnimator(null);
        listRecycler.setHasFixedSize(true);
        listRecycler.setAdapter(patentAdapter);
        // Starts loading the next page while five rows are still left below, instead of waiting
        // for the very last row.
        patentAdapter.setPreLoadNumber(5);
        // Attaches a hidden "no more" footer from the start. Later calls replace it and set its
        // visibility.
        setFooterVisible(false);
        patentAdapter.setItemCallback(new MallPatentAdapter.PatentItemCallback() {
            @Override
            public void onLeadClick() {
                // A logged-in user's general lead is sent with no patent, so its need text stays
                // empty. A guest is sent to the login flow instead.
                boolean isLogin = UserSession.getInstance().isLogin();
                String myPhone = UserSession.getInstance().getPhone();
                if (isLogin) {
                    submitLeadPhone(null, myPhone);
                } else {
                    openLogin();
                }
            }

            @Override
            public void onPhoneClick(PatentsBean bean) {
                //已登录直接提交留资，未登录弹出输入手机号弹框
                boolean isLogin = UserSession.getInstance().isLogin();
                String myPhone = UserSession.getInstance().getPhone();
                // For a logged-in user, the stored phone number is submitted with this patent. A
                // guest types a number into a dialog first.
                if (isLogin) {
                    submitLeadPhone(bean, myPhone);
                } else {
                    showPhoneDialog(bean);
                }
            }

            @Override
            public void onItemClick(PatentsBean bean) {//跳转详情
                // Builds the detail request from the row's patent, with the patent image used as
                // the logo and the type fixed as "Patent".
                MallDetailBean detailBean = new MallDetailBean();
                detailBean.setId(bean.getId());
                detailBean.setNo(bean.getNo());
                detailBean.setLogo(bean.getImg());
                detailBean.setType("Patent");
                detailBean.setName(bean.getTitle());

                MallDetailJumpUtil.jumpMailDetail(MallPatentFragment.this.getActivity(), detailBean);
            }

            @Override
            public void onPriceClick(PatentsBean bean) {
                //价格，已登录直接提交留资，未登录弹出带提示的输入手机号弹框
                boolean isLogin = UserSession.getInstance().isLogin();
                String myPhone = UserSession.getInstance().getPhone();
                if (isLogin) {
                   submitLeadPhone(bean, myPhone);
                } else {
                    // The guest's dialog hint depends on the price. An empty price, or one that
                    // Arith.plainPrice turns into "0", keeps the first hint. Any other price
                    // switches to the second hint.
                    String needHint = "查询价格";
                    if (!TextUtils.isEmpty(bean.getPrice()) &&
                            !TextUtils.equals(Arith.plainPrice(bean.getPrice()), "0")) {
                        needHint = "立即砍价";
                    }
                    showLeadDialog(bean, needHint);
                }
            }
        });
    }

    /**
     * 行业筛选选择框
     */
    public final void initC1Menu(View view) {
        c1Recycler = view.findViewById(R.id.abstract_container);
        c1Recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        c1Recycler.hasFixedSize();
        c1Adapter = new MallMenuAdapter();
        c1Adapter.setNewData(ConditionDataSource.getCategoryList());
        c1Recycler.setAdapter(c1Adapter);
        c1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every entry is unchecked, and then only the clicked one is
                // checked. The clicked ConfigBean object itself becomes the request's industry
                // filter. Then the chips are rebuilt, the menu closes and page 1 is reloaded. The
                // status, on-sale and category menus follow the same steps for their own filter.
                List<ConfigBean> list = c1Adapter.getData();
                for (ConfigBean item : list) {
                    item.setChecked(false);
                }
                list.get(position).setChecked(true);
                c1Adapter.notifyDataSetChanged();
                request.setC1(list.get(position));
                updateHistory();
                dropDownMenu.close();
                refreshList();
            }
        });
    }

    /**
     * 专利筛选菜单初始化
     */
    public final void initMenus() {
        // Four list menus reuse one layout and the price tab has its own. Each view is added to
        // tabViews in the same order as tabTitles.
        View typeView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        View c1View = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        View stateView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);

        View priceView = LayoutInflater.from(getContext()).inflate(R.layout.layout_price_menu, null);
        priceLayout = priceView.findViewById(R.id.menu_layout);

        View onsaleView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
        initTypeMenu(typeView);
        initC1Menu(c1View);
        initStateMenu(stateView);
        initOnsaleMenu(onsaleView);

        tabViews.add(typeView);
        tabViews.add(c1View);
        tabViews.add(stateView);
        tabViews.add(priceView);
        tabViews.add(onsaleView);

        dropDownMenu.setupDropDownMenu(Arrays.asList(tabTitles), tabViews);
        dropDownMenu.setOnMenuStateChangeListener(new DropDownMenuX.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpened(int menuIndex) {
                // Every time a menu opens, nested scrolling is turned off for all five menu
                // contents, not just the one that opened.
                typeRecycler.setNestedScrollingEnabled(false); // 禁止类别列表的嵌套滚动
                c1Recycler.setNestedScrollingEnabled(false); // 禁止行业列表的嵌套滚动
                onsaleRecycler.setNestedScrollingEnabled(false); // 禁止筛选列表的嵌套滚动
                stateRecycler.setNestedScrollingEnabled(false); // 禁止状态列表的嵌套滚动
                priceLayout.setNestedScrolling(false); // 禁止价格菜单的嵌套滚动
            }

            @Override
            public void onMenuClosed() {
            }
        });
        priceLayout.setCallBack(new MenuPriceLayout.OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(ConfigBean priceConfig) {
                // A price choice from the price panel goes through the same steps as a list
                // choice: store it, rebuild the chips, close the menu and reload from page 1.
                request.setPrice(priceConfig);
                updateHistory();
                dropDownMenu.close();
                refreshList();
            }
        });
    }

    public final void initHistory() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The chips scroll sideways. Tapping one removes its filter and reloads the list. The
        // clear button asks for confirmation before resetting every filter.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        historyRecycler.setLayoutManager(manager);
        historyRecycler.setHasFixedSize(true);

        historyAdapter = new MallHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                removeHistoryItem(position);
                refreshList();
            }
        });
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryConfirm();
            }
        });
        // Shows chips for whatever filters the request already holds, and hides the row when there
        // are none.
        updateHistory();
    }

    /**
     * 状态筛选选择框
     * @param view
     */
    public final void initStateMenu(View view) {
        stateRecycler = view.findViewById(R.id.abstract_container);
        stateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        stateRecycler.hasFixedSize();
        stateAdapter = new MallMenuAdapter();
        stateAdapter.setNewData(ConditionDataSource.getStateList());
        stateRecycler.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = stateAdapter.getData();
                for (ConfigBean item : list) {
                    item.setChecked(false);
                }
                list.get(position).setChecked(true);
                stateAdapter.notifyDataSetChanged();
                request.setState(list.get(position));;
                updateHistory();
                dropDownMenu.close();
                refreshList();
            }
        });
    }

    /**
     * 筛选菜单中的在售状态选择框
     * @param view
     */
    public final void initOnsaleMenu(View view) {
        onsaleRecycler = view.findViewById(R.id.abstract_container);
        onsaleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        onsaleRecycler.hasFixedSize();
        onsaleAdapter = new MallMenuAdapter();
        onsaleAdapter.setNewData(ConditionDataSource.getOnsaleList());
        onsaleRecycler.setAdapter(onsaleAdapter);
        onsaleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = onsaleAdapter.getData();
                for (ConfigBean item : list) {
                    item.setChecked(false);
                }
                list.get(position).setChecked(true);
                onsaleAdapter.notifyDataSetChanged();
                request.setOnsale(list.get(position));;//修改条件
                updateHistory();
                dropDownMenu.close();
                refreshList();
            }
        });
    }

    /**
     * 类别筛选选择框
     * @param view
     */
    public final void initTypeMenu(View view) {
        typeRecycler = view.findViewById(R.id.abstract_container);
        typeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeRecycler.hasFixedSize();
        typeAdapter = new MallMenuAdapter();
        typeAdapter.setNewData(ConditionDataSource.getTypeList());
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> list = typeAdapter.getData();
                for (ConfigBean item : list) {
                    item.setChecked(false);
                }
                list.get(position).setChecked(true);
                typeAdapter.notifyDataSetChanged();
                request.setType(list.get(position));
                updateHistory();
                dropDownMenu.close();
                refreshList();
            }
        });
    }

    /**
     *
     * @param bean 提交留资的iterm 专利实例
     * @param phoneNum myPhone 留资手机号
     */
    public final void submitLeadPhone(PatentsBean bean, String phoneNum) {
        // A lead tied to a patent carries that patent's title and application number in the need
        // text. Without a patent, need is sent empty. mobile is either the logged-in user's phone
        // or the number typed into a dialog.
        String need = "";
        if (null != bean) {
            need = "示例平台APP中查看了专利,专利名称:" + bean.getTitle() + "申请号:" + bean.getNo();
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("Action","leavePhone");
        maps.put("visit_type","7");
        maps.put("mobile",phoneNum);
        maps.put("info_type", "5.00");
        maps.put("need",need);
        getPresenter().submitLead(getActivity(),maps);
    }

    public final void selectFirstItem(MallMenuAdapter adapter) {
        // Checks index 0 and unchecks every other entry, which makes the first entry the shown
        // default. An empty list ends with nothing checked.
        List<ConfigBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void openLogin() {
        Bundle data = new Bundle();
        // Hands over an empty bundle together with this fragment to the one-key login flow.
        JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(),this,data);
    }

    private void clearAllHistory() {
        // Called after the user confirms clearing. Unlike a chip tap, it resets every filter at
        // once before the reload.
        resetFilters();
        refreshList();
    }

    public final void updateHistory() {
        // Builds the chip list from scratch in a fixed order: category, keyword, industry, status,
        // price, on-sale. Only filters with a non-empty code, or a non-empty keyword, get a chip.
        // For example, keyword "abc" plus a chosen status gives two chips, type 2 then type 4. The
        // type numbers must stay in step with removeHistoryItem.
        List<HistoryBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(request.getType().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(1);
            bean.setName(request.getType().getName());
            bean.setCode(request.getType().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(request.getKeyword())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(2);
            // The keyword chip shows the keyword as its name and, unlike the others, carries no
            // code.
            bean.setName(request.getKeyword());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(request.getC1().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(3);
            bean.setName(request.getC1().getName());
            bean.setCode(request.getC1().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(request.getState().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(4);
            bean.setName(request.getState().getName());
            bean.setCode(request.getState().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(request.getPrice().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(5);
            bean.setName(request.getPrice().getName());
            bean.setCode(request.getPrice().getCode());
            list.add(bean);
        }

        if (!TextUtils.isEmpty(request.getOnsale().getCode())) {
            HistoryBean bean = new HistoryBean();
            bean.setType(6);
            bean.setName(request.getOnsale().getName());
            bean.setCode(request.getOnsale().getCode());
            list.add(bean);
        }

        historyAdapter.setNewData(list);
        if (historyAdapter.getData().isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void refreshList() {
        if (listRecycler != null) {
            // Scrolls to the top and then starts the refresh layout's refresh. That refresh
            // reloads page 1 through the listener set in initPatentList.
            RecyclerScrolls.scrollToTop(listRecycler);
        }
        refreshLayout.autoRefresh();
    }

    public final void search(String text) {
        // An empty or blank box (trimmed by the caller) clears the keyword, so its chip disappears
        // on the next rebuild.
        hideKeyboard();
        request.setKeyword(text);
        updateHistory();
        refreshList();
    }

    public void resetAndRefresh() {
        // Closes an open menu before the filters go back to their defaults and page 1 reloads.
        hideDropDownMenu();
        resetFilters();
        refreshList();
    }

    public final void updateEmptyView() {
        if (patentAdapter == null || patentAdapter.getData().isEmpty()) {
            // Inflates a new empty-state view on each call whenever the list holds no rows.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_empty_tip, null);
            patentAdapter.setEmptyView(emptyView);
        }
    }

    public final void showPhoneDialog(PatentsBean bean) {
        new ConfirmDialog().showCallbackDialog(getActivity(), new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String value) {
                // The typed text is passed on as the phone number without any checks here.
                submitLeadPhone(bean,value);
            }
        });
    }

    public final void showClearHistoryConfirm() {
        new ConfirmDialog().showConfirmDialog(getActivity(), "确定清空历史记录？", this::clearAllHistory);
    }

    public final void showLeadDialog(PatentsBean bean, String hintText) {
        new ConfirmDialog().showPhoneDialog(getActivity(), hintText, new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String value) {
                submitLeadPhone(bean,value);
            }
        });
    }

    public final List<MallPatentItem> toPatentItems(List<PatentsBean> patents) {
        List<MallPatentItem> list = new ArrayList<>();
        // The number of rows is n/2 rounded up. For example, 5 patents give 3 rows: (0,1), (2,3),
        // and (4) with no right item. 40 patents give 20 rows, and an empty list gives none.
        int size = patents.size() % 2 == 0 ? patents.size() / 2 : patents.size() / 2 + 1;
        for (int i = 0; i < size; i++) {
            MallPatentItem item = new MallPatentItem();
            item.setLeft(patents.get(i * 2));
            if (i * 2 + 1 < patents.size()) {
                item.setRight(patents.get(i * 2 + 1));
            }
            list.add(item);
        }
        return list;
    }

    /**
     * presenter实现接口的方法
     * @param result
     * @param isRefresh
     */
    @Override
    public void onPatentListLoaded(PatentListResult result, boolean isRefresh) {
        // The refresh spinner stops and load-more is turned back on in every case, including
        // failure. This undoes what requestPatents(true) turned off.
        refreshLayout.finishRefresh();
        patentAdapter.setEnableLoadMore(true);
        //请求失败
        if (null == result) {
            // A null result means the request failed. Load-more shows its failure state, no
            // further page is assumed, and nextPage stays as it was.
            patentAdapter.loadMoreFail();
            hasNextPage = false;
            setFooterVisible(true);
            return;
        }
        List<PatentsBean> list = result.getPatents();
        // A result without a patent list is treated as the end of the data. The empty view is also
        // checked, since a refresh may have left no rows.
        if (list == null) {
            patentAdapter.loadMoreEnd();
            hasNextPage = false;
            setFooterVisible(true);
            updateEmptyView();
            return;
        }
        MyLog.d("====list.size() <===>" + list.size());
        // Only a full page of 40 means more may follow. For example, 40 items set hasNextPage to
        // true and hide the footer, while 23 items end load-more and show the "no more" footer.
        if (list.size() < 40) {//少于一页40条时，loadmore结束。
            hasNextPage = false;
            patentAdapter.loadMoreEnd();
            setFooterVisible(true);
        } else {
            setFooterVisible(false);
            patentAdapter.loadMoreComplete();
            hasNextPage = true;
        }
        // A refresh replaces all rows and jumps back to the top. A load-more appends the new rows
        // below the existing ones.
        if (isRefresh) {
            patentAdapter.setNewData(toPatentItems(list));
        } else {
            patentAdapter.addData(toPatentItems(list));
        }
        if (isRefresh) {
            RecyclerScrolls.scrollToTop(listRecycler);
        }
        updateEmptyView();

        // Advanced only after rows are added, so the next load-more asks for the page after the
        // one just shown.
        nextPage += 1;
        MyLog.d("====mNextRequestPage===>" + nextPage);
    }

    /**
     * presenter实现接口的方法
     * @param msg
     */
    @Override
    public void onLoadFailed(String msg) {
        // Stops the spinner and shows the message, leaving nextPage and hasNextPage as they were.
        // hasNextPage was already cleared by the load-more listener, so a later load-more trigger
        // ends the list instead of retrying, until the next refresh.
        refreshLayout.finishRefresh();
        ToastUtil.show(msg);
        updateEmptyView();
    }
}
