/*
 * Supplies the load-more layout and the ids of its three state views, which the LoadMoreView base
 * class switches between as loading proceeds.
 */
package com.raldevan.base.app.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.raldevan.base.app.R;

/**
 * The lists' load-more row: "loading", "failed, tap to retry" and "no more".
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
