/*
 * ApproximateBrandCatePresent fills onCategoriesLoaded, always with isRefresh true;
 * onClassificationsLoaded takes a list of similar groups.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.IntClassResult;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface ApproximateBrandCateView extends MvpView {
    void onCategoriesLoaded(IntClassResult list, boolean isRefresh);

    void onClassificationsLoaded(List<Classification> list);
}
