package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

/**
 * View of the trademark / patent requirement forms; the presenter only binds requests to it.
 */
public interface ServiceBuyView extends MvpView {
}
