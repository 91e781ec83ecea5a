/*
 * Per-instance throttle: the last time lives in each listener object, so separate views with
 * separate listeners do not block each other.
 */
package com.raldevan.base.app.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within one second of the last one it let through.
 */
public abstract class MultiClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;
    /**
     * Starting at -1000 lets the first click through even when elapsedRealtime is still small.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 5000, 5600 and 6100 ms: the first and last pass, while 5600 is only 600 ms
        // after the last passed click and is dropped.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
