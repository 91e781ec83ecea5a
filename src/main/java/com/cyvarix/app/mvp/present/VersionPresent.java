/*
 * Asks the server for the current app version configuration and passes the AppVersion to the about
 * screen; failures only show a toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.AppVersion;
import com.cyvarix.app.mvp.view.AboutView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Asks the server for the latest app version.
 */
public class VersionPresent extends MvpBasePresent<AboutView> {

    public void requestUpdate(Activity activity, HashMap<String, Object> map) {
        // The map becomes the request body via getRequestBody; createApi is called without the
        // fixed base URL the other presenters pass.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class).getUpdateConfig(RetrofitHelper.getRequestBody(map)),
                (AppVersion version) -> getView().onVersionChecked(version), ToastUtil::toastShort);
    }
}
