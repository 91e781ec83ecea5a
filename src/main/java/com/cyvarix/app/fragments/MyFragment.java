/*
 * Drives the personal tab: login-dependent header text, badges for unread messages and saved
 * items, and taps routed to other screens, the consult tab or a phone call. The fragment registers
 * with the default EventBus when its layout id is requested and unregisters in onDestroy. In
 * between, collect, profile-edit, login and logout events refresh the header or the counts. Counts
 * are requested through MinePresent on every onResume, and the MyView callbacks showNumbers and
 * showMessageCount display what comes back. A guest who taps a members-only entry is routed to
 * showVipTip instead of the target screen.
 */
package com.cyvarix.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cyvarix.app.activities.CollectionActivity;
import com.cyvarix.app.activities.MessageCenterActivity;
import com.cyvarix.app.activities.SettingActivity;
import com.cyvarix.app.activities.UserInfoEditActivity;
import com.cyvarix.app.bean.MyNumBean;
import com.cyvarix.app.search.SearchMainActivity;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpFragment;

import java.util.HashMap;
import java.util.List;

import com.raldevan.base.app.utils.AdManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.events.CollectEvent;
import com.cyvarix.app.event.EditInfoEvent;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.cyvarix.app.event.TabChangeEvent;
import com.cyvarix.app.mvp.present.MinePresent;
import com.raldevan.base.app.utils.ScreenUtils;
import app.user.UserSession;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.MyView;

public class MyFragment extends MvpFragment<MyView, MinePresent> implements MyView, View.OnClickListener {

    /**
     * These are filled by initView and then written by refreshUserInfo, showNumbers,
     * showMessageCount and the logout handler.
     */
    public TextView phoneText;
    public TextView greetingText;
    public ImageView avatar;
    public ImageView vipBadge;
    public TextView messageBadge;
    public TextView collectionCount;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Subscribe
    public void collectChange(CollectEvent changeEvent) {
        // A collect change asks the presenter for fresh counts instead of adjusting the shown
        // number locally.
        loadCollectionCount();
    }

    @Subscribe
    public void editInfo(EditInfoEvent event){
        refreshUserInfo();
    }


    @Override
    public int getLayoutId() {
        // Registration sits in this getter, so it is not a pure getter; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.full_height_bg).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity())));
        messageBadge = view.findViewById(R.id.message);
        view.findViewById(R.id.my_message_entry).setOnClickListener(this);
        // The entry row and the badge text both open the message center, as the collection row and
        // its count both open the collection screen, so each pair shares one case in onClick.
        messageBadge.setOnClickListener(this);
        collectionCount = view.findViewById(R.id.collection_count);
        view.findViewById(R.id.collection_entry).setOnClickListener(this);
        collectionCount.setOnClickListener(this);
        phoneText = view.findViewById(R.id.my_phone_text);
        greetingText = view.findViewById(R.id.greeting_text);
        avatar = view.findViewById(R.id.my_avatar);
        avatar.setOnClickListener(this);
        vipBadge = view.findViewById(R.id.vip_badge);
        vipBadge.setOnClickListener(this);
        view.findViewById(R.id.my_brand_search_entry).setOnClickListener(this);
        view.findViewById(R.id.my_patent_search_entry).setOnClickListener(this);
        view.findViewById(R.id.my_consult_entry).setOnClickListener(this);
        view.findViewById(R.id.my_call_entry).setOnClickListener(this);
        view.findViewById(R.id.my_setting_entry).setOnClickListener(this);
        LinearLayout layVipTip = view.findViewById(R.id.vip_tip_layout);
        layVipTip.setOnClickListener(this);
    }

    @Subscribe
    public void loginOutSuccess(LoginOutEvent event) {
        // Logout switches the header to its guest state and clears both badges to empty text
        // rather than to zero.
        refreshUserInfo();
        collectionCount.setText("");
        messageBadge.setText("");
    }

