package com.raldevan.base.app.mvp;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Holds the view while attached; detaching disposes every request it tracks.
 */
public abstract class MvpBasePresent<V extends MvpView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachedView() {
        view = null;
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public void addSubscribe(Disposable d) {
        disposables.add(d);
    }
}
