/*
 * Retrofit service returning plain Calls rather than Observables, so each is run with execute or
 * enqueue. Every method posts its params map as the request body; the verify calls answer with the
 * generic Response envelope, the refresh calls with SwipeCodeRsp.
 */
package com.raldevan.base.app.api;

import com.raldevan.base.app.bean.SwipeCodeRsp;
import com.raldevan.base.app.net.Response;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The slider captcha (CaptchaDialog builds it on its own base URLs): a fresh puzzle and the check
 * of the slider's position, each for the main and for the query service.
 */
public interface CaptchaApi {

    @POST("verifyCaptcha")
    Call<Response> verifyCaptcha(@Body HashMap<String, Object> params);

    @POST("verifyQueryCaptcha")
    Call<Response> verifyQueryCaptcha(@Body HashMap<String, Object> params);

    @POST("refreshCaptcha")
    Call<SwipeCodeRsp> refreshCaptcha(@Body HashMap<String, Object> params);

    @POST("refreshQueryCaptcha")
    Call<SwipeCodeRsp> refreshQueryCaptcha(@Body HashMap<String, Object> params);
}
