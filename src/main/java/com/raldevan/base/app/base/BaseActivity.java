/*
 * Abstract base for the app's screens, built on RxAppCompatActivity. onCreate runs a fixed
 * sequence: green status bar, registration in ActivityStackManager (undone in onDestroy),
 * inflation of the subclass layout from getLayoutId, then initView before initData, so views exist
 * when data is loaded. The trademark id list held by the AppManager singleton is kept across state
 * loss: onSaveInstanceState writes it under "trademark_ids" and onCreate reads it back. One lazily
 * built loading dialog is shared by showDialog and dismissDialog.
 */
package com.raldevan.base.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raldevan.base.app.R;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.ArrayList;

import com.raldevan.base.app.utils.ActivityStackManager;
import com.raldevan.base.app.utils.AppManager;
import com.raldevan.base.app.view.LoadingDialog;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends RxAppCompatActivity {

   private Dialog mProgressDialog;

    /**
     * Each status-bar helper sets layout-fullscreen plus light-status-bar flags, so content draws
     * under the bar and its icons are dark; only the bar color differs between them.
     */
    public static void setStatusBarColorBlue(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.parseColor("#3B44EB"));
    }
    public static void setStatusBarColorWhite(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFFFF"));
    }
    public static void setStatusBarGreenColor(Activity activity){
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int color = ContextCompat.getColor(activity, R.color.app_color_09DFA1);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarTransparentColor(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 关闭进度条
     */
    public void dismissDialog() {
        // Does nothing if showDialog was never called or the dialog is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void finishActivity(Activity mActivity) {
        mActivity.finish();
        // Called right after finish so the exit uses the push-right animations instead of the
        // default transition.
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGreenColor(this);
        ActivityStackManager.attach(this);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData(savedInstanceState);

        //恢复保存的商标 id
        if (savedInstanceState != null) {
            ArrayList<String> dispatchTrademarks = savedInstanceState.getStringArrayList("trademark_ids");
            if (dispatchTrademarks != null) {
                // reset clears the singleton before each saved id is added, so ids already held
                // are not doubled; a bundle without the key leaves the singleton unchanged.
                AppManager intercept = AppManager.getInstance();
                intercept.reset();
                for (String string : dispatchTrademarks) {
                    intercept.add(string);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("trademark_ids", AppManager.getInstance().getAll());
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy so the stack no longer lists this activity once it is
        // being torn down.
        ActivityStackManager.release(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 加载进度框
     */
    public void showDialog(Context context) {
        // Built once with the first context passed and reused afterwards; contexts passed in later
        // calls are ignored.
        if (null == mProgressDialog) {
            mProgressDialog = LoadingDialog.createDialog(context, "");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Layout resource id that onCreate passes to setContentView before initView runs.
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

}
