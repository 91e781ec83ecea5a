/*
 * Picks the first screen from the stored first_open flag and closes itself right after starting
 * that screen.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;

/**
 * The launcher: the first run opens the guide (which clears "first_open"), later runs open the
 * main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key counts as true, so a fresh install goes to the guide.
        if (SpUtils.getInstance().getBooleanValue("first_open", true)) {
            IntentUtil.startActivity(this, WelcomeGuideActivity.class);
        } else {
            IntentUtil.startActivity(this, MainActivity.class);
        }
        // Finishing here keeps the splash off the back stack, so pressing back on the next screen
        // does not return to it.
        finish();
    }
}
