/*
 * Places the right compound drawable by hand before the normal TextView drawing, using the view
 * width cached in onSizeChanged. Only text of exactly two or four characters is handled; for any
 * other length the drawable keeps its existing bounds. The horizontal offset comes from the
 * measured text width and the cached width, and the vertical offset depends on whether the
 * drawable is shorter than the text size.
 */
package com.raldevan.base.app.view.dropmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class RightDrawableTextView extends TextView {

    /**
     * Set from getWidth() in onSizeChanged and read by onDraw; it stays 0 until the view is first
     * sized.
     */
    public int viewWidth;
    public int viewHeight;

    public RightDrawableTextView(Context context) {
        super(context);
    }

    public RightDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableRight = drawables[2];

            if (drawableRight != null) {
                String text = getText().toString();
                int textWidth = (int) getPaint().measureText(text);
                // Text size in pixels, truncated to int, is compared with the drawable's intrinsic
                // height below.
                int textSize = (int) getPaint().getTextSize();

                int drawableWidth = drawableRight.getIntrinsicWidth();
                int drawableHeight = drawableRight.getIntrinsicHeight();
                if (null != text) {
                    if (2 == text.length()) {//2个字，文本与文本之间的空格不做考虑
                        if (drawableHeight < textSize) {//图片的高小于文字的高
                            // Example: text 60 wide and view 200 wide give a left edge of
                            // (60-200)/2+60 = -10, and the right edge is that plus the drawable
                            // width.
                            drawableRight.setBounds((textWidth - viewWidth) / 2 + textWidth, 0, (textWidth - viewWidth) / 2 + textWidth + drawableWidth, drawableHeight);
                        } else {//图片的高大于文字的高
                            // Here i is zero or negative. A text size of 40 with a 48-high
                            // drawable gives -4, so the bounds run from -4 to 44.
                            int i = (textSize - drawableHeight) / 2;
                            drawableRight.setBounds((textWidth - viewWidth) / 2 + textWidth, i, (textWidth - viewWidth) / 2 + textWidth + drawableWidth, i + drawableHeight);
                        }
                    } else if (4 == text.length()) {//4个字，文本与文本之间的空格不做考虑
                        Log.d("==tag==", "====mW====>" + viewWidth);
                        if (drawableHeight < textSize) {//图片的高小于文字的高
                            // Only the left edge has the extra 10 subtracted, so the bounds are
                            // drawableWidth+10 wide. Example: text 120, view 200, drawable 24 give
                            // a left of 10 and a right of 44.
                            drawableRight.setBounds((textWidth - viewWidth) / 2 + textWidth / 2 - 10, 0, (textWidth - viewWidth) / 2 + textWidth / 2 + drawableWidth, drawableHeight);
                        } else {//图片的高大于文字的高
                            int i = (textSize - drawableHeight) / 2;
                            drawableRight.setBounds((textWidth - viewWidth) / 2 + textWidth / 2 - 10, i, (textWidth - viewWidth) / 2 + textWidth / 2 + drawableWidth, i + drawableHeight);
                        }
                    }
                }

            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached here so the next onDraw uses the current width.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
