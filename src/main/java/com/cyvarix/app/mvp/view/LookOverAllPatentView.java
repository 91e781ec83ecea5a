/*
 * Callbacks a presenter uses to give the patent list a result page, report a failed query, or mark
 * a row monitored.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.ESPatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface LookOverAllPatentView extends MvpView {

    void queryTrademark(ESPatentSearchResult result, boolean isRefresh);

    void queryTrademarkFailed();

    /** The patent of the row at position is now monitored. */
    void addMonitorSuccess(int position);
}
