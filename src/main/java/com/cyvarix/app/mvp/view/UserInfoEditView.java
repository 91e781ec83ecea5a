/*
 * Callbacks for profile editing: the saved member info after a field change or after an avatar
 * change.
 */
package com.cyvarix.app.mvp.view;

import com.cyvarix.app.bean.MemberInfo;
import com.raldevan.base.app.mvp.MvpView;

public interface UserInfoEditView extends MvpView {

    void onInfoSaved(MemberInfo info);

    void onAvatarSaved(MemberInfo info);
}
