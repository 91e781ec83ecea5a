/*
 * Receives the trademark class list, with isRefresh passed unchanged from BrandCategoryPresent's
 * caller.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.IntClassResult;
import com.raldevan.base.app.mvp.MvpView;

public interface BrandCategoryView extends MvpView {
    void showIntClassResult(IntClassResult intClassResult, boolean isRefresh);
}
