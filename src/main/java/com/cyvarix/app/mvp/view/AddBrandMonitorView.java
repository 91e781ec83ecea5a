/*
 * Receives a page of applicants for adding a trademark monitor, with whether it replaces the list.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.DataResult;
import com.raldevan.base.app.mvp.MvpView;

public interface AddBrandMonitorView extends MvpView {
    void showApplicants(DataResult dataResult, boolean isRefresh);
}
