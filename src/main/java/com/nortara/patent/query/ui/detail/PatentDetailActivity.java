/*
 * Shows one patent's details as eight tabbed pages, fetching each page's data through the
 * presenter only when its tab is first opened. initView builds the fragments and tab strip,
 * initData reads the patent id and an optional search-result summary from the intent extras, and
 * getNetData starts with the base-info request. Each request passes a request code equal to its
 * page index, so the success callbacks and getPatentInfoFailed know which fragment and page to
 * update. Fetched data is cached in fields, so a later tab click only switches the page. The
 * empty_view overlay and the pager are shown or hidden in turn by each callback.
 */
package com.nortara.patent.query.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raldevan.base.app.mvp.MvpActivity;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentBaseInfo;
import com.nortara.patent.query.data.PatentBaseResp;
import com.nortara.patent.query.data.PatentCitingResp;
import com.nortara.patent.query.data.PatentClaims;
import com.nortara.patent.query.data.PatentClaimsResp;
import com.nortara.patent.query.data.PatentDesc;
import com.nortara.patent.query.data.PatentDescResp;
import com.nortara.patent.query.data.PatentLegal;
import com.nortara.patent.query.data.PatentLegalResp;
import com.nortara.patent.query.data.PatentLikeResp;
import com.nortara.patent.query.data.PatentSearchData;
import com.nortara.patent.query.data.PatentService;
import com.nortara.patent.query.ui.MyPagerAdapter;
import com.nortara.patent.query.view.NoScrollViewPager;
import com.nortara.patent.query.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;

import app.patent.ui.PatentDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.user.UserSession;

/**
 * Implements the view callbacks that the presenter calls with the result of each request, and
 * handles clicks on the purchase and consulting buttons.
 */
public class PatentDetailActivity extends MvpActivity<PatentDetailView, PatentDetailPresent> implements PatentDetailView, View.OnClickListener {
    private String patentId;
    /**
     * The order of these titles must match fragmentList and the request codes used below, since a
     * tab index is used as a fragment index, a page index and a request code at once.
     */
    private final String[] tabTitles = {"基础信息", "权利要求", "说明书", "法律信息", "附图", "相似专利", "引证文献", "PDF全文"};

    private NoScrollViewPager mViewPager;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private PatentClaims patentClaims;
    private PatentDesc patentDesc;
    private MagicIndicator magicIndicator;
    private TextView id;
    private TextView title;
    private TextView type;
    private TextView legalStatus;
    private PatentBaseInfo baseInfo;
    private List<PatentLegal> patentLegal;
    private TextView buy_tv;
    private TextView consulting_tv;
    private View empty_view;
    /**
     * Cached results: a null value means the page's data has not been fetched yet, which makes
     * onRequest issue a request instead of switching pages.
     */
    private List<PatentSearchData> patentLikes;
    private BottomSheetDialog bottomSheetDialog;
    private TextView tips1_tv;
    /**
     * Summary passed in from the search results, used to fill the header before the full base info
     * arrives and as the fallback in onClick when baseInfo is still null.
     */
    private PatentSearchData data;
    private PatentCitingResp patentCitingResp;
    private ImageView onSale_iv;
    /**
     * Downloaded PDF and drawing bytes; getPatentInfoFailed resets them to null for requests 7 and
     * 4 so the next tab click downloads them again.
     */
    private byte[] pdfBytes;
    private byte[] imageBytes;
    /**
     * Last selected page, updated by the page-change listener and used as the initial page when
     * initContentView runs.
     */
    private int currentIndex;

    /**
     * The third argument of each presenter call is the request code that comes back in
     * getPatentInfoFailed: 0 base, 1 claims, 2 description, 3 legal transactions, 4 image, 5
     * similar, 6 citing, 7 PDF, matching the tab positions.
     */
    private void getPatentBase() {
        getPresent().patentBase(this, patentId, 0);
    }

    private void getPatentCiting() {
        getPresent().getPatentCiting(this, patentId, 6);
    }

    private void getPatentClaims() {
        getPresent().patentClaims(this, patentId, 1);
    }

    private void getPatentDesc() {
        getPresent().getPatentDesc(this, patentId, 2);
    }

    private void getPatentLike() {
        getPresent().getPatentLike(this, patentId, 5);
    }

