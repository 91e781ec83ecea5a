/*
 * Drives the phone-change screen's three server calls: sending an SMS code, submitting the new
 * mobile number, and changing the password. Each call builds its API from the RetrofitHelper
 * singleton, encodes the caller's String map with wapRequest, ties the stream to the view's
 * lifecycle and applies RxUtil's schedulers before subscribing. Results come back only as calls on
 * the EditPhoneView and as toasts. Where an observer is built here, its Disposable is handed to
 * the base presenter's addSubscribe.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.EditPhoneView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class EditPhonePresent extends MvpBasePresent<EditPhoneView> {


    //发送短信请求
    public void sendSmsCode(Activity activity, HashMap<String, String> map) {
        // The raw Response is used without handleResult, so success is decided here by
        // isSuccess(). Only a successful send starts the view's countdown, so a rejected request
        // never starts it.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .sendMessage(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.isSuccess()){
                            getView().startCountDown();
                        }else {
                            ToastUtil.toastShort( response.getMsg());

                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A request failure both notifies the view and toasts the message. A
                        // server-side rejection in onSuccess above only toasts.
                        getView().onFailed(msg);
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });


    }
    public void changeMobile(Activity activity, HashMap<String, String> map){
        // Same pipeline as sendSmsCode. A server rejection sends the message both to onError and
        // to a toast, but a request failure only toasts and the view gets no callback.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .changeMobile(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.isSuccess()){
                            getView().onChangeSuccess();
                        }else {
                            getView().onError( response.getMsg());
                            ToastUtil.toastShort( response.getMsg());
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

    /**
     * Change of the password while logged in (SMS code and the new password twice).
     */
    public void changePassword(Activity activity, HashMap<String, String> map) {
        // Goes through the base class's send helper with a payload callback and a message
        // callback. On success the page is closed. On failure the message is toasted and also
        // shown through showError.
        send(RetrofitHelper.getInstance().createApi(MzwApi.class).changePassword(RetrofitHelper.wapRequest(map)),
                data -> getView().closePage(), msg -> {
                    ToastUtil.toastShort(msg);
                    getView().showError(msg);
                });
    }
}
