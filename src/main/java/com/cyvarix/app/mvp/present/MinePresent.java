/*
 * Requests the figures for the "my" tab, the unread message count and the member's counts list,
 * and passes them to the view. Both failures are ignored, so the view keeps whatever it last
 * showed.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.MyNumBean;
import com.cyvarix.app.mvp.view.MyView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;
import java.util.List;

/**
 * The "my" tab's counts: unread messages, and the member's monitors and favourites.
 */
public class MinePresent extends MvpBasePresent<MyView> {

    public void requestMessageCount(Activity activity, HashMap<String, Object> map) {
        // The count arrives as a string and is parsed to a double, so "3" becomes 3.0.
        send(api().unReadMsgCount(RetrofitHelper.getRequestBody(map)),
                (String count) -> getView().showMessageCount(Double.parseDouble(count)), msg -> { });
    }

    public void requestCollectionCount(Activity activity, HashMap<String, Object> map) {
        send(api().getMyNum(RetrofitHelper.getRequestBody(map)), (List<MyNumBean> nums) -> getView().showNumbers(nums), msg -> { });
    }

    /**
     * Private and static, with its own fixed base URL, unlike TrademarkBasePresent's overridable
     * api().
     */
    private static HzMzwApi api() {
        return RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/");
    }
}
