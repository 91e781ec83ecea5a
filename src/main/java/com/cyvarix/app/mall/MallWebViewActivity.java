/*
 * Shows a mall page in a JS-bridge WebView with a title bar, a progress bar and a bottom menu for
 * sharing, collecting and leaving a phone number. The intent extras supply the URL, title, type
 * and a MallDetailBean, and initView must run before initData because initData uses the views that
 * initView finds. Page script calls the jumpToNativePage and jumpToWebPage handlers to open native
 * screens. The bottom layout calls back into the MenuClickListener methods, which check the stored
 * login flag and then either start one-key login or hand a parameter map to the presenter. Login
 * and logout arrive as EventBus events (registered in getLayoutId, unregistered in onDestroy),
 * which refresh the collect state and pass the user's mobile to the page.
 */
package com.cyvarix.app.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.MoreServiceActivity;
import com.cyvarix.app.bean.JsCallBean;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.bean.ParamBean;
import com.cyvarix.app.component.MallDetailBottomLayout;
import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.MallDetailWebViewPresent;
import com.cyvarix.app.mvp.view.MallDetailWebView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.cyvarix.app.view.BottomShareDialog;
import com.cyvarix.app.view.MyBottomSheetDialog;
import com.cyvarix.app.view.WebProgress;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.events.CollectEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 商城点击通用的web页面
 */
public class MallWebViewActivity extends MvpActivity<MallDetailWebView, MallDetailWebViewPresent> implements View.OnClickListener, MallDetailWebView, MallDetailBottomLayout.MenuClickListener {

    private String url;
    private String title;
    /**
     * Item kind from the intent; "Brand" picks the brand wording in leavePhone, and any other
     * value gets the patent wording.
     */
    private String type;
    private TextView titleView;
    private BridgeWebView bridgeWebView;
    private MallDetailBottomLayout bottom_layout;
    private WebProgress webProgress;
    private boolean isCollect;

    /**
     * Detail data from the intent's "data_key" extra; when it is absent, share, collect, the
     * collect query and leavePhone all return without doing anything.
     */
    private MallDetailBean bean;

    @Override
    public int getLayoutId() {
        // Registration happens here, paired with the unregister in onDestroy, so the subscriber
        // methods below receive login and logout events for as long as the activity lives.
        EventBus.getDefault().register(this);
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(this);
        titleView = findViewById(R.id.tool_titlr);
        bottom_layout = findViewById(R.id.main_radiogroup);
        webProgress = findViewById(R.id.my_web_progree);
        webProgress.setColor("#44D484");
        // Starts the bar at 30 so that something is visible before the first progress callback
        // arrives.
        webProgress.setProgress(30);
        bridgeWebView = findViewById(R.id.my_web_view);
        // The settings and bridge handlers are installed here, before initData calls loadUrl, so
        // the page can reach the handlers from its first load.
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null, so loadUrl gets null and the title is left empty.
        if (bundle != null) {
            url = bundle.getString("url_key");
            title = bundle.getString("title_key");
            type = bundle.getString("type_key");
            bean = (MallDetailBean) bundle.getSerializable("data_key");

        }

        titleView.setText(title);
        bridgeWebView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
        bottom_layout.setData(type, isCollect);
        bottom_layout.setMenuOnClick(this);


    }

    @Override
    public void getNetData() {
        // Queries the collect state on the server; the bar keeps its initial state if there is no
        // bean or no stored member id.
        ifCollect();
    }

    @Override
    public MallDetailWebViewPresent createPresent() {
        return new MallDetailWebViewPresent();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        bridgeWebView.getSettings().setAllowFileAccess(true);
        bridgeWebView.getSettings().setDatabaseEnabled(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);


        bridgeWebView.getSettings().setBuiltInZoomControls(true);// 设置支持缩放
        bridgeWebView.getSettings().setDisplayZoomControls(false); // 隐藏webview缩放按钮

        bridgeWebView.getSettings().setBlockNetworkLoads(false); // 网络流量控制

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//仅允许图片等被动内容HTTP与HTTPS混合使用
        }

