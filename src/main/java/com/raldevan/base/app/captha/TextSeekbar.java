/*
 * Adds a fixed hint line over a standard SeekBar, drawn after the default bar and thumb so that it
 * appears on top. It is centered horizontally and vertically, in a 12dp anti-aliased paint.
 */
package com.raldevan.base.app.captha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.raldevan.base.app.R;

import com.raldevan.base.app.utils.DensityUtil;

public class TextSeekbar extends AppCompatSeekBar {
    public Paint textPaint;

    public TextSeekbar(Context context) {
        super(context);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        // Passes the default seekBarStyle attribute so that inflated bars get the same styling and
        // also go through the constructor that creates the paint.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        int fontSize = DensityUtil.dp2px(context, 12f);
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#3D5A52"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // top is negative and bottom is positive, so subtracting half of their sum moves the
        // baseline to center the glyphs. Example: height 40, top -12 and bottom 3 give 20 + 4.5,
        // which truncates to 24.
        float fontTotalHeight = fm.top + fm.bottom;
        int offsetY = (int) (getHeight() / 2 - fontTotalHeight / 2);
        canvas.drawText("拖动左边滑块完成上方拼图", getWidth() / 2, offsetY, textPaint);
    }
}
