/*
 * getInstance makes a new object bound to the activity; share builds a bottom sheet whose WeChat
 * rows send the page through the WeChat SDK and whose copy row puts the link on the clipboard.
 */
package com.cyvarix.app.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvarix.app.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raldevan.base.app.bean.ShareInfoBean;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.FixBottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share sheet for a web page: to a WeChat chat or moments, or the link copied.
 */
public class BottomShareDialog {

    private final Activity activity;

    private BottomShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Not a singleton: each call returns a new instance, and instances share nothing.
     */
    public static BottomShareDialog getInstance(Activity activity) {
        return new BottomShareDialog(activity);
    }

    public void share(ShareInfoBean info) {
        onBindData(info);
    }

    public void onBindData(ShareInfoBean info) {
        // A fresh sheet is built on every call, so each share shows its own sheet with the info
        // passed in.
        BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(v -> {
            // Every row dismisses the sheet before acting, so it is gone by the time WeChat or a
            // toast appears.
            dialog.dismiss();
            shareToWeChat(info, SendMessageToWX.Req.WXSceneSession);
        });
        view.findViewById(R.id.share_moments).setOnClickListener(v -> {
            dialog.dismiss();
            shareToWeChat(info, SendMessageToWX.Req.WXSceneTimeline);
        });
        view.findViewById(R.id.share_copy).setOnClickListener(v -> {
            dialog.dismiss();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the page title and its text is the page URL.
            clipboard.setPrimaryClip(ClipData.newPlainText(info.getTitle(), info.getWebPageUrl()));
            ToastUtil.show("链接已复制");
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    private void shareToWeChat(ShareInfoBean info, int scene) {
        // The API object is created for each share; the install check stops the request and tells
        // the user when WeChat is missing.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = info.getWebPageUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = info.getTitle();
        message.description = info.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string distinct: "webpage" followed by the current
        // time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // The scene picks the target: WXSceneSession for a chat, WXSceneTimeline for moments.
        req.scene = scene;
        api.sendReq(req);
    }
}
