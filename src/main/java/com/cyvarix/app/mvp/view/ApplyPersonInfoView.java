/*
 * Receives pages of applicant search results, and a signal that a refresh has finished.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.DataResult;
import com.raldevan.base.app.mvp.MvpView;

public interface ApplyPersonInfoView extends MvpView {
    void onSearchResult(DataResult dataResult, boolean isRefresh);

    void onRefreshComplete();
}
