/*
 * Opens SplashActivity from initData and finishes itself straight away, so it only forwards to the
 * splash screen and does not stay on the back stack.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;

public class IntentParseActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_intent_parse;
    }

    @Override
    public void initData(Bundle bundle) {
        IntentUtil.startActivity(this, SplashActivity.class);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
