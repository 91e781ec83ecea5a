/*
 * Loads a patent's detail by either of two lookups, both funnelled through one private helper, and
 * also loads related patents and adds or cancels the member's monitor of the patent. Detail and
 * related requests go through the static service(), which PatentSearchResultPresent reuses.
 * cancelMonitor goes through the inherited api() instead.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearchResult;
import com.cyvarix.app.mvp.view.PatentDetailView;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * A patent's detail on the service (by application number or by the member's monitor), its
 * related patents, the member's monitor of it and the lead form.
 */
public class PatentDetailPresent extends TrademarkBasePresent<PatentDetailView> {

    /**
     * Package-visible and static, so other presenters in this package reach the same service
     * without an instance.
     */
    static HzMzwApi service() {
        return RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/");
    }

    public void getPatentDetailByRegNum(Activity activity, HashMap<String, Object> params) {
        detail(service().getPatentDetailByRegNum(RetrofitHelper.getRequestBody(params)));
    }

    public void getPatentDetailByPk(Activity activity, HashMap<String, Object> params) {
        detail(service().getPatentDetailByPk(RetrofitHelper.getRequestBody(params)));
    }

    /**
     * Both lookups share this path: on success the detail is shown, and on failure the message is
     * toasted and the bottom bar is hidden.
     */
    private void detail(Observable<Response<PatentDetail>> call) {
        send(call, (PatentDetail data) -> getView().onDetailLoaded(data), msg -> {
            ToastUtil.toastShort(msg);
            getView().hideBottomBar();
        });
    }

    public void getRelatedPatents(Activity activity, HashMap<String, Object> params) {
        // Related patents are optional, so failures are ignored.
        send(service().getRelatedPatents(RetrofitHelper.getRequestBody(params)),
                (PatentSearchResult data) -> getView().onRelevantPatentLoaded(data), msg -> { });
    }

    public void addMonitor(Activity activity, HashMap<String, Object> params) {
        // Delegates to the base addMonitor, which shows the toast; onMonitorAdded runs only on
        // success.
        addMonitor(params, () -> getView().onMonitorAdded());
    }

    public void cancelMonitor(Activity activity, HashMap<String, Object> params) {
        // Success toasts a fixed message before telling the view the monitor is gone; failures
        // only toast.
        send(api().cancelMonitor(RetrofitHelper.getRequestBody(params)), data -> {
            ToastUtil.toastShort("已取消监测");
            getView().onMonitorRemoved();
        }, ToastUtil::toastShort);
    }
}
