/*
 * Receives favourites grouped for display with isRefresh, the list of removed ids after a cancel,
 * and hot index detail or its failure message.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.CollectGroup;
import com.cyvarix.app.bean.HotIndexDetail;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

/**
 * View of the favourites screen.
 */
public interface CollectionView extends MvpView {
    void getCollectionForGroup(List<CollectGroup> groups, boolean isRefresh);

    void getCollectionForGroupFailed();

    void cancelSuccess(List<String> idList);

    void getHotIndexDetail(HotIndexDetail detail);

    void getHotIndexDetailFailed(String msg);
}
