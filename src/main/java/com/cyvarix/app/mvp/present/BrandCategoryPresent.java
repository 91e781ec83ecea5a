/*
 * Loads the trademark class list through getIntClassList and hands it to the view, passing the
 * caller's isRefresh through unchanged; failures only show a toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.mvp.view.BrandCategoryView;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.Map;

/**
 * The 45 trademark classes.
 */
public class BrandCategoryPresent extends TrademarkBasePresent<BrandCategoryView> {

    public void fetchBrands(Activity activity, Map<String, String> params, boolean isRefresh) {
        send(api().getIntClassList(params), (IntClassResult data) -> getView().showIntClassResult(data, isRefresh),
                ToastUtil::toastShort);
    }
}
