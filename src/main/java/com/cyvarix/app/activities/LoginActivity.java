package com.cyvarix.app.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.raldevan.base.app.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    private RelativeLayout phoneLoginLayout;
    private RelativeLayout accountLoginLayout;
    @Override
    protected void initView(Bundle savedInstanceState) {
        phoneLoginLayout = findViewById(R.id.rl_phone_login);
        accountLoginLayout = findViewById(R.id.rl_account_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
