/*
 * Runs the second step of password recovery. It takes the code, member id and mobile passed by
 * FindPasswordOneActivity, shows the mobile, and asks for the new password twice. initData reads
 * the extras; initView wires focus highlighting and show/hide toggles for both password fields.
 * resetPassword validates the input, encodes both passwords, and sends them with the member id and
 * code to the presenter. onResetSuccess returns result 300 and closes, and the first step takes
 * that as its signal to close as well.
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
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cyvarix.app.mvp.present.FindPasswordPresent;
import com.cyvarix.app.util.PasswordEncoder;
import com.raldevan.base.app.utils.ToastUtil;
import com.cyvarix.app.mvp.view.FindPasswordView;

public class FindPasswordTwoActivity extends MvpActivity<FindPasswordView, FindPasswordPresent> implements FindPasswordView {
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    /**
     * mobile, memberId and resetCode are filled from the intent extras in initData. Each stays
     * null when no extras were passed.
     */
    public String mobile; //显示手机号码
    public String memberId;
    public String resetCode;

    @Override
    public int getLayoutId() {
        BaseActivity.setStatusBarColorWhite(this);
        return R.layout.activity_find_password_two;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.resetCode = extras.getString("code");
            this.memberId = extras.getString("member_id");
            this.mobile = extras.getString("mobile");
        }
        ((TextView) findViewById(R.id.phone_text_view)).setText(mobile);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_to_login).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishActivity(FindPasswordTwoActivity.this);
            }
        });
        View newPasswordContainer = (View) findViewById(R.id.password_container);
        LinearLayout newPasswordIconContainer = (LinearLayout) findViewById(R.id.password_icon_container);
        ImageView newPasswordVisibleIcon = (ImageView) findViewById(R.id.password_visible);
        this.newPasswordEdit = (EditText) findViewById(R.id.user_password);
        // Tints the password row while the field has focus and switches it to the transparent
        // colour on blur; the confirm field below repeats the same wiring.
        this.newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordContainer.setBackgroundColor(getResources().getColor(R.color.phone_container_pink_BackgroundColor));
                } else {
                    newPasswordContainer.setBackgroundColor(getResources().getColor(R.color.phone_container_pink_Transparent));
                }
            }
        });

        // The icon's selected state records whether the text is shown. Selected means plain text
        // (HideReturnsTransformationMethod); unselected means masked
        // (PasswordTransformationMethod).
        newPasswordIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPasswordVisibleIcon.isSelected()) {
                    newPasswordVisibleIcon.setSelected(false);
                    FindPasswordTwoActivity.this.newPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    newPasswordVisibleIcon.setSelected(true);
                    FindPasswordTwoActivity.this.newPasswordEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                // Puts the cursor back at the end of the typed text after the transformation
                // changes.
                FindPasswordTwoActivity.this.newPasswordEdit.setSelection(FindPasswordTwoActivity.this.newPasswordEdit.getText().length());
            }
        });
        // Starts unselected, so the first tap switches the field to plain text.
        newPasswordVisibleIcon.setSelected(false);

        View confirmPasswordContainer = (View) findViewById(R.id.repeat_password_container);
        LinearLayout confirmPasswordIconContainer = (LinearLayout) findViewById(R.id.repeat_password_icon_container);
        ImageView confirmPasswordVisibleIcon = (ImageView) findViewById(R.id.repeat_password_visible);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.user_repeat_password);
        this.confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmPasswordContainer.setBackgroundColor(getResources().getColor(R.color.phone_container_pink_BackgroundColor));
                } else {
                    confirmPasswordContainer.setBackgroundColor(getResources().getColor(R.color.phone_container_pink_Transparent));
                }
            }
        });
        confirmPasswordIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPasswordVisibleIcon.isSelected()) {
                    confirmPasswordVisibleIcon.setSelected(false);
                    FindPasswordTwoActivity.this.confirmPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    confirmPasswordVisibleIcon.setSelected(true);
                    FindPasswordTwoActivity.this.confirmPasswordEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                }
                FindPasswordTwoActivity.this.confirmPasswordEdit.setSelection(FindPasswordTwoActivity.this.confirmPasswordEdit.getText().length());
            }
        });
        confirmPasswordVisibleIcon.setSelected(false);
        ((TextView) findViewById(R.id.submit_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        this.newPasswordEdit.requestFocus();
    }

    /**
     * 重置密码
     */
    public final void resetPassword() {
        String password = this.newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入您的新密码");
            return;
        }
        String newPassword = this.confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请再次确认您的新密码");
            return;
        }
        // Requires 8 to 24 ASCII letters or digits that are neither all digits nor all letters.
        // "abc12345" passes; "12345678" fails the first lookahead; "abcdefgh" fails the second;
        // "abc_1234" fails because underscore is not allowed. Only the first entry is checked
        // against the pattern.
        Matcher matcher = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$").matcher(password);
        if (!matcher.matches()) {
            ToastUtil.show("密码格式不正确");
        } else if (!newPassword.equals(password)) {
            ToastUtil.show("两次密码不一致");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            // Both values are encoded separately, but the two inputs are equal at this point, so
            // both start from the same text.
            params.put("new_pwd", PasswordEncoder.encode(password));
            params.put("new_pwd_confirm", PasswordEncoder.encode(newPassword));
            params.put("Action", "resetPassword");
            // memberId and resetCode come from the extras, so this request relies on the first
            // step having passed them; a missing extra is sent as null.
            params.put("member_id", this.memberId);
            params.put("code", this.resetCode);
            getPresent().resetPassword(this, params);
        }
    }

    @Override
    public void onResetSuccess() {
        // 300 tells FindPasswordOneActivity's onActivityResult to finish as well.
        setResult(300);
        finish();
    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onFailed(String errMsg) {
    }

    @Override
    public FindPasswordPresent createPresent() {
        return new FindPasswordPresent();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {

    }

}
