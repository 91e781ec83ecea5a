/*
 * Shows a page in a JS-bridge WebView, with the URL, title, share text and business type taken
 * from the intent extras. Page script calls the handlers jumpToNativePage and jumpToWebPage. Their
 * JSON payloads are parsed into JsCallBean and routed to native screens, the mall tab or detail
 * pages, and a one-key login runs first when the page asks for it. A login result comes back in
 * two ways. onActivityResult with code 200 sends the phone lead for the submit button, and a
 * LoginEvent pushes the stored mobile back into the page. EventBus registration in getLayoutId is
 * paired with the unregister in onDestroy.
 */
package com.cyvarix.app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.JsCallBean;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.bean.ParamBean;
import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.ServiceWebViewPresent;
import com.cyvarix.app.mvp.view.ServiceWebView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.cyvarix.app.view.BottomShareDialog;
import com.cyvarix.app.view.WebProgress;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceWebViewActivity extends MvpActivity<ServiceWebView, ServiceWebViewPresent> implements View.OnClickListener, ServiceWebView {
    private BridgeWebView bridgeWebView;
    private WebProgress webProgress;
    private TextView titleView;
    /**
     * When true, the bottom submit bar is hidden in initData.
     */
    private boolean isHide;
    private LinearLayout bottom_layout;
    private String shareName;
    private String shareDec;
    /**
     * Sent as info_type in the leavePhone request, and null when the extra is missing.
     */
    private String businessType;

    private String title;
    /**
     * The initial page, which is also used by the back-key check and as the base of the share
     * link.
     */
    private String url;

    @Override
    public int getLayoutId() {
        // This registration pairs with the unregister in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so this must run only once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_service_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.title_back).setOnClickListener(this);
        titleView = findViewById(R.id.title_text);
        webProgress = findViewById(R.id.webprogress);
        bottom_layout = findViewById(R.id.bottom_layout);
        TextView des_tv = findViewById(R.id.des_tv);
        findViewById(R.id.title_share).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        webProgress.setColor("#44D484");
        // The bar starts at 30 so that it is visible before the first progress callback arrives.
        webProgress.setProgress(30);
        bridgeWebView = findViewById(R.id.bridge_webview);
        // This must run after bridgeWebView is assigned, because all settings and handlers are
        // attached to it.
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        // Without extras, url and title stay null and isHide stays false, so the bottom bar
        // remains shown.
        if (extras != null) {
            url = extras.getString("url_key");
            title = extras.getString("title_key");
            businessType = extras.getString("business_key");
            isHide = extras.getBoolean("isHide");
            shareName = extras.getString("share_name_key");
            shareDec = extras.getString("share_desc_key");
        }

        titleView.setText(title);
        if (isHide) {
            bottom_layout.setVisibility(View.GONE);
        }

        // Loading starts only after initView has installed the clients and bridge handlers, so
        // early page calls reach them.
        bridgeWebView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public ServiceWebViewPresent createPresent() {
        return new ServiceWebViewPresent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        bridgeWebView.getSettings().setAllowFileAccess(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.getSettings().setBuiltInZoomControls(false);
        //自适应屏幕
        bridgeWebView.getSettings().setLoadWithOverviewMode(false);
        bridgeWebView.getSettings().setUseWideViewPort(true);
        bridgeWebView.getSettings().setTextZoom(100);
        bridgeWebView.getSettings().setBlockNetworkLoads(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists from API 21. Compatibility mode lets the WebView decide,
            // by content type, whether insecure resources load on a secure page.
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //获取网页标题
        bridgeWebView.setWebChromeClient(new MyWebChromeClientB());
        // The bridge client must stay a BridgeWebViewClient subclass that calls super, because the
        // bridge relies on it to pass messages between the page and the registered handlers.
        bridgeWebView.setWebViewClient(new MyWebChromeClient(bridgeWebView));

        bridgeWebView.registerHandler("jumpToNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);
                // Empty data skips all routing but still sends the acknowledgement below.
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean bean = new Gson().fromJson(data, JsCallBean.class);

                    // A null bean returns before the callback, so the page gets no reply in that
                    // case.
                    if (bean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }
                    // When login is required and the stored is_login flag is false, the page is
                    // not opened. The login uses type mall_web, which onActivityResult ignores, so
                    // the page only learns of success through the LoginEvent path.
                    if (bean.isNeedLogin() && !SpUtils.getInstance().getBooleanValue("is_login", false)) {
                        login("mall_web", "4");
                    } else {
                        if (TextUtils.equals(bean.getPageName(), "toMoreService")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", 0);
                            IntentUtil.startActivity(ServiceWebViewActivity.this, MoreServiceActivity.class, bundle);
                        } else if (TextUtils.equals(bean.getPageName(), "toStore")) {
                            ParamBean param = bean.getParam();
                            // Without a param, the mall opens with an empty keyword.
                            String dd = "";
                            if(param != null){
                                dd = param.getKeyString();
                            }
                            goMall(dd);
                        } else if (TextUtils.equals(bean.getPageName(), "toMassageCode")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", 0);
                            IntentUtil.startActivity(ServiceWebViewActivity.this, CancelAccountActivity.class, bundle);
                        }
                    }

                }


                // Every non-null payload, including unknown page names, ends with this reply to
                // the page.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });

        bridgeWebView.registerHandler("jumpToWebPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean bean = new Gson().fromJson(data, JsCallBean.class);
                    if (bean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }
                    // Brand details use reg_no as both id and number, with an empty logo and name.
                    // A missing param returns without replying.
                    if (TextUtils.equals("BrandDetail", bean.getPageName())) {//去商品品牌详情
                        ParamBean param = bean.getParam();
                        if (param == null) {
                            return;
                        }
                        MallDetailBean singleMallBean = new MallDetailBean();
                        singleMallBean.setId(param.getReg_no());
                        singleMallBean.setNo(param.getReg_no());
                        singleMallBean.setLogo("");
                        singleMallBean.setType("Brand");
                        singleMallBean.setName("");
                        jump(singleMallBean);
                    } else if (TextUtils.equals("PatentDetail", bean.getPageName())) {
                        ParamBean param = bean.getParam();
                        if (param == null) {
                            return;
                        }
                        MallDetailBean singleMallBean = new MallDetailBean();
                        // Patent details use patent_id as both id and number; other page names
                        // fall through to the reply.
                        singleMallBean.setId(param.getPatent_id());
                        singleMallBean.setNo(param.getPatent_id());
                        singleMallBean.setType("Patent");
                        jump(singleMallBean);
                    }
                }


                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });
    }

    /**
     * Page lifecycle client: it shows the progress bar on start, hides it on finish, and handles
     * SSL and load errors.
     */
    private class MyWebChromeClient extends BridgeWebViewClient {

        public MyWebChromeClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webProgress.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webProgress.hide();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any SSL error cancels that load, so pages with certificate problems do not display.
            if (handler != null) {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            MyLog.d("=====load error=====");
            // Only a failure of the main document swaps in a blank page; failed sub-resources such
            // as images leave the page as it is.
            if (request != null && request.isForMainFrame()) {
                view.loadUrl("about:blank");
            }
        }
    }

    final class MyWebChromeClientB extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String titleText) {
            super.onReceivedTitle(view, titleText);
            MyLog.d("=====onReceivedTitle==" + titleText);
            if (!TextUtils.isEmpty(titleText)) {
                // Titles containing "http", such as a URL reported in place of a real title, are
                // ignored, so the title from the extras stays.
                if (!titleText.contains("http")) {
                    titleView.setText(titleText);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            if (newProgress <= 30) {
                webProgress.setProgress(30);
            }
            webProgress.setProgress(newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            // Page confirm dialogs keep the default WebView behaviour.
            return super.onJsConfirm(view, url, message, result);
        }
    }

    private void nativeCallJs() {
        // An empty string is sent when no mobile is stored, and the page's reply is ignored.
        String mobile = SpUtils.getInstance().getStringValue("member_mobile", "");
        bridgeWebView.callHandler("loginSuccess", mobile, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private void goMall(String keyWord) {
        Bundle bundle = new Bundle();
        // This opens MainActivity on index 1, marked as coming from web, with the keyword to
        // search.
        bundle.putInt("index", 1);
        bundle.putString("from","web");
        bundle.putString("keyword", keyWord);
        IntentUtil.startActivity(this, MainActivity.class, bundle);
    }

    private void jump(MallDetailBean bean) {
        MallDetailJumpUtil.jumpMailDetail(this, bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history only when history exists and the current page is not the
        // initial url. Otherwise the base class handles it, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && bridgeWebView.canGoBack() && !TextUtils.equals(bridgeWebView.getUrl(), url)) { // 表示按返回键
            // No-cache mode makes the previous page reload from the network. The setting stays in
            // effect for every later load in this WebView.
            bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            bridgeWebView.goBack();  // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finishActivity(this);
        } else if (view.getId() == R.id.title_share) {
            share();
        } else if (view.getId() == R.id.submit) {
            // A logged-in user sends the lead at once. Otherwise a login of type service_web
            // starts, and its code-200 result calls leavePhone in onActivityResult.
            if (SpUtils.getInstance().getBooleanValue("is_login", false)) {
                leavePhone();
            } else {
                login("service_web", "2");
            }
        }
    }

    private void share() {
        ShareInfoBean bean = new ShareInfoBean();
        bean.setTitle(shareName);
        bean.setDescription(shareDec);
        bean.setThumb("");
        // The suffix is appended as is, so an url of "…?id=5" becomes "…?id=5&isShare=1".
        bean.setWebPageUrl(url + "&isShare=1");
        BottomShareDialog.getInstance(this).onBindData(bean);
    }

    /**
     * type and content travel in the login bundle and are read back from the result extras below.
     */
    private void login(String type, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        JVerificationManager.getInstance().oneKeyLogin(this, bundle);
    }

    private void leavePhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        // The mobile comes from stored preferences, so it is an empty string if none was saved.
        params.put("visit_type", "7");
        String mobile = SpUtils.getInstance().getStringValue("member_mobile", "");
        params.put("mobile", mobile);
        params.put("info_type", businessType);
        getPresent().leavePhone(this, params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d("===onActivityResult=========>:");
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled. Of those results, only type service_web, which the
        // submit button sets, leads to leavePhone.
        if (resultCode == 200) {
            Bundle extras = data.getExtras();
            String type = extras.getString("type");
            String content = extras.getString("content");
            MyLog.d("===type==>:" + type);
            MyLog.d("===content==>:" + content);
            if (TextUtils.equals(type, "service_web")) {
                leavePhone();
            }
        }
    }

    /**
     * This runs for every posted LoginEvent while the screen is registered, and it pushes the
     * stored mobile to the page's loginSuccess handler.
     */
    @Subscribe
    public void loginSuccess(LoginEvent loginSuccess) {
        nativeCallJs();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent first, then stopped, stripped of script, history
        // and content, and destroyed last. Errors from destroy are only printed.
        if (bridgeWebView != null) {
            ViewParent parent = bridgeWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bridgeWebView);
            }

            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.clearHistory();
            bridgeWebView.loadUrl("about:blank");
            bridgeWebView.removeAllViews();
            try {
                bridgeWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        // Unregistering before super.onDestroy balances the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
