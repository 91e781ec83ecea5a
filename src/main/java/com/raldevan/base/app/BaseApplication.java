/*
 * Sets up the process: attachBaseContext installs multidex, then onCreate initializes project
 * configuration, toasts, the image loader, MMKV storage, the one-key login manager with its debug
 * logging off, and JVerification, in that order. Application.onCreate runs once per process before
 * any activity is created, so activities can use these services without initializing them again.
 */
package com.raldevan.base.app;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import com.raldevan.base.app.app.ProjectInit;
import com.raldevan.base.app.image.DefaultImageLoader;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.ActivityStackManager;

public class BaseApplication extends MultiDexApplication {


    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProjectInit.init(this);
        ToastUtils.init(this);
        ImageLoader.setLoader(new DefaultImageLoader());
        MMKV.initialize(this);
        //获取单例对象
        OneKeyLoginManager mOneKeyLoginManager = OneKeyLoginManager.getInstance();
        //关闭debug模式，生产环境不输出日志信息
        mOneKeyLoginManager.setDebug(false);
        // the one-key log-in (JVerificationManager) asks isInitSuccess() first
        JVerificationInterface.init(this);

    }

    /**
     * Closes every open activity.
     */
    public static void exitApp() {
        ActivityStackManager.finishAll();
    }
}
