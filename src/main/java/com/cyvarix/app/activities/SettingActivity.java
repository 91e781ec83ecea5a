/*
 * Settings page offering logout, about, account deletion and password change. When the stored
 * "is_login" flag is false, account deletion and password change fall back to checkVersionUpdate,
 * which calls AdManager. Logout clears UserSession, posts LoginOutEvent and closes the page.
 * Whether logout is visible depends on UserSession.isLogin, while the other buttons read the flag
 * from SpUtils. The page registers with EventBus in getLayoutId and unregisters in onDestroy, and
 * listens for LoginEvent while registered.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.mvp.MvpActivity;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.SettingPresent;
import com.raldevan.base.app.mvp.MvpView;

import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.events.LoginEvent;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description:设置页面
 */

public class SettingActivity extends MvpActivity<MvpView, SettingPresent> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        clearLoginState();
        TextView logout = (TextView) findViewById(R.id.logout);
        // Visibility is decided only once, here; loginSuccess does not show the button again.
        if (!UserSession.getInstance().isLogin()) {
            logout.setVisibility(View.GONE);
        }
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The session is cleared before the event is posted, so receivers see the
                // logged-out state.
                UserSession.getInstance().clearSession();
                EventBus.getDefault().post(new LoginOutEvent());
                SettingActivity.this.finish();
            }
        });

        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(SettingActivity.this, AboutActivity.class);
            }
        });
        findViewById(R.id.relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when clicked, so a login that happened after the page opened is
                // taken into account.
                boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);
                if (isLogin) {//注销
                    Bundle bundle = new Bundle();
                    // The web page opens with isHide set to true.
                    bundle.putBoolean("isHide", true);
                    bundle.putString("url_key", "https://h5.example/index.html#/view/delectAccount2");
                    IntentUtil.startActivity(SettingActivity.this, MzwWebViewActivity.class, bundle);
                } else {
                    checkVersionUpdate();
                }


            }
        });
        findViewById(R.id.change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);

                if (isLogin) {
                    IntentUtil.startActivity(SettingActivity.this, ModifyPassWordActivity.class);
                } else {
                    checkVersionUpdate();
                }


            }
        });
    }

    @Override
    public void getNetData() {
    }

    @Override
    public SettingPresent createPresent() {
        return new SettingPresent();
    }

    @Override
    public void onClick(View v) {

    }

    public final void checkVersionUpdate() {
        // Asks AdManager to show an ad for this activity with the "2.00" key.
        AdManager.getInstance().showAd(this, "2.00");
    }

    @Subscribe
    public void loginSuccess(LoginEvent loginEvent) {
        clearLoginState();
    }

    // Reads the stored login flag; the result is not used.
    public final void clearLoginState() {
        SpUtils.getInstance().getBooleanValue("is_login", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
