/*
 * Runs the network requests of the brand detail screen and routes each reply to BrandDetailView or
 * to a toast. Detail, notice, add-monitor and cancel-monitor requests go to HzMzwApi at a fixed
 * base URL with a body built by getRequestBody. leavePhone goes to MzwApi at its default base
 * through wapRequest. Each explicit chain binds to the view's lifecycle, applies applySchedulers
 * and hands its Disposable to addSubscribe; only loadBrandDetail adds a progress bar. The calls
 * are independent and share no state, so any of them may be started in any order.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.mvp.view.BrandDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BrandDetailPresent extends MvpBasePresent<BrandDetailView> {
    /**
     * Builds the body from a copy of paramsMap, so the caller's map itself is not handed to the
     * request builder. Because handleResult is in the chain, the observer receives the unwrapped
     * BrandDetail and passes it straight to showBrandDetail.
     */
    public void loadBrandDetail(Activity activity, HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .getMonitorBrandDetail(RetrofitHelper.getRequestBody(new HashMap<>(paramsMap)))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandDetail>() {
                    @Override
                    public void onSuccess(BrandDetail response) {
                        getView().showBrandDetail(response);
                    }

                    // Every failure, whatever code or message arrives, ends in the same fixed
                    // toast; the view gets no callback.
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort("网络开小差了，请稍后再试");
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Uses the inherited send helper instead of an explicit observer: the reply goes to
     * showTrademarkNotice and the empty failure consumer drops the message.
     */
    public void loadTrademarkNotice(Activity activity, HashMap<String, String> paramsMap) {
        // on failure the announcements section keeps its "no data" row
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                        .getTrademarkNotice(RetrofitHelper.getRequestBody(new HashMap<>(paramsMap))),
                getView()::showTrademarkNotice, msg -> { });
    }

    /**
     * Has no handleResult step, so the raw Response arrives and onSuccess checks isSuccess itself:
     * success shows a fixed confirmation toast, and anything else shows the server's message.
     */
    public void leavePhone(Activity activity, HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .leavePhone(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
                        } else {
                            ToastUtil.toastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Passes the Object-valued map on without copying. Success is decided by comparing the
     * response code with the string "200" through TextUtils.equals, which treats a null code as
     * unequal instead of throwing.
     */
    public void addMonitor(Activity activity, HashMap<String, Object> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .addMonitor(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            // getData() is cast to a raw List and handed to addMonitorSuccess
                            // unchecked, so the element type is whatever the server returned.
                            getView().addMonitorSuccess((List) response.getData());
                            ToastUtil.toastShort("添加成功");
                        } else {
                            // A non-200 code shows the generic fixed toast, not the server's
                            // message, while a transport failure below toasts its own message.
                            ToastUtil.toastShort("网络开小差了，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Same request shape as addMonitor against cancelMonitor: on code "200" cancelSuccess runs
     * before the confirmation toast, and any other code shows the generic fixed toast.
     */
    public void cancelMonitor(Activity activity, HashMap<String, Object> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .cancelMonitor(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().cancelSuccess();
                            ToastUtil.toastShort("取消监控成功");
                        } else {
                            ToastUtil.toastShort("网络开小差了，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
