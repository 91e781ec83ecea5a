/*
 * Inflates activity_login and caches the phone-login and account-login container views in
 * initView; the data setup hook does nothing.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    private RelativeLayout phoneLoginLayout;
    private RelativeLayout accountLoginLayout;
    @Override
    public void initView(Bundle savedInstanceState) {
        phoneLoginLayout = findViewById(R.id.rl_phone_login);
        accountLoginLayout = findViewById(R.id.rl_account_login);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
