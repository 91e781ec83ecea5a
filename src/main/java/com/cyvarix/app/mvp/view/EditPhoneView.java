/*
 * Only startCountDown is abstract, so every implementer must handle a sent code. All other
 * callbacks default to doing nothing, so a callback a screen does not override is silently
 * dropped.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * The change of the log-in phone and the change of the password both implement it, each with the
 * callbacks of its own request; the others do nothing there.
 */
public interface EditPhoneView extends MvpView {

    void startCountDown();

    default void onFailed(String errMsg) {
    }

    default void onError(String errMsg) {
    }

    default void onChangeSuccess() {
    }

    default void closePage() {
    }

    default void showToast(String msg) {
    }

    default void showError(String error) {
    }
}
