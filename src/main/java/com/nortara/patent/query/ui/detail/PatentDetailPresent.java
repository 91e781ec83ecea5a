/*
 * Loads each section of one patent's detail screen and hands the result to PatentDetailView, and
 * also posts a contact form through HzApi. Description, claims, base data, like, citing and legal
 * requests share one RxJava chain: lifecycle binding, progress dialog, thread switch, then an
 * ApiSubscriber that registers its Disposable with addSubscribe and calls one view method on
 * success. The drawing image and the PDF instead use a plain Retrofit Call with a LoadingDialog.
 * They read the body bytes on a ThreadUtils worker and post the outcome back to the main looper.
 * The failure callbacks of every detail request report through getPatentInfoFailed with the
 * caller's patent int, so the view can tell which request failed.
 */
package com.nortara.patent.query.ui.detail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nortara.patent.query.data.BaseResponse;
import com.nortara.patent.query.data.PatentBaseResp;
import com.nortara.patent.query.data.PatentCitingResp;
import com.nortara.patent.query.data.PatentClaimsResp;
import com.nortara.patent.query.data.PatentDescResp;
import com.nortara.patent.query.data.PatentLegalResp;
import com.nortara.patent.query.data.PatentLikeResp;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.nortara.patent.query.ui.result.PatentResultPresent;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.ApiSubscriber;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ThreadUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.LoadingDialog;

import app.network.HzApi;
import app.network.PatentApi;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;

public class PatentDetailPresent extends MvpBasePresent<PatentDetailView> {

