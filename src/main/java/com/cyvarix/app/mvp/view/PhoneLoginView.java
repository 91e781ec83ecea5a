/*
 * Callbacks for phone log-in: toasts and errors, the start of the code countdown, a finished
 * log-in with its user, and the WeChat log-in result with its unionId.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface PhoneLoginView extends MvpView {

    void showToast(String msg);

    void startCountDown();

    void onError(String msg);

    void onLoginSuccess(UserInfo userInfo);

    void onWxLoginResult(UserInfo userInfo, String unionId);
}
