/*
 * Shows one patent's details as a vertical list of eight sections, with a tab strip that fades in
 * as the list scrolls, follows the list position and can also drive it. Data is requested through
 * the presenter by registration number or monitor key. The onDetailLoaded callback builds one list
 * item per section and then asks for related patents, which are merged into the last two items.
 * Bottom buttons require login before leaving a phone request, opening the extra-service dialog or
 * toggling monitoring. EventBus events from login and from monitor changes (including the ones
 * this screen posts itself) trigger reloads.
 */
package com.cyvarix.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.PatentItemAdapter;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearchResult;
import com.cyvarix.app.event.PatentChangeEvent;
import com.cyvarix.app.mvp.present.PatentDetailPresent;
import com.cyvarix.app.mvp.view.PatentDetailView;
import com.cyvarix.app.view.ConfirmDialog;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.captha.CaptchaDialog;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.SpUtils;

import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own MVP view and as the click listener for the bottom buttons, so presenter results
 * and button taps both arrive as methods of this activity.
 */
public class PatentDetailActivity extends MvpActivity<PatentDetailView, PatentDetailPresent> implements PatentDetailView, View.OnClickListener{
    private ImageView titleImage;
    private RecyclerView recyclerView;
    private MyToolbar toolbar;
    private MagicIndicator magicIndicator;
    /**
     * Keeps the highlighted tab in sync. handlePageSelected is called both when a tab is tapped
     * and when a user drag changes the first visible item.
     */
    private FragmentContainerHelper indicatorHelper;

    // 底部按钮
    private LinearLayout bottomBar; // 底部按钮
    private ImageView monitorIcon;
    private TextView callButton; // 商务咨询
    private TextView monitorButton; // 加入监测
    private TextView extraServiceButton;
    private BottomSheetDialog dialog;

    /**
     * List position n holds the item tagged with view type n, and tab n uses titles[n]. A tab
     * index can therefore be passed straight to scrollToItem as a list position.
     */
    private List<PatentDetail> viewItems;
    private PatentItemAdapter adapter;
    /**
     * Sent to the server as "regNum" by loadPatentByRegNum. When it is empty, loading falls back
     * to monitorPk.
     */
    private String patentId; // 专利id
    private String monitorPk;

    private LinearLayoutManager layoutManager;

    /**
     * Records the first visible position from the previous onScrolled, so the tab is reselected
     * only when that position actually changes.
     */
    private int lastVisiblePosition = 0;
    /**
     * Set when scrollToItem must scroll in two passes because the target item is below the screen.
     * The onScrollStateChanged listener then repeats the scroll to pendingPosition.
     */
    private boolean pendingScroll = false;
    private int pendingPosition = 0;
    private String[] titles;
    private PatentDetail patentDetail;
    /**
     * True after a finger-down on the list and false after a tab tap. The tab strip follows the
     * list only during user-driven scrolling, so the smooth scroll started by a tab tap cannot
     * move the selection mid-animation.
     */
    private boolean touched = false;
    /**
     * Running total of vertical scroll deltas, used as the distance from the top of the list to
     * set the tab strip's opacity.
     */
    private int scrollOffset = 0;
    /**
     * Kept true between onResume and onPause so that login events reload only a visible screen.
     */
    private boolean resumed;

    @Override
    public int getLayoutId() {
        // Registration happens here and is undone in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so this method must run once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_patent_detail;
    }

    @Override
    public void getNetData() {
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without extras both keys stay null, and loadData then requests by a null monitorPk.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patentId = bundle.getString("key_id");
            monitorPk = bundle.getString("monitorPk");
        }

        // titles must exist before the tab navigator asks for its count. setupRecyclerView also
        // uses views bound in initView, so those must already be found.
        initTitle();
        setupRecyclerView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        magicIndicator = findViewById(R.id.magic_indicator);
        recyclerView = findViewById(R.id.recycleView);
        titleImage = findViewById(R.id.head_image);

