/*
 * Callbacks for the similar-groups screen: the whole classification list at once, and pages of
 * international classes with a refresh flag.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.IntClassResult;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface SimilarGroupsView extends MvpView {
    void onClassificationsLoaded(List<Classification> classifications);

    void onIntClassesLoaded(IntClassResult result, boolean isRefresh);
}
