/*
 * Takes a patent search term from one of four text fields and opens AddPatentSearchActivity with
 * it. initView binds the four inputs and the four search buttons, and makes this fragment the
 * click listener for each button. A click finds its button by reference, reads only the paired
 * field, and shows a toast if that field is empty. Otherwise it starts the search screen with the
 * text under "searchText" and the field's position under "selectIndex".
 */
package com.cyvarix.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.AddPatentSearchActivity;
import com.raldevan.base.app.base.BaseFragment;

import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * 专利监测
 */
public class AddPatentMonitorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by initView; each field pairs with the search button of the same role below.
     */
    public EditText patentNameInput;
    public EditText applicationNoInput;
    public EditText applicantInput;
    public EditText inventorInput;

    public TextView patentNameSearchView;
    public TextView applicationNoSearchView;
    public TextView applicantSearchView;
    public TextView inventorSearchView;

    public static AddPatentMonitorFragment newInstance() {
        return new AddPatentMonitorFragment();
    }

    @Override
    public void onClick(View view) {
        // Each branch reads only its own input, so text typed into another field is ignored.
        if (view == patentNameSearchView) {
            String patentName = patentNameInput.getText().toString();
            // An empty field ends the click with a toast and starts no activity; text made only of
            // spaces is not empty and goes through.
            if (TextUtils.isEmpty(patentName)) {
                ToastUtil.show("请输入专利名称");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", patentName);
            bundle.putInt("selectIndex", 0);
            // Search text goes under "searchText" and the field under "selectIndex": 0 for name, 1
            // for application number, 2 for applicant, 3 for inventor. For example, text typed in
            // the inventor field arrives with selectIndex 3.
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (view == applicationNoSearchView) {
            String applicationNo = applicationNoInput.getText().toString();
            if (TextUtils.isEmpty(applicationNo)) {
                ToastUtil.show("请输入专利申请号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", applicationNo);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (view == applicantSearchView) {
            String applicant = applicantInput.getText().toString();
            if (TextUtils.isEmpty(applicant)) {
                ToastUtil.show("请输入专利申请人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", applicant);
            bundle.putInt("selectIndex", 2);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (view == inventorSearchView) {
            String inventor = inventorInput.getText().toString();
            if (TextUtils.isEmpty(inventor)) {
                ToastUtil.show("请输入专利发明人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", inventor);
            bundle.putInt("selectIndex", 3);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        }

    }

    @Override
    public void initView(View view) {
        // The ids match the ones in the trademark form, plus input_inventor and search_inventor.
        // All of them must exist in fragment_add_patent_monitor or the listener calls below throw.
        patentNameInput = view.findViewById(R.id.input_name);
        applicationNoInput = view.findViewById(R.id.input_number);
        applicantInput = view.findViewById(R.id.input_applicant);
        inventorInput = view.findViewById(R.id.input_inventor);

        patentNameSearchView = view.findViewById(R.id.search_name);
        applicationNoSearchView = view.findViewById(R.id.search_number);
        applicantSearchView = view.findViewById(R.id.search_applicant);
        inventorSearchView = view.findViewById(R.id.search_inventor);

        // The same listener serves all four buttons; onClick sorts them out by reference.
        patentNameSearchView.setOnClickListener(this);
        applicationNoSearchView.setOnClickListener(this);
        applicantSearchView.setOnClickListener(this);
        inventorSearchView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout whose ids initView looks up.
        return R.layout.fragment_add_patent_monitor;
    }
}
