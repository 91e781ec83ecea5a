// Stand-in for AndroidPdfViewer (the renderer is not rebuilt): the page-number handle at the side of a PDFView.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Where the handle sits, 0 (top) to 1 (bottom). */
    void setScroll(float position);

    /** Called when a document is loaded: the handle adds itself to the view. */
    void setupLayout(PDFView pdfView);

    /** Called when the view is recycled: the handle removes itself. */
    void destroyLayout();

    /** The page shown, counted from 1. */
    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
