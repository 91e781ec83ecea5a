package com.cyvarix.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raldevan.base.app.mvp.MvpFragment;

import java.util.List;

import dialog.ConfirmDialog;
import listener.MultiClickListener;
import presenter.ChatPresenter;
import screen.ScreenUtils;
import utils.ToastUtils2;

/**
 * Fragment whose only action is a call button that runs the same confirm-then-dial flow as
 * MyFragment.
 */
public class ChatFragment extends MvpFragment<Object, ChatPresenter>{
    public static void startCall(ChatFragment fragment) {
        fragment.callPhone();
    }

    public static ChatFragment newInstance() {

        ChatFragment fragment = new ChatFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return 2131427460;
    }

    @Override
    public void initView(View view) {
        // Stretches this view to the full screen height, whatever the layout file declares.
        view.findViewById(2131231605).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity())));
        View tv=view.findViewById(2131230978);
        tv.setOnClickListener(new CallClickListener(9));
    }

    @Override
    public void getNetData() {

    }

    @Override
    public ChatPresenter createPresent() {
        return new ChatPresenter();
    }

    public class CallClickListener extends MultiClickListener {
        public final int index;

        public CallClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onMultiClick(View v) {
            // Goes through the static helper, so clicks and any other caller share one entry
            // point.
            startCall(ChatFragment.this);
        }
    }

    /**
     * Two dialogs come before dialing: ConfirmDialog supplies the number, then a second confirm
     * must be accepted. Only then does dialPhone run.
     */
    public final void callPhone() {
        new ConfirmDialog().show(getActivity(), new ConfirmDialog.PhoneCallCallback() {
            private void dialPhone(String phone) {
                // ACTION_CALL places the call directly and needs CALL_PHONE, so the permission is
                // checked first. If it is missing, dialing happens only inside onGranted.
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
                            // never means the system will not prompt again, so the user is sent to
                            // the app's permission settings instead.
                            if (never) {
                                ToastUtils2.show("拨打电话权限被禁止，请去应用设置打开权限");
                                XXPermissions.startPermissionActivity(ChatFragment.this.getActivity(), permissions);
                            } else {
                                ToastUtils2.show("拨打电话权限被禁止");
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
