/*
 * A BridgeWebView subclass with the three standard view constructors. Scroll changes go straight
 * to the superclass, and no callback is stored, so the getter returns null whatever was passed to
 * the setter.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/***
 * 自定义Webview
 */
public class ScrollWebView extends BridgeWebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return null;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {

    }

    /**
     * Declares no methods, so an implementation receives no scroll data.
     */
    public static interface OnScrollChangedCallback {
    }


}
