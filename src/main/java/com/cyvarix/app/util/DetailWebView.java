/*
 * A BridgeWebView subclass that adds no behaviour: each constructor passes its arguments to the
 * matching superclass constructor, so it can be built in code or inflated from XML.
 */
package com.cyvarix.app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class DetailWebView extends BridgeWebView {

    public DetailWebView(Context context) {
        super(context);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
