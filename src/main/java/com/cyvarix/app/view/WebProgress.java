/*
 * Custom view that draws one filled rectangle from the left edge; setProgress and setColor store
 * their value and invalidate, and onDraw reads them.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar: fills progress percent of its width.
 */
public class WebProgress extends View {

    private final Paint paint = new Paint();
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#44D484"));
    }

    public void setColor(String color) {
        // parseColor throws IllegalArgumentException on a string it cannot parse.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 draws nothing and 150 fills the whole width.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float division keeps fractions: a width of 1080 at progress 37 fills 399.6 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
