/*
 * Loads the mall's trademark list and submits the contact-lead form, both against MzwApi with
 * wapRequest-encoded String maps. The list request ends with the fragment's view at
 * FragmentEvent.DESTROY_VIEW, while the lead request uses the general lifecycle binding. Each
 * Disposable goes to addSubscribe.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.MzwApi;
import com.cyvarix.app.bean.BrandListResult;
import com.cyvarix.app.mvp.view.MallBrandView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.DefaultObserver;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class MallBrandPresent extends MvpBasePresent<MallBrandView> {


    public void getBrandList(HashMap<String,String> map,boolean isRefresh){
        // handleResult unwraps the payload to BrandListResult, which is passed on with the
        // caller's isRefresh unchanged. A failure goes to showLoadError with the message, and
        // nothing is toasted.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .getBrandList(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifeToEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(new DefaultObserver<BrandListResult>() {
                    @Override
                    public void onSuccess(BrandListResult response) {
                        getView().showBrandList(response,isRefresh);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        getView().showLoadError(msg);
                    }
                    @Override
                    public void subscribe(Disposable d) {
                        addSubscribe(d);
                    }

                });
    }

    public void leavePhone(Activity activity, HashMap<String, String> map) {
        // Decides by isSuccess(). Success shows a fixed confirmation toast, while a rejection or a
        // request failure toasts the message. MallBrandView receives no callback in any case.
        RetrofitHelper.getInstance()
                .createApi(MzwApi.class)
                .leavePhone(RetrofitHelper.wapRequest(map))
                .compose(getView().bindLifecycle())
                .compose(RxUtil.applySchedulers())
                .subscribe(new DefaultObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isSuccess()) {
                            // This text is fixed here and does not come from the server response.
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
