package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the web-page screens and the want-to-buy form; each screen overrides what it has.
 */
public interface MzwWebView extends MvpView {
    /**
     * WantBuyActivity: empties the form once the lead went through.
     */
    default void clearInputs() {
    }

    /**
     * MzwWebViewActivity: loads the page again.
     */
    default void onRetry() {
    }
}
