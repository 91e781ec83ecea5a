/*
 * Shows a web page named by the launching intent under a given title, with a progress bar while it
 * loads and an optional confirm button. Confirming returns result code 201 and closes, while the
 * back button just closes with a fade. initView creates the views and configures the WebView, and
 * initData then loads the URL into them. onDestroy tears the WebView down before the base class
 * finishes destroying.
 */
package com.cyvarix.app.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.view.WebProgress;
import com.raldevan.base.app.base.BaseActivity;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.MyLog;

public class AgreementActivity extends BaseActivity {
    public String url;
    public String title;
    public TextView titleView;
    public WebProgress progressBar;
    public WebView webView;
    public TextView confirmView;
    /**
     * True hides the confirm button. It is read from the hideBottom extra and is false when
     * absent.
     */
    public boolean hideBottom;

    @Override
    public int getLayoutId() {
        setStatusBarColorWhite(this);
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            url = bundleObject.getString("url_key");
            title = bundleObject.getString("title_key");
            hideBottom = bundleObject.getBoolean("hideBottom", false);
        }
        // titleView, webView and confirmView are assigned in initView, so that must have run
        // first.
        titleView.setText(title);
        webView.loadUrl(url);
        MyLog.d("======loadUrl======>:" + url);
        if (hideBottom) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Leaving here uses a centred fade instead of the default exit transition and sets no
        // result.
        findViewById(R.id.back_image).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        });
        confirmView = findViewById(R.id.do_cancle_text);
        confirmView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only this path sets a result, 201. Leaving by the back button returns without
                // one.
                setResult(201);
                finish();
            }
        });

        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.bar_web_pro);
        progressBar.setColor("#44D484");
        // Starts at 30 so the bar shows some progress before the first progress callback arrives.
        progressBar.setProgress(30);
        webView = findViewById(R.id.web_view);
        setupWebView();
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // Detached from its parent first, so the view hierarchy no longer holds the WebView
            // once it is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loading stops, scripts are disabled, and history, content and cache are cleared
            // before destroy, so the WebView is idle when it is released.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.removeAllViews();

            // destroy is wrapped so that a failure there is only printed and super.onDestroy still
            // runs.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * 配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        // JavaScript and DOM storage are on so script-driven pages render. The lint warning for
        // enabling JavaScript is suppressed on this method.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        // A wide viewport makes the page's viewport meta tag apply. Text zoom fixed at 100 keeps
        // page text from following the system font scale.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // File URLs may not read other file URLs or any other origin, while general file access
        // stays allowed.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The chrome client drives the progress value, and the view client shows and hides the bar
        // around each page load.
        webView.setWebChromeClient(new AgreementChromeClient());

        webView.setWebViewClient(new AgreementWebViewClient());


    }

    public final class AgreementChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.d("======newProgress======>:" + newProgress);
            if (newProgress <= 30) {
                progressBar.setProgress(30);
            }
            progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String mes, JsResult result) {
            return super.onJsConfirm(view, url, mes, result);
        }
    }

    public class AgreementWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start, including the blank page loaded after a main-frame error.
            progressBar.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.hide();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            MyLog.d("=====load error=====");
            // This overload also fires for failed subresources, so only a main-frame failure
            // replaces the whole page with a blank one.
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
            }
        }
    }
}
