/*
 * Shows the risk timeline that BrandRiskDetailPresent loads for a monitored trademark.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.BrandRiskResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandRiskDetailView extends MvpView {
    void showDetail(BrandRiskResult detail);
}
