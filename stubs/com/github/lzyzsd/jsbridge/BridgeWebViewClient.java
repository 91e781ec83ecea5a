// Stand-in for JsBridge (not served by any registry): the WebViewClient a BridgeWebView's pages load with.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Ignores the view, while the library's client keeps it to catch the bridge's URLs and inject
     * its script when a page finishes loading.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
