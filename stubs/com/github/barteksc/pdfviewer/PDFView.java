// Stand-in for AndroidPdfViewer (the PDF renderer is not rebuilt; it needs a native library). It draws nothing: on
// load() it reads the bytes, and reports the number of pages it finds through onLoad, or calls onError when the
// bytes are no PDF. The scroll handle, if any, is set up on the loaded document at the default page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** Lets the loaded document go. */
    public void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
    }

    /** Pages in a PDF file: its page objects, or else the largest page-tree count; -1 when it is no PDF. */
    static int countPages(byte[] bytes) {
        if (bytes == null || bytes.length < 5 || !new String(bytes, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
            return -1;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    public class Configurator {

        private final byte[] bytes;
        private int defaultPage;
        private ScrollHandle handle;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * These setters ignore their argument, unlike the library, where they set how pages are
         * swiped, fitted, spaced and drawn. password is not used either, so an encrypted file is
         * counted like any other.
         */
        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator password(String password) { return this; }
        public Configurator enableAntialiasing(boolean enable) { return this; }
        public Configurator spacing(int spacing) { return this; }
        public Configurator autoSpacing(boolean autoSpacing) { return this; }
        public Configurator onPageError(OnPageErrorListener listener) { return this; }
        public Configurator pageFitPolicy(FitPolicy policy) { return this; }
        public Configurator fitEachPage(boolean fitEachPage) { return this; }
        public Configurator pageSnap(boolean pageSnap) { return this; }
        public Configurator pageFling(boolean pageFling) { return this; }
        public Configurator nightMode(boolean nightMode) { return this; }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            handle = scrollHandle;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /**
         * Runs at once on the calling thread, so onLoad or onError has been called before load()
         * returns, while the library opens the document in the background and reports later.
         */
        public void load() {
            recycle();
            int pages = countPages(bytes);
            if (pages < 0) {
                if (onError != null) {
                    onError.onError(new IOException("not a PDF document"));
                }
                return;
            }
            if (handle != null) {
                scrollHandle = handle;
                handle.setupLayout(PDFView.this);
                handle.setPageNum(Math.min(defaultPage, Math.max(pages - 1, 0)) + 1);
            }
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
        }
    }
}
