// Stand-in for AndroidPdfViewer (the renderer is not rebuilt): the document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
