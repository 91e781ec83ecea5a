/*
 * Loads the member's monitored applicants a page at a time and passes each page, with the caller's
 * isRefresh, to the view.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.MonitorApplicantResult;
import com.cyvarix.app.mvp.view.MonitorBrandPersonalView;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;

/**
 * The member's monitored applicants, a page at a time.
 */
public class MonitorBrandPersonalPresent extends TrademarkBasePresent<MonitorBrandPersonalView> {

    public void loadApplicantList(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        // Failures call onRequestFailed with a null code and the message; no toast is shown.
        send(api().queryApplicantMonitorList(RetrofitHelper.getRequestBody(params)),
                (MonitorApplicantResult result) -> getView().onApplicantListLoaded(result, isRefresh),
                msg -> getView().onRequestFailed(null, msg));
    }
}
