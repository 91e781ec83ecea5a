/*
 * Lets the user change their company name. The input field gets focus and the soft keyboard as
 * soon as the view is set up. Saving checks that the text is not empty and sends a saveMemberInfo
 * request with the member id through the presenter. On success the stored session data is
 * replaced, an EditInfoEvent is posted so other screens can refresh, and the screen closes.
 */
package com.cyvarix.app.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.MemberInfo;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import com.cyvarix.app.mvp.view.EditCompanyView;
import com.cyvarix.app.event.EditInfoEvent;
import com.cyvarix.app.mvp.present.EditCompanyPresent;
import app.user.UserSession;
import com.raldevan.base.app.utils.ToastUtil;

/**
 * 修改企业名称页
 */

public class EditCompanyActivity extends MvpActivity<EditCompanyView, EditCompanyPresent> implements EditCompanyView, View.OnClickListener {
    public EditText companyNameInput;
    public TextView saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        companyNameInput = findViewById(R.id.company_name);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Called after the field lookup so showKeyboard finds a view to focus.
        showKeyboard();

    }
    @Override
    public void initData(Bundle savedInstanceState) {
    }
    @Override
    public void getNetData() {
    }

    @Override
    public EditCompanyPresent createPresent() {
        return new EditCompanyPresent();
    }

    @Override
    public void onSaveSuccess(MemberInfo member) {
        // The session is updated before the event is posted, so the stored member data is already
        // current when the event goes out.
        UserSession.getInstance().updateUserInfo(member.getMember());
        EventBus.getDefault().post(new EditInfoEvent());
        finish();
    }

    @Override
    public void onMemberInfoLoaded(MemberInfo info) {

    }

    @Override
    public void onClick(View v) {
        if (saveButton == v) {
            submitCompanyName();
        }
    }

    public final void submitCompanyName() {
        String companyName = companyNameInput.getText().toString();
        // Only an empty string is rejected; text made only of spaces passes and is sent.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.show("请输入正确的公司名称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("member_company", companyName);
        params.put("Action", "saveMemberInfo");
        params.put("member_id", UserSession.getInstance().getMemberId());
        getPresent().saveCompany(this, params);
    }

    public final void showKeyboard() {
        // Exits quietly if the field has not been looked up yet.
        if(companyNameInput==null){
            return;
        }
        // The field is made focusable and given focus before the keyboard is requested for it.
        companyNameInput.setFocusable(true);
        companyNameInput.setFocusableInTouchMode(true);
        companyNameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) companyNameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(companyNameInput, 0);
    }

}
