/*
 * Posts the search params as a request body to the applicant query and hands each page to the view
 * along with the caller's isRefresh flag.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.DataResult;
import com.cyvarix.app.mvp.view.ApplyPersonInfoView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Applicants whose name holds the keyword, a page at a time (scrollId).
 */
public class ApplyPersonInfoPresent extends TrademarkBasePresent<ApplyPersonInfoView> {

    public void searchApplicants(Activity activity, HashMap<String, Object> params, boolean isRefresh) {
        // On failure the message is toasted and onRefreshComplete is called so the view can end
        // its refresh; on success, onSearchResult alone takes care of that.
        send(api().queryApplicant(RetrofitHelper.getRequestBody(params)), (DataResult data) -> getView().onSearchResult(data, isRefresh),
                msg -> {
                    ToastUtil.toastShort(msg);
                    getView().onRefreshComplete();
                });
    }
}
