/*
 * Runs SMS-code log-in in two steps, requesting a code and then logging in with it, plus WeChat
 * log-in. Users are routed to the view and failures to one handler. Its static api() is the MzwApi
 * shared with the bind, login and company-edit presenters.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.PhoneLoginView;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * SMS-code log-in: the code, then the log-in by code; and the log-in by WeChat union id.
 */
public class PhoneLoginPresent extends MvpBasePresent<PhoneLoginView> {

    public void sendSmsCode(Activity activity, HashMap<String, String> map) {
        // Only a successful send starts the view's countdown, so no countdown runs after a
        // failure.
        send(api().sendMessage(RetrofitHelper.wapRequest(map)), data -> getView().startCountDown(), this::failed);
    }

    public void loginByPhone(Activity activity, HashMap<String, String> map) {
        send(api().mobileLogin(RetrofitHelper.wapRequest(map)), (UserInfo user) -> getView().onLoginSuccess(user), this::failed);
    }

    public void loginByWechat(Activity activity, HashMap<String, String> map, String unionId) {
        // unionId is returned to the view untouched, alongside the user.
        send(api().wechatLogin(RetrofitHelper.wapRequest(map)), (UserInfo user) -> getView().onWxLoginResult(user, unionId), this::failed);
    }

    /**
     * Package-visible and static, so BindPhonePresent, LoginPresent and EditCompanyPresent call it
     * without an instance.
     */
    static MzwApi api() {
        return RetrofitHelper.getInstance().createApi(MzwApi.class);
    }

    /**
     * Toasts the message and forwards it to onError.
     */
    private void failed(String msg) {
        ToastUtil.toastShort(msg);
        getView().onError(msg);
    }
}
