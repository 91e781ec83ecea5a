/*
 * Lets the signed-in member set a new password once an SMS code confirms it. initView binds the
 * inputs and wires two show/hide toggles for the password fields. It routes both action buttons to
 * onClick, which either asks the presenter to send a code or validates the form and asks the
 * presenter to change the password. This activity is passed to the presenter as its view:
 * startCountDown starts the resend countdown and closePage finishes the screen. startCountDown
 * depends on initView having already created the timer.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.mvp.MvpActivity;

import com.cyvarix.app.mvp.present.EditPhonePresent;
import app.user.UserSession;
import com.cyvarix.app.util.PasswordEncoder;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.EditPhoneView;
import com.cyvarix.app.view.SmsCountDownTimer;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPassWordActivity extends MvpActivity<EditPhoneView, EditPhonePresent> implements EditPhoneView, View.OnClickListener {
    /**
     * Created in initView and bound to the send-code button. It runs for 60 seconds and ticks once
     * per second.
     */
    public SmsCountDownTimer countDownTimer;
    public EditText codeInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView sendCodeButton;
    public TextView submitButton;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        newPasswordInput = findViewById(R.id.passwordInput);
        final LinearLayout newPassToggleLayout = findViewById(R.id.passToggleLayout);
        final ImageView newPassToggleIcon = findViewById(R.id.passToggleIcon);
        // A selected icon means the password is shown as plain text. Each tap flips the icon and
        // swaps the transformation method to match.
        newPassToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPassToggleIcon.isSelected()) {
                    newPassToggleIcon.setSelected(false);
                    newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    newPassToggleIcon.setSelected(true);
                    newPasswordInput.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                newPasswordInput.setSelection(newPasswordInput.getText().length());
            }
        });
        // Starts unselected, so the first tap reveals the text.
        newPassToggleIcon.setSelected(false);

        confirmPasswordInput = findViewById(R.id.passwordConfirmInput);
        final LinearLayout confirmPassToggleLayout = findViewById(R.id.passwordConfirmToggleLayout);
        final ImageView confirmPassToggleIcon = findViewById(R.id.passwordConfirmToggleIcon);
        // Same toggle logic as the new-password field, applied to the confirmation field.
        confirmPassToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = confirmPassToggleIcon.isSelected();
                if (selected) {
                    confirmPassToggleIcon.setSelected(false);
                    confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    confirmPassToggleIcon.setSelected(true);
                    confirmPasswordInput.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            }
        });
        confirmPassToggleIcon.setSelected(false);

        codeInput = findViewById(R.id.codeInput);

        sendCodeButton = findViewById(R.id.sendCode);
        // The arguments are 60000 ms in total and 1000 ms per tick.
        countDownTimer = new SmsCountDownTimer(60000L, 1000L, sendCodeButton);
        sendCodeButton.setOnClickListener(this);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        newPasswordInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Identifies the tapped button by reference against the two bound buttons. Any other view
        // is ignored.
        if (v == sendCodeButton) {
            sendVerificationCode();
        } else if (submitButton == v) {
            submitChangePassword();
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void getNetData() {

    }


    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public EditPhonePresent createPresent() {
        return new EditPhonePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pass_word;
    }

    /**
     * Checks run in a fixed order: non-empty password, format, non-empty confirmation, match, then
     * non-empty code. The first failure shows a toast and returns, so nothing reaches the
     * presenter.
     */
    public final void submitChangePassword() {
        final String password = newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入您的新密码");
            return;
        }
        // 8 to 24 letters and digits, neither all digits nor all letters
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$";
        // For example, "abc12345" passes. "12345678" fails because it is all digits, "abcdefgh"
        // fails because it is all letters, and "abc1234" fails because it is only 7 characters
        // long.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        if (!m.matches()) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        final String confirmPassword = confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show("请再次确认您的新密码");
            return;
        }
        // Compares the raw texts before encoding, so the two values must match exactly, including
        // letter case.
        if (!confirmPassword.equals(password)) {
            ToastUtil.show("两次密码不一致");
            return;
        }
        final String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        // Both password fields are encoded before sending, while the code is sent as typed. The
        // member id comes from the current session.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("new_pwd", PasswordEncoder.encode(password));
        hashMap.put("new_pwd_confirm", PasswordEncoder.encode(confirmPassword));
        hashMap.put("Action", "changePassword");
        hashMap.put("code", code);
        hashMap.put("member_id", UserSession.getInstance().getMemberId());
        getPresent().changePassword(this, hashMap);
    }

    /**
     * Asks for a code for the mobile number stored in the session rather than a number typed on
     * this screen. The type value is sent as the fixed string "8".
     */
    public final void sendVerificationCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Action", "sendMessage");
        hashMap.put("type", "8");
        hashMap.put("member_id", UserSession.getInstance().getMemberId());
        hashMap.put("mobile", UserSession.getInstance().getMemberMobile());
        getPresent().sendSmsCode(this, hashMap);
    }
}
