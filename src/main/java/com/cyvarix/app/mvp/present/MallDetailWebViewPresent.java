/*
 * Backs the mall detail web page with a lead form submitted to MzwApi and collection calls on
 * HzMzwApi. On a "200" code, addCollection confirms the add and ifCollect passes a numeric value
 * to ifCollectSuccess. The collection calls use getRequestBody with Object maps and judge success
 * by the code string "200". A request failure in either one ends up in addCollectionFailed with
 * its code and message. All three calls bind to the view's lifecycle and register their Disposable
 * with addSubscribe.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.MallDetailWebView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MallDetailWebViewPresent extends MvpBasePresent<MallDetailWebView> {
    //提交留言
    public void leavePhone(Activity activity, HashMap<String, String> map) {
        // Decided by isSuccess(). Success shows a fixed message, and any other outcome toasts the
        // server or request message with no view callback.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .leavePhone(RetrofitHelper.wapRequest(map))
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


    //添加收藏
    public void addCollection(Activity activity, HashMap<String, Object> map,String operatNo) {
        // The request never reads operatNo. It is captured and handed back to
        // addCollectionSuccess, so the view gets back the value it passed in. A rejection and a
        // request failure both call addCollectionFailed with a code and message, so the view
        // handles them the same way.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .addCollection(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().addCollectionSuccess(operatNo);
                        } else {
                            getView().addCollectionFailed(response.getCode(),response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().addCollectionFailed(code,msg);

                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


    /**
     * The data field is expected to be a Double; it is cast and passed to ifCollectSuccess. A code
     * other than "200" leaves the view uncalled.
     */
    public void ifCollect(Activity activity, HashMap<String, Object> map) {
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .ifCollect(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(TextUtils.equals(response.getCode(),"200")){
                            getView().ifCollectSuccess((Double) response.getData());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failures here reuse addCollectionFailed, so the view sees the same
                        // callback for a failed check as for a failed add.
                        getView().addCollectionFailed(code,msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


}
