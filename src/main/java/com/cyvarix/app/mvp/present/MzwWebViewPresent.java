/*
 * Overrides the inherited lead-form submit so that, once the server accepts it, the view also
 * clears its inputs.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.mvp.view.MzwWebView;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * The lead form of the web pages and of the want-to-buy screen; the form is emptied once sent.
 */
public class MzwWebViewPresent extends TrademarkBasePresent<MzwWebView> {

    @Override
    public void leavePhone(Activity activity, HashMap<String, String> map) {
        // This is the same request as the base leavePhone, but the success toast text differs and
        // clearInputs runs after it; failures only toast.
        send(RetrofitHelper.getInstance().createApi(MzwApi.class).leavePhone(RetrofitHelper.wapRequest(map)), data -> {
            ToastUtil.toastShort("信息已提交，稍后专业顾问会与您取得联系~");
            getView().clearInputs();
        }, ToastUtil::toastShort);
    }
}
