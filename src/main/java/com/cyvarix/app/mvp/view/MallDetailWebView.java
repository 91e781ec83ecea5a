/*
 * Callbacks for the mall detail page: a collection added, a collection refused with code and
 * message, and a Double check result.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface MallDetailWebView extends MvpView {
    void addCollectionSuccess(String operatNo);

    void addCollectionFailed(String code, String msg);

    void ifCollectSuccess(Double data);
}
