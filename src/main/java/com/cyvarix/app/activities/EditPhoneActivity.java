/*
 * Lets a signed-in member change the phone number on their account in two steps: request an SMS
 * code for the new number, then submit the number together with that code. Both buttons route
 * through onClick, which validates the fields and hands a parameter map to the presenter. The
 * presenter answers through the EditPhoneView callbacks. startCountDown runs the 60-second timer
 * on the send button after a code request. onChangeSuccess stores the new number, posts an
 * EditInfoEvent so other screens can reload, and closes the screen.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import com.cyvarix.app.event.EditInfoEvent;
import com.cyvarix.app.mvp.present.EditPhonePresent;
import app.user.UserSession;
import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.EditPhoneView;
import com.cyvarix.app.view.SmsCountDownTimer;

public class EditPhoneActivity extends MvpActivity<EditPhoneView, EditPhonePresent> implements EditPhoneView, View.OnClickListener {
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView sendCodeButton;
    public TextView submitButton;
    public SmsCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneEdit = (EditText) findViewById(R.id.phone_text);
        codeEdit = (EditText) findViewById(R.id.code_text);
        sendCodeButton = (TextView) findViewById(R.id.get_code);
        // Total time is 60 * 1000 ms with a 1000 ms interval, and the timer is handed the send
        // button. It is started only from startCountDown, never directly in the click handler.
        this.countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, this.sendCodeButton);
        this.sendCodeButton.setOnClickListener(this);
        this.submitButton = (TextView) findViewById(R.id.submit_btn);
        this.submitButton.setOnClickListener(this);
        this.phoneEdit.requestFocus();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        // This activity is the listener for both buttons, so the clicked view is matched by
        // reference.
        if (v == sendCodeButton) {
            sendVerifyCode();
        } else if (this.submitButton == v) {
            submitChangeMobile();
        }
    }

    /**
     * The phone is read untrimmed here, unlike in sendVerifyCode, so any surrounding spaces reach
     * StringUtil.isMobile.
     */
    public final void submitChangeMobile() {
        String phone = phoneEdit.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        String code = this.codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("Action", "changeMobile");
        params.put("code", code);
        // The account is identified by the session's member id, not by the old number.
        params.put("member_id", UserSession.getInstance().getMemberId());
        getPresent().changeMobile(this, params);
    }

    @Override
    public void onFailed(String errMsg) {
    }

    @Override
    public void onError(String errMsg) {
    }

    @Override
    public void onChangeSuccess() {
        // 登录手机号码变化了，要重新设置
        SpUtils.getInstance().putString("member_mobile", phoneEdit.getText().toString());
        EventBus.getDefault().post(new EditInfoEvent());
        finish();
    }

    @Override
    public EditPhonePresent createPresent() {
        return new EditPhonePresent();
    }

    /**
     * 获取验证码
     */
    public final void sendVerifyCode() {
        // Trimmed before validation, so " 13800000000 " is checked and sent without the spaces.
        String phone = this.phoneEdit.getText().toString().trim();
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "sendMessage");
        params.put("type", "9");
        params.put("mobile", phone);
        getPresent().sendSmsCode(this, params);
    }

    @Override
    public void startCountDown() {
        countDownTimer.start();
    }

}
