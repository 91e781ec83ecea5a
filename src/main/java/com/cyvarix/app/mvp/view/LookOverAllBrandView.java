/*
 * Receives pages of all brands with isRefresh, a failed load, and the position of a newly
 * monitored row.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.ESBrandSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface LookOverAllBrandView extends MvpView {
    void onBrandsLoaded(ESBrandSearchResult body, boolean isRefresh);

    void onRequestFailed();

    void onMonitorAdded(int position);
}
