package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.mvp.view.BrandSearchResultView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for search results. Both methods call the same queryTrademark endpoint with a plain
 * string map rather than a request body.
 */
public class BrandSearchResultPresent extends MvpBasePresent<BrandSearchResultView> {
    public void queryTrademark(Activity activity, Map<String, String> paramsMap, final boolean isRefresh) {
        // Bound to FragmentEvent.DESTROY, so this variant is for fragment-hosted views.
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/").queryTrademark(paramsMap)
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {
                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().queryTrademark(response, isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failure reaches the view with no code or message.
                        getView().queryTrademarkFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * This runs the same query bound to ActivityEvent.DESTROY for activity-hosted views. It calls
     * the one-argument view callback, which takes no refresh flag.
     */
    public void queryTrademark1(Activity activity, Map<String, String> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/").queryTrademark(paramsMap)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {
                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().queryTrademark(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
