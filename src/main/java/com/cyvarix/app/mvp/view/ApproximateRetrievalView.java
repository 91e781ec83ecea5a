/*
 * Outcome of an approximate search attempt: success, an error message, or a retry.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface ApproximateRetrievalView extends MvpView {
    void onSearchSuccess();

    void onSearchError(String errMsg);

    void onRetry();
}
