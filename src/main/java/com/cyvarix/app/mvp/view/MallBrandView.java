/*
 * Presenter callbacks for the mall's trademark list: a page of brands with its refresh flag, or a
 * load error message.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.BrandListResult;
import com.raldevan.base.app.mvp.MvpView;

public interface MallBrandView extends MvpView {
    void showBrandList(BrandListResult result, boolean isRefreshDataList);

    void showLoadError(String error);
}
