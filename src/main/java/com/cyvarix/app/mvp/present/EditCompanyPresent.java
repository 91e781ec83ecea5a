/*
 * Posts the edited company name through PhoneLoginPresent's API as a wapRequest and passes the
 * member info the server returns to the view.
 */
package com.cyvarix.app.mvp.present;

import android.app.Activity;

import com.cyvarix.app.bean.MemberInfo;
import com.cyvarix.app.mvp.view.EditCompanyView;
import com.raldevan.base.app.mvp.MvpBasePresent;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

/**
 * Saves the member's company name.
 */
public class EditCompanyPresent extends MvpBasePresent<EditCompanyView> {

    public void saveCompany(Activity activity, HashMap<String, String> map) {
        // On failure only a toast is shown; the view gets no call and keeps its current input.
        send(PhoneLoginPresent.api().saveMemberInfo(RetrofitHelper.wapRequest(map)),
                (MemberInfo info) -> getView().onSaveSuccess(info), ToastUtil::toastShort);
    }
}
