/*
 * Trademark detail screen callbacks for the detail itself and its notices. The two monitor
 * callbacks have empty defaults, so implementers need not override them.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.bean.TrademarkDetailNoticeBean;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface BrandDetailView extends MvpView {
    void showBrandDetail(BrandDetail brandDetail);

    void showTrademarkNotice(List<TrademarkDetailNoticeBean> notices);

    // the presenter's monitor calls; the detail screen does not make them
    default void addMonitorSuccess(List list) {
    }

    default void cancelSuccess() {
    }
}
