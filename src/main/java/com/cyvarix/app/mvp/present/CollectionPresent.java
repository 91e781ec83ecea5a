/*
 * Backs the collection screen: it loads collections as a list of CollectGroup, cancels
 * collections, fetches a HotIndexDetail and submits a contact request. Group listing and
 * cancellation go to HzMzwApi at a fixed base URL with a body from getRequestBody; the hot-index
 * and contact calls go to MzwApi through wapRequest. Listing and hot index use handleResult and
 * receive typed payloads. Cancel and contact read the raw Response and check its code or isSuccess
 * themselves. Every subscription is passed to addSubscribe.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.CollectGroup;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.mvp.view.CollectionView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.ProgressUtils;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CollectionPresent extends MvpBasePresent<CollectionView> {
    /**
     * Shows a progress bar over the activity while loading. isRefresh is captured and returned
     * unchanged with the List<CollectGroup>. A failure calls getCollectionForGroupFailed without
     * passing the code or message.
     */
    public void getCollectionForGroup(Activity activity, HashMap<String, Object> paramsMap, final boolean isRefresh) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .getCollectionForGroup(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(ProgressUtils.applyProgressBar(activity))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<CollectGroup>>() {
                    @Override
                    public void onSuccess(List<CollectGroup> response) {
                        getView().getCollectionForGroup(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getCollectionForGroupFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Bound to the activity's DESTROY event instead of bindLifecycle. idList is not part of the
     * request, since the map carries it. It is handed back to cancelSuccess only when the code
     * equals "200"; any other code toasts the server's message.
     */
    public void cancelCollection(Activity activity, HashMap<String, Object> paramsMap, final List<String> idList) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                .cancelCollection(RetrofitHelper.getRequestBody(paramsMap))
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (TextUtils.equals(response.getCode(), "200")) {
                            getView().cancelSuccess(idList);
                            ToastUtil.toastShort("取消收藏成功");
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
     * Takes no Activity and shows no progress bar. A failure both toasts the message and passes it
     * to getHotIndexDetailFailed.
     */
    public void getHotIndexDetail(HashMap<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(MzwApi.class)
                .getHotIndexDetail(RetrofitHelper.wapRequest(paramsMap))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<HotIndexDetail>() {
                    @Override
                    public void onSuccess(HotIndexDetail response) {
                        getView().getHotIndexDetail(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.toastShort(msg);
                        getView().getHotIndexDetailFailed(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * Same flow as the other contact requests, with its own fixed confirmation text on success. A
     * rejection or transport failure shows the message it carries.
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
                            ToastUtil.toastShort("卖家已收到您的需求，稍后将与您取得联系，请注意接听来电~");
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
