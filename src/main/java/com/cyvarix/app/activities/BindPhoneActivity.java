/*
 * Lets the user bind a mobile number by requesting an SMS code, then submitting the number with
 * that code. The wx_union_id extra from the intent is added to the bind request when present. Both
 * requests go through the presenter. onCodeSent starts the resend countdown, and onLoginSuccess
 * stores the user, sets result 200, closes and posts a LoginEvent. A result code of 300 from a
 * screen started here is passed up unchanged.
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
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.BindPhonePresent;

import com.cyvarix.app.mvp.view.BindPhoneView;

import com.cyvarix.app.view.SmsCountDownTimer;

import com.raldevan.base.app.events.LoginEvent;

import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends MvpActivity<BindPhoneView, BindPhonePresent> implements BindPhoneView {


    public EditText phoneEdit;
    public SmsCountDownTimer countDownTimer;
    public EditText codeEdit;
    /**
     * Container whose background swaps between two drawables as codeEdit gains or loses focus.
     */
    public LinearLayout codeLayout;
    public String unionId;

    @Override
    public int getLayoutId() {
        setStatusBarColorWhite(this);
        return R.layout.activity_bind_phone;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            // Stays null when there are no extras, and bind then omits wx_union_id.
            unionId = bundleObject.getString("wx_union_id");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.bind_phone_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(BindPhoneActivity.this);
            }
        });


        TextView smsTxt = findViewById(R.id.sms_txt);
        phoneEdit = findViewById(R.id.phone_edit);
        codeEdit = findViewById(R.id.code_edit);
        codeLayout = findViewById(R.id.code_layout);
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeLayout.setBackgroundResource(R.drawable.edit_blue_bg1);
                } else {
                    codeLayout.setBackgroundResource(R.drawable.edit_blue_bg);
                }
            }
        });
        // Counts down 60 seconds in one-second ticks on smsTxt. It is started only from
        // onCodeSent, not when the text is tapped.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, smsTxt);
        smsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of 300, whatever the request code, closes this screen and forwards 300
        // to its own caller.
        if (resultCode == 300) {
            setResult(300);
            finish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // A null user is ignored, leaving the screen open with no result set.
        if (userInfo == null) {
            return;
        }
        // Saved before the result is set and LoginEvent is posted, so subscribers see the stored
        // user.
        UserSession.getInstance().saveUserInfo(userInfo);
        TextUtils.equals(userInfo.getIs_new_member(), "1");


        Intent intent = new Intent();
        setResult(200, intent);
        ToastUtil.show("登录成功");
        finish();
        // finish only schedules the close, so the event is still posted here. The slide-out
        // animation then replaces the default exit.
        EventBus.getDefault().post(new LoginEvent());
        overridePendingTransition(R.anim.activity_stay, R.anim.slide_out_bottom);
    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public BindPhonePresent createPresent() {
        return new BindPhonePresent();
    }

    public final void requestSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        // The trimmed phone must pass StringUtil.isMobile before any request is sent. Otherwise only a toast
        // is shown.
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // Action sendMessage with type 10 asks for a code for the trimmed number. The reply
        // arrives in onCodeSent.
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "sendMessage");
        params.put("type", "10");
        params.put("mobile", phone);
        getPresent().sendSms(this, params);
    }

    @Override
    public void onCodeSent(UserInfo userInfo) {
        countDownTimer.start();
    }

    public void bind(View view) {
        String phone = phoneEdit.getText().toString();
        // The phone is checked first, then the code. Each failure shows its own toast and sends
        // nothing.
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "bindMobile");
        params.put("mobile", phone);
        // The union id is sent only when present, so a bind without it carries no wx_union_id key.
        if (!TextUtils.isEmpty(unionId)) {
            params.put("wx_union_id", unionId);
        }
        params.put("code", code);
        // info_type comes from stored preferences and defaults to 2.00 when nothing is stored.
        params.put("info_type", SpUtils.getInstance().getStringValue("info_type", "2.00"));
        // Success comes back through onLoginSuccess. onError has no body, so a failed bind leaves
        // the form as it is.
        getPresent().bindMobile(this, params);


    }
}
