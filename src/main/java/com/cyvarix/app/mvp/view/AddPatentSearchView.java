/*
 * Marker view for the patent search entry screen; it declares no callbacks of its own.
 */
package com.cyvarix.app.mvp.view;

import com.raldevan.base.app.mvp.MvpView;

public interface AddPatentSearchView extends MvpView {
}
