/*
 * Shows a full-screen chat page whose single call button leads, through two dialogs, to placing a
 * phone call. A click on the button goes to the static startCall, which calls callPhone.
 * ConfirmDialog supplies a phone number through its callback, and a second confirm step follows.
 * The CALL_PHONE permission is then checked, or requested through XXPermissions, before an
 * ACTION_CALL intent is started. getNetData loads nothing.
 */
package com.cyvarix.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cyvarix.app.R;
import com.cyvarix.app.mvp.present.ChatPresent;
import com.cyvarix.app.mvp.view.ChatView;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.ScreenUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.List;

public class ChatFragment extends MvpFragment<ChatView, ChatPresent> implements ChatView {
    public static void startCall(ChatFragment fragment) {
        fragment.callPhone();
    }

    public static ChatFragment newInstance() {

        ChatFragment fragment = new ChatFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view) {
        // The background view is given the full screen height from ScreenUtils, not its layout
        // height, by replacing its layout params with RelativeLayout params, which assumes its
        // parent is a RelativeLayout.
        view.findViewById(R.id.full_height_bg).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity())));
        View tv=view.findViewById(R.id.chat_call_button);
        tv.setOnClickListener(new CallClickListener(9));
    }

    @Override
    public void getNetData() {

    }

    @Override
    public ChatPresent createPresent() {
        return new ChatPresent();
    }

    public class CallClickListener extends MultiClickListener {
        public final int index;

        public CallClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onMultiClick(View v) {
            // The outer fragment is passed explicitly, so every click runs the same callPhone flow
            // whatever index the listener holds.
            startCall(ChatFragment.this);
        }
    }

    public final void callPhone() {
        // The number comes from ConfirmDialog's PhoneCallCallback. onCall opens a second confirm
        // dialog with an empty message, and only that dialog's confirm action reaches dialPhone.
        new ConfirmDialog().show(getActivity(), new ConfirmDialog.PhoneCallCallback() {
            private void dialPhone(String phone) {
                // If CALL_PHONE is already granted, the else branch dials at once. Otherwise
                // dialing happens only in onGranted after the request, and both paths build the
                // same tel: intent.
                if (!XXPermissions.isGranted(ChatFragment.this.getContext(), "android.permission.CALL_PHONE")) {
                    XXPermissions.with(ChatFragment.this.getActivity()).permission("android.permission.CALL_PHONE").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            ChatFragment.this.startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // When never is true the denial is permanent, so the toast points to
                            // app settings and the permission settings screen is opened. Otherwise
                            // only a denial toast is shown.
                            if (never) {
                                ToastUtil.show("拨打电话权限被禁止，请去应用设置打开权限");
                                XXPermissions.startPermissionActivity(ChatFragment.this.getActivity(), permissions);
                            } else {
                                ToastUtil.show("拨打电话权限被禁止");
                            }

                        }
                    });
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    ChatFragment.this.startActivity(intent);
                }

            }

            @Override
            public void onCall(String phone) {
                new ConfirmDialog().showConfirm(ChatFragment.this.getActivity(), "", () -> {
                    this.dialPhone(phone);
                });
            }
        });
    }

}
