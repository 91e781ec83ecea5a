package com.cyvarix.app.mvp.present;

import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.mvp.MvpView;

/**
 * The settings screen makes no request of its own.
 */
public class SettingPresent extends MvpBasePresent<MvpView> {
}
