/*
 * Receives pages from BrandListSalePresent's two searches, where a null result means the page
 * failed, and the position of a row just monitored.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandSimilarSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandListSaleView extends MvpView {
    void onSimilarSearchResult(BrandSimilarSearchResult result, boolean isRefresh);

    void onSearchResult(BrandSearchResult result, boolean isRefresh);

    void onMonitorSuccess(int position);
}
