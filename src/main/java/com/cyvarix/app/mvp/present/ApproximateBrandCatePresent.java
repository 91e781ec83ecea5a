/*
 * Loads the trademark class list for the approximate-search class picker and hands it to the view;
 * the request map goes to getIntClassList unchanged and failures only show a toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.mvp.view.ApproximateBrandCateView;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.Map;

/**
 * The classes to pick from for an approximate search.
 */
public class ApproximateBrandCatePresent extends TrademarkBasePresent<ApproximateBrandCateView> {

    public void fetchCategories(Activity activity, Map<String, String> params) {
        // The view always gets isRefresh true, so every load is reported as a fresh list.
        send(api().getIntClassList(params), (IntClassResult data) -> getView().onCategoriesLoaded(data, true),
                ToastUtil::toastShort);
    }
}
