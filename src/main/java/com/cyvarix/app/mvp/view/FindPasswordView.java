/*
 * All four callbacks are abstract, so each step's screen must also implement the other step's
 * callbacks, even where they do nothing there.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpView;

/**
 * Both steps of the password reset implement it; each uses the callbacks of its own step.
 */
public interface FindPasswordView extends MvpView {

    void onUserInfoLoaded(UserInfo userInfo);

    void onFailed(String errMsg);

    void onVerifySuccess();

    void onResetSuccess();
}
