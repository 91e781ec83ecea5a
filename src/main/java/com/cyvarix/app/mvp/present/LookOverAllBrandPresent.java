/*
 * Searches trademarks by applicant or agency name and adds a trademark to monitoring. The two
 * searches differ only in their HzMzwApi endpoint. Each builds its Observable and hands it to
 * queryTkEs, which binds the lifecycle, sets the schedulers, unwraps the payload and delivers it
 * to onBrandsLoaded. addMonitor reports success back with the row position it was given.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.ESBrandSearchResult;
import com.cyvarix.app.mvp.view.LookOverAllBrandView;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class LookOverAllBrandPresent extends TrademarkBasePresent<LookOverAllBrandView> {
    //按申请人名称查询商标
    public void searchApplicantBrands(Activity activity, HashMap<String, String> map, boolean isRefresh) {
        // The map is copied into a new HashMap before it is encoded, so the caller's own map
        // instance is not the one given to getRequestBody.
        queryTkEs(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/")
                .queryTkEsByName(RetrofitHelper.getRequestBody(new HashMap<>(map))), isRefresh);
    }

    //按代理机构名称查询商标
    public void searchAgencyBrands(Activity activity, HashMap<String, String> map, boolean isRefresh) {
        // Same as the applicant search except for the queryTkEsByAgency endpoint. Both feed
        // queryTkEs, so their success and failure handling stay identical.
        queryTkEs(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/")
                .queryTkEsByAgency(RetrofitHelper.getRequestBody(new HashMap<>(map))), isRefresh);
    }

    /**
     * Accepts any Observable emitting Response<ESBrandSearchResult>, so any endpoint with that
     * envelope can reuse it. handleResult unwraps the envelope so onSuccess gets the search result
     * itself.
     */
    public void queryTkEs(Observable<Response<ESBrandSearchResult>> call, boolean isRefresh) {
        // isRefresh is not sent to the server. The observer captures it and returns it to
        // onBrandsLoaded unchanged.
        call
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESBrandSearchResult>() {
                    @Override
                    public void onSuccess(ESBrandSearchResult response) {
                        getView().onBrandsLoaded(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        // onRequestFailed takes no message. The text reaches the user only
                        // through the toast above.
                        LookOverAllBrandPresent.this.getView().onRequestFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }

    //添加监控
    public void addMonitor(Activity activity, HashMap<String, Object> map, int position) {
        // Unlike the searches, this request keeps the raw Response and checks its code itself. A
        // rejection or a request failure is only toasted, and onMonitorAdded is not called.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Success means the string code "200", and a null code fails the
                        // comparison. The view is told the row's position on success.
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().onMonitorAdded(position);
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

}
