/*
 * Callbacks for the monitored-patent list: a page with its refresh flag, an error code and
 * message, or the row removed at a position.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MonitorPatentResult;
import com.raldevan.base.app.mvp.MvpView;

public interface PatentMonitorView extends MvpView {
    void onPatentsLoaded(MonitorPatentResult result, boolean isRefresh);

    void onError(String code, String message);

    void onItemRemoved(int position);
}
