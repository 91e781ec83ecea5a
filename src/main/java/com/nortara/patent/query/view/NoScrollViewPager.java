/*
 * ViewPager with two switches: noScroll makes it ignore touch, and scrollAnim chooses whether
 * setCurrentItem(int) slides or jumps.
 */
package com.nortara.patent.query.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off, and whose page switches can skip the slide.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;
    private boolean scrollAnim = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, the short-circuit skips super and returns false, so swipes neither
        // move pages nor are consumed here; the same holds for interception below.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form reads scrollAnim; calls to setCurrentItem(int, boolean) keep
        // their own flag.
        super.setCurrentItem(item, scrollAnim);
    }
}
