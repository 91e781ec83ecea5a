/*
 * Runs password recovery against MzwApi in three steps: request a recovery SMS, verify the entered
 * code, then submit the new password. Each step encodes the String map with wapRequest, binds to
 * the view's lifecycle and registers its Disposable through addSubscribe. The view gets
 * onUserInfoLoaded, onVerifySuccess or onResetSuccess on the matching success, which lets the
 * caller decide when to start the next step. Failures in the last two steps appear only as toasts.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.FindPasswordView;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class FindPasswordPresent extends MvpBasePresent<FindPasswordView> {

    //发送找回密码短信
    public void sendSmsCode(Activity activity, HashMap<String, String> map){
        // Unlike the other two steps, this one composes handleResult, so onSuccess receives a
        // UserInfo payload directly instead of a Response to test with isSuccess().
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .forGetSendMessage(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo response) {
                        getView().onUserInfoLoaded(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The same msg is toasted here and also handed to onFailed.
                        ToastUtil.toastShort( msg);
                        getView().onFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }
    public void checkResetCode(Activity activity, HashMap<String, String> map){
        // Success is decided by isSuccess() on the raw Response. A rejected code and a request
        // failure are both only toasted, and the view receives no callback in either case.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .checkResetCode(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.isSuccess()){

                            getView().onVerifySuccess();
                        }else {
                            ToastUtil.toastShort( response.getMsg());

                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort( msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }

    /**
     * As in checkResetCode, only isSuccess() leads to a view call. On success onResetSuccess runs
     * before the fixed confirmation toast. A rejection and a request failure are both only
     * toasted.
     */
    public void resetPassword(Activity activity, HashMap<String, String> map){
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .resetPassword(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.isSuccess()){
                            getView().onResetSuccess();
                            ToastUtil.toastShort("找回成功");
                        }else {
                            ToastUtil.toastShort( response.getMsg());

                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort( msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }

}
