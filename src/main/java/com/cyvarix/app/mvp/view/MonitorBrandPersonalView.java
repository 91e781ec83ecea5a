/*
 * Callbacks for the monitored-applicant list: a page of applicants with its refresh flag, or a
 * failure's code and message.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MonitorApplicantResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MonitorBrandPersonalView extends MvpView {
    void onApplicantListLoaded(MonitorApplicantResult result, boolean isRefresh);

    void onRequestFailed(String code, String msg);
}
