/*
 * Adds the same fixed left, top, right and bottom insets around every RecyclerView item. Once a
 * Paint is assigned, it also draws a solid bar below each visible child, on top of the items.
 */
package com.nortara.patent.query.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public int left = 0, top = 0, right = 0, bottom = 0;
    public Paint dividerPaint;
    public int dividerHeight = 0;
    public int drawOffset = 0;

    public RecyclerItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With all-zero insets, the zero rect left by the base call stays, so no spacing is added.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return;
        }
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // dividerPaint is not set by the constructor; until a caller assigns it, no divider is
        // drawn.
        if (dividerPaint == null) {
            return;
        }

        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // These locals shadow the inset fields and hold the child's own bounds. A child ending
            // at y=300 with drawOffset 4 and dividerHeight 2 gets a bar from y=304 to 306.
            final int left = child.getLeft();
            final int top = child.getBottom() + drawOffset;
            final int right = child.getRight();
            final int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
