/*
 * Sends the built search to similarSearch only to learn whether it runs; the view hears just
 * success or the error message.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.mvp.view.ApproximateRetrievalView;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;

/**
 * Tries the approximate search the user built; the screen goes on only when it runs.
 */
public class ApproximateRetrievalPresent extends TrademarkBasePresent<ApproximateRetrievalView> {

    public void search(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        // The result data is discarded, and the map is turned into a body by getRequestBody before
        // sending.
        send(api().similarSearch(RetrofitHelper.getRequestBody(params)), data -> getView().onSearchSuccess(),
                msg -> getView().onSearchError(msg));
    }
}
