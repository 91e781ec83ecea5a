/*
 * Callbacks for a patent's detail screen: the detail itself, its related patents, monitoring
 * switched on or off, and the bottom bar hidden.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearchResult;
import com.raldevan.base.app.mvp.MvpView;

public interface PatentDetailView extends MvpView {

    void onDetailLoaded(PatentDetail patentDetail);

    void onRelevantPatentLoaded(PatentSearchResult result);

    void onMonitorAdded();

    void onMonitorRemoved();

    /** The detail could not be had: nothing to act on. */
    void hideBottomBar();
}
