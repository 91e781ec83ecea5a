/*
 * ScrollHandle for the PDF viewer library: setupLayout attaches it inside the PDFView, the viewer
 * then drives setScroll, setPageNum and hideDelayed while the user scrolls, and destroyLayout
 * detaches it. Visibility is the only shown state; a pending hide waits on the main-thread handler
 * and is cancelled whenever scrolling resumes. The caller supplies the page count through
 * setTotalNum.
 */
package com.nortara.patent.query.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

/**
 * Page-number handle at the side of the PDF view ("page/total"); it follows the scroll and hides
 * a moment after scrolling stops. inverted puts it on the left instead of the right.
 */
public class MyScrollHandle extends RelativeLayout implements ScrollHandle {

    private final TextView textView;
    private final boolean inverted;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    private PDFView pdfView;
    private int pageNum, totalNum;

    public MyScrollHandle(Context context, boolean inverted) {
        super(context);
        this.inverted = inverted;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is 6 dp converted to pixels and doubled sideways: at density 3 it is 18 px top
        // and bottom and 36 px left and right.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        setBackgroundColor(Color.parseColor("#CCEEEEEE"));
        // Starts hidden; the first setScroll shows it.
        setVisibility(INVISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** colorRes is a colour resource id. */
    public void setTextColor(int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** size in sp. */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        showPage();
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the right edge, or to the left when inverted; the vertical place is set later
        // through setY.
        params.addRule(inverted ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        pdfView.addView(this, params);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        // The pending hide is cancelled first, so it cannot run on a detached view.
        handler.removeCallbacks(hideRunnable);
        if (pdfView != null) {
            pdfView.removeView(this);
        }
    }

    @Override
    public void setScroll(float position) {
        if (!shown()) {
            show();
        } else {
            // Already visible: cancel the pending hide so the handle stays up while scrolling
            // continues.
            handler.removeCallbacks(hideRunnable);
        }
        if (pdfView != null) {
            // position runs 0..1 through the document and maps onto the room left below the
            // handle: a 2000 px view with a 100 px handle at 0.5 gives y = 950.
            setY(position * (pdfView.getHeight() - getHeight()));
        }
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        showPage();
    }

    private void showPage() {
        // Both numbers are shown as stored, so before setTotalNum the total reads 0.
        textView.setText(pageNum + "/" + totalNum);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        handler.postDelayed(hideRunnable, 1000);
    }
}
