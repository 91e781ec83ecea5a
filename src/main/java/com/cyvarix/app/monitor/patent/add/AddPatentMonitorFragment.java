/*
 * Collects a keyword and a search type for a new patent monitor and opens the patent search screen
 * with them. The type defaults to patent name (type 0) until the user picks one from a selector
 * dialog, and each pick clears the input. The keyboard search action and the track button both go
 * through search, which checks for an empty keyword with a type-specific prompt before passing the
 * type and keyword on as selectIndex and searchText.
 */
package com.cyvarix.app.monitor.patent.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.AddPatentSearchActivity;
import com.cyvarix.app.config.ConfigBean;
import com.raldevan.base.app.base.BaseFragment;

import java.util.List;

import com.cyvarix.app.config.ConditionDataSource;

import com.raldevan.base.app.utils.KeyboardUtil;

import com.cyvarix.app.view.ConfirmDialog;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;

import com.raldevan.base.app.listener.MultiClickListener;

public class AddPatentMonitorFragment extends BaseFragment {
    public EditText etInput;
    public TextView typeView;
    /**
     * Loaded once when the fragment is constructed and reused for every selector dialog.
     */
    public final List<ConfigBean> typeList = ConditionDataSource.getPatentMonitorTypes();
    /**
     * Stays null until the user picks a type; resolveSelectedType supplies the default meanwhile.
     */
    public ConfigBean selectedType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_major_case_monitor;
    }

    @Override
    public void initView(View view) {
        typeView = view.findViewById(R.id.tvSelectType);
        etInput = view.findViewById(R.id.etInput);
        etInput.requestFocus();
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etInput.getText().toString().trim();
                // The keyboard path rejects an empty keyword with a generic prompt, so the
                // type-specific prompts in search only appear for the button path.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入关键词");
                } else {
                    search(keyword);
                }
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return true;
            }
            return false;
        });

        view.findViewById(R.id.llTypeContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog().showSelector(getActivity(), typeList, pickedType -> {
                    // The input is cleared so a keyword typed for the previous type is not
                    // searched under the new one.
                    etInput.setText("");
                    etInput.requestFocus();
                    selectedType = pickedType;
                    typeView.setText(selectedType.getTitle());
                });
            }
        });
        view.findViewById(R.id.btnTrack).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String keyword = etInput.getText().toString().trim();
                search(keyword);
            }
        });
    }

    /**
     * When nothing is picked a new patent-name entry of type 0 is returned each call, and
     * selectedType itself stays null.
     */
    public final ConfigBean resolveSelectedType() {
        if (null != selectedType) {
            return selectedType;
        }
        return new ConfigBean("专利名称", "0", 0);
    }

    public final void search(String keyword) {
        int selectType = resolveSelectedType().getType();
        if (TextUtils.isEmpty(keyword)) {
            // Types 0 to 3 each get their own prompt; any other type returns without a message.
            if (selectType == 0) {
                ToastUtil.show("请输入专利名称");
            } else if (selectType == 1) {
                ToastUtil.show("请输入专利申请号");
            } else if (selectType == 2) {
                ToastUtil.show("请输入专利申请人");
            } else if (selectType == 3) {
                ToastUtil.show("请输入专利发明人");
            }
            return;
        }
        // The keyboard is hidden before leaving for the search screen.
        KeyboardUtil.hide(getActivity(), etInput);
        Bundle bundle = new Bundle();
        // The type number is passed as selectIndex, so an applicant search with keyword "abc"
        // sends selectIndex 2 and searchText "abc".
        bundle.putInt("selectIndex", selectType);
        bundle.putString("searchText", keyword);
        IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
    }
}
