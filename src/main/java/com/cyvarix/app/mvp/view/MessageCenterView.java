/*
 * Callbacks a presenter uses to give the message centre a page with its refresh flag, report a
 * failed load, or call onLogout.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MessageResult;
import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the message centre.
 */
public interface MessageCenterView extends MvpView {
    void onMessagesLoaded(MessageResult result, boolean isRefresh);

    void onLoadFailed();

    /** The unread count was fetched again after reading: the messages are read. */
    void onLogout();
}
