/*
 * Handles password log-in and WeChat log-in, both through PhoneLoginPresent's API with
 * wapRequest-wrapped maps. A returned user goes to the view, and any failure goes to one shared
 * handler.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.mvp.view.LoginView;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Log-in by account and password, and by WeChat union id.
 */
public class LoginPresent extends MvpBasePresent<LoginView> {

    public void pwdLogin(Activity activity, HashMap<String, String> map) {
        send(PhoneLoginPresent.api().pwdLogin(RetrofitHelper.wapRequest(map)), (UserInfo user) -> getView().onLoginSuccess(user), this::failed);
    }

    public void wxLogin(Activity activity, HashMap<String, String> map, String unionId) {
        // The unionId argument is not read here; it is handed back to the view alongside the user,
        // unchanged.
        send(PhoneLoginPresent.api().wechatLogin(RetrofitHelper.wapRequest(map)), (UserInfo user) -> getView().onWxLoginResult(user, unionId), this::failed);
    }

    /**
     * Every failure is both toasted and passed to onError.
     */
    private void failed(String msg) {
        ToastUtil.toastShort(msg);
        getView().onError(msg);
    }
}
