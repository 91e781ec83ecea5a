/*
 * Runs the account-cancellation flow. An SMS code of type "12" is requested as soon as the screen
 * loads, and the user types it into passwordInput and confirms in a dialog. The presenter then
 * checks the code ("checkCancel") and, if it passes, cancels the account ("cancelAccount").
 * Control comes back through the CancelAccountView callbacks: onCodeSent starts the resend
 * countdown, onCheckSuccess chains into cancelAccount, and onCancelSuccess clears the session,
 * broadcasts a logout and opens MainActivity. The requests here all carry the current member id
 * from UserSession.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.view.PwdEditText;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.CancelAccountPresent;

import com.cyvarix.app.mvp.view.CancelAccountView;

import com.cyvarix.app.view.SmsCountDownTimer;
import com.cyvarix.app.view.ConfirmDialog;

import com.raldevan.base.app.events.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

public class CancelAccountActivity extends MvpActivity<CancelAccountView, CancelAccountPresent>
        implements View.OnClickListener, CancelAccountView {
    /**
     * These views and the countdown are assigned in initView; initData and the presenter callbacks
     * dereference them, so they rely on initView having run first.
     */
    public PwdEditText passwordInput;
    public TextView confirmButton;
    public SmsCountDownTimer codeTimer;
    public TextView tipText;

    @Override public int getLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override public void getNetData() {
        // Sends the code with no user action, so opening the screen already triggers one SMS.
        sendCode();
    }

    @Override public void initData(Bundle bundle) {
        passwordInput.requestFocus();
        // Shows the stored mobile number after the +86 prefix; if "member_mobile" is absent the
        // text ends with an empty string.
        tipText.setText("您正在进行注销账户的操作，为保护账号安全，已将手机验证码发送至+86 "
                +SpUtils.getInstance().getStringValue("member_mobile", ""));
    }

    @Override public void initView(Bundle bundle) {
        passwordInput = (PwdEditText) findViewById(R.id.password_input);
        TextView getCode = (TextView) findViewById(R.id.get_code);
        confirmButton = (TextView) findViewById(R.id.confirm);
        tipText  = findViewById(R.id.tip);
        confirmButton.setOnClickListener(this);
        getCode.setOnClickListener(this);
        // 60000 ms total in 1000 ms steps, so 60 ticks, bound to the get-code view; it is started
        // only from onCodeSent, not from the click itself.
        codeTimer = new SmsCountDownTimer(60 * 1000, 1000, getCode);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Confirm is enabled only from six characters up: with 5 typed it stays disabled,
                // the 6th enables it, and deleting back to 5 disables it again.
                if (s == null || s.length() < 6) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.get_code) {
            sendCode();
        } else if (v.getId() == R.id.confirm) {
            // Verification starts only from the dialog's sure callback; leaving the dialog another
            // way sends nothing.
            new ConfirmDialog().show(this, new ConfirmDialog.OnSureListener() {
                @Override public void onSure() {
                    verifyCode();
                }
            });
        }
    }

    @Override public void onSendError(String errorMsg) {

    }

    @Override public void onCheckSuccess(String code) {
        // The code handed back by the check is reused as the "code" parameter of the cancel
        // request.
        cancelAccount(code);
    }

    @Override public void onCheckError(String errorMsg) {

    }

    /**
     * Second step, reached here only from onCheckSuccess, so cancellation is sent only after the
     * code has passed checkCancel.
     */
    public final void cancelAccount(String code){
        HashMap<String, String> param = new HashMap<>();
        param.put("Action", "cancelAccount");
        param.put("member_id", UserSession.getInstance().getMemberId());
        param.put("code", code);
        getPresent().cancelAccount(this, param);
    }

    public final void verifyCode(){
        String password = passwordInput.getText().toString();
        // Empty input shows a toast asking for the code and sends no request.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("Action", "checkCancel");
        param.put("code", password);
        param.put("member_id", UserSession.getInstance().getMemberId());
        getPresent().checkCancel(this, param, password);
    }

    @Override public CancelAccountPresent createPresent() {
        return new CancelAccountPresent();
    }

    public final void sendCode() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Action", "sendMessage");
        param.put("type", "12");
        param.put("member_id", UserSession.getInstance().getMemberId());
        getPresent().sendMessage(this, param);
    }

    @Override public void onCodeSent() {
        codeTimer.start();
    }

    @Override public void onCheckFailed(String errorMsg) {
        // Clearing the input makes the text watcher disable confirm again until six characters are
        // re-entered.
        passwordInput.clearText();
    }

    @Override public void onCancelSuccess() {
        // The session is cleared before LoginOutEvent is posted, so anything reading UserSession
        // while handling the event already finds it cleared.
        UserSession.getInstance().clearSession();
        EventBus.getDefault().post(new LoginOutEvent());
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        IntentUtil.startActivity(this, MainActivity.class, bundle);
    }
}
