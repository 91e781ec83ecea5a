/*
 * Draws a grey rounded track with a blue rounded thumb whose width and position follow a bound
 * RecyclerView's horizontal scroll values; each scroll event updates two ratios and asks for a
 * redraw.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal scroll indicator: the thumb shows which part of a horizontal RecyclerView is in view.
 */
public class HIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Visible part and scroll position, both as fractions of the content width. */
    private float thumbRatio = 1f, offsetRatio = 0f;

    public HIndicator(Context context) {
        super(context);
    }

    public HIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ratios change only on scroll events, so until the first one the thumb fills the whole
     * track.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int range = rv.computeHorizontalScrollRange();
                int extent = rv.computeHorizontalScrollExtent();
                int offset = rv.computeHorizontalScrollOffset();
                // Example: range 1000, extent 250 and offset 375 give thumbRatio 0.25 and
                // offsetRatio 375 / 750 = 0.5; a range of 0 makes the thumb fill the track.
                thumbRatio = range > 0 ? Math.min(1f, (float) extent / range) : 1f;
                // When all content fits, range is not above extent, so the thumb stays at the left
                // and no division by zero happens.
                offsetRatio = range > extent ? (float) offset / (range - extent) : 0f;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius gives both the track and the thumb round ends.
        float radius = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E5E5E5"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Continuing the example on a 200 px wide view: the thumb is 50 px and its left edge sits
        // at 150 × 0.5 = 75 px.
        float thumbWidth = getWidth() * thumbRatio;
        float left = (getWidth() - thumbWidth) * offsetRatio;
        paint.setColor(Color.parseColor("#1677FF"));
        rect.set(left, 0, left + thumbWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