    @Subscribe
    public void loginSuccess(LoginEvent event) {
        // On login both counts are requested again and the header is filled from the new session's
        // user info.
        loadMessageCount();
        loadCollectionCount();
        refreshUserInfo();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Login state is read once per tap. Collection, messages, both searches and the avatar
        // need login. Consult, call and settings work for guests, and vip_tip_layout acts only for
        // guests.
        final boolean isLogin = UserSession.getInstance().isLogin();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.collection_entry:
            case R.id.collection_count:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), CollectionActivity.class);
                } else {
                    showVipTip();
                }
                break;
            case R.id.my_message_entry:
            case R.id.message:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), MessageCenterActivity.class);
                } else {
                    showVipTip();
                }
                break;
            case R.id.my_consult_entry:
                // This posts a TabChangeEvent for a subscriber elsewhere instead of starting an
                // activity.
                EventBus.getDefault().post(new TabChangeEvent(2, 0));
                break;
            case R.id.my_call_icon:
            case R.id.my_call_entry:
                callPhone();
                break;
            case R.id.my_brand_search_entry:
                if (isLogin) {
                    // The same search screen opens with selectIndex 0 from the brand entry and 1
                    // from the patent entry.
                    bundle.putInt("selectIndex", 0);
                    IntentUtil.startActivity(getActivity(), SearchMainActivity.class, bundle);
                } else {
                    this.showVipTip();
                }
                break;
            case R.id.my_patent_search_entry:
                if (isLogin) {
                    bundle.putInt("selectIndex", 1);
                    IntentUtil.startActivity(getActivity(), SearchMainActivity.class, bundle);
                } else {
                    this.showVipTip();
                }
                break;
            case R.id.my_avatar:
            case R.id.vip_badge:
                if (isLogin) {
                    IntentUtil.startActivity(getActivity(), UserInfoEditActivity.class);
                } else {
                    this.showVipTip();
                }
                break;
            case R.id.my_setting_icon:
            case R.id.my_setting_entry:
                IntentUtil.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.vip_tip_layout:
                if (!isLogin) {
                    this.showVipTip();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in getLayoutId.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are requested on every resume, so returning from the collection or message
        // screens picks up changes.
        this.loadMessageCount();
        this.loadCollectionCount();
    }


    @Override
    public void getNetData() {
        // Only the header is updated here, from the local session. Counts are loaded by onResume
        // and by the event handlers.
        refreshUserInfo();
    }

    @Override
    public MinePresent createPresent() {
        return new MinePresent();
    }

    public final void callPhone() {
        // This follows the same flow as ChatFragment.callPhone: the number is taken from the
        // dialog callback, confirmed a second time, and then the CALL_PHONE permission is checked
        // or requested before the ACTION_CALL intent starts.
        new ConfirmDialog().show(getActivity(), new ConfirmDialog.PhoneCallCallback() {
            private void dialPhone(String phone) {
                if (!XXPermissions.isGranted(MyFragment.this.getContext(), "android.permission.CALL_PHONE")) {
                    XXPermissions.with(MyFragment.this.getActivity()).permission("android.permission.CALL_PHONE").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            MyFragment.this.startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true for a permanent denial, which also opens the
                            // permission settings screen; otherwise only a toast is shown.
                            if (never) {
                                ToastUtil.show("拨打电话权限被禁止，请去应用设置打开权限");
                                XXPermissions.startPermissionActivity(MyFragment.this.getActivity(), permissions);
                            } else {
                                ToastUtil.show("拨打电话权限被禁止");
                            }

                        }
                    });
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    MyFragment.this.startActivity(intent);
                }

            }

            @Override
            public void onCall(String phone) {
                new ConfirmDialog().showConfirm(MyFragment.this.getActivity(), "", () -> {
                    this.dialPhone(phone);
                });
            }
        });
    }

    public final void showVipTip() {
        // A guest is sent to AdManager with the fixed "2.00" argument in place of the requested
        // screen.
        AdManager.getInstance().show(getActivity(), "2.00");
    }

    public void loadMessageCount() {
        String userId = UserSession.getInstance().getMemberId();
        // An empty member id means no member is logged in, so no request is sent and the badge
        // keeps its current text.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap();
        // The member id is sent under both userId and memberId, with appFrom fixed to "1".
        params.put("userId", userId);
        params.put("memberId", userId);
        params.put("appFrom", "1");
        getPresenter().requestMessageCount(getActivity(), params);
    }

    public final void refreshUserInfo() {
        // A member gets the masked mobile, "HI! " plus the name, the member avatar and a visible
        // VIP badge, with both texts passed through StringUtil.safeText. A guest gets fixed
        // welcome text, the guest avatar and a hidden badge.
        if (UserSession.getInstance().isLogin()) {
            UserInfo member = UserSession.getInstance().getUserInfo();
            phoneText.setText(StringUtil.safeText(StringUtil.maskMobile(member.getMember_mobile())));
            greetingText.setText("HI! " + StringUtil.safeText(member.getMember_name()));
            avatar.setImageResource(R.drawable.avatar_member);
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            greetingText.setText("欢迎使用星河APP");
            phoneText.setText("一键登录，发现更多精彩");
            avatar.setImageResource(R.drawable.avatar_guest);
            vipBadge.setVisibility(View.GONE);
        }

    }

    public final void loadCollectionCount() {
        // Same guard and parameters as loadMessageCount, but the request asks for the collection
        // count.
        String userId = UserSession.getInstance().getMemberId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap();
        params.put("userId", userId);
        params.put("memberId", "" + userId);
        params.put("appFrom", "1");
        getPresenter().requestCollectionCount(getActivity(), params);
    }

    @Override
    public void showNumbers(List<MyNumBean> nums) {
        // A null list changes nothing, so the badge and the session counts keep their previous
        // values.
        if (nums == null) {
            return;
        }
        for (MyNumBean num : nums) {
            // Entries are matched by desc. "trademark" only stores the monitored-brand count in
            // UserSession, "collection" also puts the raw count text in the badge, and any other
            // desc is ignored.
            if (TextUtils.equals(num.getDesc(), "trademark")) {
                try {
                    String count = num.getCount();
                    if (TextUtils.isEmpty(count)) {
                        UserSession.getInstance().setMonitorBrandNum(0);
                    } else {
                        // An empty count stores 0. A non-numeric count such as "3a" makes parseInt
                        // throw; the exception is caught and printed, so the session keeps its old
                        // value.
                        int countNum = Integer.parseInt(count);
                        UserSession.getInstance().setMonitorBrandNum(countNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(num.getDesc(), "collection")) {
                // The text is set before parsing, so a count of "3a" still shows as "3a" even
                // though the session count is not updated.
                collectionCount.setText(num.getCount());
                try {
                    String count = num.getCount();
                    if (TextUtils.isEmpty(count)) {
                        UserSession.getInstance().setCollectionNum(0);
                    } else {
                        int countNum = Integer.parseInt(count);
                        UserSession.getInstance().setCollectionNum(countNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showMessageCount(double messageCount) {
        try {
            String messageStr = "";
            // Zero or a negative count gives empty text. 42.7 becomes "42" through the int cast,
            // and 150 shows "99+" because it is over 99.
            if (messageCount <= 0) {
                messageBadge.setText(messageStr);
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                if (messageCount > 99) {
                    messageStr = "99+";
                } else {
                    messageStr = (int) messageCount + "";
                }
                messageBadge.setText(messageStr);
                messageBadge.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