    /**
     * input goes unchanged to the description endpoint, and the PatentDescResp goes to the view's
     * getPatentDesc. The patent int is used only on failure, where it becomes the type argument of
     * getPatentInfoFailed.
     */
    public void getPatentDesc(Activity activity, String input, int patent) {
        // bindLifeToEvent(ActivityEvent.DESTROY) is composed first, which ties the stream to the
        // activity's destruction. The progress dialog and the thread switch follow from
        // ProgressUtils and RxUtil.
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentDesc(input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentDescResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        // Registers the subscription through the base presenter's addSubscribe;
                        // each Rx request below does the same.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentDescResp patentDescResp) {
                        getView().getPatentDesc(patentDescResp);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // The server's code and message pass through unchanged, tagged with the
                        // caller's patent int.
                        getView().getPatentInfoFailed(code, message, patent);
                    }
                });

    }

    /**
     * Same chain as getPatentDesc; only the claims endpoint and the view's getPatentClaims
     * callback differ.
     */
    public void patentClaims(Activity activity, String input, int patent) {
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentClaims(input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentClaimsResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentClaimsResp patentClaimsResp) {
                        getView().getPatentClaims(patentClaimsResp);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        getView().getPatentInfoFailed(code, message, patent);

                    }
                });
    }

    /**
     * Downloads the drawings as raw bytes. This call builds its own Retrofit instance on
     * RetrofitHelper.okHttpClient() instead of using createApi. The body is handled by hand rather
     * than converted into a response object.
     */
    public void getPatentImg(Activity activity, String input, int patent) {
        try {
            // Shown on the calling thread before the request is built. It is dismissed as the
            // first step of both onResponse and onFailure, so each network outcome clears it.
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.show(activity, "");
            // Built fresh on every call, but on RetrofitHelper's shared OkHttpClient, so the
            // client configuration comes from there.
            Retrofit mRetrofit = new Retrofit
                    .Builder()
                    .client(RetrofitHelper.okHttpClient())
                    .baseUrl("https://patent-api.example/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();

            PatentApi fdaService = mRetrofit.create(PatentApi.class);

            Call<ResponseBody> call = fdaService.getPatentImg(input);

            // On Android, Retrofit delivers enqueue callbacks on the main thread, so the dialog
            // and the view calls made directly in them need no hand-off.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loadingDialog.dismiss();
                    // Retrofit leaves body() null for a non-2xx status, so any HTTP error status
                    // reaches the view as code "500".
                    if (response.body() == null) {
                        getView().getPatentInfoFailed("500", "服务器内部错误", patent);
                        return;
                    }
                    // body().bytes() reads the whole stream, which is blocking I/O and is kept off
                    // the main thread. Each result is then posted back through a main-looper
                    // Handler, because the view methods touch the UI.
                    ThreadUtils.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Handler handler = new Handler(Looper.getMainLooper());
                                byte[] bytes = response.body().bytes();
                                // Size alone decides the outcome. A body under 280 bytes is read
                                // as a JSON BaseResponse and its code and msg are reported as a
                                // failure. For example, a 120-byte reply goes to
                                // getPatentInfoFailed, while a 50,000-byte reply goes to
                                // getPatentImgSuccess.
                                if (bytes.length < 280) {
                                    // 这里是可能出现异常情况，此时获取的是一个接口返回的失败数据
                                    String string = new String(bytes);
                                    MyLog.d("=====string======>:" + string);
                                    BaseResponse baseResponse = GsonUtils.fromJson(string, BaseResponse.class);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getView().getPatentInfoFailed(baseResponse.getCode(),
                                                    baseResponse.getMsg(), patent);
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getView().getPatentImgSuccess(bytes);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().getPatentInfoFailed("500", "失败", patent);
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadingDialog.dismiss();
                    getView().getPatentInfoFailed("500", "服务器内部错误", patent);
                }
            });
        } catch (Exception e) {
            getView().getPatentInfoFailed("500", "失败", patent);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getPatentImg, but for the PDF: success goes to getPatentPdfSuccess.
     */
    public void getPatentPdf(Activity activity, String input, int patent) {
        try {
            // Dialog, client and request setup match getPatentImg.
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.show(activity, "");
            Retrofit mRetrofit = new Retrofit
                    .Builder()
                    .client(RetrofitHelper.okHttpClient())
                    .baseUrl("https://patent-api.example/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();

            PatentApi fdaService = mRetrofit.create(PatentApi.class);

            Call<ResponseBody> call = fdaService.getPatentPdf(input);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadingDialog.dismiss();
                    getView().getPatentInfoFailed("500", "服务器内部错误", patent);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Wraps the dismiss, the null check and the hand-off to the worker pool; the
                    // catch below reports directly because this callback runs on the main thread.
                    try {
                        loadingDialog.dismiss();
                        if (response.body() == null) {
                            getView().getPatentInfoFailed("500", "服务器内部错误", patent);
                            return;
                        }
                        ThreadUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    // An OkHttp ResponseBody can be consumed once, so it is read
                                    // into this array, which the posted success Runnable then
                                    // captures.
                                    final byte[] bytes = response.body().bytes();
                                    MyLog.d("=====length======>:" + bytes.length);
                                    // Same 280-byte split as getPatentImg: shorter bodies are
                                    // parsed as BaseResponse and reported as a failure, and longer
                                    // ones go to getPatentPdfSuccess.
                                    if (bytes.length < 280) {
                                        // 这里是不是可能出现异常情况，此时获取的是一个接口返回的失败数据
                                        String string = new String(bytes);
                                        BaseResponse baseResponse = GsonUtils.fromJson(string, BaseResponse.class);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().getPatentInfoFailed(baseResponse.getCode(),
                                                        baseResponse.getMsg(), patent);
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().getPatentPdfSuccess(bytes);
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getView().getPatentInfoFailed("500", "失败", patent);
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        getView().getPatentInfoFailed("500", "失败", patent);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same chain as getPatentDesc; the PatentBaseResp goes to the view's getPatentBaseSuccess.
     */
    public void patentBase(Activity activity, String input, int patent) {
        // Unlike the description and claims calls, this endpoint takes the user token (header
        // "v"), as getPatentLike and getPatentCiting do.
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentBase(PatentResultPresent.userToken(), input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentBaseResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentBaseResp patentBaseResp) {
                        getView().getPatentBaseSuccess(patentBaseResp);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        getView().getPatentInfoFailed(code, message, patent);
                    }
                });
    }

    /**
     * Sends the user token like patentBase; the PatentLikeResp goes to the view's getPatentLike.
     */
    public void getPatentLike(Activity activity, String input, int patent) {
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentLike(PatentResultPresent.userToken(), input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentLikeResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentLikeResp patentBaseResp) {
                        getView().getPatentLike(patentBaseResp);

                    }

                    @Override
                    public void onFailed(String code, String message) {
                        getView().getPatentInfoFailed(code, message, patent);
                    }
                });

    }

    /**
     * Same as getPatentLike, with the citing endpoint and the view's getPatentCiting callback.
     */
    public void getPatentCiting(Activity activity, String input, int patent) {
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentCiting(PatentResultPresent.userToken(), input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentCitingResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentCitingResp patentBaseResp) {
                        getView().getPatentCiting(patentBaseResp);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        getView().getPatentInfoFailed(code, message, patent);
                    }
                });
    }

    /**
     * Calls the getPatentLegal endpoint without a token and delivers the PatentLegalResp to the
     * view's getPatentTx.
     */
    public void getPatentTx(Activity activity, String input, int patent) {
        RetrofitHelper.getInstance().createApi(PatentApi.class, "https://patent-api.example/").getPatentLegal(input)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(ProgressUtils.bindActivity(activity))
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<PatentLegalResp>() {
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(PatentLegalResp patentBaseResp) {
                        getView().getPatentTx(patentBaseResp);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        getView().getPatentInfoFailed(code, message, patent);
                    }
                });

    }

    /**
     * Sends params as form fields built by RetrofitHelper.buildFields to the default HzApi. Unlike
     * the patent requests, it binds through bindLifecycle() rather than a fixed DESTROY event and
     * shows no progress dialog. Success shows a confirmation toast.
     */
    public void leavePhone(Activity activity, HashMap<String, String> params) {
        RetrofitHelper.getInstance().createDefaultApi(HzApi.class)
                .postFields(RetrofitHelper.buildFields(params))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.ioThread())
                .compose(RxUtil.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onFailed(String code, String message) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show("业务受理成功，稍后业务顾问会尽快与您取得联系！");
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
