/*
 * Fetches the member's messages a page at a time and asks for the unread count. Both requests go
 * to a fixed base URL of this class's own, not the one in TrademarkBasePresent.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.api.HzMzwApi;
import com.cyvarix.app.bean.MessageResult;
import com.cyvarix.app.mvp.view.MessageCenterView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;

import java.util.HashMap;

/**
 * The member's monitoring messages, a page at a time; listing them reads them.
 */
public class MessageCenterPresent extends MvpBasePresent<MessageCenterView> {

    private HzMzwApi api() {
        return RetrofitHelper.getInstance().createApi(HzMzwApi.class, "https://service.example/api/");
    }

    public void fetchMessages(Activity activity, HashMap<String, String> map, boolean isRefresh) {
        // The explicit type argument pins send's result to MessageResult, because the lambda
        // parameter has no declared type. A failure calls onLoadFailed without passing on the
        // message.
        this.<MessageResult>send(api().getMessageList(map),
                result -> getView().onMessagesLoaded(result, isRefresh), msg -> getView().onLoadFailed());
    }

    public void fetchUnreadCount(Activity activity, HashMap<String, String> map) {
        // The string map is copied into a new HashMap before getRequestBody builds the body;
        // failures are ignored.
        send(api().unReadMsgCount(RetrofitHelper.getRequestBody(new HashMap<>(map))), count -> getView().onLogout(), msg -> {
        });
    }
}
