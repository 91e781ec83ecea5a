/*
 * Centres the text and one compound drawable as a single block by shifting the canvas before the
 * normal TextView drawing. The block width is the measured text plus the drawable padding plus one
 * drawable's intrinsic width, and the shift happens only when that total is smaller than the view
 * width.
 */
package com.raldevan.base.app.view.dropmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable drawableLeft = compoundDrawables[0];
        Drawable drawableRight = compoundDrawables[2];
        if (drawableLeft != null || drawableRight != null) {
            float bodyWidth = getPaint().measureText(getText(), 0, getText().length());
            bodyWidth += getCompoundDrawablePadding();
            // Only one drawable width is counted, and the left one wins when both are set.
            // Example: width 200, text 80, padding 8, icon 24 gives a block of 112, so the canvas
            // shifts right by 44.
            bodyWidth += drawableLeft != null ? drawableLeft.getIntrinsicWidth() : drawableRight.getIntrinsicWidth();
            if (bodyWidth < getWidth()) {
                if (drawableLeft != null) {
                    // With no horizontal padding, the left drawable sits at the left edge and the
                    // text follows it.
                    setPadding(0, getPaddingTop(), 0, getPaddingBottom());
                } else {
                    // A right padding equal to the free space ends the right drawable at the block
                    // width, so the translate below centres text and drawable together.
                    setPadding(0, getPaddingTop(), (int) (getWidth() - bodyWidth), getPaddingBottom());
                }
                canvas.translate((getWidth() - bodyWidth) / 2.0f, 0);
            }
        }
        super.onDraw(canvas);
    }
}
