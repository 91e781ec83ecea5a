/*
 * CountDownTimer that disables the given text view on every tick and re-enables it with a retry
 * label on finish; start(), inherited from CountDownTimer, begins it.
 */
package com.cyvarix.app.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * "Get code" count-down: while it runs the view is disabled and shows the seconds left.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 rounds up to whole seconds: 59001 ms left shows 60, and 1 ms left still shows
        // 1, never 0.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取");
    }
}
