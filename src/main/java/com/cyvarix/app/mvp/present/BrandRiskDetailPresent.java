/*
 * Fetches the risk detail of one monitored trademark and shows it; failures only toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.BrandRiskResult;
import com.cyvarix.app.mvp.view.BrandRiskDetailView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * A monitored trademark's risk timeline; the consult lead comes from the base.
 */
public class BrandRiskDetailPresent extends TrademarkBasePresent<BrandRiskDetailView> {

    public void queryDetail(Activity activity, HashMap<String, String> params) {
        // The String-valued map is copied into a HashMap<String, Object> so it fits
        // getRequestBody, which the other presenters feed Object values; the caller's map is left
        // untouched.
        send(api().getBrandRiskDetail(RetrofitHelper.getRequestBody(new HashMap<String, Object>(params))),
                (BrandRiskResult detail) -> getView().showDetail(detail), ToastUtil::toastShort);
    }
}
