/*
 * Drives the bind-phone screen in two steps: an SMS code is requested, then the mobile and code
 * are bound and the returned user is handed to the view as logged in. Both calls use
 * PhoneLoginPresent's API with wapRequest-wrapped maps.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.mvp.view.BindPhoneView;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Binds a mobile (checked by SMS code) to a WeChat account, which logs it in.
 */
public class BindPhonePresent extends MvpBasePresent<BindPhoneView> {

    public void sendSms(Activity activity, HashMap<String, String> map) {
        // onCodeSent always receives null here; the response data is ignored.
        send(PhoneLoginPresent.api().sendMessage(RetrofitHelper.wapRequest(map)), data -> getView().onCodeSent(null), this::failed);
    }

    public void bindMobile(Activity activity, HashMap<String, String> map) {
        send(PhoneLoginPresent.api().bindMobile(RetrofitHelper.wapRequest(map)), (UserInfo user) -> getView().onLoginSuccess(user), this::failed);
    }

    /**
     * The shared failure path toasts the message and also passes it to onError.
     */
    private void failed(String msg) {
        ToastUtil.toastShort(msg);
        getView().onError(msg);
    }
}
