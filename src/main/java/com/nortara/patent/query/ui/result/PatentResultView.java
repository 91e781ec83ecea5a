/*
 * Callbacks the result presenter drives: one for a page of results, with the presenter's
 * cleaAdapter flag passed through unchanged, and one for failures.
 */
package com.nortara.patent.query.ui.result;

import com.nortara.patent.query.data.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface PatentResultView extends MvpView {

    void onSearchResult(PatentSearchResult result, boolean cleaAdapter);

    /** code is the server's (e.g. 100137, 100138, 100139), or "-1" when no answer came. */
    void onSearchError(String code, String msg);
}
