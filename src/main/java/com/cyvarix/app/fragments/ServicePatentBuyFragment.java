/*
 * Same request flow as ServiceBrandBuyFragment, with the login branch tested first. A click on
 * get_btn sends a logged-out user to one-key login. Otherwise it checks need_et before leavePhone
 * passes the map to ServiceBuyPresent. The two fragments differ only in layout, the prompt shown
 * for empty input and the info_type sent.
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

public class ServicePatentBuyFragment extends MvpFragment<ServiceBuyView, ServiceBuyPresent> implements ServiceBuyView {

    private EditText need_et;

    public static ServicePatentBuyFragment newInstance() {
        return new ServicePatentBuyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_patent_buy;
    }

    @Override
    protected void initView(View view) {

        need_et = view.findViewById(R.id.need_et);
        view.findViewById(R.id.get_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on each click; a missing value means logged out.
                boolean is_login = SpUtils.getInstance().getBooleanValue("is_login", false);

                if (!is_login) {
                    Bundle bundle = new Bundle();
                    JVerificationManager.getInstance().oneKeyLoginFragment(getActivity(), ServicePatentBuyFragment.this,
                            bundle);
                } else {
                    String need = need_et.getText().toString();
                    // Empty text stops here with a short toast and no request; text made only of
                    // spaces is not caught.
                    if (TextUtils.isEmpty(need)) {
                        ToastUtil.toastShort("\u8bf7\u8f93\u5165\u60a8\u5bf9\u4e13\u5229\u7684\u8981\u6c42");
                        return;
                    }
                    leavePhone(need);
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
     * The mobile falls back to an empty string when member_mobile was never stored. info_type
     * "5.00" is what sets this request apart from the "1.00" sent by ServiceBrandBuyFragment.
     */
    private void leavePhone(String need) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", "leavePhone");
        map.put("visit_type", "7");
        map.put("mobile", SpUtils.getInstance().getStringValue("member_mobile", ""));
        map.put("info_type", "5.00");
        map.put("need", need);
        getPresenter().leavePhone(getActivity(), map);
    }


}
