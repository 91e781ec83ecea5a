/*
 * Template for fragments: subclasses name the layout and set up its views, and onCreateView calls
 * the two in that order.
 */
package com.raldevan.base.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Inflates getLayoutId() and hands the view to initView.
 */
public abstract class BaseFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before the view is returned, so onViewCreated has not run yet.
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
