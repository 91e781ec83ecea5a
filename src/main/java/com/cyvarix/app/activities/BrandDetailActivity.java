/*
 * Shows one trademark's details as a vertical list with a matching tab strip, plus two buttons
 * that send a consult request. getNetData asks the presenter for the detail. If the response
 * carries a captcha, a dialog is shown that repeats the request on confirm; otherwise the list
 * gets six items built from the same detail, and a notice request follows whose result is attached
 * to one of them. Tapping a tab scrolls the list, and user scrolling moves the tab selection and
 * fades the strip in. EventBus is registered in getLayoutId and unregistered in onDestroy;
 * trademark-change and login events repeat the detail request.
 */
package com.cyvarix.app.activities;

import android.app.Dialog;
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
import com.cyvarix.app.adapters.TrademarkItemAdapter;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.bean.TrademarkDetailNoticeBean;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;
import com.raldevan.base.app.captha.CaptchaDialog;
import com.raldevan.base.app.mvp.MvpActivity;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.SpUtils;

import com.raldevan.base.app.listener.MultiClickListener;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.BrandDetailPresent;

import com.cyvarix.app.mvp.view.BrandDetailView;

import com.raldevan.base.app.events.LoginEvent;

import com.cyvarix.app.event.TrademarkChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

public class BrandDetailActivity extends MvpActivity<BrandDetailView, BrandDetailPresent> implements
        BrandDetailView {

    public TrademarkItemAdapter adapter;

    public LinearLayout contentLayout;

    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public MagicIndicator magicIndicator;

    public TextView consultTopView;

    public TextView consultBottomView;

    public ImageView titleIcon;

    public BottomSheetDialog bottomSheetDialog;

    /**
     * True between onResume and onPause; loginSuccess only refreshes while this is set.
     */
    public boolean resumed;

    /**
     * Set only when a detail arrives without a captcha; while null, the consult buttons and change
     * events do nothing.
     */
    public BrandDetail brandDetail;

    public FragmentContainerHelper indicatorHelper;

    /**
     * Tab index equals adapter position, so tab i scrolls to the i-th item built in
     * showBrandDetail.
     */
    public final String[] tabTitles = {"商标名称", "基础信息", "法律主体", "商品/服务", "商标公告", "续展信息"};
    /**
     * Set true on touch-down and false on a tab click; only while true does scrolling change the
     * selected tab.
     */
    public boolean scrolling = false;       //当前是点击tab自动滚动还是recyclerView自滚动
    public int currentTab = 0;              //当前处于哪个tab
    /**
     * Together with targetPosition, marks a second scroll step owed when the target item was below
     * the visible range.
     */
    public boolean pendingScroll = false;
    public int targetPosition = 0;
    /**
     * Running sum of dy since the list was set up; drives the strip's opacity.
     */
    public int scrollOffset = 0;   //scrollY距离

    public String trademarkId;

    @Override
    public int getLayoutId() {
        // Registration happens here, so getLayoutId must be called only once per instance;
        // onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
        return R.layout.brand_detail_activity;
    }

    @Override
    public void getNetData() {
        requestBrandDetail();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // initRecyclerView, called from initData, dereferences these views, so this method must
        // run first.
        contentLayout = findViewById(R.id.content_layout);
        magicIndicator = findViewById(R.id.magic_indicator);
        recyclerView = findViewById(R.id.recycler_view);
        titleIcon = findViewById(R.id.trademark_icon);
        //第一个联系客服
        consultTopView = findViewById(R.id.trademark_apply);
        findViewById(R.id.trademark_apply).setOnClickListener(new ConsultClickListener());

        //第二个联系客服
        consultBottomView = findViewById(R.id.trademark_consult);
        consultBottomView.setOnClickListener(new ConsultClickListener());
    }

    public class ConsultClickListener extends MultiClickListener {
        @Override
        public void onMultiClick(View v) {
            if (brandDetail == null) {
                return;
            }
            if (v.getId() == R.id.trademark_item_apply) {
                //该按钮不做处理
            } else if (v.getId() == R.id.trademark_consult) {
               // Both consult buttons send the same text, with "2.00" passed as the info_type
               // value.
               submitConsult("示例网APP客户咨询该商标业务，商标名:"+brandDetail.getTrademarkName() + "，注册号:"+ brandDetail.getRegistrationNum(),"2.00");

            } else if (v.getId() == R.id.trademark_apply) {
                submitConsult("示例网APP客户咨询该商标业务，商标名:"+brandDetail.getTrademarkName() + "，注册号:"+ brandDetail.getRegistrationNum(),"2.00");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras trademarkId stays null and is sent as a null "tid".
            trademarkId = extras.getString("key_id");
        }

        initRecyclerView();
    }

    /**
     * 商标详情
     *
     * @param brandDetail
     */
    @Override
    public void showBrandDetail(final BrandDetail brandDetail) {
        if (brandDetail == null) {
            return;
        }
        // A captcha in the response leaves the list untouched; confirming the dialog calls
        // requestBrandDetail again, which can loop back here.
        if (brandDetail.getCaptcha() != null){
            CaptchaDialog captchaDialog = new CaptchaDialog();
            captchaDialog.showCaptchaDialog(this, brandDetail.getCaptcha().getCaptcha(), brandDetail.getCaptcha().getId(), brandDetail.getPath(), new CaptchaDialog.OnSureListener() {
                @Override
                public void onSure() {
                    requestBrandDetail();
                }
            });
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            this.brandDetail = brandDetail;
            // The notice request is issued after every captcha-free detail, before the list below
            // is set.
            loadTrademarkNotice();

            // Six items share the same data and differ only in view type (0, 1, 2, 3, 5, 7), which
            // selects the section layout. Their order must follow tabTitles: e.g. tab 4 maps to
            // position 4, whose view type is 5, the item that showTrademarkNotice fills.
            List<BrandDetail> brandDetails = new ArrayList<>();
            // Set on the original before cloning, so every clone starts at 0 and then gets its own
            // type.
            brandDetail.setViewType(0);
            try {
                BrandDetail newBrandDetail1 = brandDetail.clone();
                newBrandDetail1.setViewType(1);

                BrandDetail newBrandDetail2 = brandDetail.clone();
                newBrandDetail2.setViewType(2);

                BrandDetail newBrandDetail3 = brandDetail.clone();
                newBrandDetail3.setViewType(3);

                BrandDetail newBrandDetail4 = brandDetail.clone();
                newBrandDetail4.setViewType(5);

                BrandDetail newBrandDetail5 = brandDetail.clone();
                newBrandDetail5.setViewType(7);

                brandDetails.add(brandDetail);
                brandDetails.add(newBrandDetail1);
                brandDetails.add(newBrandDetail2);
                brandDetails.add(newBrandDetail3);
                brandDetails.add(newBrandDetail4);
                brandDetails.add(newBrandDetail5);
                adapter.setBrandDetails(brandDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestBrandDetail(){
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", trademarkId);
        String memberId = UserSession.getInstance().getMemberId();
        // The member id is sent under both keys, and only when someone is logged in.
        if (!TextUtils.isEmpty(memberId)) {
            params.put("userId", memberId);
            params.put("memberId", memberId);
        }
        params.put("appFrom", "1");
        getPresent().loadBrandDetail(this, params);
    }

    /**
     * 刷新详情
     *
     */
    @Override
    public void showTrademarkNotice(List<TrademarkDetailNoticeBean> trademarkDetailNotices) {
        // Empty or missing notices leave the list as it is.
        if (trademarkDetailNotices == null || trademarkDetailNotices.isEmpty()) {
            return;
        }
        List<BrandDetail> brandDetails = adapter.getBrandDetails();
        // Notices that arrive while the adapter holds no list are dropped.
        if (brandDetails == null || brandDetails.isEmpty()) {
            return;
        }
        // Only the first view type 5 item gets the notices. It is changed in place, and the list
        // is set again so the adapter redraws.
        for (BrandDetail tempDetail : brandDetails) {
            if (tempDetail.getViewType() == 5) {
                tempDetail.setTrademarkDetailNotice(trademarkDetailNotices);
                break;
            }
        }
        adapter.setBrandDetails(brandDetails);
    }

    @Subscribe
    public void monitorChange(TrademarkChangeEvent trademarkChangeBean) {
        if (brandDetail == null) {
            return;
        }
        // Only the event's number is trimmed; a match triggers a full reload of this trademark.
        if (TextUtils.equals(brandDetail.getRegistrationNum(), trademarkChangeBean.getRegistrationNum().trim())) {
            requestBrandDetail();
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent loginEvent) {
        // A login while the screen is paused does not refresh it.
        if (resumed) {
            requestBrandDetail();
        }
    }

    @Override
    public void onDestroy() {
        Dialog dialog = bottomSheetDialog;
        if (dialog != null) {
            dialog.hide();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BrandDetailPresent createPresent() {
        return new BrandDetailPresent();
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
    public void onStop() {
        super.onStop();
    }

    public final void initRecyclerView() {
        //头部icon和titleView的背景View
        magicIndicator.setAlpha(0);
        initIndicator();
        adapter = new TrademarkItemAdapter(this);
        // The strip reaches full opacity after 45dp of scrolling.
        int maxOffset = DensityUtil.dp2px(BrandDetailActivity.this, 45);
        // The cast needs the layout to supply a LinearLayoutManager; tab syncing and scrollToItem
        // both use it.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //recyclerView触摸事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks the scroll that follows as user-driven. Returning false lets RecyclerView
                // still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = true;
                }
                return false;
            }
        });
        //recyclerView滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on the first state change after a far jump is set up. The target is then
                // usually on screen, so scrollToItem takes its middle branch and lines the item's
                // top up with the list top.
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToItem(targetPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if 45dp comes to 135px, a total offset of 54 gives alpha 0.4, and 135
                // or more gives 1.
                scrollOffset += dy;
                if (scrollOffset <= 0) {
                    magicIndicator.setAlpha(0);
                } else if (scrollOffset <= maxOffset) {
                    magicIndicator.setAlpha(1f * scrollOffset / maxOffset);
                } else {
                    magicIndicator.setAlpha(1);
                }

                // The title icon shows only once the strip is fully opaque.
                if (magicIndicator.getAlpha() == 1) {
                    titleIcon.setVisibility(View.VISIBLE);
                } else {
                    titleIcon.setVisibility(View.GONE);
                }

                if (scrolling) {
                    // The first visible position is used directly as the tab index, which relies
                    // on positions and tabs lining up.
                    int selectedTabPosition = layoutManager.findFirstVisibleItemPosition();
                    // The helper is told only when the tab changes, not on every scrolled pixel.
                    if (currentTab != selectedTabPosition) {
                        indicatorHelper.handlePageSelected(selectedTabPosition);
                    }
                    currentTab = selectedTabPosition;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initIndicator() {
        // FragmentContainerHelper moves the indicator selection by index, with no ViewPager behind
        // it.
        indicatorHelper = new FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed 40dp width set below, whatever the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 40));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(getResources().getColor(R.color.gradient_color1));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Normal and selected colors are the same, so selection is not shown by text
                // color.
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.WHITE);
                titleView.setText(tabTitles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared first so the scroll started next does not move the tab selection
                        // while it runs.
                        scrolling = false;
                        scrollToItem(index);
                        indicatorHelper.handlePageSelected(index);
                    }
                });
                return titleView;
            }
        });
        // With adjust mode off, titles keep their own width instead of being stretched to fill the
        // strip.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * Chooses how to reach an adapter position from the current visible range.
     */
    public final void scrollToItem(int item) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // An item at or above the first visible one is reached with a single smooth scroll, which
        // brings it into view at the top.
        if (item <= firstItem) {
            recyclerView.smoothScrollToPosition(item);
        } else if (item <= lastItem) {
            // getChildAt counts from the first visible item. Example: with positions 2 to 5
            // visible, item 4 is child 2, and scrolling by its top brings it to the top of the
            // list.
            int top = recyclerView.getChildAt(item - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // An item below the range is first scrolled into view, and the pending flag makes the
            // scroll listener finish the alignment.
            recyclerView.smoothScrollToPosition(item);
            targetPosition = item;
            pendingScroll = true;
        }
    }

    /**
     * Sends a leavePhone request with the stored mobile number, or an empty string if none is
     * stored, together with the given text and price.
     */
    public void submitConsult(String text, String price){
        HashMap<String, String> params = new HashMap<>();
        params.put("Action","leavePhone");
        params.put("visit_type","7");
        params.put("mobile", SpUtils.getInstance().getStringValue("member_mobile",""));
        params.put("info_type",price);
        params.put("need",text);

        String hw_oaid = SpUtils.getInstance().getStringValue("hw_oaid","");
        // OAID is added only when a stored value exists.
        if (!TextUtils.isEmpty(hw_oaid)) {
            params.put("OAID", hw_oaid);
        }
        getPresent().leavePhone(BrandDetailActivity.this,params);
    }

    /**
     * Uses the same parameters as requestBrandDetail; the presenter delivers the result through
     * showTrademarkNotice.
     */
    public final void loadTrademarkNotice(){
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", trademarkId);
        String memberId = UserSession.getInstance().getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            params.put("userId", memberId);
            params.put("memberId", memberId);
        }
        params.put("appFrom", "1");
        getPresent().loadTrademarkNotice(BrandDetailActivity.this,params);
    }
}
