/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * then submits the code for checking. requestSmsCode sends the number to the presenter. The reply
 * arrives in onUserInfoLoaded, which starts the 60-second countdown and keeps the returned
 * UserInfo. verifyCode needs that member id before it will send the code. A successful check
 * (onVerifySuccess) opens FindPasswordTwoActivity with the code, member id and mobile; when that
 * screen returns result 300, this one passes 300 on and closes too.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import com.raldevan.base.app.listener.MultiClickListener;
import com.cyvarix.app.mvp.present.FindPasswordPresent;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.FindPasswordView;
import com.cyvarix.app.view.SmsCountDownTimer;

/**
 * 忘记密码 手机验证码发送
 */
public class FindPasswordOneActivity extends MvpActivity<FindPasswordView, FindPasswordPresent> implements FindPasswordView {
    public EditText phoneEdit;
    public EditText codeEdit;
    public LinearLayout codeContainer;
    public SmsCountDownTimer countDownTimer;

    public UserInfo userInfo;

    @Override
    public int getLayoutId() {
        BaseActivity.setStatusBarColorWhite(this);
        return R.layout.activity_find_password_one;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((View) findViewById(R.id.back_to_login))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finishActivity(FindPasswordOneActivity.this);
                    }
                });
        TextView getCodeText = (TextView) findViewById(R.id.get_code);
        View setPasswordBtn = (TextView) findViewById(R.id.set_password_btn);
        this.phoneEdit = (EditText) findViewById(R.id.phone_text);
        this.codeEdit = (EditText) findViewById(R.id.code_text);
        this.codeContainer = (LinearLayout) findViewById(R.id.code_container);
        // Highlights the code row's container while the code field has focus, and restores the
        // default background when it loses focus.
        this.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeContainer.setBackgroundResource(R.drawable.phone_bg_selected);
                } else {
                    codeContainer.setBackgroundResource(R.drawable.phone_bg_default);
                }
            }
        });
        // Runs 60 * 1000 ms in 1000 ms steps on the get-code text. It is started in
        // onUserInfoLoaded, not when the text is clicked.
        this.countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, getCodeText);

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        setPasswordBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                verifyCode();
            }
        });
        this.phoneEdit.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the result FindPasswordTwoActivity sets after a successful reset; forwarding it
        // and finishing closes both screens. Any other result, such as the cancelled result from
        // pressing back, leaves this screen open so the user can try again.
        if (resultCode == 300) {
            setResult(300);
            finish();
        }
    }

    @Override
    public void onResetSuccess() {

    }

    /**
     * 验证短信码
     */
    public final void verifyCode() {
        // userInfo is set only in onUserInfoLoaded, so a code request must have come back before
        // an entered code can be checked. Until then the user is told to request a code first.
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.getMember_id())) {
            String code = this.codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Action", "checkResetCode");
            if (this.userInfo != null) {
                params.put("member_id", this.userInfo.getMember_id());
            }
            params.put("code", code);
            getPresent().checkResetCode(this, params);
        } else {
            ToastUtil.show("请先获取验证码");
        }
    }

    /**
     * 跳转设置新密码
     */
    @Override
    public void onVerifySuccess() {
        // The code is read from the field again, so the value forwarded is what the field holds
        // when the check succeeds.
        String code = this.codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        if (this.userInfo != null) {
            bundle.putString("member_id", this.userInfo.getMember_id());
            bundle.putString("mobile", this.userInfo.getMember_mobile());
        }
        // Uses request code 200. The reply is handled in onActivityResult, which looks only at the
        // result code.
        IntentUtil.startActivityForResult(this, FindPasswordTwoActivity.class, bundle, 200);
    }

    @Override
    public FindPasswordPresent createPresent() {
        return new FindPasswordPresent();
    }

    /**
     * 请求发送验证短信
     */
    public final void requestSmsCode() {
        String phone = this.phoneEdit.getText().toString().trim();
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Action", "sendMessage");
        // Sends type "11", whereas EditPhoneActivity's code request sends "9".
        params.put("type", "11");
        params.put("mobile", phone);
        getPresent().sendSmsCode(this, params);
    }

    @Override
    public void onFailed(String errMsg) {
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // The countdown starts only once user info comes back. The UserInfo kept here supplies
        // member_id and mobile to verifyCode and onVerifySuccess.
        this.countDownTimer.start();
        this.userInfo = userInfo;
    }
}
