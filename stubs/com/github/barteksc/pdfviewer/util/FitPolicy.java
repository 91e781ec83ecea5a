// Stand-in for AndroidPdfViewer (the renderer is not rebuilt): how pages are fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * Only WIDTH is defined here, while the library's FitPolicy also has HEIGHT and BOTH.
     */
    WIDTH
}
