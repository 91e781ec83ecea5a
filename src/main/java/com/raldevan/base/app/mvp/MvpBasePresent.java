/*
 * Base presenter: attachView and detachedView bracket the view's life, and every request
 * registered through addSubscribe, directly or via send, is disposed on detach. getView() is null
 * outside that window, so requests must start while attached.
 */
package com.raldevan.base.app.mvp;

import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RxUtil;

import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Observable;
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
        // clear rather than dispose, so the same presenter can be attached again and track new
        // requests.
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public void addSubscribe(Disposable d) {
        disposables.add(d);
    }

    /**
     * Sends a request bound to the view, answered on the main thread: the envelope's data goes to
     * onSuccess; a failure's message goes to onFailed.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(Observable<? extends Response> call, Consumer<T> onSuccess, Consumer<String> onFailed) {
        // Lifecycle binding is applied before the schedulers; an unsuccessful envelope reaches
        // onFailed with its message only, and its code is dropped.
        call.compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            // Unchecked: data is cast to whatever T the caller expects, so a
                            // mismatch surfaces as a ClassCastException inside the consumer.
                            onSuccess.accept((T) response.getData());
                        } else {
                            onFailed.accept(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        onFailed.accept(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        // The subscription is tracked from the moment it starts, so detaching
                        // disposes it even before an answer arrives.
                        addSubscribe(d);
                    }
                });
    }
}