        LinearLayout btnMonitor = findViewById(R.id.btn_monitor);
        bottomBar = findViewById(R.id.bottom_bar);
        btnMonitor.setOnClickListener(this);

        callButton = findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);
        extraServiceButton = findViewById(R.id.btn_extra_service);
        extraServiceButton.setOnClickListener(this);
        monitorButton = findViewById(R.id.monitor_tv);
        monitorIcon = findViewById(R.id.monitor_icon);

        findViewById(R.id.btn_top).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Jumps to the first section without animation. touched is left as it is.
                recyclerView.scrollToPosition(0);
            }

        });
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // A login that happens while the screen is paused causes no later refresh here.
        if (resumed) {
            loadData();
        }
    }

    @Subscribe
    public void monitorChange(PatentChangeEvent monitorAddEvent) {
        // Matches the trimmed event number against the loaded patent. The events posted by
        // onMonitorAdded and onMonitorRemoved also reach this subscriber, so they reload the
        // detail and refresh the monitor button from server state.
        if (patentDetail != null && patentDetail.getBase() != null
                && TextUtils.equals(patentDetail.getBase().getRegNum(), monitorAddEvent.getRegNum().trim())) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        // Login state is read once per tap. The extra-service dialog callback checks it again
        // because login can change while the dialog is open.
        boolean isLogin = UserSession.getInstance().isLogin();
        if (v.getId() == R.id.btn_call) {
            if (!isLogin) {
                showUpgradeDialog();
                return;
            }
            callPhone();
        } else if (v.getId() == R.id.btn_extra_service) {
            if (!isLogin) {
                showUpgradeDialog();
                return;
            }
            // With extra services present, the service dialog is shown first and its confirmation
            // leaves the phone request. Otherwise the request is sent directly.
            if (patentDetail.getExtraService() != null && !patentDetail.getExtraService().isEmpty()) {
                new ConfirmDialog().showServiceDialog(PatentDetailActivity.this, patentDetail.getExtraService(),
                        1, new ConfirmDialog.OnInputListener() {
                            @Override
                            public void onInput(String content) {
                                if (!UserSession.getInstance().isLogin()) {
                                    showUpgradeDialog();
                                } else {
                                    callPhone();
                                }
                            }
                        });
            } else {
                callPhone();
            }
        } else if (v.getId() == R.id.btn_monitor) {
            if (!isLogin) {
                showUpgradeDialog();
                return;
            }
            if (patentDetail != null && patentDetail.getBase() != null) {
                // The button label, set by onDetailLoaded and onMonitorRemoved, decides the
                // action: "取消监测" means the patent is currently monitored, so a tap asks to cancel.
                if (TextUtils.equals("取消监测", monitorButton.getText().toString())) {
                    showCancelMonitorDialog(patentDetail.getBase().getId());
                } else {
                    addMonitor(patentDetail.getBase().getId());
                }
            }
        }
    }

    /**
     * 添加监测
     *
     * @param patentId 专利id
     */
    private void addMonitor(String patentId) {
        // The same user id is sent under both "userId" and "memberId". The mobile number is added
        // only when non-empty, so a user without one sends no "receiveMobile" key.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("monitorType", "patent");
        params.put("ptOrTkId", patentId);
        String memberId = UserSession.getInstance().getUserId();
        params.put("userId", memberId);
        params.put("memberId", memberId);
        String receiverMobile = UserSession.getInstance().getMobile();
        if (!TextUtils.isEmpty(receiverMobile)) {
            params.put("receiveMobile", receiverMobile);
        }
        params.put("appFrom", "1");
        getPresent().addMonitor(PatentDetailActivity.this, params);
    }

    /**
     * 显示取消监测
     *
     * @param patentId 专利id
     */
    private void showCancelMonitorDialog(String patentId) {
        // The returned dialog is kept in a field, and the cancel request is sent only from its
        // confirm callback.
        dialog = new ConfirmDialog().showConfirm(PatentDetailActivity.this,
                "确定取消该专利监测服务？", () -> {
                    confirmCancelMonitor(patentId);
                });
    }

    /**
     * 确认取消监测
     *
     * @param patentId 专利id
     */
    private void confirmCancelMonitor(String patentId) {
        cancelMonitor(patentId);
    }

    private void cancelMonitor(String patentId) {
        // Unlike addMonitor, the patent id goes under "id" rather than "ptOrTkId". The presenter's
        // result arrives in onMonitorRemoved.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", patentId);
        params.put("appFrom", "1");
        String memberId = UserSession.getInstance().getUserId();
        params.put("userId", memberId);
        params.put("memberId", memberId);
        params.put("monitorType", "patent");
        getPresent().cancelMonitor(PatentDetailActivity.this, params);
    }

    public void callPhone() { // 留言
        // Stays empty when no detail is loaded. Otherwise it embeds the patent name and
        // registration number, for example a name A and number B become "...专利名称:A，申请号:B".
        String need="";
        if(patentDetail != null && patentDetail.getBase() != null){
             need = "示例平台APP客户咨询专利，专利名称:" + patentDetail.getBase().getPtName() + "，申请号:" + patentDetail.getBase().getRegNum();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", UserSession.getInstance().getMobile());
        params.put("info_type", "5.00");
        params.put("need", need);
        // The stored OAID is attached only when a non-empty value has been saved under "hw_oaid".
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            params.put("OAID", oaid);
        }
        getPresent().leavePhone(PatentDetailActivity.this, params);
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog = null;
        }
        // Unregistering here pairs with the registration in getLayoutId, so a destroyed activity
        // no longer receives login or monitor events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public PatentDetailPresent createPresent() {
        return new PatentDetailPresent();
    }

    /**
     * 隐藏底部按钮
     */
    @Override
    public void hideBottomBar() {
        // Hidden on the presenter's request. onDetailLoaded makes the bar visible again after a
        // successful load.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onRelevantPatentLoaded(PatentSearchResult result) {
        // Only requested from onDetailLoaded after viewItems is built. Every item with view type 6
        // or 7 gets the same result, and the whole list is resubmitted to the adapter.
        for (PatentDetail item : viewItems) {
            if (item.getViewType() == 7 || item.getViewType() == 6) {
                item.setRelevantPatent(result);
            }
        }
        adapter.setDetails(viewItems);
    }

    /**
     * 根据专利id加载专利详情
     */
    private void loadPatentByRegNum() {
        HashMap<String, Object> params = new HashMap<>();
        String memberId = UserSession.getInstance().getUserId();
        params.put("userId", memberId);
        params.put("memberId", memberId);
        params.put("regNum", patentId);
        params.put("terminal", "2");
        params.put("appFrom", "1");
        getPresent().getPatentDetailByRegNum(PatentDetailActivity.this, params);
    }

    /**
     * 根据专利Pk加载专利详情
     */
    private void loadPatentByPk() {
        HashMap<String, Object> params = new HashMap<>();
        String memberId = UserSession.getInstance().getUserId();
        params.put("userId", memberId);
        params.put("memberId", memberId);
        params.put("monitorPk", monitorPk);
        params.put("terminal", "2");
        params.put("appFrom", "1");
        getPresent().getPatentDetailByPk(PatentDetailActivity.this, params);
    }

    private void loadData() {
        // 优先展示regNum,否则使用monitorPk
        if (!TextUtils.isEmpty(patentId)) {
            loadPatentByRegNum();
        } else {
            loadPatentByPk();
        }
    }

    /**
     * 相关专利
     *
     * @param patentName 专利名字
     * @param regNum     专利注册号
     */
    private void loadRelatedPatents(String patentName, String regNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ptName", patentName);
        params.put("regNum", regNum);
        params.put("size", "2");
        params.put("appFrom", "1");
        getPresent().getRelatedPatents(PatentDetailActivity.this, params);
    }

    private void setupRecyclerView() {
        // The tab strip starts fully transparent and becomes visible only through the onScrolled
        // handler below.
        magicIndicator.setAlpha(0);
        initIndicator();
        adapter = new PatentItemAdapter(PatentDetailActivity.this);
        // Holds 45dp converted to pixels, the distance over which the tab strip fades in. At
        // density 3 it is 135, so a scrollOffset of 67 gives an alpha of about 0.5.
        int screenDp = DensityUtil.dp2px(this, 45.0F);
        // Assumes the layout already declares a LinearLayoutManager. Any other manager fails this
        // cast.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on the first scroll-state change after scrollToItem set the flag, and
                // scrolls to the same target again. By then the target is on screen and can be
                // aligned by its top.
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToItem(pendingPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: a drag down by 30 then back by 40 gives -10, which clamps the alpha to
                // 0.
                scrollOffset += dy;
                if (scrollOffset <= 0) {
                    magicIndicator.setAlpha(0);
                } else if (scrollOffset <= screenDp) {
                    magicIndicator.setAlpha(1f * scrollOffset / screenDp);
                } else {
                    magicIndicator.setAlpha(1);
                }
                // The title image is shown only when the strip is fully opaque, that is once
                // scrollOffset exceeds screenDp.
                if (magicIndicator.getAlpha() == 1) {
                    titleImage.setVisibility(View.VISIBLE);
                } else {
                    titleImage.setVisibility(View.GONE);
                }

                // 是否是手动滚动
                if (touched) {
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (lastVisiblePosition != firstItemPosition) {
                        indicatorHelper.handlePageSelected(firstItemPosition);
                    }
                    lastVisiblePosition = firstItemPosition;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        toolbar.setTitle("专利详情");
        // Eight titles, one per list item in onDetailLoaded, in the same order as view types 0 to
        // 7.
        titles = new String[]{"基本信息", "专利概要", "权利要求", "法律状态", "专利附图", "专利年费", "代理人/代理机构", "相关专利"};
    }

    private void initIndicator() {
        indicatorHelper = new FragmentContainerHelper();
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setColors(getResources().getColor(R.color.text_indicator));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titlePagerView = new ScaleTransitionPagerTitleView(context);
                titlePagerView.setNormalColor(Color.WHITE);
                titlePagerView.setSelectedColor(Color.WHITE);
                titlePagerView.setText(titles[position]);
                titlePagerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titlePagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing touched stops onScrolled from changing the tab during the
                        // programmatic scroll. The next finger-down re-enables tracking.
                        touched = false;
                        scrollToItem(position);
                        indicatorHelper.handlePageSelected(position);
                    }
                });
                return titlePagerView;
            }
        });
        // With adjust mode off, titles keep their natural width and the strip scrolls horizontally
        // instead of squeezing eight titles into the screen width.
        mCommonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(mCommonNavigator);
        // Attaching lets handlePageSelected move the indicator line and the selected title.
        indicatorHelper.attachMagicIndicator(magicIndicator);
    }

    private void showUpgradeDialog() {
        // Used as the response to every action attempted while logged out.
        AdManager.getInstance().show(PatentDetailActivity.this,
                "4.00");
    }

    /**
     * Three cases, with first=2 and last=4 as an example. A target of 1 scrolls up to it. A target
     * of 3 is on screen: child index 3-2=1, and scrolling by that child's top brings it to the
     * top. A target of 6 is first scrolled into view, then pendingScroll triggers a second pass
     * that aligns it.
     */
    private void scrollToItem(int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItemPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            int top = recyclerView.getChildAt(position - firstItemPosition).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(position);
            pendingPosition = position;
            pendingScroll = true;
        }
    }

    @Override
    public void onDetailLoaded(PatentDetail patentDetail) {
        // A null result leaves the screen unchanged.
        if (patentDetail == null) {
            return;
        }
        // A captcha reply updates no part of the UI. The dialog retries the same load after it is
        // confirmed, and that result comes back through this method.
        if (patentDetail.getCaptcha() != null) {
            new CaptchaDialog().showCaptchaDialog(PatentDetailActivity.this,
                    patentDetail.getCaptcha().getCaptcha(),
                    patentDetail.getCaptcha().getId(), patentDetail.getPath(), new CaptchaDialog.OnSureListener() {
                        @Override
                        public void onSure() {
                            loadData();
                        }
                    });
            return;
        }
        // 设置监测状态
        if (patentDetail.getMonitorStatus() == 1) {
            monitorButton.setText("取消监测");
            monitorButton.setSelected(true);
            monitorIcon.setSelected(true);
        } else {
            monitorButton.setText("加入监测");
            monitorButton.setSelected(false);
            monitorIcon.setSelected(false);
        }

        recyclerView.setVisibility(View.VISIBLE);
        // Stored before the list is built, so button handlers and monitorChange see this detail
        // even if cloning fails below.
        this.patentDetail = patentDetail;
        try {
            // The received object becomes item 0 and seven clones become items 1 to 7, each tagged
            // with its view type. If cloning throws, the adapter keeps its previous items.
            patentDetail.setViewType(0);
            viewItems = new ArrayList<>();
            PatentDetail clone1 = patentDetail.clone();
            clone1.setViewType(1);
            PatentDetail clone2 = patentDetail.clone();
            clone2.setViewType(2);
            PatentDetail clone3 = patentDetail.clone();
            clone3.setViewType(3);
            PatentDetail clone4 = patentDetail.clone();
            clone4.setViewType(4);
            PatentDetail clone5 = patentDetail.clone();
            clone5.setViewType(5);
            PatentDetail clone6 = patentDetail.clone();
            clone6.setViewType(6);
            PatentDetail clone7 = patentDetail.clone();
            clone7.setViewType(7);
            viewItems.add(patentDetail);
            viewItems.add(clone1);
            viewItems.add(clone2);
            viewItems.add(clone3);
            viewItems.add(clone4);
            viewItems.add(clone5);
            viewItems.add(clone6);
            viewItems.add(clone7);
            adapter.setDetails(viewItems);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 是否显示额外服务
        if (patentDetail.getExtraService() == null || patentDetail.getExtraService().isEmpty()) {
            extraServiceButton.setVisibility(View.GONE);
            callButton.setBackgroundResource(R.drawable.bg_purple_button);
        } else {
            extraServiceButton.setVisibility(View.VISIBLE);
        }

        if (patentDetail.getBase() != null) {
            // The result arrives in onRelevantPatentLoaded, which fills items 6 and 7.
            loadRelatedPatents(patentDetail.getBase().getPtName(), patentDetail.getBase().getRegNum());
        }
        // Shown last, after the buttons are configured for this detail.
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMonitorRemoved() {
        // The button is reset immediately. The posted event carries status 0, and since this
        // screen also receives it, it triggers a reload through monitorChange.
        monitorButton.setText("加入监测");
        monitorButton.setSelected(false);
        monitorIcon.setSelected(false);
        if (patentDetail != null && patentDetail.getBase() != null) {
            PatentChangeEvent monitorChangeEvent = new PatentChangeEvent(patentDetail.getBase().getRegNum(),
                    0);
            monitorChangeEvent.setFromDetail(true);
            EventBus.getDefault().post(monitorChangeEvent);
        }
    }

    @Override
    public void onMonitorAdded() {
        // The button label is not changed here. It updates when the event posted below returns
        // through monitorChange and reloads the detail, whose monitor status then sets the label.
        if (patentDetail != null && patentDetail.getBase() != null) {
            PatentChangeEvent monitorChangeEvent = new PatentChangeEvent(patentDetail.getBase().getRegNum(),
                    1);
            monitorChangeEvent.setFromDetail(true);
            EventBus.getDefault().post(monitorChangeEvent);
        }
    }
}
