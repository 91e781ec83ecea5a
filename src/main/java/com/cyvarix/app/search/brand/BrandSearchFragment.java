/*
 * Brand search page: a keyword comes from the keyboard's search action, a tapped suggestion row or
 * a history chip, and every path ends in search. search needs a logged-in session. It then opens
 * BrandSearchResultActivity with the keyword and the chosen search type, and stores the keyword
 * under "brand_history". That same list rebuilds the history chips on every onResume, so a keyword
 * searched here shows up when the user comes back. The search type comes from a dialog; until one
 * is picked, a default type with value 0 is used.
 */
package com.cyvarix.app.search.brand;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.adapters.SuggestionAdapter;
import com.cyvarix.app.category.BrandCategoryActivity;
import com.cyvarix.app.config.ConditionDataSource;
import com.cyvarix.app.config.ConfigBean;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PreferenceStore;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;

/**
 * 功能：首页-商标查询
 */
public class BrandSearchFragment extends BaseFragment {

    public EditText searchInput;
    public FlowLayout historyLayout;
    //类别名称
    public TextView typeLabel;
    //类别列表内容
    public final List<ConfigBean> searchTypes = ConditionDataSource.getSearchTypes();
    //自定义选择
    public ConfigBean selectedType;
    //联想列表
    public ListView suggestionList;
    public SuggestionAdapter suggestionAdapter;
    /**
     * Backing list shared with the adapter. Item clicks index it by position, so its contents must
     * match the rows shown.
     */
    public final List<String> suggestions = new ArrayList<>();

    public static BrandSearchFragment newInstance() {
        return new BrandSearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_search_fragment;
    }

    @Override
    public void initView(View rootView) {
        typeLabel = rootView.findViewById(R.id.type_txt);
        suggestionList = rootView.findViewById(R.id.list_view);
        suggestionAdapter = new SuggestionAdapter(getActivity(), suggestions);
        suggestionList.setAdapter(suggestionAdapter);
        // Returning false lets the list still scroll and deliver item clicks after the keyboard is
        // hidden.
        suggestionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String item = suggestions.get(position);
                search(item);
            }
        });

        searchInput = rootView.findViewById(R.id.search_input);
        historyLayout = rootView.findViewById(R.id.history_layout);

        //自动获取焦点
        searchInput.requestFocus();


        // The search action is consumed even when the input is blank or only spaces (trim makes it
        // empty), so nothing is searched then. Other actions return false and get the default
        // handling.
        searchInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    return true;
                } else {
                    search(key);
                    return true;
                }
            } else {
                return false;
            }
        });

        //清空历史记录
        View clearHistory = rootView.findViewById(R.id.clear_history);
        // Clears the stored list and the shown chips together, so both stay empty until the next
        // search.
        clearHistory.setOnClickListener(v -> {
            PreferenceStore.clear("brand_history");
            historyLayout.removeAllViews();
        });

        rootView.findViewById(R.id.classify_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(getActivity(), BrandCategoryActivity.class);
            }
        });

        rootView.findViewById(R.id.type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.show(getActivity(), searchTypes, configBean -> {
                    selectedType = configBean;
                    typeLabel.setText(selectedType.getTitle());

                    // A type whose content is "2" or "4" hides the suggestion list. Any other
                    // choice leaves its visibility as it was.
                    if (TextUtils.equals(selectedType.getContent(), "2")
                            || TextUtils.equals(selectedType.getContent(), "4")) {
                        suggestionList.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    /**
     * Removing all views first stops chips from doubling on each resume.
     */
    public final void loadHistory() {
        historyLayout.removeAllViews();
        List<String> histories = PreferenceStore.getList("brand_history");
        for (int i = 0; i < histories.size(); i++) {
            // Each chip's click handler reads its own text at click time and trims it before
            // searching.
            TextView historyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.history_item, null);
            historyView.setText(histories.get(i));
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d("======>:" + historyView.getText().toString());
                    final String value = historyView.getText().toString().trim();
                    search(value);
                }
            });

            historyLayout.addView(historyView);
        }
    }


    /**
     * getActivity returns null when the fragment is detached; the check avoids a crash in that
     * case.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Builds a new default bean on each call when nothing is chosen; its type 0 is what search
     * then sends.
     */
    public final ConfigBean getSelectedTypeOrDefault() {
        ConfigBean bean;
        if (selectedType != null) {
            bean = selectedType;
        } else {
            bean = new ConfigBean("近似查询", "0", 0);
        }
        return bean;
    }

    public final void showAd(String value) {
        AdManager.getInstance().show(getActivity(), value);
    }

    /**
     * Without a login, it only shows an ad with the value "1.00" and returns, so nothing opens and
     * no history is stored.
     */
    public final void search(String keyword) {
        if (!UserSession.getInstance().isLogin()) {
            showAd("1.00");
            return;
        }
        MyLog.d("search =====>:" + keyword);
        hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putString("searchText", keyword);
        // Despite the key name, this is the chosen type's int value, not a tab position; with no
        // choice it is 0.
        bundle.putInt("selectIndex", getSelectedTypeOrDefault().getType());
        IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
        PreferenceStore.put("brand_history", keyword);
    }
}
