// Stand-in for AndroidPdfViewer (the renderer is not rebuilt): one page cannot be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
