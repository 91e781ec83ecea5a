/*
 * Signs a user in by SMS code or by WeChat authorization, and on success returns result code 200
 * carrying the "type" and "content" extras the page was started with. Phone login checks the
 * number, the code and the agreement checkbox, then passes a parameter map to the presenter, which
 * calls back onLoginSuccess; a code request leads to startCountDown. WeChat login writes
 * "phone_page" under "wx_login_from" before sending the auth request, and the WxAccessToken
 * handler acts only when that marker matches. The page registers with EventBus in getLayoutId and
 * unregisters in onDestroy, and any LoginEvent closes it with the same 200 result.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import com.raldevan.base.app.listener.MultiClickListener;

import app.user.UserSession;

import com.cyvarix.app.util.AgreementHelper;

import com.cyvarix.app.mvp.present.PhoneLoginPresent;

import com.cyvarix.app.mvp.view.PhoneLoginView;

import com.cyvarix.app.view.SmsCountDownTimer;
import com.cyvarix.app.view.AgreementDialog;

import com.cyvarix.app.event.WxAccessToken;
import com.raldevan.base.app.events.LoginEvent;

import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.MyLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneLoginActivity extends MvpActivity<PhoneLoginView, PhoneLoginPresent> implements PhoneLoginView, View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    /**
     * Set up for 60 seconds in 1-second ticks on the send-code label; it starts only when the
     * presenter calls startCountDown.
     */
    public SmsCountDownTimer codeTimer;
    /**
     * The icon's selected state is the only record that the agreement was accepted, and both login
     * paths check it.
     */
    public ImageView agreeIcon;
    /**
     * These are copied unchanged from the starting intent into every 200 result, so the caller
     * gets back what it sent.
     */
    public String type;
    public String content;
    public IWXAPI wxApi;
    public Bundle extras;

    /**
     * Opens account login and forwards type and content. It uses startActivity rather than
     * startActivityForResult, so onActivityResult never receives that page's outcome.
     */
    public void accountLogin(View view) {
        Intent intent = new Intent();
        intent.setClass(PhoneLoginActivity.this, AccountLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs for any LoginEvent, including the one this page posts in its own success handlers,
     * because it stays registered until onDestroy.
     */
    @Subscribe
    public void closePage(LoginEvent event) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        setResult(200, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        BaseActivity.setStatusBarColorWhite(this);
        // Registration is done here so that it pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.activity_phone_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras may be absent, in which case type and content stay null and go into results as
        // null extras.
        extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            content = extras.getString("content");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        View codeLine = findViewById(R.id.line_code);
        phoneEdit = findViewById(R.id.phone_number_et);
        codeEdit = findViewById(R.id.code_et);
        TextView sendCode = findViewById(R.id.send_code_tv);
        agreeIcon = findViewById(R.id.agree_icon);
        // The API object must exist before any click can reach wechatLogin, which calls it
        // directly.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // Total 60000 ms with ticks of 1000 ms, shown on the sendCode label.
        codeTimer = new SmsCountDownTimer(60000, 1000, sendCode);
        // The underline under the code field is black while the field has focus and transparent
        // otherwise.
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeLine.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    codeLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        // This listener replaces any onClick wiring for the label, so the send_code_tv branch in
        // onClick is never hit by this view.
        sendCode.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCode();
            }
        });

        TextView phoneLogin = findViewById(R.id.phone_login_btn);
        phoneLogin.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                phoneLogin();
                // Tracking runs after every click, even when phoneLogin stopped at a validation
                // check.
                AgreementHelper.track(PhoneLoginActivity.this);
            }
        });
        // Both the "on" view and the icon itself toggle the agreement through onClick.
        findViewById(R.id.on).setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        findViewById(R.id.wechat_icon).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wechatLogin();
            }
        });
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that ends with 200 makes this page hand the same result up and close.
        if (resultCode == 200) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("content", content);
            setResult(200, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.on || v.getId() == R.id.agree_icon) {
            if (agreeIcon.isSelected()) {
                agreeIcon.setSelected(false);
            } else {
                agreeIcon.setSelected(true);
            }
        } else if (v.getId() == R.id.phone_login_btn) {
            phoneLogin();
            AgreementHelper.track(PhoneLoginActivity.this);

        } else if (v.getId() == R.id.send_code_tv) {
            sendCode();
        } else if (v.getId() == R.id.close_btn) {
            // Close and back both finish with the stay / close-exit animation pair.
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_exit);
        } else if (v.getId() == R.id.wechat_icon) {
            wechatLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PhoneLoginPresent createPresent() {
        return new PhoneLoginPresent();
    }

    //此处手机号登录
    public final void phoneLogin() {
        // Checks run in the order number, code, agreement, and the first failure stops the login.
        // An unticked agreement opens the dialog with action 0, which calls this method again once
        // the user accepts. Unlike sendCode, the number is not trimmed here.
        String phone = phoneEdit.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        if (!agreeIcon.isSelected()) {
            showAgreementDialog(0);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("Action", "mobileLogin");
        params.put("code", code);
        // info_type falls back to "2.00" when nothing is stored. OAID is added only when the
        // stored value is non-empty.
        String info_type = SpUtils.getInstance().getStringValue("info_type", "2.00");
        params.put("info_type", info_type);
        String OAID = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(OAID)) {
            params.put("OAID", OAID);
        }

        // The presenter reports the result through onLoginSuccess.
        getPresent().loginByPhone(this, params);
    }

    @Override
    public void startCountDown() {
        // Starting the timer here rather than in sendCode ties the countdown to the presenter's
        // callback instead of the button press.
        codeTimer.start();
    }

    public final void sendCode() {
        // Only the number is checked; requesting a code does not need the agreement. The request
        // is sent with type "7" as given.
        String phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "sendMessage");
        params.put("type", "7");
        params.put("mobile", phone);
        getPresent().sendSmsCode(this, params);
    }

    @Override
    public void onError(String msg) {
    }

    //调起微信登录接口
    public final void wechatLogin() {
        // An unticked agreement opens the dialog with action 1, which calls back into this method
        // once the user accepts.
        if (!agreeIcon.isSelected()) {
            showAgreementDialog(1);
            return;
        }

        if (wxApi.isWXAppInstalled()) {
            // This is written before sendReq so that wxLoginCode can tell the returning token
            // event belongs to this page.
            SpUtils.getInstance().putString("wx_login_from", "phone_page");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else {
            ToastUtil.show("请安装微信");
        }
    }

    /**
     * Action 0 retries phone login, 1 retries WeChat login, and any other value only ticks the
     * agreement. A new dialog is built on each call.
     */
    public final void showAgreementDialog(final int action) {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                agreeIcon.setSelected(true);
                if (action == 0) {
                    phoneLogin();
                } else if (action == 1) {
                    wechatLogin();
                }
            }
        });
        agreementDialog.show();
    }

    //接收到用户信息
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Null user info is ignored without a message. Otherwise the session is saved before the
        // result is set, so the caller already sees a logged-in session when it gets 200.
        if (userInfo == null) return;
        UserSession.getInstance().saveUserInfo(userInfo);
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        setResult(200, intent);
        finish();
        // Posted after finish so other listening pages can close as well; closePage here receives
        // it too.
        EventBus.getDefault().post(new LoginEvent());
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_exit);
        ToastUtil.show("登录成功");
    }

    //微信登录回调
    @Subscribe
    public void wxLoginCode(WxAccessToken accessToken) {
        // Token events from logins started on other pages carry a different marker and are
        // ignored.
        if (TextUtils.equals("phone_page", SpUtils.getInstance().getStringValue("wx_login_from", ""))) {
            MyLog.d("===openId=>:" + accessToken.getOpenId());
            MyLog.d("===unionid=>:" + accessToken.getUnionId());
            HashMap<String, String> params = new HashMap<>();
            params.put("wx_union_id", accessToken.getUnionId());
            params.put("Action", "wechatLogin");
            String info_type = SpUtils.getInstance().getStringValue("info_type", "2.00");
            params.put("info_type", info_type);
            String OAID = SpUtils.getInstance().getStringValue("hw_oaid", "");
            if (!TextUtils.isEmpty(OAID)) {
                params.put("OAID", OAID);
            }
            // The union id is passed separately so that onWxLoginResult can forward it to phone
            // binding.
            getPresent().loginByWechat(this, params, accessToken.getUnionId());
        }
    }


    //接收到登录信息
    @Override
    public void onWxLoginResult(UserInfo userInfo, String unionId) {
        if (userInfo != null) {
            // In that case the union id is passed to BindPhoneActivity, the session is not saved,
            // and this page stays open.
            if (TextUtils.isEmpty(userInfo.getMember_mobile())) {//没有手机号,跳转手机号绑定页面
                Bundle bundle = new Bundle();
                bundle.putString("wx_union_id", unionId);
                IntentUtil.startActivity(this, BindPhoneActivity.class, bundle);
            } else {
                UserSession.getInstance().saveUserInfo(userInfo);
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                setResult(200, intent);
                finish();
                EventBus.getDefault().post(new LoginEvent());
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_exit);
                ToastUtil.show("登录成功");
            }
        } else {
            // Null user info counts as a failed WeChat login.
            ToastUtil.show("微信登录失败");
        }
    }
}
