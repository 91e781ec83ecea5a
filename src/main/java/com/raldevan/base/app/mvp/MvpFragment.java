/*
 * Fragment counterpart of the activity base. The presenter is created in onViewCreated, attached
 * to this fragment and followed by getNetData, and it is detached only in onDestroy.
 */
package com.raldevan.base.app.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldevan.base.app.base.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;


public abstract class MvpFragment<V extends MvpView, P extends MvpBasePresent<V>> extends BaseFragment implements MvpView {

    public P presenter;

    /**
     * Detaches after super and only when the fragment is destroyed, so between onDestroyView and a
     * new view the presenter still holds this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            //present解除对View层的引用
            presenter.detachedView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建完毕present，让present持有View层的引用
        if (presenter == null) {
            presenter = createPresent();
        }
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        getNetData();
    }

    public abstract P createPresent();

    public abstract void getNetData();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(@NonNull FragmentEvent fragmentEvent) {
        return bindUntilEvent(fragmentEvent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

}
