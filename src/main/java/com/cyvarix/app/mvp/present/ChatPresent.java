/*
 * Sends a contact request from the chat screen: leavePhone posts the map, wrapped by wapRequest,
 * to MzwApi at its default base and reports the outcome only as a toast.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.ChatView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class ChatPresent extends MvpBasePresent<ChatView> {
    /**
     * No handleResult step is composed, so the raw Response arrives and isSuccess picks the fixed
     * confirmation text or the server's message. A transport failure toasts its own message.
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
                            ToastUtil.toastShort("信息已提交，专利顾问稍后与您联系~");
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
