package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the service page; the presenter only binds requests to it.
 */
public interface ServiceWebView extends MvpView {
}
