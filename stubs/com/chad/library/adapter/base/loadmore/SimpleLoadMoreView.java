// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the load-more row an adapter uses
// when the caller sets none. Built in code, so it needs no layout resource.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public int getLayoutId() {
        // Returns 0, unlike the library's SimpleLoadMoreView, which returns its layout resource,
        // so code that inflates getLayoutId() itself instead of calling createView fails here.
        return 0;
    }

    @Override
    public int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    public int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    public int getLoadEndViewId() {
        return END_ID;
    }

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text(row, LOADING_ID, "Loading..."));
        row.addView(text(row, FAIL_ID, "Loading failed, tap to retry"));
        row.addView(text(row, END_ID, "No more"));
        return row;
    }

    private static TextView text(ViewGroup row, int id, String s) {
        TextView t = new TextView(row.getContext());
        t.setId(id);
        t.setText(s);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 24, 0, 24);
        t.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }
}
