/*
 * Account cancellation steps: sending the code, checking it (with separate failed and error
 * callbacks), and the final cancellation.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface CancelAccountView extends MvpView {

    void onCodeSent();

    void onSendError(String errorMsg);

    void onCheckSuccess(String code);

    void onCheckFailed(String errorMsg);

    void onCheckError(String errorMsg);

    void onCancelSuccess();
}
