/*
 * Drives the add-monitor screen through send and addMonitor from TrademarkBasePresent. A name
 * query posts the params as a request body to the applicant search and hands the reply to the
 * view. A registration-number query goes straight to addMonitor and then announces the change on
 * the EventBus.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.DataResult;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.mvp.view.AddBrandMonitorView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Adding a trademark monitor: applicants by name (pageNum), or the trademark of a registration
 * number added at once.
 */
public class AddBrandMonitorPresent extends TrademarkBasePresent<AddBrandMonitorView> {

    public void queryByName(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        // isRefresh is passed unchanged to showApplicants; on failure the message is only shown as
        // a short toast.
        send(api().queryApplicant(RetrofitHelper.getRequestBody(params)), (DataResult data) -> getView().showApplicants(data, isRefresh),
                ToastUtil::toastShort);
    }

    /**
     * The monitor lists refresh once it is added.
     */
    public void queryByRegNum(Activity activity, HashMap<String, Object> params) {
        // Callers must store regNum in params as a String, since the callback casts
        // params.get("regNum") to String when it builds the event with status 1.
        addMonitor(params, () -> EventBus.getDefault().post(new TrademarkChangeEvent((String) params.get("regNum"), 1)));
    }
}
