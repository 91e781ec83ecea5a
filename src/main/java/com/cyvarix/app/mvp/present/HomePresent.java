/*
 * Loads the data shown on the home fragment, from index details and lists to recommendations,
 * update and member information, and submits the lead form. Requests go either to MzwApi with
 * wapRequest-encoded String maps or to HzMzwApi on one of several base URLs with
 * getRequestBody-encoded Object maps. Most fragment-bound calls end at FragmentEvent.DESTROY_VIEW,
 * so the stream is ended when the fragment's view is destroyed; leavePhone uses the plain
 * lifecycle binding instead. The later loaders delegate to the base send helper with a success
 * lambda and a failure lambda. Several of those failure lambdas are empty, so a failed request
 * there leaves the view untouched.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.AppVersion;
import com.cyvarix.app.bean.BannerInfo;
import com.cyvarix.app.bean.HomeMonitor;
import com.cyvarix.app.bean.HomeRecommendResult;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.bean.HotService;
import com.cyvarix.app.bean.MemberInfo;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.mvp.view.HomeView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import app.user.UserSession;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePresent extends MvpBasePresent<HomeView> {


    public void getHotIndexDetail(HashMap<String,String> map) {
        // handleResult unwraps the payload to HotIndexDetail. A failure is toasted and also
        // reported through getHotIndexDetailFailed with the same message.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .getHotIndexDetail(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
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


    //品牌列表
    public void getBrandList() {
        // The request is getBannerTop on HzMzwApi, and its List<BannerInfo> payload is what the
        // view's getBrandList receives. Failures reach the view without any toast.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class,"https://service.example/api/")
                .getBannerTop()
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<BannerInfo>>() {
                    @Override
                    public void onSuccess(List<BannerInfo> response) {
                        getView().getBrandList(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getBrandListFailed(msg);
                    }
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    //热门服务列表
    public void getHotService() {
        // Same shape as getBrandList: handleResult unwraps the hotService list and it is handed to
        // the view. Failures go only to getHotServiceFailed.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class,"https://service.example/api/")
                .hotService()
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<List<HotService>>() {
                    @Override
                    public void onSuccess(List<HotService> response) {
                        getView().getHotService(response);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().getHotServiceFailed(msg);
                    }
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


    //提交留言
    public void leavePhone(Activity activity, HashMap<String, String> map) {
        // Result handling uses isSuccess(). Success shows a fixed confirmation toast and a
        // rejection toasts the server message. The view is never called back in either case.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .leavePhone(RetrofitHelper.wapRequest(map))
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

    public void unReadMsgCount(Activity activity, HashMap<String, Object> map) {
        // This request checks for the code string "200" instead of calling isSuccess(). It expects
        // the data field to be a String, which is cast and passed on. Any other code and any
        // request failure produce no view call.
        RetrofitHelper.getInstance()
                .createApi(HzMzwApi.class, "https://service.example/api/")
                .unReadMsgCount(RetrofitHelper.getRequestBody(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if(TextUtils.equals(response.getCode(),"200")){
                            getView().unReadMsgCountSuccess((String) response.getData());
                        }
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

    //推荐商标
    public void loadBestRecommend(HashMap<String, Object> map, boolean isRefresh) {
        // Both recommendation loaders pass isRefresh through the success lambda unchanged, so the
        // view receives the same flag it was called with. Errors go to onError without a toast.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.example/mz/")
                        .indexDetail(RetrofitHelper.getRequestBody(map)),
                (HomeRecommendResult result) -> getView().onBrandsLoaded(result, isRefresh), msg -> getView().onError(msg));
    }

    //推荐专利
    public void loadPatent(HashMap<String, Object> map, boolean isRefresh) {
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.example/mz/")
                        .patentList(RetrofitHelper.getRequestBody(map)),
                (HomeRecommendResult result) -> getView().onPatentsLoaded(result, isRefresh), msg -> getView().onError(msg));
    }

    //搜索热词
    public void loadHotWords() {
        // Hot words need no request map. The empty failure lambda means a failed load leaves the
        // view untouched.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/").getHotWords(),
                (List<String> words) -> getView().onHotWords(words), msg -> { });
    }

    //检查更新
    public void checkUpdate(Activity activity, HashMap<String, Object> map) {
        // The view gets the AppVersion payload as it is. A failure produces no callback.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.example/mz/")
                        .getUpdateConfig(RetrofitHelper.getRequestBody(map)),
                (AppVersion version) -> getView().onAppVersion(version), msg -> { });
    }

    //刷新会员信息
    public void fetchMemberInfo(Activity activity, HashMap<String, Object> map) {
        // No view method is called here. The member part of the payload replaces the session's
        // user info through the UserSession singleton, and a failure leaves the session as it was.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/")
                        .getMemberInfo(RetrofitHelper.getRequestBody(map)),
                (MemberInfo info) -> UserSession.getInstance().updateUserInfo(info.getMember()), msg -> { });
    }

    //监控商标
    public void loadMonitors(HashMap<String, Object> map) {
        // Converts each MonitorBrand into a HomeMonitor carrying its name, registration number and
        // image, keeping the server's order. getList() is expected to be non-null. An empty list
        // produces an empty list for the view.
        send(RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/")
                        .queryTrademarkList(RetrofitHelper.getRequestBody(map)),
                (MonitorBrandResult result) -> {
                    List<HomeMonitor> list = new ArrayList<>();
                    for (MonitorBrand brand : result.getList()) {
                        HomeMonitor monitor = new HomeMonitor();
                        monitor.setTmName(brand.getTmName());
                        monitor.setRegNum(brand.getRegNum());
                        monitor.setImgUrl(brand.getImgUrl());
                        // Only a risk status of exactly "1" sets the risk tip. Because the check
                        // is written as "1".equals, a null status leaves the tip unset, just as
                        // "0" or any other value does.
                        if ("1".equals(brand.getRiskStatus())) monitor.setHighRiskTip("存在风险");
                        list.add(monitor);
                    }
                    getView().onMonitorsLoaded(list);
                }, msg -> { });
    }

}
