/*
 * Observer that unwraps the Response envelope itself, routing every outcome to onSuccess or
 * onFailed and handing its Disposable to subscribe.
 */
package com.raldevan.base.app.net;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of a whole envelope: its data goes to onSuccess, a non-200 code to onFailed.
 */
public abstract class ApiSubscriber<T> implements Observer<Response<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        subscribe(d);
    }

    @Override
    public void onNext(Response<T> response) {
        // isSuccess decides; a failed envelope passes the server's code and message.
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP status error passes its status, e.g. "404"; any other throwable, such as a
        // timeout, is reported with code "-1".
        onFailed(e instanceof HttpException ? String.valueOf(((HttpException) e).code()) : "-1", e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(String code, String message);

    public abstract void subscribe(Disposable d);
}
