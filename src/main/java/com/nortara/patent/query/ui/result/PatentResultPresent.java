/*
 * Presenter that builds each request, binds it to the view's lifecycle, runs it on RxUtil's
 * schedulers and tracks it with addSubscribe, so detaching the view disposes it. The two searches
 * share search(), which turns the response envelope into onSearchResult or onSearchError; the lead
 * form answers only with toasts.
 */
package com.nortara.patent.query.ui.result;

import android.app.Activity;

import com.nortara.patent.query.data.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

import app.network.HzApi;
import app.network.PatentApi;
import app.user.UserSession;
import io.reactivex.rxjava3.core.Observable;

/**
 * The result list's requests: the plain (JSON) and the search-expression (JSS) patent search, and
 * the lead form.
 */
public class PatentResultPresent extends MvpBasePresent<PatentResultView> {

    /** The member's token, sent in header "v"; null (no header) for a guest. */
    public static String userToken() {
        // Read fresh for every request, so a log-in or log-out takes effect on the next search.
        return UserSession.getInstance().isLogin() ? UserSession.getInstance().getUserInfo().getToken() : null;
    }

    public void searchByJson(Activity activity, HashMap<String, Object> params, boolean cleaAdapter) {
        // The params map becomes the request body; cleaAdapter passes through unchanged to
        // onSearchResult.
        search(api().searchPatentsNormal(userToken(), RetrofitHelper.getRequestBody(params)), cleaAdapter);
    }

    public void searchByQuery(Activity activity, HashMap<String, Object> params, boolean cleaAdapter) {
        search(api().searchPatentsJss(userToken(), RetrofitHelper.getRequestBody(params)), cleaAdapter);
    }

    public void leavePhone(Activity activity, HashMap<String, String> params) {
        // The fields are wrapped by wapRequest and posted through HzApi, built by the one-argument
        // createApi on RetrofitHelper's own base URL.
        addSubscribe(RetrofitHelper.getInstance().createApi(HzApi.class).postFields(RetrofitHelper.wapRequest(params))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) ToastUtil.show("业务受理成功，稍后业务顾问会尽快与您取得联系！");
                    else ToastUtil.show(response.getMsg());
                }, error -> ToastUtil.show("提交失败，请检查网络后重试")));
    }

    private static PatentApi api() {
        return RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/");
    }

    private void search(Observable<Response<PatentSearchResult>> call, boolean cleaAdapter) {
        // Lifecycle binding comes before the schedulers, as in the lead form request.
        addSubscribe(call.compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        getView().onSearchResult(response.getData(), cleaAdapter);
                    } else {
                        // A failed envelope passes the server's own code and message through.
                        getView().onSearchError(response.getCode(), response.getMsg());
                    }
                }, error -> getView().onSearchError("-1", error.getMessage())));
    }
}
