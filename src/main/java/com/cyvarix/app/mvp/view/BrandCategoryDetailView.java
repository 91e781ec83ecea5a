/*
 * Shows one trademark class's detail as loaded by BrandCategoryDetailPresent.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.IntClassDetail;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandCategoryDetailView extends MvpView {
    void showDetail(IntClassDetail intClassResult);
}
