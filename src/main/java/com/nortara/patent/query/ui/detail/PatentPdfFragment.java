package com.nortara.patent.query.ui.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.view.MyScrollHandle;

import com.raldevan.base.app.utils.MyLog;

/**
 * Shows a patent PDF from an in-memory byte array; the progress bar is hidden once loading ends,
 * and the empty layout replaces it only when the whole document fails.
 */
public class PatentPdfFragment extends BaseFragment {

    private PDFView pdfView;
    private ProgressBar progressBar;
    private LinearLayout empty_view;
    private MyScrollHandle scrollHandle;

    /**
     * One handle is built per view and reused for every load, so its page total must be refreshed
     * on each loadComplete.
     */
    private MyScrollHandle getDefaultScrollHandle() {
        MyScrollHandle scrollHandle = new MyScrollHandle(getContext(), true);
        scrollHandle.setTextColor(R.color.black);
        scrollHandle.setTextSize(14);
        return scrollHandle;
    }

    public static PatentPdfFragment newInstance() {
        PatentPdfFragment fragment = new PatentPdfFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_pdf_layout;
    }

    @Override
    public void initView(View view) {
        empty_view = view.findViewById(R.id.empty_view);
        pdfView = view.findViewById(R.id.pdfView);
        progressBar = view.findViewById(R.id.progressBar);
        // setPatentPdf depends on this handle, so it must not be called before initView.
        scrollHandle = getDefaultScrollHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            // Releases the loaded document when the fragment goes away.
            pdfView.recycle();
        }
    }

    /**
     * Used when the document cannot be opened at all, not for single-page errors.
     */
    public void setEmptyView() {
        progressBar.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }
    /**
     * Synchronized so two loads on this fragment cannot configure the view at the same time; child
     * views from an earlier load are cleared before the new one is attached.
     */
    public synchronized void setPatentPdf(byte[] data) {
        pdfView.removeAllViews();
        pdfView.fromBytes(data)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(scrollHandle)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .spacing(0) // in dp
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // nbPages is the document's page count, handed to the handle for display.
                        progressBar.setVisibility(View.GONE);
                        MyLog.d("=====nbPages====>:" + nbPages);
                        scrollHandle.setTotalNum(nbPages);
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        // A failed page only stops the spinner; the rest of the document stays
                        // visible.
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Reached when the bytes cannot be opened as a document.
                        setEmptyView();
                    }
                })
                .pageFitPolicy(FitPolicy.WIDTH)
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load();
    }
}
