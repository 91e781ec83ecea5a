package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.BrandItemBean;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandSimilarSearchResult;
import com.cyvarix.app.bean.SimilarResp;
import com.cyvarix.app.mvp.view.BrandSearchResultView;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for search results. Both query methods call the same queryTrademark endpoint with a
 * plain string map rather than a request body; the approximate search sends a body.
 */
public class BrandSearchResultPresent extends TrademarkBasePresent<BrandSearchResultView> {
    public void queryTrademark(Activity activity, Map<String, Object> paramsMap, final boolean isRefresh) {
        // Bound to FragmentEvent.DESTROY, so this variant is for fragment-hosted views.
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/").queryTrademark(paramsMap)
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {
                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().onBrandsLoaded(response, isRefresh, false);
                        if (isRefresh) {
                            getView().onAggregationsLoaded(response.getAggregations());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failure reaches the view with no code or message.
                        getView().onLoadFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * This runs the same query bound to ActivityEvent.DESTROY for activity-hosted views. It calls
     * the view as a refresh.
     */
    public void queryTrademark1(Activity activity, Map<String, Object> paramsMap) {
        RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/").queryTrademark(paramsMap)
                .compose(getView().bindLifeToEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandSearchResult>() {
                    @Override
                    public void onSuccess(BrandSearchResult response) {
                        getView().onBrandsLoaded(response, true, false);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().onLoadFailed();
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    /**
     * The approximate search with the conditions the member built (similarSearch, paged by
     * pageNum); its trademarks reach the view as the rows of a plain search.
     */
    public void seniorSearchResults(Activity activity, Map<String, Object> params, final boolean isRefresh) {
        send(api().similarSearch(RetrofitHelper.getRequestBody(params)), (BrandSimilarSearchResult data) -> {
            BrandSearchResult result = new BrandSearchResult();
            result.setCaptcha(data.getCaptcha());
            result.setPath(data.getPath());
            SimilarResp resp = data.getSimilarResp();
            if (resp != null && resp.getTrademarkList() != null) {
                for (BrandItemBean item : resp.getTrademarkList()) {
                    item.useSimilarFields();
                }
                result.setList(resp.getTrademarkList());
                result.setTotal(Integer.parseInt(resp.getTotal()));
                result.setForSaleNum(resp.getForSaleNum());
            }
            getView().onBrandsLoaded(result, isRefresh, false);
        }, msg -> getView().onLoadFailed());
    }

    public void monitorTrademark(Activity activity, HashMap<String, Object> params, int position) {
        addMonitor(params, () -> getView().markMonitored(position));
    }

    /**
     * Monitors the applicant of a monitored trademark (the applicant path of adding a monitor).
     */
    public void subscribeApply(Activity activity, HashMap<String, Object> params) {
        send(api().subscribeApply(RetrofitHelper.getRequestBody(params)), data -> { }, ToastUtil::toastShort);
    }

    /**
     * No view of this screen shows the member's monitor info, so nothing is asked for.
     */
    public void loadMonitorInfo(Activity activity, HashMap<String, Object> params) {
    }
}
