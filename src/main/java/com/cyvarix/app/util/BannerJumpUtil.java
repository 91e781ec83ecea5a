/*
 * Starts MzwWebViewActivity with the banner's URL under the "url_key" extra.
 */
package com.cyvarix.app.util;

import android.app.Activity;
import android.os.Bundle;

import com.cyvarix.app.activities.MzwWebViewActivity;
import com.cyvarix.app.bean.BannerInfo;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * Opens the web page a home banner links to.
 */
public class BannerJumpUtil {

    public static void navigate(Activity activity, BannerInfo banner) {
        Bundle bundle = new Bundle();
        // The URL is passed on as it is, null included; the banner's link is not checked here.
        bundle.putString("url_key", banner.getUrl());
        IntentUtil.startActivity(activity, MzwWebViewActivity.class, bundle);
    }
}
