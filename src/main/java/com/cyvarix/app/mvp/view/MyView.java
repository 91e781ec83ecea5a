/*
 * Callbacks for the personal page: the list of counters to show, and the message count as a
 * double.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MyNumBean;
import com.raldevan.base.app.mvp.MvpView;

import java.util.List;

public interface MyView extends MvpView {

    void showNumbers(List<MyNumBean> nums);

    void showMessageCount(double messageCount);
}