    private void getPatentTx() {
        getPresent().getPatentTx(this, patentId, 3);
    }

    /**
     * Builds the eight fragments in tab order, attaches the tab strip, and binds it to the pager;
     * must run after mViewPager and magicIndicator are found, as initView does.
     */
    private void initContentView() {
        // Clearing first keeps the list at exactly eight entries if this method is called again,
        // so fragmentList.get(index) still lines up with the tab order.
        fragmentList.clear();

        PatentBaseFragment patentBaseFragment = new PatentBaseFragment();
        fragmentList.add(patentBaseFragment);
        PatentClaimsFragment patentClaimsFragment = new PatentClaimsFragment();
        fragmentList.add(patentClaimsFragment);
        PatentInstructionsFragment patentInstructionsFragment = new PatentInstructionsFragment();
        fragmentList.add(patentInstructionsFragment);
        PatentLegalInfoFragment patentLegalInfoFragment = new PatentLegalInfoFragment();
        fragmentList.add(patentLegalInfoFragment);
        PatentDrawingsFragment patentDrawingsFragment = new PatentDrawingsFragment();
        fragmentList.add(patentDrawingsFragment);
        PatentSimilarFragment patentSimilarFragment = new PatentSimilarFragment();
        fragmentList.add(patentSimilarFragment);
        PatentSourceItemFragment patentSourceItemFragment = new PatentSourceItemFragment();
        fragmentList.add(patentSourceItemFragment);

        PatentPdfFragment pdfFragment = new PatentPdfFragment();
        fragmentList.add(pdfFragment);

        // The navigator adapter draws one title per entry of tabTitles and a fixed-size rounded
        // underline (30dp wide, 4dp high) in the app's yellow.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.app_color_FFBB00));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setText(tabTitles[index]);
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click does not switch the page directly; onRequest either shows
                        // cached data or starts a fetch whose success callback then selects the
                        // page.
                        onRequest(index);
                    }
                });
                return pagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles));

        // With the limit equal to the page count (8), every fragment stays alive, so the callbacks
        // can call setData on any fragment in fragmentList even if its page has not been shown.
        mViewPager.setOffscreenPageLimit(tabTitles.length);//预加载所有页面

        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setCurrentItem(currentIndex, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Only the selected position is tracked; scroll callbacks are not needed.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Sends a contact request to the presenter as a flat parameter map; action and visit_type are
     * fixed, while mobile, need and info_type come from the caller.
     */
    private void leavePhone(String mobile, String need, String infoType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        map.put("mobile", mobile);
        map.put("info_type", infoType);
        map.put("need", need);
        this.getPresent().leavePhone(PatentDetailActivity.this, map);
    }

    /**
     * For each tab: if its cached data is present, show the pager and select the page; otherwise
     * fetch it and let the matching callback select the page. Claims and description also check
     * for empty text and show the "no data" overlay.
     */
    private void onRequest(int index) {
        if (index == 0) {//基础信息
            if (baseInfo != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                getPatentBase();
            }
        } else if (index == 1) {//权利要求
            if (patentClaims != null) {
                if (TextUtils.isEmpty(patentClaims.getClaims())) {
                    setEmptyView(index, "暂无数据");
                } else {
                    mViewPager.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                }
                mViewPager.setCurrentItem(index);
            } else {
                getPatentClaims();
            }
        } else if (index == 2) {//说明书
            if (patentDesc != null) {
                if (TextUtils.isEmpty(patentDesc.getDescription())) {
                    setEmptyView(index, "暂无数据");
                } else {
                    mViewPager.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                }
                mViewPager.setCurrentItem(index);
            } else {
                getPatentDesc();
            }
        } else if (index == 3) {//法律信息
            if (patentLegal != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                getPatentTx();
            }
        } else if (index == 4) {
            // Drawings depend on the image path in the base info; without base info or a path, the
            // fragment shows its own empty state and no request is made.
            if (baseInfo == null || TextUtils.isEmpty(baseInfo.getImagePath())) {
                ((PatentDrawingsFragment) fragmentList.get(4)).setEmptyView();
                mViewPager.setCurrentItem(4);
                return;
            }
            if (imageBytes != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                // The image path from the base info is the request argument, with request code 4
                // so that getPatentImgSuccess or the failure handler updates page 4.
                getPresent().getPatentImg(this, baseInfo.getImagePath(), 4);
            }
        } else if (index == 5) {
            if (patentLikes != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                getPatentLike();
            }
        } else if (index == 6) {
            if (patentCitingResp != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                getPatentCiting();
            }
        } else if (index == 7) {
            // The PDF tab needs at least one entry in the base info's PDF list; only the first
            // entry is downloaded.
            if (baseInfo == null || baseInfo.getPdfList() == null || baseInfo.getPdfList().isEmpty()) {
                ((PatentPdfFragment) fragmentList.get(7)).setEmptyView();
                mViewPager.setCurrentItem(index);
                return;
            }
            if (pdfBytes != null) {
                mViewPager.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                mViewPager.setCurrentItem(index);
            } else {
                getPresent().getPatentPdf(this, baseInfo.getPdfList().get(0), 7);
            }
        }
    }

    /**
     * Selects the page but hides the pager (INVISIBLE keeps its layout) and shows the overlay with
     * the given message in its place.
     */
    private void setEmptyView(int index, String msg) {
        mViewPager.setCurrentItem(index);
        empty_view.setVisibility(View.VISIBLE);
        tips1_tv.setText(msg);
        mViewPager.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the header from the search summary so it shows something before getPatentBaseSuccess
     * overwrites it with the full base info; returns at once when no summary was passed.
     */
    private void setSimpleData() {
        if (data == null) return;
        id.setText(StringUtil.safeText(data.getId()));
        title.setText(StringUtil.safeText(data.getTitle()));
        type.setText(StringUtil.safeText(data.getType()));
        legalStatus.setText(StringUtil.safeText(data.getLegalStatus()));

        if (data.isOnSale()) {
            onSale_iv.setVisibility(View.VISIBLE);
        } else {
            onSale_iv.setVisibility(View.GONE);
        }

        // Without services, the buy button is hidden and the consulting button takes a different
        // background drawable.
        if (data.getServiceList() == null || data.getServiceList().isEmpty()) {
            buy_tv.setVisibility(View.GONE);
            consulting_tv.setBackgroundResource(R.drawable.p_yellow_btn_normal);
        }
    }

    /**
     * Opens a dialog listing the services; choosing one sends a contact request whose need text
     * joins the service title, patent type and patent title with dashes.
     */
    private void showMore(List<PatentService> serviceList) {
        new PatentDialogs().serviceListDialog(PatentDetailActivity.this, serviceList, new PatentDialogs.ServiceListener() {
            @Override
            public void onSure(PatentService service) {
                // Reads baseInfo here because the dialog is opened only from onClick's baseInfo !=
                // null branch.
                String need = service.getTitle() + "-" + baseInfo.getType() + "-" + baseInfo.getTitle();
                String mobile = UserSession.getInstance().getMemberMobile();
                String infoType = service.getInfoType();
                leavePhone(mobile, need, infoType);
            }
        });
    }

    /**
     * Any dialog still open is dismissed first, so only one bottom sheet exists; confirming sends
     * a contact request with a fixed need text and info type "4.00".
     */
    private void showPatentDialog(String msg) {
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        bottomSheetDialog = new PatentDialogs().useDialog(PatentDetailActivity.this, msg, new PatentDialogs.ConfirmListener() {
            @Override
            public void onSure() {
                String mobile = UserSession.getInstance().getMemberMobile();
                String need = "星桥APP客户，用户需要查询专利。";
                String infoType = "4.00";
                leavePhone(mobile, need, infoType);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Registers with EventBus as the layout id is requested; onDestroy unregisters, so
        // LoginEvent reaches loginSuccess only while the activity exists.
        EventBus.getDefault().register(this);
        return R.layout.p_patent_detail_layout;
    }

    @Override
    public void getNetData() {
        // Only the base info is loaded at start; the other pages wait for a tab click, and
        // drawings and PDF need the base info first.
        getPatentBase();
    }

    @Override
    public void getPatentBaseSuccess(PatentBaseResp patent) {
        // A response without a patent is ignored, leaving the header from setSimpleData and
        // baseInfo null.
        if (patent.getPatent() == null) return;
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        baseInfo = patent.getPatent();
        id.setText(StringUtil.safeText(patent.getPatent().getId()));
        title.setText(StringUtil.safeText(patent.getPatent().getTitle()));
        type.setText(StringUtil.safeText(patent.getPatent().getType()));
        legalStatus.setText(StringUtil.safeText(patent.getPatent().getLegalStatus()));

        if (baseInfo.isOnSale()) {
            onSale_iv.setVisibility(View.VISIBLE);
        } else {
            onSale_iv.setVisibility(View.GONE);
        }

        ((PatentBaseFragment) fragmentList.get(0)).setData(patent.getPatent());

        mViewPager.setCurrentItem(0);
        // Splits the extra services: getServiceList removes the matching entry into the
        // common-service slot and returns the rest, never null, so the size check below gets a
        // list.
        baseInfo.setServiceList(getServiceList(baseInfo, baseInfo.getExtraService()));
        if (baseInfo.getServiceList() == null || baseInfo.getServiceList().isEmpty()) {
            buy_tv.setVisibility(View.GONE);
            consulting_tv.setBackgroundResource(R.drawable.p_yellow_btn_normal);
        } else {
            buy_tv.setVisibility(View.VISIBLE);
            consulting_tv.setBackgroundResource(R.drawable.p_left_yellow_round_bg);
        }
        // With exactly one service, the button shows that service's title and keeps the service in
        // its tag for onClick; otherwise it shows the "more services" label, which onClick
        // compares against to open the list dialog.
        if (baseInfo.getServiceList().size() == 1) {
            buy_tv.setText(baseInfo.getServiceList().get(0).getTitle());
            buy_tv.setTag(baseInfo.getServiceList().get(0));
        } else {
            buy_tv.setText("更多服务");
        }
    }

    @Override
    public void getPatentImgSuccess(byte[] bytes) {
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        imageBytes = bytes;
        ((PatentDrawingsFragment) fragmentList.get(4)).setPatentImg(imageBytes);
        mViewPager.setCurrentItem(4);
    }

    @Override
    public void getPatentInfoFailed(String code, String msg, int request) {
        // The two codes 100138 and 100139 open the bottom-sheet dialog with the server message and
        // set an overlay text; any other code only shows the message as a toast.
        String info = "";
        if (TextUtils.equals(code, "100138")) {
            showPatentDialog(msg);
            info = "当日免费查询次数已使用完！";
        } else if (TextUtils.equals(code, "100139")) {
            showPatentDialog(msg);
            info = "当日免费查询次数已使用完";
        } else {
            ToastUtil.show(msg);
        }
        // The request code tells which download failed; clearing the cached bytes makes the next
        // tab click retry, and code 444 additionally puts the fragment into its own empty state.
        if (request == 7) {//pdf错误处理
            pdfBytes = null;
            if (TextUtils.equals("444", code)) {
                ((PatentPdfFragment) fragmentList.get(request)).setEmptyView();
                mViewPager.setCurrentItem(request);
            }
        } else if (request == 4) {
            imageBytes = null;
            if (TextUtils.equals("444", code)) {
                ((PatentDrawingsFragment) fragmentList.get(4)).setEmptyView();
                mViewPager.setCurrentItem(4);
            }
        }
        // Runs for every request code, selecting the failed request's page and showing the overlay
        // with info, which is empty unless one of the two codes above matched.
        setEmptyView(request, info);
    }

    @Override
    public void getPatentPdfSuccess(byte[] bytes) {
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        pdfBytes = bytes;
        ((PatentPdfFragment) fragmentList.get(7)).setPatentPdf(pdfBytes);
        mViewPager.setCurrentItem(7);
    }

    /**
     * Returns the services except one whose title equals the fixed string; that one is stored on
     * baseInfo via setCommonService. Example: [A, match, B] gives [A, B] and stores match; a null
     * input gives an empty list.
     */
    public List<PatentService> getServiceList(PatentBaseInfo baseInfo, List<PatentService> services) {
        List<PatentService> list = new ArrayList<>();
        if (services == null) return list;
        for (PatentService service : services) {
            // If several services match, each call to setCommonService replaces the previous one,
            // so the last match is kept.
            if (TextUtils.equals(service.getTitle(), "申请同类专利")) {
                baseInfo.setCommonService(service);
            } else {
                list.add(service);
            }
        }
        return list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both extras are optional here; without extras patentId stays null and setSimpleData
            // returns early.
            patentId = extras.getString("patentId");
            data = (PatentSearchData) extras.getSerializable("data");
        }
        setSimpleData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.content_container);
        mViewPager.setNoScroll(true);
        mViewPager.setScrollAnim(false);
        // Called before the header views are found; initContentView uses only magicIndicator and
        // mViewPager, which are set just above.
        initContentView();
        id = findViewById(R.id.pid);
        title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        legalStatus = findViewById(R.id.legalStatus);

        buy_tv = findViewById(R.id.buy_tv);
        buy_tv.setOnClickListener(this);
        consulting_tv = findViewById(R.id.consulting_tv);
        consulting_tv.setOnClickListener(this);
        empty_view = findViewById(R.id.empty_view);
        tips1_tv = findViewById(R.id.tips1_tv);
        onSale_iv = findViewById(R.id.onSale_iv);
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // Reloads the base info after a login event, so the header, service buttons and page 0 are
        // refreshed.
        getPatentBase();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.consulting_tv) {
            String mobile = UserSession.getInstance().getMemberMobile();
            String need =  "星桥APP客户，用户咨询专利申请业务！";
            String infoType = "4.00";
            leavePhone(mobile, need, infoType);
        } else if (v.getId() == R.id.buy_tv) {
            if (baseInfo != null) {
                // The button text decides the branch: the "more services" label opens the list
                // dialog, anything else uses the single service stored in the tag by
                // getPatentBaseSuccess.
                if (TextUtils.equals(buy_tv.getText().toString(), "更多服务")) {
                    showMore(baseInfo.getServiceList());
                } else {
                    PatentService service = (PatentService) buy_tv.getTag();
                    if (service == null) return;
                    String need = service.getTitle() + "-" + baseInfo.getType() + "-" + baseInfo.getTitle();
                    leavePhone(UserSession.getInstance().getMemberMobile(), need, service.getInfoType());
                }
            } else if (data != null) {
                String need = data.getType() + "-" + data.getTitle();
                leavePhone(UserSession.getInstance().getMemberMobile(), need, "4.00");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the bottom sheet from outliving the activity window.
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PatentDetailPresent createPresent() {
        return new PatentDetailPresent();
    }

    @Override
    public void getPatentCiting(PatentCitingResp resp) {
        // An empty id marks the citing response as unusable, so it is ignored and patentCitingResp
        // stays null for a retry on the next click.
        if (TextUtils.isEmpty(resp.getId())) return;
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(6);
        patentCitingResp = resp;
        ((PatentSourceItemFragment) fragmentList.get(6)).setData(resp);
    }

    @Override
    public void getPatentClaims(PatentClaimsResp patent) {
        if (patent.getPatent() == null) return;
        // Empty claims text shows the "no data" overlay, but the response is still cached, so a
        // later click on tab 1 takes the cached path in onRequest.
        if (TextUtils.isEmpty(patent.getPatent().getClaims())) {
            setEmptyView(1, "暂无数据");
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(1);
        patentClaims = patent.getPatent();
        ((PatentClaimsFragment) fragmentList.get(1)).setData(patent.getPatent());
    }

    @Override
    public void getPatentDesc(PatentDescResp patent) {
        if (patent.getPatent() == null) return;
        if (TextUtils.isEmpty(patent.getPatent().getDescription())) {
            setEmptyView(2, "暂无数据");
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(2);
        patentDesc = patent.getPatent();
        ((PatentInstructionsFragment) fragmentList.get(2)).setData(patent.getPatent());
    }

    @Override
    public void getPatentLike(PatentLikeResp likeResp) {
        // Only a null list is ignored; an empty list is cached and passed to the fragment, so the
        // tab will not be fetched again.
        if (likeResp.getPatentLikeList() == null) return;
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(5);
        patentLikes = likeResp.getPatentLikeList();
        ((PatentSimilarFragment) fragmentList.get(5)).setData(likeResp.getPatentLikeList());
    }

    @Override
    public void getPatentTx(PatentLegalResp patentLegalResp) {
        // As with similar patents, only a null transaction list is skipped; an empty list counts
        // as loaded and is passed to the legal-info fragment.
        if (patentLegalResp.getTransactions() == null) return;
        empty_view.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(3);
        patentLegal = patentLegalResp.getTransactions();
        ((PatentLegalInfoFragment) fragmentList.get(3)).setData(patentLegalResp.getTransactions());
    }
}
