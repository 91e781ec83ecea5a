package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.CancelAccountView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

/**
 * Presenter for the account cancellation flow, covering sending a message, checking, and
 * cancelling.
 */
public class CancelAccountPresent extends MvpBasePresent<CancelAccountView> {
    public void sendMsg(Activity activity, HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .sendMessage(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            getView().sendMessageSuccess();
                        } else {
                            // A server-side rejection both shows a toast and reports the message
                            // to the view, so the view need not show it again.
                            ToastUtil.toastShort(response.getMsg());
                            getView().sendMessageFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().sendMessageFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * This posts to the same sendMessage endpoint as sendMsg. The code argument is not sent by
     * this method; it is only handed back to the view on success.
     */
    public void checkCancel(Activity activity, HashMap<String, String> paramsMap, final String code) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .sendMessage(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            // The captured code is returned to the view unchanged.
                            getView().checkCancelSuccess(code);
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().checkCancelFailed(response.getMsg());
                        }
                    }

                    // Inside this callback, the parameter named code shadows the outer captured
                    // code, so the captured value cannot be reached here.
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().checkCancelFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Final cancellation. Both success and failure are reported to the view, and failures also
     * show a toast.
     */
    public void cancelAccount(Activity activity, HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .cancelAccount(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            getView().cancelSuccess();
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().cancelFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().cancelFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
