package com.nortara.patent.query.ui.commonly;

import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.mvp.MvpView;

/**
 * The search screen's presenter: its list fragment sends the requests, so it has none of its own.
 */
public class CommonlyPatentSearchPresent extends MvpBasePresent<MvpView> {
}
