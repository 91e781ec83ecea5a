/*
 * Checks that RxUtil.handleResult turns a reply envelope whose code is not a success code into a
 * call of DefaultObserver.onFailed, with the server's code and msg, and that onSuccess never runs.
 * Gson parses the envelope into Response<String> through a TypeToken, so the generic data type is
 * kept at runtime.
 */
package com.raldevan.base.app.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxUtilTest {

    @Test
    public void nonSuccessEnvelopeReachesOnFailedWithServerCodeAndMsg() {
        Response<String> response = new Gson().fromJson("{\"code\":\"401\",\"msg\":\"请先登录\",\"data\":null}",
                new TypeToken<Response<String>>() { }.getType());
        // The anonymous observer can only write through captured final references, so a two-slot
        // array carries the code and the message back out.
        String[] failed = new String[2];
        Observable.just(response).compose(RxUtil.<String>handleResult()).subscribe(new DefaultObserver<String>() {
            public void onSuccess(String s) {
                // If onSuccess ran, the first assertion would fail and show "success" instead of a
                // code.
                failed[0] = "success";
            }

            public void onFailed(String code, String msg) {
                failed[0] = code;
                failed[1] = msg;
            }

            public void subscribe(Disposable d) {
            }
        });
        assertEquals("401", failed[0]);
        assertEquals("请先登录", failed[1]);
    }
}
