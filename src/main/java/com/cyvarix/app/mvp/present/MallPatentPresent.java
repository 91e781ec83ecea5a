/*
 * Loads a page of mall patents through MzwApi with a wapRequest-wrapped map and passes the
 * caller's isRefresh along; the lead form comes from TrademarkBasePresent.
 */
package com.cyvarix.app.mvp.present;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.PatentListResult;
import com.cyvarix.app.mvp.view.MallPatentView;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;

/**
 * Mall patent list with a refresh flag, plus the lead form (inherited).
 */
public class MallPatentPresent extends TrademarkBasePresent<MallPatentView> {

    public void getPatentList(HashMap<String, String> map, boolean isRefresh) {
        // Unlike most presenters here, a failure goes to showError without a toast.
        send(RetrofitHelper.getInstance().createApi(MzwApi.class).getPatentList(RetrofitHelper.wapRequest(map)),
                (PatentListResult data) -> getView().onPatentsLoaded(data, isRefresh), msg -> getView().showError(msg));
    }
}
