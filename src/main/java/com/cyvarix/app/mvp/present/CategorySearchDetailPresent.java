/*
 * Loads an IntClassDetail for CategorySearchDetailView and submits a contact request from that
 * screen. The detail call goes to HzMzwApi at a fixed base URL and sends the map as-is instead of
 * as a request body, with a progress bar and with handleResult unwrapping the payload. leavePhone
 * goes to MzwApi through wapRequest and reads the raw Response.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.IntClassDetail;
import com.cyvarix.app.mvp.view.CategorySearchDetailView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CategorySearchDetailPresent extends MvpBasePresent<CategorySearchDetailView> {
    /**
     * paramsMap is handed directly to getSearchIntClassDetail as a string map; only onSuccess
     * reaches the view, through showDetail.
     */
    public void getSearchIntClassDetail(Activity activity, Map<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .getSearchIntClassDetail(paramsMap)
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<IntClassDetail>() {
                    @Override
                    public void onSuccess(IntClassDetail response) {
                        getView().showDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                    }

                    // Hands the disposable to the base presenter through addSubscribe, as the
                    // other chain here does.
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * isSuccess chooses between a fixed confirmation toast and the server's message, and a
     * transport failure toasts the message it carries; the view receives no callback.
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
                            ToastUtil.toastShort("信息已提交，客服将尽快与您取得联系~");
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
}
