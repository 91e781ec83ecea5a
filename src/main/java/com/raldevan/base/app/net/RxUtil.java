/*
 * Reusable RxJava 3 transformers for API calls, applied with compose. applySchedulers runs the
 * work on the io pool and delivers results on the Android main thread. handleResult unwraps the
 * Response envelope, or turns a failed one into an ApiException.
 */
package com.raldevan.base.app.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the envelope's data when its code is "200", else fails with the server's code and msg.
     */
    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        // flatMap lets one envelope become either a single item or an error, and the error ends
        // the stream.
        return upstream -> upstream.flatMap(response -> response.isSuccess()
                ? Observable.just(response.getData())
                : Observable.error(new ApiException(response.getCode(), response.getMsg())));
    }

    /**
     * A non-200 envelope.
     */
    public static class ApiException extends RuntimeException {
        /**
         * The server's code from the envelope; getMessage() returns its msg.
         */
        public final String code;

        public ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
