/*
 * Lists the member's monitored patents page by page and cancels a monitor. A cancel reports the
 * removed row's position back to the view.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.MonitorPatentResult;
import com.cyvarix.app.mvp.view.PatentMonitorView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * The member's monitored patents (scrollId pages) and cancelling one.
 */
public class PatentMonitorPresent extends TrademarkBasePresent<PatentMonitorView> {

    public void loadPatents(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        // Failures call onError with a null code and the message, without a toast.
        send(api().queryPatentMonitorList(RetrofitHelper.getRequestBody(params)),
                (MonitorPatentResult result) -> getView().onPatentsLoaded(result, isRefresh), msg -> getView().onError(null, msg));
    }

    public void cancel(Activity activity, HashMap<String, Object> params, int position) {
        // The position is only echoed back on success; the server request is keyed by whatever
        // params hold.
        send(api().cancelMonitor(RetrofitHelper.getRequestBody(params)), data -> getView().onItemRemoved(position), ToastUtil::toastShort);
    }
}
