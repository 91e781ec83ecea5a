// Stand-in for the ad / pay prompt service (not rebuilt). It answers "unpaid": every call shows the prompt (a plain
// dialog with a close button) and grants nothing. What it last showed stays readable for tests.
package com.raldevan.base.app.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class AdManager {

    private static AdManager instance;

    private String lastInfoType;
    private AlertDialog lastDialog;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The prompt for the offer of this info type ("1.00" brand, "2.00" registration, "4.00"/"5.00" patent, ...). */
    public void showAd(Activity activity, String infoType) {
        lastInfoType = infoType;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        lastDialog = new AlertDialog.Builder(activity)
                .setTitle("Members only")
                .setMessage("This needs a paid membership (offer " + infoType + ").")
                .setPositiveButton("Close", null)
                .create();
        lastDialog.show();
    }

    public void show(Activity activity, String infoType) {
        showAd(activity, infoType);
    }

    public void showLeavePhoneDialog(Activity activity, String infoType) {
        showAd(activity, infoType);
    }

    public void showPayAd(Activity activity, String infoType) {
        showAd(activity, infoType);
    }

    /** The offer's page: here the same prompt. */
    public void openUrl(Activity activity, String subId) {
        showAd(activity, subId);
    }

    /** Info type of the last prompt shown, or null. */
    public String getLastInfoType() {
        return lastInfoType;
    }

    /** The last prompt's dialog, or null. */
    public AlertDialog getLastDialog() {
        return lastDialog;
    }
}
