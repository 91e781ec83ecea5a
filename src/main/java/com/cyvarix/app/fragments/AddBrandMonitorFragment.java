/*
 * Takes a trademark search term from one of three text fields and opens AddBrandSearchActivity
 * with it. initView binds the three inputs and their three search buttons, and registers this
 * fragment as the click listener on each button. onClick tells the buttons apart by reference,
 * stops with a toast when the matching field is empty, and otherwise passes the text as
 * "searchText" with a "selectIndex" that says which field it came from.
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.AddBrandSearchActivity;
import com.raldevan.base.app.base.BaseFragment;

import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * 商标监测
 */
public class AddBrandMonitorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by initView; each field pairs with one search button below.
     */
    public EditText brandNameInput;
    public EditText registrationNoInput;
    public EditText applicantInput;

    public TextView brandNameSearchView;
    public TextView registrationNoSearchView;
    public TextView applicantSearchView;

    public static AddBrandMonitorFragment newInstance() {
        return new AddBrandMonitorFragment();
    }

    @Override
    public void onClick(View view) {
        // The buttons are compared by reference with the fields set in initView, so onClick can
        // only match a button after initView has run.
        if (view == brandNameSearchView) {
            String brandName = brandNameInput.getText().toString();
            // TextUtils.isEmpty rejects only zero-length text, so a value made of spaces is still
            // sent.
            if (TextUtils.isEmpty(brandName)) {
                ToastUtil.show("请输入商标名称");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", brandName);
            // All three branches use the same "searchText" key, so only selectIndex tells them
            // apart: 0 for name, 1 for registration number, 2 for applicant.
            bundle.putInt("selectIndex", 0);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        } else if (view == registrationNoSearchView) {
            String registrationNo = registrationNoInput.getText().toString();
            if (TextUtils.isEmpty(registrationNo)) {
                ToastUtil.show("请输入商标注册号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", registrationNo);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        } else if (view == applicantSearchView) {
            String applicant = applicantInput.getText().toString();
            if (TextUtils.isEmpty(applicant)) {
                ToastUtil.show("请输入商标申请人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", applicant);
            bundle.putInt("selectIndex", 2);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        }

    }

    @Override
    public void initView(View view) {
        // Each id must exist in fragment_add_brand_monitor; otherwise findViewById returns null
        // and the setOnClickListener calls below throw.
        brandNameInput = view.findViewById(R.id.input_name);
        registrationNoInput = view.findViewById(R.id.input_number);
        applicantInput = view.findViewById(R.id.input_applicant);

        brandNameSearchView = view.findViewById(R.id.search_name);
        registrationNoSearchView = view.findViewById(R.id.search_number);
        applicantSearchView = view.findViewById(R.id.search_applicant);

        // Each button has this fragment as its listener, which is why onClick has to check which
        // view was clicked.
        brandNameSearchView.setOnClickListener(this);
        registrationNoSearchView.setOnClickListener(this);
        applicantSearchView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_brand_monitor;
    }
}
