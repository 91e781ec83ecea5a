/*
 * Hosts a five-tab bottom screen that is laid out from activity_main_bak, with empty view and data
 * setup hooks. Each bottom icon's view id selects a fragment position on the tab adapter. The back
 * key needs two presses within two seconds before it exits the whole app.
 */
package com.cyvarix.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvarix.app.adapters.FragmentTabAdapter;
import com.raldevan.base.app.BaseApplication;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class MainActivityBat extends BaseActivity implements View.OnClickListener {
    private long firstTime;
    private FragmentTabAdapter tabAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Icon ids map in order to positions 0 to 4, so iv_bottom_three shows position 2; any
        // other clicked view is ignored.
        switch (v.getId()){
            case R.id.iv_bottom_one:
                tabAdapter.setCurrentFragment(0);
                break;
            case R.id.iv_bottom_two:
                tabAdapter.setCurrentFragment(1);
                break;
            case R.id.iv_bottom_three:
                tabAdapter.setCurrentFragment(2);
                break;
            case R.id.iv_bottom_four:
                tabAdapter.setCurrentFragment(3);
                break;
            case R.id.iv_bottom_five:
                tabAdapter.setCurrentFragment(4);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_bak;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // firstTime starts at 0, so the first back press always falls outside the window and only
        // shows the prompt. A second press, for example 1500 ms later, passes the 2000 ms check
        // and calls exitApp.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                BaseApplication.exitApp();
            } else {
                ToastUtil.toastShort("再按一次退出应用");
                firstTime = System.currentTimeMillis();
            }
            // Consuming the back key stops the default handling from closing only this activity;
            // every other key goes to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        // state is intentionally not saved
    }
}
