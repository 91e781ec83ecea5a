/*
 * Base for the trademark and patent presenters. api() builds HzMzwApi on a fixed base URL, and
 * leavePhone submits the lead form through MzwApi. addMonitor adds a monitor and runs the caller's
 * callback on success. Subclasses reuse api() for their own requests and may override leavePhone.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.api.MzwApi;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.mvp.MvpView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * What the trademark search and category presenters share: their API, the lead form and the
 * trademark monitor.
 */
public abstract class TrademarkBasePresent<V extends MvpView> extends MvpBasePresent<V> {

    /**
     * Public and not static, so subclasses call it for their own requests.
     */
    public HzMzwApi api() {
        return RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://api.brandsvc.example/api/");
    }

    public void leavePhone(Activity activity, HashMap<String, String> map) {
        // Success only toasts a confirmation; a subclass that must react further, as
        // MzwWebViewPresent does, overrides this.
        send(RetrofitHelper.getInstance().createApi(MzwApi.class).leavePhone(RetrofitHelper.wapRequest(map)),
                data -> ToastUtil.toastShort("信息已提交，客服将尽快与您取得联系~"), ToastUtil::toastShort);
    }

    /**
     * Adds the member's monitor of one trademark; onAdded runs when the server took it.
     */
    public void addMonitor(HashMap<String, Object> map, Runnable onAdded) {
        // The callback runs after the success toast and only on success. On failure, a null or
        // empty message is replaced by a fixed fallback text before toasting.
        send(api().addMonitor(RetrofitHelper.getRequestBody(map)), data -> {
            ToastUtil.toastShort("添加成功");
            onAdded.run();
        }, msg -> ToastUtil.toastShort(TextUtils.isEmpty(msg) ? "网络开小差了，请稍后再试" : msg));
    }
}
