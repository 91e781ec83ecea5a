// Stand-in for AndroidPdfViewer (the renderer is not rebuilt): the document is open, with this many pages.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
