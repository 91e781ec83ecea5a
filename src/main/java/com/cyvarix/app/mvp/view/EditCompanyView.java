/*
 * Receives the member info returned after the company name is saved, and member info loaded
 * separately.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MemberInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface EditCompanyView extends MvpView {

    void onSaveSuccess(MemberInfo member);

    void onMemberInfoLoaded(MemberInfo info);
}
