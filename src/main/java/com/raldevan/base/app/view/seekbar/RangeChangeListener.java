/*
 * RangeSeekBar callbacks: each range change, plus the start and end of a thumb drag.
 */
package com.raldevan.base.app.view.seekbar;

public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTouch(RangeSeekBar view, boolean isLeft);

    void onStopTouch(RangeSeekBar view, boolean isLeft);
}
