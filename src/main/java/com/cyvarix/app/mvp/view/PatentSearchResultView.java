/*
 * One result page or filter screen per implementation: showSearchResult is required, while errors
 * and search-parameter changes default to doing nothing, so each implementation overrides only
 * what it handles.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

/**
 * The patent results screen (filters) and its result pages (one per query type).
 */
public interface PatentSearchResultView extends MvpView {

    void showSearchResult(PatentSearchResult result, boolean refresh);

    default void showError(String code, String msg) {
    }

    default void onSearchParamsChanged(String queryType, String param) {
    }
}
