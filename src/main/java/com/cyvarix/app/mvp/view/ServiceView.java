package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the more-services screen; the presenter only binds requests to it.
 */
public interface ServiceView extends MvpView {
}
