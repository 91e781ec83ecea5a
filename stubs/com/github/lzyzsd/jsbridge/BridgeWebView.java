// Stand-in for JsBridge (not served by any registry): a WebView whose page and native code call each other by
// handler name. No page script runs here, so the two directions are plain Java:
// - page -> native: handlePageMessage(name, data, callback) runs the handler registered under that name;
// - native -> page: callHandler(name, data, callback) is recorded in getCalls(); the page's answer, if any, is
//   given through that call's callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** A page's message to native code; false when no handler is registered under that name. */
    public boolean handlePageMessage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, function != null ? function : answer -> { });
        return true;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        calls.add(new Call(handlerName, data, callBack));
    }

    /** The calls native code made to the page, oldest first. */
    public List<Call> getCalls() {
        return calls;
    }

    public static final class Call {
        public final String handlerName;
        public final String data;
        public final CallBackFunction callBack;

        Call(String handlerName, String data, CallBackFunction callBack) {
            this.handlerName = handlerName;
            this.data = data;
            this.callBack = callBack;
        }
    }
}
