/*
 * Uploads a new avatar picture as a JPEG part together with the logged-in member's id, and hands
 * the member info the server returns to the view.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.MemberInfo;
import com.cyvarix.app.mvp.view.UserInfoEditView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.io.File;
import java.util.Collections;

import app.user.UserSession;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads the member's new avatar (the compressed picture file).
 */
public class UserInfoEditPresent extends MvpBasePresent<UserInfoEditView> {

    public void uploadAvatar(Activity activity, String path) {
        // OkHttp reads the file at path when it writes the body, so the file must still exist
        // then; whatever the file holds is labelled image/jpeg.
        RequestBody image = RequestBody.create(new File(path), MediaType.get("image/jpeg"));
        // The member id is read from UserSession at call time; failures only toast.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class)
                        .uploadAvatar(Collections.singletonMap("member_id", UserSession.getInstance().getMemberId()), image),
                (MemberInfo info) -> getView().onAvatarSaved(info), ToastUtil::toastShort);
    }
}
