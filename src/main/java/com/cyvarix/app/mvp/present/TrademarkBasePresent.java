package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.mvp.MvpView;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * What the trademark search and category presenters share: one way to send a request (bound to
 * the view, answered on the main thread), the lead form and the trademark monitor.
 */
public abstract class TrademarkBasePresent<V extends MvpView> extends MvpBasePresent<V> {

    public HzMzwApi api() {
        return RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/");
    }

    /**
     * The envelope's data goes to onSuccess; a failure's message goes to onFailed.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(Observable<? extends Response> call, Consumer<T> onSuccess, Consumer<String> onFailed) {
        call.compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            onSuccess.accept((T) response.getData());
                        } else {
                            onFailed.accept(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        onFailed.accept(msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public void leavePhone(Activity activity, HashMap<String, String> map) {
        send(RetrofitHelper.getInstance().createApi(MzwApi.class).leavePhone(RetrofitHelper.wapRequest(map)),
                data -> ToastUtil.toastShort("信息已提交，客服将尽快与您取得联系~"), ToastUtil::toastShort);
    }

    /**
     * Adds the member's monitor of one trademark; onAdded runs when the server took it.
     */
    public void addMonitor(HashMap<String, Object> map, Runnable onAdded) {
        send(api().addMonitor(RetrofitHelper.getRequestBody(map)), data -> {
            ToastUtil.toastShort("添加成功");
            onAdded.run();
        }, msg -> ToastUtil.toastShort(TextUtils.isEmpty(msg) ? "网络开小差了，请稍后再试" : msg));
    }
}
