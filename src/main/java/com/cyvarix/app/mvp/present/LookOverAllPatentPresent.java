/*
 * Every search here has the same contract. The Object map is encoded with getRequestBody, the
 * payload arrives as an ESPatentSearchResult together with the caller's isRefresh flag, and any
 * failure calls queryTrademarkFailed with no message. The applicant and inventor searches build
 * their own pipeline with lifecycle binding, schedulers, handleResult and addSubscribe. The agent
 * and agency searches use the base send helper over the API returned by
 * PatentDetailPresent.service(). addMonitor works on the raw Response and passes the row position
 * back on success.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.ESPatentSearchResult;
import com.cyvarix.app.mvp.view.LookOverAllPatentView;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

/**
 * Patent searches by applicant, inventor, agent or agency, plus adding a monitor and the lead form.
 * The searches report through the view's queryTrademark and queryTrademarkFailed methods.
 */
public class LookOverAllPatentPresent extends TrademarkBasePresent<LookOverAllPatentView> {

    public void queryPtEsByApplicant(Activity activity, HashMap<String, Object> map,boolean isRefresh) {
        // On failure the message is toasted first, because queryTrademarkFailed takes no text and
        // the toast is the only place the user sees it.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .queryPtEsByApplicant(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESPatentSearchResult>() {
                    @Override
                    public void onSuccess(ESPatentSearchResult response) {
                        getView().queryTrademark(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort( msg);
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }

    public void queryPtEsByInventor(Activity activity, HashMap<String, Object> map,boolean isRefresh) {
        // Identical to the applicant search apart from the queryPtEsByInventor endpoint. Its error
        // path likewise toasts and then calls queryTrademarkFailed.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .queryPtEsByInventor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<ESPatentSearchResult>() {
                    @Override
                    public void onSuccess(ESPatentSearchResult response) {
                        getView().queryTrademark(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }



    public void queryPtEsByAgent(Activity activity, HashMap<String, Object> map, boolean isRefresh) {
        // These two searches take their API from PatentDetailPresent.service() and go through
        // send. Their failure lambda discards msg without toasting it, so a failed agent or agency
        // search reaches the user only through queryTrademarkFailed.
        send(PatentDetailPresent.service().queryPtEsByAgent(RetrofitHelper.getRequestBody(map)),
                (ESPatentSearchResult data) -> getView().queryTrademark(data, isRefresh), msg -> getView().queryTrademarkFailed());
    }

    public void queryPtEsByAgency(Activity activity, HashMap<String, Object> map, boolean isRefresh) {
        send(PatentDetailPresent.service().queryPtEsByAgency(RetrofitHelper.getRequestBody(map)),
                (ESPatentSearchResult data) -> getView().queryTrademark(data, isRefresh), msg -> getView().queryTrademarkFailed());
    }

    //添加监控
    public void addMonitor(Activity activity, HashMap<String, Object> map, int position) {
        // Success requires the code string "200". TextUtils.equals treats a null code as a
        // mismatch, so such a response is toasted instead of calling addMonitorSuccess with the
        // position.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .addMonitor(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().addMonitorSuccess(position);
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
