/*
 * Drives account cancellation for CancelAccountView in three requests: sendMessage asks for a
 * verification code, checkCancel submits it, and cancelAccount performs the cancellation. All
 * three post to MzwApi at its default base with the map wrapped by wapRequest, read the raw
 * Response and decide on isSuccess. The presenter keeps no state between calls, so the order is up
 * to the caller, which learns each step's outcome through onCodeSent, onCheckSuccess and
 * onCancelSuccess. Every failure path both toasts the message and passes it to the view.
 */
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

public class CancelAccountPresent extends MvpBasePresent<CancelAccountView> {
    /**
     * A rejected request and a transport failure end the same way, a toast plus onSendError with
     * the message, so the view sees one error callback for both.
     */
    public void sendMessage(Activity activity, HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .sendMessage(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            getView().onCodeSent();
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().onSendError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().onSendError(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * The code argument is not sent by this method (the map carries it); it is only handed back to
     * the view on success.
     */
    public void checkCancel(Activity activity, HashMap<String, String> paramsMap, final String code) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .checkCancel(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            getView().onCheckSuccess(code);
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().onCheckFailed(response.getMsg());
                        }
                    }

                    // The callback parameter named code shadows the method's code argument here,
                    // and only msg is used. A server rejection goes to onCheckFailed and a
                    // transport failure goes to onCheckError, so the view can tell them apart.
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().onCheckError(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Rejection and transport failure report through onCheckFailed and onCheckError, the same
     * callbacks checkCancel uses, so the callback alone does not show which step failed.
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
                            getView().onCancelSuccess();
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                            getView().onCheckFailed(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().onCheckError(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
