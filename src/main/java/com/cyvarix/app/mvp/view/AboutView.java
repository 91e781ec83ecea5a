/*
 * Callback for the about screen, which receives the server's latest app version.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.AppVersion;
import com.raldevan.base.app.mvp.MvpView;

public interface AboutView extends MvpView {

    void onVersionChecked(AppVersion version);
}
