/*
 * Signs a user in with account and password or through WeChat authorization, and either request
 * goes out only after the agreement checkbox is selected. Password login goes straight to
 * LoginPresent. WeChat login sends an auth request through IWXAPI, then resumes when a
 * WxAccessToken arrives over EventBus and is passed to LoginPresent.wxLogin. A completed login
 * saves the user into UserSession, returns result code 200 with the caller's type and content
 * extras, and posts a LoginEvent. EventBus registration happens in getLayoutId and is undone in
 * onDestroy.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import com.cyvarix.app.view.AgreementDialog;
import com.raldevan.base.app.events.LoginEvent;
import com.cyvarix.app.event.WxAccessToken;
import com.cyvarix.app.util.AgreementHelper;
import com.cyvarix.app.mvp.present.LoginPresent;
import app.user.UserSession;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.cyvarix.app.util.PasswordEncoder;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.LoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountLoginActivity extends MvpActivity<LoginView, LoginPresent> implements LoginView, View.OnClickListener {
    private EditText accountInput, passwordInput;
    private ImageView passwordEyeIcon, agreeCheck;
    private IWXAPI wxApi;
    /**
     * These caller-supplied extras are only handed back in the result intent or forwarded to the
     * phone-code login screen, so the caller can resume whatever needed a login.
     */
    private String loginType, loginContent;

    @Override
    public int getLayoutId() {
        BaseActivity.setStatusBarColorWhite(this);
        // Registering here makes the WxAccessToken subscriber live before the WeChat app answers,
        // and onDestroy removes it again.
        EventBus.getDefault().register(this);
        return R.layout.activity_account_login;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginType = bundle.getString("type");
            loginContent = bundle.getString("content");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        findViewById(R.id.title_close).setOnClickListener(this);
        View passwordAddText = findViewById(R.id.passwordAddText);
        accountInput = findViewById(R.id.loginAccountText);
        passwordInput = findViewById(R.id.loginPasswordText);
        agreeCheck = findViewById(R.id.agree_check);
        ((TextView) findViewById(R.id.loginButton)).setOnClickListener(this);
        findViewById(R.id.on).setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        LinearLayout passwordEye = findViewById(R.id.passwordEye);
        passwordEyeIcon = findViewById(R.id.showPasswordIcon);
        findViewById(R.id.wxIcon).setOnClickListener(this);

        // The separator under the password field is highlighted while the field has focus and goes
        // back to the lighter color when focus leaves.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordAddText.setBackgroundColor(getResources().getColor(R.color.bbbbbb));
                } else {
                    passwordAddText.setBackgroundColor(getResources().getColor(R.color.eaeaea));
                }
            }
        });

        passwordEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state tracks visibility: selected means the password shows
                // as plain text, and unselected means it is masked.
                if (passwordEyeIcon.isSelected()) {
                    passwordEyeIcon.setSelected(false);
                    passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    passwordEyeIcon.setSelected(true);
                    passwordInput.setTransformationMethod(new HideReturnsTransformationMethod());
                }

                // The cursor is moved back to the end of the text after the transformation is
                // swapped.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        passwordEye.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started for result reports 200, the same code and data are passed up to
        // this screen's caller and this screen closes, so a login finished elsewhere also ends
        // this flow.
        if (resultCode == 200) {
            setResult(200, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The checkbox and its label both toggle the same agreement state.
        if (v.getId() == R.id.on || v.getId() == R.id.agree_check) {
            agreeCheck.setSelected(!agreeCheck.isSelected());
        } else if (v.getId() == R.id.loginButton) {
            loginWithPassword();
            AgreementHelper.showAgreement(this);
        } else if (v.getId() == R.id.title_close)   {
            finish();
            overridePendingTransition(R.anim.alpha_0_1, R.anim.alpha_1_0);
        } else if (v.getId() == R.id.wxIcon) {
            loginWithWeixin();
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
            overridePendingTransition(R.anim.alpha_0_1, R.anim.alpha_1_0);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void forget(View view) {
        IntentUtil.startActivity(this, FindPasswordOneActivity.class);
    }

    public void phoneCodeLogin(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PhoneLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", loginType);
        bundle.putString("content", loginContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe
    public void wxLoginCode(final WxAccessToken accessToken) {
        // WeChat responses reach every registered subscriber. This screen acts only when
        // loginWithWeixin has stored account_page as the origin before sending the request.
        if (TextUtils.equals("account_page", SpUtils.getInstance().getStringValue("wx_login_from", ""))) {

            MyLog.d("===openId=>:" + accessToken.getOpenId());
            MyLog.d("===unionid=>:" + accessToken.getUnionId());

            HashMap<String, String> params = new HashMap<>();
            params.put("wx_union_id", accessToken.getUnionId());
            params.put("Action", "wechatLogin");
            // info_type falls back to 2.00 when nothing is stored, and OAID is sent only when a
            // non-empty value has been saved.
            params.put("info_type", SpUtils.getInstance().getStringValue("info_type", "2.00"));
            String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
            if (!TextUtils.isEmpty(oaid)) {
                params.put("OAID", oaid);
            }
            getPresent().wxLogin(this, params, accessToken.getUnionId());
        }
    }

    @Override
    public LoginPresent createPresent() {
        return new LoginPresent();
    }

    /**
     * Checks run in the order account, password, agreement. The first failure shows a toast or the
     * agreement dialog and returns without sending a request.
     */
    private void loginWithPassword() {
        String accountText = accountInput.getText().toString();
        if (TextUtils.isEmpty(accountText)) {
            ToastUtil.show("请输入账号/手机号");
            return;
        }
        String passwordText = passwordInput.getText().toString();
        if (TextUtils.isEmpty(passwordText)) {
            ToastUtil.show("请输入密码");
            return;
        }

        if (!agreeCheck.isSelected()) {
            confirmAgreement(0);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("login_name", accountText);
        params.put("Action", "pwdLogin");
        // Only the output of PasswordEncoder goes into the request map, so the typed password
        // itself is never placed in params.
        params.put("pwd", PasswordEncoder.encode(passwordText));
        params.put("info_type", SpUtils.getInstance().getStringValue("info_type", "2.00"));
        String oaid = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            params.put("OAID", oaid);
        }
        getPresent().pwdLogin(this, params);
    }

    /**
     * next picks the login to retry once the user confirms: 0 retries password login, 1 retries
     * WeChat login, and any other value only ticks the checkbox. onConfirm selects the checkbox
     * before retrying, so the retried method passes its agreement check instead of opening the
     * dialog again.
     */
    private void confirmAgreement(final int next) {//0 密码登录  1 微信登录
        final AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnConfirmListener(new AgreementDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                agreeCheck.setSelected(true);
                if (next == 0) {
                    loginWithPassword();
                } else if (next == 1) {
                    loginWithWeixin();
                }
            }
        });

        agreementDialog.showDialog();
    }

    private void loginWithWeixin() {
        if (!agreeCheck.isSelected()) {
            confirmAgreement(1);
            return;
        }

        // The origin marker is written before sendReq so that wxLoginCode can match the later
        // WxAccessToken event to this screen.
        if (wxApi.isWXAppInstalled()) {
            SpUtils.getInstance().putString("wx_login_from", "account_page");

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else {
            ToastUtil.show("请安装微信");
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // A null user is ignored and the screen stays open.
        if (userInfo == null) {
            return;
        }
        UserSession.getInstance().saveUserInfo(userInfo);

        // Result code 200 with the original type and content lets the caller continue the action
        // that needed a login.
        Intent intent = new Intent();
        intent.putExtra("type",loginType);
        intent.putExtra("content", loginContent);
        setResult(200, intent);

        ToastUtil.show("登录成功");
        finish();
        // LoginEvent is posted once the result is set and finish has been called, so subscribers
        // hear of the login only after the session is saved.
        EventBus.getDefault().post(new LoginEvent());
        overridePendingTransition(R.anim.alpha_0_1, R.anim.alpha_1_0);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onWxLoginResult(UserInfo userInfo, String unionId) {
        if (userInfo != null) {
            // A WeChat account without a mobile number goes to BindPhoneActivity with its union
            // id. In that case the session is not saved, no result is set and this screen stays
            // open.
            if (TextUtils.isEmpty(userInfo.getMember_mobile())) {
                Bundle bundle = new Bundle();
                bundle.putString("wx_union_id", unionId);
                IntentUtil.startActivity(this, BindPhoneActivity.class, bundle);
            } else {
                UserSession.getInstance().saveUserInfo(userInfo);

                Intent intent = new Intent();
                intent.putExtra("type",loginType);
                intent.putExtra("content", loginContent);
                setResult(200, intent);

                ToastUtil.show("登录成功");
                finish();
                EventBus.getDefault().post(new LoginEvent());
                overridePendingTransition(R.anim.alpha_0_1, R.anim.alpha_1_0);
            }
        } else {
            ToastUtil.show("微信登录失败");
        }
    }
}
