/*
 * Loads result pages for two searches, the plain trademark query sent as a map and the similar
 * search sent as a request body, and reports each to its own view callback with the caller's
 * isRefresh. A failure reaches the same callback with a null result, so the view must handle null.
 * Adding a monitor is delegated to the base, which hands the row position back only on success.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandSimilarSearchResult;
import com.cyvarix.app.mvp.view.BrandListSaleView;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;

/**
 * The trademarks for sale among a search's results: the approximate search (tab 0) or the plain
 * query. A failed page reaches the view as a null result.
 */
public class BrandListSalePresent extends TrademarkBasePresent<BrandListSaleView> {

    public void loadSaleList(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        send(api().queryTrademark(params), (BrandSearchResult data) -> getView().onSearchResult(data, isRefresh),
                msg -> getView().onSearchResult(null, isRefresh));
    }

    public void loadDefaultList(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        send(api().similarSearch(RetrofitHelper.getRequestBody(params)),
                (BrandSimilarSearchResult data) -> getView().onSimilarSearchResult(data, isRefresh),
                msg -> getView().onSimilarSearchResult(null, isRefresh));
    }

    public void monitorTrademark(Activity activity, HashMap<String, Object> params, int position) {
        addMonitor(params, () -> getView().onMonitorSuccess(position));
    }
}
