/*
 * Fetches a page of patent search results from the service that PatentDetailPresent exposes, and
 * adds a monitor to a result. After a successful add it posts a PatentChangeEvent on the default
 * EventBus instead of calling this view, so every registered subscriber hears of the same patent.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.PatentSearchResult;
import com.cyvarix.app.event.PatentChangeEvent;
import com.cyvarix.app.mvp.view.PatentSearchResultView;
import com.raldevan.base.app.net.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * One page of a patent query on the service (20 a page, from scrollId on), the member's monitor of
 * a result and the lead form.
 */
public class PatentSearchResultPresent extends TrademarkBasePresent<PatentSearchResultView> {

    public void loadData(Activity activity, HashMap<String, Object> params, boolean refresh) {
        // Failures call showError with an empty code and the message.
        send(PatentDetailPresent.service().queryPatentList(RetrofitHelper.getRequestBody(params)),
                (PatentSearchResult data) -> getView().showSearchResult(data, refresh), msg -> getView().showError("", msg));
    }

    /** The row's patent is monitored from now on: every list showing it hears so. */
    public void subscribeMonitor(Activity activity, HashMap<String, Object> params, int position) {
        // The id is read back out of the same params, so it must be stored there as a String or
        // the cast fails.
        addMonitor(params, () -> EventBus.getDefault().post(new PatentChangeEvent((String) params.get("ptOrTkId"), 1)));
    }
}
