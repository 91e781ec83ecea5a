/*
 * Loads the similar groups for the classes named in params through getSimilarGroups and hands the
 * list to the view; failures only show a toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.mvp.view.SimilarGroupsView;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The similar groups of the chosen classes.
 */
public class SimilarGroupsPresent extends TrademarkBasePresent<SimilarGroupsView> {

    public void loadClassifications(Activity activity, HashMap<String, String> params) {
        send(api().getSimilarGroups(params), (List<Classification> data) -> getView().onClassificationsLoaded(data),
                ToastUtil::toastShort);
    }
}
