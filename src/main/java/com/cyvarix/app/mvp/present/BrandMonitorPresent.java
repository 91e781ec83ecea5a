/*
 * Serves the brand-monitor list screen through three requests whose replies go to
 * BrandMonitorView. The list query and cancel go to HzMzwApi at a fixed base URL with a body from
 * getRequestBody. The counts request goes through the api() and send helpers inherited from
 * TrademarkBasePresent. The list query is bound to the fragment's DESTROY event, while cancel uses
 * the view's bindLifecycle.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.bean.MyNumBean;
import com.cyvarix.app.mvp.view.BrandMonitorView;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BrandMonitorPresent extends TrademarkBasePresent<BrandMonitorView> {
    /**
     * isRefresh is captured and passed back unchanged with the unwrapped MonitorBrandResult.
     * Failures hand the raw code and message to getMonitorBranListFailed instead of toasting.
     */
    public void getMonitorBranList(final Activity activity, HashMap<String, Object> paramsMap, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .queryTrademarkList(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<MonitorBrandResult>() {
                    @Override
                    public void onSuccess(MonitorBrandResult response) {
                        getView().getMonitorBranList(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getMonitorBranListFailed(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * position is the caller's key for the row, returned unchanged on success.
     */
    public void cancelMonitor(Activity activity, HashMap<String, Object> paramsMap, final int position) {
        // A non-200 code toasts the server's own message. The success callback carries the
        // position captured from the caller.
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .cancelMonitor(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().cancelSuccess(position);
                            ToastUtil.toastShort("取消监控成功");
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
     * The member's counts (desc trademark, patent, collection).
     */
    public void loadMyNum(Activity activity, HashMap<String, Object> paramsMap) {
        // The explicit List<MyNumBean> type on the lambda fixes the success type that send
        // delivers. The empty failure consumer drops errors, so onMyNumSuccess is simply not
        // called.
        send(api().getMyNum(RetrofitHelper.getRequestBody(paramsMap)), (List<MyNumBean> list) -> getView().onMyNumSuccess(list), msg -> { });
    }
}
