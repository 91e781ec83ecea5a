/*
 * A failed load carries both a code and a message. cancelSuccess gets the cancelled row's
 * position, so only that row needs to change. onMyNumSuccess defaults to doing nothing.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.bean.MyNumBean;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

/**
 * Monitored trademarks: a page of the list, a failed load, a cancelled row.
 */
public interface BrandMonitorView extends MvpView {
    void getMonitorBranList(MonitorBrandResult result, boolean isRefresh);

    void getMonitorBranListFailed(String code, String msg);

    void cancelSuccess(int position);

    /** The member's counts; only views that ask for them take them. */
    default void onMyNumSuccess(List<MyNumBean> list) {
    }
}