        bridgeWebView.setWebChromeClient(new MallWebViewActivity.MyWebChromeClientB());
        // The bridge client must be the WebViewClient, because BridgeWebViewClient is what passes
        // bridge messages to the registered handlers.
        bridgeWebView.setWebViewClient(new MallWebViewActivity.MyWebChromeClient(bridgeWebView));

        bridgeWebView.registerHandler("jumpToNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);

                // Empty data skips all routing but still answers the callback below; Gson's null
                // result, for input such as the literal null, ends the call with no callback.
                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }

                    // needLogin takes priority over pageName, so a request that needs login only
                    // starts login, with content "4", and opens no page.
                    if (jsCallBean.isNeedLogin()) {
                        login("mall_web", "4");
                    } else {
                        if (TextUtils.equals(jsCallBean.getPageName(), "toMoreService")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", 0);
                            IntentUtil.startActivity(MallWebViewActivity.this, MoreServiceActivity.class, bundle);
                        } else if (TextUtils.equals(jsCallBean.getPageName(), "toStore")) {
                            ParamBean paramBean = jsCallBean.getParam();
                            String keyString = "";
                            // A missing param still opens the mall tab, with an empty keyword.
                            if (paramBean != null) {
                                keyString = paramBean.getKeyString();
                            }

                            goMall(keyString);

                        }
                    }


                }

                // The reply goes back for every non-null parse, whatever the page name, including
                // names that match no branch.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });

        bridgeWebView.registerHandler("jumpToWebPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MyLog.d("===========>:" + data);

                if (!TextUtils.isEmpty(data)) {
                    JsCallBean jsCallBean = new Gson().fromJson(data, JsCallBean.class);
                    if (jsCallBean == null) {
                        ToastUtil.toastShort("参数异常");
                        return;
                    }

                    // Both branches build a detail bean whose id and number share one key, reg_no
                    // for brands and patent_id for patents, and take the logo and name from the
                    // share fields.
                    if (TextUtils.equals("BrandDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();

                        // A missing param returns before the callback, so the page gets no reply
                        // in this case.
                        if (paramBean == null) {
                            return;
                        }

                        MallDetailBean detailBean = new MallDetailBean();
                        detailBean.setId(paramBean.getReg_no());
                        detailBean.setNo(paramBean.getReg_no());
                        detailBean.setLogo(paramBean.getShareImage());
                        detailBean.setType("Brand");
                        detailBean.setName(paramBean.getShareTitle());

                        jump(detailBean);

                    } else if (TextUtils.equals("PatentDetail", jsCallBean.getPageName())) {
                        ParamBean paramBean = jsCallBean.getParam();

                        if (paramBean == null) {
                            return;
                        }

                        MallDetailBean detailBean = new MallDetailBean();
                        detailBean.setId(paramBean.getPatent_id());
                        detailBean.setNo(paramBean.getPatent_id());
                        detailBean.setLogo(paramBean.getShareImage());
                        detailBean.setType("Patent");
                        detailBean.setName(paramBean.getShareTitle());

                        jump(detailBean);
                    }


                }

                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
            }
        });


    }


    /**
     * native调用js（登录成功）
     */
    private void nativeCallJs() {

        // Sends the stored mobile, or an empty string if none is stored, to the page's
        // loginSuccess handler, so the page can update its state after a native login.
        String memberMobile = SpUtils.getInstance().getStringValue("member_mobile", "");
        bridgeWebView.callHandler("loginSuccess", memberMobile, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                MyLog.d("=======>" + data);
            }
        });
    }


    /**
     * 去商城
     */
    private void goMall(String keyWord) {
        Bundle bundle = new Bundle();
        // MainActivity reads these extras: index 1, a source marker "web" and the search keyword.
        bundle.putInt("index", 1);
        bundle.putString("from", "web");
        bundle.putString("keyword", keyWord);
        IntentUtil.startActivity(this, MainActivity.class, bundle);
    }

    private void jump(MallDetailBean bean) {

        MallDetailJumpUtil.jumpMailDetail(this, bean);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finishActivity(MallWebViewActivity.this);
        }

    }


    /**
     * 一键登录
     */
    private void login(String type, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        JVerificationManager.getInstance().oneKeyLogin(this, bundle);
    }

    /**
     * 留电咨询
     */
    private void leavePhone() {
        if (bean == null) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Action", "leavePhone");
        paramMap.put("visit_type", "7");
        paramMap.put("mobile", SpUtils.getInstance().getStringValue("member_mobile", ""));

        // The need text uses bean's name and number, so for a brand it reads
        // "商标名称:<name>商标注册号:<no>,APP中查询到该商标".
        if (TextUtils.equals(type, "Brand")) {
            String need = "商标名称:" + bean.getName() + "商标注册号:" + bean.getNo() + ",APP中查询到该商标";
            paramMap.put("info_type", "1.00");
            paramMap.put("need", need);
        } else {
            String need = "专利名称:" + bean.getName() + "申请号:" + bean.getNo() + ",APP中查询到该专利";
            paramMap.put("info_type", "5.00");
            paramMap.put("need", need);
        }

        getPresent().leavePhone(this, paramMap);
    }

    @Override
    public void openShop() {
        // The share menu item builds share info from bean and opens the share dialog.
        share();
    }

    private void share() {
        if (bean == null) {
            return;
        }

        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.setTitle(bean.getName());
        infoBean.setDescription(bean.getDesc());
        infoBean.setThumb(bean.getLogo());
        // The flag is appended with '&', which assumes the bean URL already has a query; for
        // "…/detail?id=5" it gives "…/detail?id=5&isShare=1".
        infoBean.setWebPageUrl(bean.getUrl() + "&isShare=1");
        BottomShareDialog.getInstance(this).onBindData(infoBean);
    }

    @Override
    public void addToCart() {
        if (bean == null) {
            return;
        }

        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.setTitle(bean.getName());
        infoBean.setDescription(bean.getDesc());
        infoBean.setThumb(bean.getLogo());
        infoBean.setWebPageUrl(bean.getUrl() + "&isShare=1");
        BottomShareDialog.getInstance(this).onBindData(infoBean);
    }

    @Override
    public void setCollected(String operatNo) {

        // Login is read from the stored flag rather than an event, so a login in another screen is
        // seen here too.
        boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);

        if (isLogin) {
            // "0" means remove: the user confirms in a bottom sheet first, and any other code is
            // sent at once.
            if (TextUtils.equals(operatNo, "0")) {
                showDialog(operatNo);
            } else {
                addCollection(operatNo);
            }

        } else {
            login("mall_web", "1");
        }
    }


    private void addCollection(String operatNo) {
        if (bean == null) {
            return;
        }

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("operatNo", operatNo);
        // The server keys the item by bean's id, and the member id goes under both userId and
        // memberId.
        paramMap.put("regNo", bean.getId());
        String memberId = SpUtils.getInstance().getStringValue("member_id", "");
        paramMap.put("userId", memberId);
        paramMap.put("memberId", memberId);


        getPresent().addCollection(this, paramMap, operatNo);
    }


    @Override
    public void addCollectionSuccess(String operatNo) {
        // Posted before the UI update so that other subscribers, such as lists of collected items,
        // can refresh.
        EventBus.getDefault().post(new CollectEvent());


        // The code passed to the presenter comes back here; "1" marks collected, and every other
        // value, including "0", shows not collected.
        if (TextUtils.equals(operatNo, "1")) {
            ToastUtil.toastShort("收藏成功");
            bottom_layout.setData(type, true);
        } else {
            ToastUtil.toastShort("取消收藏成功");
            bottom_layout.setData(type, false);
        }
    }

    @Override
    public void addCollectionFailed(String code, String msg) {
        ToastUtil.toastShort(msg);
    }

    /**
     * 查询是否收藏
     */
    private void ifCollect() {
        if (bean == null) {
            return;
        }

        String userId = SpUtils.getInstance().getStringValue("member_id", "");
        // A logged-out user has no member id, so no query is sent and the bar stays as it is until
        // a LoginEvent calls this again.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("regNo", bean.getId());
        params.put("userId", userId);
        params.put("memberId", userId);
        getPresent().ifCollect(this, params);
    }

    @Override
    public void ifCollectSuccess(Double data) {
        // The server answers with a number, and only exactly 1.0 shows the collected state; for
        // example 0.0 or 2.0 both show not collected.
        bottom_layout.setData(type, data.doubleValue() == 1.0);
    }

    @Override
    public void openContact() {
        boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);

        if (isLogin) {
            // Contact and call share the same lead request and differ only in the content code
            // they pass to login.
            leavePhone();
        } else {
            login("mall_web", "2");
        }

    }

    @Override
    public void call() {
        boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);

        if (isLogin) {
            leavePhone();
        } else {
            login("mall_web", "3");
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent loginSuccess) {
        // After login the collect state is queried again, now with a member id, and the page is
        // told about the login.
        ifCollect();
        nativeCallJs();
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent loginSuccess) {
        // Logout only resets the collect icon; the page itself is not told.
        bottom_layout.setData(type, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d("===onActivityResult=========>:");

        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result code the login flow uses here, and the extras carry back the type and
        // content given to login().
        if (resultCode == 200) {

            Bundle bundle = data.getExtras();
            String getType = bundle.getString("type");
            String content = bundle.getString("content");
            MyLog.d("===type==>:" + getType);
            MyLog.d("===content==>:" + content);

            if (TextUtils.equals(getType, "mall_web")) {

                if (TextUtils.equals(content, "3")) {
                }


            }
        }
    }


    private void showDialog(String operatNo) {
        // The removal request is sent only from the confirm callback, so dismissing the sheet
        // leaves the collection unchanged.
        new MyBottomSheetDialog().show(this, "确定取消收藏吗？", () -> {
            addCollection(operatNo);
        });
    }


    final class MyWebChromeClientB extends WebChromeClient {


        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MyLog.d("=====onReceivedTitle==" + title);
            if (!TextUtils.isEmpty(title)) {
                // Titles that contain "http", as when WebView reports the page URL as its title,
                // are ignored and the intent title stays.
                if (!title.contains("http")) {
                    titleView.setText(title);
                }
            }
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            // Progress is held at no less than 30 before the real value is applied, matching the
            // starting value set in initView.
            if (newProgress <= 30) {
                webProgress.setProgress(30);
            }

            webProgress.setProgress(newProgress);

        }
    }

    private class MyWebChromeClient extends BridgeWebViewClient {

        public MyWebChromeClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // The bar is shown again for each navigation and hidden when the page finishes.
            webProgress.show();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            webProgress.hide();


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling means a load with a certificate error is stopped rather than continued.
            if (handler != null) {
                handler.cancel();
            }
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main document swaps the page for about:blank; a failed image or script
            // leaves the page as it is.
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (bridgeWebView != null) {
            // The WebView is detached from its parent first, so that destroy runs on a view that
            // is no longer attached to the window.
            ViewParent parent = bridgeWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bridgeWebView);
            }

            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.clearHistory();
            // Loading about:blank after stopping clears the current page, so no page script keeps
            // running before destroy.
            bridgeWebView.loadUrl("about:blank");
            bridgeWebView.removeAllViews();

            // destroy is wrapped in a try block so that an error inside the WebView cannot skip
            // the EventBus unregister and super.onDestroy below.
            try {
                bridgeWebView.destroy();

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
