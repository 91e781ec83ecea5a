/*
 * Log-in screen callbacks; onWxLoginResult gets back the unionId the caller passed to the
 * presenter.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface LoginView extends MvpView {

    void onLoginSuccess(UserInfo userInfo);

    void onError(String msg);

    void onWxLoginResult(UserInfo userInfo, String unionId);
}
