/*
 * Supplies the main-thread RxJava scheduler: a HandlerScheduler on the main Looper with
 * asynchronous messages. The holder class creates it on first use, and RxAndroidPlugins hooks
 * apply at init and, in hookedMainScheduler, on every call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Scheduler;

public final class MainThreads {
    public static final Scheduler mainThread =
            RxAndroidPlugins.initMainThreadScheduler(() ->
                    mainScheduler());

    public static Scheduler mainScheduler() throws Exception {
        return MainHolder.instance;
    }

    public static Scheduler hookedMainScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(mainThread);
    }

    public static final class MainHolder {
        public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }
}
