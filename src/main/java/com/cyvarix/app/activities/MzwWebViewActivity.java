/*
 * Hosts a web page in a bridge-enabled WebView and turns messages sent from the page over the
 * JavaScript bridge into native screens, dialogs, ads and phone-number submissions. initView finds
 * the views and configures the WebView, which registers the two bridge handlers; initData then
 * reads the "url_key" extra, loads it and restyles the title bar or shows a loading overlay
 * depending on what the URL contains, so it relies on the views initView found. Messages on
 * "jumpToNativePage" go through routeJsCall, which branches on the page name and on login state,
 * while "jumpToWebPage" opens mall detail pages or a new instance of this activity. Phone numbers
 * reach the presenter through leavePhone, and a login event pushes member data back to the page
 * and hands over any stored registration number.
 */
package com.cyvarix.app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.CallJsBean;
import com.cyvarix.app.bean.JsCallBean;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.bean.ParamBean;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mall.MallPatentActivity;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.view.WebProgress;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import com.cyvarix.app.mvp.present.MzwWebViewPresent;
import com.cyvarix.app.mvp.view.MzwWebView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.cyvarix.app.view.BottomShareDialog;
import com.cyvarix.app.view.ConfirmDialog;
import com.google.gson.Gson;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.AppManager;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MzwWebViewActivity extends MvpActivity<MzwWebView, MzwWebViewPresent> implements View.OnClickListener, MzwWebView {

    public ProgressBar progressBar;
    public BridgeWebView webView;
    public ImageView moreServiceIcon;
    public RelativeLayout titleBar;
    public String url;
    /**
     * Set on the first real scroll so the guest ad is scheduled at most once per activity
     * instance.
     */
    public boolean scrolled = false;
    /**
     * Captured once when the activity object is created, so logging in later does not stop the
     * scroll ad for this instance.
     */
    public final boolean loggedIn = UserSession.getInstance().isLogin();
    public LottieAnimationView loadingAnimation;
    public LinearLayout riskReportLayout;
    public WebProgress webProgress;
    /**
     * Bound to the main looper so the delayed ad runs on the UI thread; its pending callbacks are
     * dropped in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView titleText;
    public TextView progressText;
    /**
     * Registration number remembered when a guest asks for a price, and handed to AppManager once
     * a login event arrives.
     */
    public String pendingRegNo;

    @Override
    public int getLayoutId() {
        // Registration with EventBus happens here and is paired with the single unregister in
        // onDestroy, which lets loginSuccess receive LoginEvent.
        EventBus.getDefault().register(this);
        BaseActivity.setStatusBarColorWhite(this);
        return R.layout.activity_webview;
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras url stays null; the isEmpty checks below keep the substring tests
            // from running on it.
            url = bundle.getString("url_key");
        }
        webView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
        // The risk report overlay and its animation stay up while the page loads;
        // ProgressChromeClient hides them once progress reaches 100.
        if (!TextUtils.isEmpty(url) && url.contains("riskReport?name")) {
            riskReportLayout.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        } else {
            riskReportLayout.setVisibility(View.GONE);
        }
        // Matched case-insensitively, so the "#/view/MoreService?type=0" URL built in routeJsCall
        // selects the green styling.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("view/moreservice")) {
            BaseActivity.setStatusBarGreenColor(this);
            moreServiceIcon.setImageResource(R.drawable.ic_more_service_icon);
            titleBar.setBackgroundColor(getResources().getColor(R.color.green_colors));
            titleText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // For guests, the first scroll shows the ad once after a short delay
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Logged-in users never get the ad, and once scrolled is true later scroll events
                // return at once.
                if (scrolled || loggedIn) {
                    return;
                }
                // Only an actual change of position counts, so a callback reporting the same
                // offsets does not trigger the ad.
                if (scrollY != oldScrollY || scrollX != oldScrollX) {
                    scrolled = true;
                    // The ad is posted with a 1000 ms delay; if the activity is destroyed first,
                    // removeCallbacksAndMessages in onDestroy drops it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.getInstance().showAd(MzwWebViewActivity.this, "1.00");
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_wb_title);
        moreServiceIcon = findViewById(R.id.ibtn_action);
        titleBar = findViewById(R.id.tool_bar);
        LinearLayout backAction = findViewById(R.id.ll_back_action);
        // The back row finishes the activity directly instead of walking back through the WebView
        // history as the hardware back key does.
        backAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(MzwWebViewActivity.this);
            }
        });
        webProgress = findViewById(R.id.webProgress);
        // Starts at 30 to match the 30 percent floor that onProgressChanged keeps while the page
        // loads.
        webProgress.setProgress(30);
        webView = findViewById(R.id.web_view);
        // initWebView must run after webView is assigned; the progress views found below are only
        // used in client callbacks, which fire after initData starts loading.
        initWebView();
        riskReportLayout = findViewById(R.id.risk_report_layout);
        loadingAnimation = findViewById(R.id.animation_loading);
        progressText = findViewById(R.id.tv_web_progress);
        progressBar = findViewById(R.id.progress_bar);
    }

    // Submits the phone number with the request type and need through the presenter
    public final void leavePhone(String infoType, String need, String mobile) {
        // Action and visit_type are fixed for every submission, and the caller supplies info_type,
        // need and mobile; the presenter performs the request and handles its result.
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", mobile);
        params.put("info_type", infoType);
        params.put("need", need);
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        // OAID is added only when a non-empty value has been stored, so the key is absent
        // otherwise.
        if (!TextUtils.isEmpty(oaid)) {
            params.put("OAID", oaid);
        }
        getPresent().leavePhone(this, params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back_action) {
            finishActivity(this);
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // Forwards each LoginEvent so the page learns about the login and any pending registration
        // number is passed on.
        notifyLoginSuccess();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before teardown, then stopped, has
            // JavaScript disabled, is blanked and cleared, and only then destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.removeAllViews();
            // destroy is wrapped so that if it throws, the handler cleanup, EventBus unregister
            // and super.onDestroy still run.
            try {
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history, except on the page the activity was opened with,
        // where the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (TextUtils.equals(webView.getUrl(), url)) {
                return super.onKeyDown(keyCode, event);
            }
            // Cache is turned off before going back so the previous page is fetched again; the
            // setting stays in effect for later loads in this WebView.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public MzwWebViewPresent createPresent() {
        return new MzwWebViewPresent();
    }

    /**
     * Builds a share card from the page data and the current url with an isShare flag added, and
     * does nothing if no url was loaded.
     */
    public final void shareInfo(String title, String description, String coverImg) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ShareInfoBean shareInfo = new ShareInfoBean();
        shareInfo.setTitle(title);
        shareInfo.setDescription(description);
        shareInfo.setThumb(coverImg);
        // The flag is joined with "?" or "&" depending on whether a query is already present:
        // "/view/X" becomes "/view/X?isShare=1", and "/view/X?type=0" becomes
        // "/view/X?type=0&isShare=1".
        if (url.indexOf("?") == -1) {
            shareInfo.setWebPageUrl(url + "?isShare=1");
        } else {
            shareInfo.setWebPageUrl(url + "&isShare=1");
        }
        BottomShareDialog.getInstance(this).share(shareInfo);
    }

    /**
     * The number submitted is the one the user types into the input dialog, and it is sent with
     * the given type and text through leavePhone.
     */
    public final void contactSeller(String type, String text, String mobile) {
        new ConfirmDialog().showInput(this, new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String mobile) {
                leavePhone(type, text, mobile);
            }
        });
    }

    /**
     * Same as contactSeller, but the button type is passed to the dialog so it can show a matching
     * variant.
     */
    public final void contactSellerWithType(String type, String text, String mobile, String btnType) {
        new ConfirmDialog().showInputWithType(this, btnType, new ConfirmDialog.OnInputListener() {
            @Override
            public void onInput(String mobile) {
                leavePhone(type, text, mobile);
            }
        });
    }

    /**
     * Dispatches a bridge call by its page name; a name that matches no branch does nothing. The
     * shared bundle is filled only by branches that start an activity.
     */
    public final void routeJsCall(JsCallBean jsCallBean) {
        Bundle bundle = new Bundle();
        if (TextUtils.equals(jsCallBean.getPageName(), "toMoreService")) {
            ParamBean paramBean = jsCallBean.getParam();
            // Defaults to "0" when there is no param or its type is empty, so the MoreService page
            // always gets a type query value.
            String type = "0";
            if (paramBean != null) {
                String paramType = paramBean.getType();
                if (!TextUtils.isEmpty(paramType)) {
                    type = paramType;
                }
            }
            bundle.putString("url_key", "https://app.example/index.html#/view/MoreService?type=" + type);
            IntentUtil.startActivity(this, MzwWebViewActivity.class, bundle);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toShare")) {
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean == null) {
                return;
            }
            shareInfo(paramBean.getTitle(), paramBean.getContent(), paramBean.getImageUrl());
        } else if (TextUtils.equals(jsCallBean.getPageName(), "requestForLeavePhone")) {
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean == null) {
                return;
            }
            String mobile = UserSession.getInstance().getMemberMobile();
            String text = "示例平台APP客户商标咨询注册，商标名称：" + paramBean.getNeed();
            leavePhone(paramBean.getType(), text, mobile);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toStore")) {
            String key = "";
            // The tab defaults to 1, and a type that is missing or not an integer keeps that
            // default; for example, type "2" opens the patent list in openMallList and anything
            // else opens the brand list.
            int index = 1;
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean != null) {
                key = paramBean.getKeyString();
                try {
                    index = Integer.parseInt(paramBean.getType());
                } catch (Exception e) {
                }
            }
            openMallList(key, index);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "leavePhone")) {
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean != null) {
                MyLog.d("===========>:" + paramBean);
                // For patents, a logged-in user is submitted at once with the stored mobile; a
                // guest gets the plain input dialog when the button text equals the first literal,
                // and otherwise the typed variant with the button text passed along.
                if (TextUtils.equals("patent", paramBean.getType())) {
                    String mobile = UserSession.getInstance().getMemberMobile();
                    if (UserSession.getInstance().isLogin()) {
                        leavePhone("5.00", paramBean.getNeed(), mobile);
                    } else {
                        if (TextUtils.equals("联系卖家", paramBean.getBtnType())) {
                            contactSeller("5.00", paramBean.getNeed(), mobile);
                        } else {
                            contactSellerWithType("5.00", paramBean.getNeed(), mobile, paramBean.getBtnType());
                        }
                    }
                } else if (TextUtils.equals("brand", paramBean.getType())) {
                    if (TextUtils.equals("联系卖家", paramBean.getBtnType())) {
                        String mobile = UserSession.getInstance().getMemberMobile();
                        if (UserSession.getInstance().isLogin()) {
                            leavePhone("1.00", paramBean.getNeed(), mobile);
                        } else {
                            contactSeller("1.00", paramBean.getNeed(), mobile);
                        }
                    } else if (TextUtils.equals("查询价格", paramBean.getBtnType()) || TextUtils.equals("立即砍价", paramBean.getBtnType())) {
                        String mobile = UserSession.getInstance().getMemberMobile();
                        if (UserSession.getInstance().isLogin()) {
                            AppManager.getInstance().setPendingRegNo(paramBean.getReg_no());
                            leavePhone("1.00", paramBean.getNeed(), mobile);
                        } else {
                            openPurchase(paramBean);
                            pendingRegNo = paramBean.getReg_no();
                        }
                    } else {
                        openPurchase(paramBean);
                    }
                }
            }
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toMassageCode")) {
            IntentUtil.startActivity(this, CancelAccountActivity.class);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toBuyBrand")) {
            openBuyDialog("1.00", 0);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toBuyPatent")) {
            openBuyDialog("5.00", 1);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toSearchBrandDetail")) {
            // An empty or missing id stops here. Logged-in users open the brand detail screen with
            // it, and guests get the ad from openPurchase.
            String brandId = "";
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean != null) {
                brandId = paramBean.getId();
            }
            if (TextUtils.isEmpty(brandId)) {
                return;
            }
            if (UserSession.getInstance().isLogin()) {
                bundle.putString("key_id", brandId);
                IntentUtil.startActivity(this, BrandDetailActivity.class, bundle);
            } else {
                openPurchase(paramBean);
            }
        } else if (TextUtils.equals(jsCallBean.getPageName(), "toBrandSearch")) {
            bundle.putInt("selectIndex", 0);
            IntentUtil.startActivity(this, SearchMainActivity.class, bundle);
        } else if (TextUtils.equals(jsCallBean.getPageName(), "brandRegister")) {
            ParamBean paramBean = jsCallBean.getParam();
            if (paramBean != null) {
                // Logged-in users are submitted at once with their stored phone; guests get the
                // leave-phone dialog with type 3 and the need text.
                boolean isLogin = UserSession.getInstance().isLogin();
                String phone = UserSession.getInstance().getMemberMobile();
                if (isLogin) {
                    leavePhone("2.00", "示例平台APP客户商标咨询注册，商标名称：" + paramBean.getNeed(), phone);
                } else {
                    showLeavePhoneDialog(3, paramBean.getNeed());
                }
            }
        }
    }

    /**
     * Whatever type the dialog is shown with, the number and info it returns are always submitted
     * with "2.00" as info_type.
     */
    public final void showLeavePhoneDialog(int type, String need) {
        new ConfirmDialog().show(this, type, need, new ConfirmDialog.ResultCallback() {
            @Override
            public void onResult(String mobile, String info) {
                leavePhone("2.00", info, mobile);
            }
        });
    }

    public final void openMallList(String key, int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", tab);
        bundle.putString("from", "web");
        bundle.putString("keyword", key);
        // Only tab 2 selects the patent list; every other value, including the toStore default of
        // 1, opens the brand list.
        if (tab == 2) {
            IntentUtil.startActivity(this, MallPatentActivity.class, bundle);
        } else {
            IntentUtil.startActivity(this, MallBrandActivity.class, bundle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // JavaScript and DOM storage are on for the bridge pages; pages loaded from file URLs
        // cannot read other file or cross-origin content.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(true);
        // Text zoom is fixed at 100 so the page's text size does not follow the system font scale.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setBlockNetworkLoads(false);
        // Compatibility mode lets the WebView decide which insecure subresources a secure page may
        // still load.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient(webView));

        // Parses the payload into a JsCallBean and routes it. An empty payload skips parsing and
        // still gets the fixed reply, while a null bean shows a toast and returns before the reply
        // is sent.
        webView.registerHandler("jumpToNativePage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                if (!TextUtils.isEmpty(s)) {
                    JsCallBean jsCallBean = new Gson().fromJson(s, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.show("参数异常");
                        return;
                    }
                    // Calls marked as needing login reach routeJsCall only for logged-in users;
                    // guests get the ad chosen by openPurchase from the call's param.
                    if (jsCallBean.isNeedLogin()) {
                        if (UserSession.getInstance().isLogin()) {
                            routeJsCall(jsCallBean);
                        } else {
                            openPurchase(jsCallBean.getParam());
                        }
                    } else {
                        routeJsCall(jsCallBean);
                    }
                }
                callBackFunction.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });
        webView.registerHandler("jumpToWebPage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                MyLog.d("===========>:" + s);
                if (!TextUtils.isEmpty(s)) {
                    JsCallBean jsCallBean = new Gson().fromJson(s, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.show("参数异常");
                        return;
                    }
                    // For brand details the registration number serves as both id and number, and
                    // the share image and title become the logo and name.
                    if (TextUtils.equals("brandDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();
                        if (paramBean == null) {
                            return;
                        }
                        MallDetailBean mallDetailBean = new MallDetailBean();
                        mallDetailBean.setId(paramBean.getReg_no());
                        mallDetailBean.setNo(paramBean.getReg_no());
                        mallDetailBean.setLogo(paramBean.getShareImage());
                        mallDetailBean.setType("Brand");
                        mallDetailBean.setName(paramBean.getShareTitle());
                        openMallDetailPage(mallDetailBean);
                    } else if (TextUtils.equals("patentDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();
                        if (paramBean == null) {
                            return;
                        }
                        MallDetailBean mallDetailBean = new MallDetailBean();
                        mallDetailBean.setId(paramBean.getPatent_id());
                        mallDetailBean.setNo(paramBean.getPatent_id());
                        mallDetailBean.setLogo(paramBean.getShareImage());
                        mallDetailBean.setType("Patent");
                        mallDetailBean.setName(paramBean.getShareTitle());
                        openMallDetailPage(mallDetailBean);
                    } else {
                        // Any other page name opens this activity again on the hash route
                        // "#/view/" plus the name. For example, name "Foo" with type "1" and speed
                        // "2" gives "#/view/Foo?type=1&speed=2", and without a speed only
                        // "?type=1" is added.
                        String pageName = jsCallBean.getPageName();
                        ParamBean paramBean = jsCallBean.getParam();
                        String type = "0";
                        if (paramBean != null) {
                            type = paramBean.getType();
                        }
                        Bundle bundle = new Bundle();
                        // The two policy page names are compared case-insensitively and map to
                        // fixed routes instead of the name-based one.
                        if (TextUtils.equals(pageName.toLowerCase(), "privacyPolicy".toLowerCase())) {
                            bundle.putString("url_key", "https://app.example/index.html#/view/PrivacyPolicy2");
                        } else if (TextUtils.equals(pageName.toLowerCase(), "userPolicy".toLowerCase())) {
                            bundle.putString("url_key", "https://app.example/index.html#/view/UserPolicy3");
                        } else {
                            if (paramBean != null && !TextUtils.isEmpty(paramBean.getSpeed())) {
                                bundle.putString("url_key", "https://app.example/index.html#/view/" + pageName + "?type=" + type + "&speed=" + paramBean.getSpeed());

                            } else {
                                bundle.putString("url_key", "https://app.example/index.html#/view/" + pageName + "?type=" + type);
                            }
                        }
                        IntentUtil.startActivity(MzwWebViewActivity.this, MzwWebViewActivity.class, bundle);
                    }
                }
                callBackFunction.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });
    }

    public final void openMallDetailPage(MallDetailBean paramBean) {
        MallDetailJumpUtil.jumpMailDetail(this, paramBean);
    }

    /**
     * Shows an ad for guests only and returns at once for logged-in users.
     */
    public final void openPurchase(ParamBean paramBean) {
        if (UserSession.getInstance().isLogin()) {
            return;
        }
        // The ad type defaults to "2.00", and the param's type replaces it only when info_type is
        // empty and type is not. For example, type "5.00" with an empty info_type gives "5.00",
        // while any non-empty info_type keeps "2.00".
        String adType = "2.00";
        if (paramBean != null && TextUtils.isEmpty(paramBean.getInfo_type())) {
            String paramType = paramBean.getType();
            if (!TextUtils.isEmpty(paramType)) {
                adType = paramType;
            }
        }
        AdManager.getInstance().showAd(this, adType);
    }

    /**
     * Sends the member's phone and id as JSON to the page's "loginSuccess" handler and ignores the
     * reply.
     */
    public final void notifyLoginSuccess() {
        String phone = UserSession.getInstance().getMemberMobile();
        String memberId = UserSession.getInstance().getMemberId();
        CallJsBean callJsBean = new CallJsBean(phone, memberId);
        String data = new Gson().toJson(callJsBean);
        webView.callHandler("loginSuccess", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });

        // The pending registration number is handed over once and then cleared, so a later login
        // event does not pass it on again.
        if (!TextUtils.isEmpty(pendingRegNo)) {
            AppManager.getInstance().setPendingRegNo(pendingRegNo);
            pendingRegNo = "";
        }
    }

    /**
     * adType becomes the info_type of the submission, and type only selects how the buy dialog is
     * shown.
     */
    public final void openBuyDialog(String adType, int type) {
        new ConfirmDialog().showBuyDialog(this, type, new ConfirmDialog.ResultCallback() {
            @Override
            public void onResult(String mobile, String info) {
                leavePhone(adType, info, mobile);
            }
        });
    }

    /**
     * Mirrors load progress onto the progress widgets and the risk report overlay, and copies page
     * titles into the title bar.
     */
    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            // Progress is shown with a floor of 30: a report of 10 displays 30%, while 75 displays
            // 75%.
            if (newProgress <= 30) {
                webProgress.setProgress(30);
                progressText.setText("30%");
                progressBar.setProgress(30);
            } else {
                webProgress.setProgress(newProgress);
                progressText.setText(newProgress + "%");
                progressBar.setProgress(newProgress);
            }
            // When loading completes, the loading animation stops and the risk report overlay is
            // hidden.
            if (newProgress >= 100) {
                loadingAnimation.cancelAnimation();
                riskReportLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MyLog.d("=====onReceivedTitle==" + title);
            if (TextUtils.isEmpty(title)) {
                return;
            }

            // Titles that look like a URL, a hash route or a file path are skipped, so the bar
            // keeps its previous text.
            if (title.contains("http") || title.contains("index.html#/") || title.contains("file:")) {
                return;
            }
            titleText.setText(title);
        }
    }

    /**
     * Calls each bridge client method first so its message handling keeps working, then drives the
     * thin progress bar and handles load errors.
     */
    public class PageWebViewClient extends BridgeWebViewClient {

        public PageWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is shown when a page starts and hidden when it finishes, for every
            // page load including redirects.
            webProgress.hide();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webProgress.show();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            MyLog.e("=====load error=====" + error.toString());
            // Only a main-frame error replaces the page with about:blank; errors on subresources
            // are just logged.
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // After the default handling, the handler is cancelled, so loading of the resource
            // with the certificate error stops.
            super.onReceivedSslError(view, handler, error);
            if (handler != null) {
                handler.cancel();
            }
        }
    }

}
