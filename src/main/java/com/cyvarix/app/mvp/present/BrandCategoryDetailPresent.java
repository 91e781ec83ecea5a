/*
 * Fetches one trademark class's detail by its class number and hands it to the view; sending the
 * lead form is inherited from TrademarkBasePresent.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.IntClassDetail;
import com.cyvarix.app.mvp.view.BrandCategoryDetailView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * One class with its notes and similar groups; the lead form comes from the base.
 */
public class BrandCategoryDetailPresent extends TrademarkBasePresent<BrandCategoryDetailView> {

    public void loadDetail(Activity activity, int intClass) {
        // The body is built from a one-entry map, so class 25 is sent as the single entry
        // intClass=25.
        HashMap<String, Object> params = new HashMap<>();
        params.put("intClass", intClass);
        // Failures only toast; showDetail is not called.
        send(api().getIntClassDetail(RetrofitHelper.getRequestBody(params)), (IntClassDetail data) -> getView().showDetail(data),
                ToastUtil::toastShort);
    }
}
