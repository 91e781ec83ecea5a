package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the chat tab; its presenter only binds requests to it.
 */
public interface ChatView extends MvpView {
}
