package com.cyvarix.app.activities;

import android.os.Bundle;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

import utils.ActivityNavigator;

/**
 * Opens SplashActivity and finishes itself, so this screen does not remain on the back stack.
 */
public class IntentParseActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_intent_parse;
    }

    @Override
    public void initData(Bundle bundle) {
        ActivityNavigator.open(this, SplashActivity.class);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
