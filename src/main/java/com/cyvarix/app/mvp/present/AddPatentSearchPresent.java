package com.cyvarix.app.mvp.present;

import com.cyvarix.app.mvp.view.AddPatentSearchView;
import com.raldevan.base.app.mvp.MvpBasePresent;

/**
 * The add-monitor search screens' presenter; they make no request of their own.
 */
public class AddPatentSearchPresent extends MvpBasePresent<AddPatentSearchView> {
}
