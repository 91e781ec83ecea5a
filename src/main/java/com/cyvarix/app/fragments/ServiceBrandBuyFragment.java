/*
 * Lets a user send a written request through ServiceBuyPresent. A press on get_btn checks the
 * stored is_login flag. A logged-out user is sent to one-key login through JVerificationManager. A
 * logged-in user must have typed text in need_et before leavePhone builds the request map and
 * hands it to the presenter. getNetData loads nothing, so no request goes out until the button is
 * pressed.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvarix.app.R;

import com.cyvarix.app.jverification.JVerificationManager;
import com.cyvarix.app.mvp.present.ServiceBuyPresent;
import com.cyvarix.app.mvp.view.ServiceBuyView;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.HashMap;

public class ServiceBrandBuyFragment extends MvpFragment<ServiceBuyView, ServiceBuyPresent> implements ServiceBuyView {
    private EditText need_et;

    public static ServiceBrandBuyFragment newInstance() {
        return new ServiceBrandBuyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_brand_buy;
    }

    @Override
    protected void initView(View view) {

        need_et = view.findViewById(R.id.need_et);
        view.findViewById(R.id.get_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on every click, so a login finished elsewhere takes effect
                // without recreating the fragment; a missing value counts as logged out.
                boolean is_login = SpUtils.getInstance().getBooleanValue("is_login", false);

                if (is_login) {

                    String need = need_et.getText().toString();
                    // TextUtils.isEmpty rejects only null or zero-length text, so input made of
                    // spaces passes and is sent.
                    if (TextUtils.isEmpty(need)) {
                        ToastUtil.toastShort("\u8bf7\u8f93\u5165\u60a8\u5bf9\u5546\u6807\u7684\u8981\u6c42");
                        return;
                    }
                    leavePhone(need);
                } else {
                    Bundle bundle = new Bundle();
                    // The fragment itself and an empty Bundle are passed, so the typed text is not
                    // carried into login.
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), ServiceBrandBuyFragment.this,
                            bundle);
                }
            }
        });

    }

    @Override
    public void getNetData() {

    }

    @Override
    public ServiceBuyPresent createPresent() {
        return new ServiceBuyPresent();
    }

    /**
     * All values are strings. The mobile comes from the stored member_mobile value and is an empty
     * string if none was saved. info_type is "1.00" here and "5.00" in ServicePatentBuyFragment,
     * which otherwise sends the same keys.
     */
    private void leavePhone(String need) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        map.put("mobile", SpUtils.getInstance().getStringValue("member_mobile", ""));
        map.put("info_type", "1.00");
        map.put("need", need);
        getPresenter().leavePhone(getActivity(), map);
    }

}
