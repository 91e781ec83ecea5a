package com.raldevan.base.app.net;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer that passes each item to onSuccess unchanged, leaving envelope checks to the caller,
 * and turns every error into a code and a message.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        subscribe(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // ApiException is tested first and carries its own code; HTTP errors give their status,
        // and everything else, such as no network, gives "-1".
        if (e instanceof RxUtil.ApiException) {
            onFailed(((RxUtil.ApiException) e).code, e.getMessage());
        } else if (e instanceof HttpException) {
            onFailed(String.valueOf(((HttpException) e).code()), e.getMessage());
        } else {
            onFailed("-1", e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(String code, String msg);

    public abstract void subscribe(Disposable d);
}
