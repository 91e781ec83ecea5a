/*
 * Draws a grey track, a blue selected segment and two thumbs, using xOf to map values to x and its
 * inverse to map touches back to values. All changes go through setRange, which clamps, redraws
 * and notifies. A touch picks a thumb on ACTION_DOWN and moves only that thumb on later moves.
 */
package com.raldevan.base.app.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb seek bar over 0–100. Both setProgress and dragging a thumb report the new range to
 * the listener.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0f, MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * After any setRange call, 0 <= leftValue <= rightValue <= 100 holds.
     */
    private float leftValue = MIN, rightValue = MAX;
    private boolean touchingLeft;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** Values are kept within 0–100 and left never passes right. */
    public void setProgress(float left, float right) {
        setRange(left, right, false);
    }

    private void setRange(float left, float right, boolean fromUser) {
        // Right is clamped first so that left can be capped by it: setProgress(80, 30) gives 30,
        // 30, and (-5, 150) gives 0, 100. The listener is called even when nothing changed.
        rightValue = Math.max(MIN, Math.min(MAX, right));
        leftValue = Math.max(MIN, Math.min(rightValue, left));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus vertical padding, unless the parent's spec
        // decides otherwise.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float trackWidth() {
        // One thumb radius is kept free at each end, so the thumbs are drawn wholly inside the
        // view.
        return getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
    }

    private float xOf(float value) {
        return getPaddingLeft() + thumbRadius + trackWidth() * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(xOf(MIN), cy, xOf(MAX), cy, paint);
        paint.setColor(Color.parseColor("#1677FF"));
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint);
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        // Example: width 300, no padding and radius 30 give a track of 240; x 150 maps to (150 -
        // 30) / 240 * 100 = 50. Touches past the ends map outside 0–100, and setRange clamps them.
        float value = MIN + (event.getX() - xOf(MIN)) / trackWidth() * (MAX - MIN);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins. With equal distances the right thumb is taken, except
                // that when both thumbs sit together a touch to their left takes the left one.
                touchingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && value < leftValue);
                // Stops a scrolling parent from taking over the drag; the request is released on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTouch(this, touchingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft) {
                    // The left thumb is capped at the right one and the right thumb is floored at
                    // the left one, so the thumbs can meet but not cross.
                    setRange(Math.min(value, rightValue), rightValue, true);
                } else {
                    setRange(leftValue, Math.max(value, leftValue), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTouch(this, touchingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
