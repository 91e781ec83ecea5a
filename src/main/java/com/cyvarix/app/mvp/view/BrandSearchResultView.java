/*
 * Trademark search results screen: pages with refresh and load-more flags, a failed load, a row
 * marked monitored by position, and the result aggregations.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.AggregationsBean;
import com.cyvarix.app.bean.BrandSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandSearchResultView extends MvpView {
    void onBrandsLoaded(BrandSearchResult data, boolean isRefresh, boolean isLoadMore);

    void onLoadFailed();

    void markMonitored(int position);

    void onAggregationsLoaded(AggregationsBean data);
}
