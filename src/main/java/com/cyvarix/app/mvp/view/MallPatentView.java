/*
 * Presenter callbacks for the mall's patent list: a loaded page with its refresh flag, or an error
 * message.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.PatentListResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MallPatentView extends MvpView {
    void onPatentsLoaded(PatentListResult result, boolean isRefresh);

    void showError(String error);
}
