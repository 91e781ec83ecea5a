/*
 * Callbacks of the phone-binding screen; BindPhonePresent always calls onCodeSent with null.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface BindPhoneView extends MvpView {

    void onCodeSent(UserInfo userInfo);

    void onLoginSuccess(UserInfo userInfo);

    void onError(String errMsg);
}
