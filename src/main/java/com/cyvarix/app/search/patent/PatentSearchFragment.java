/*
 * Patent search page: a keyword comes from the keyboard's search action or a history chip and goes
 * to search. search hides the keyboard and opens CommonlyPatentSearchActivity with the current
 * field label and key, the keyword, and a fixed search type of "1". It then stores the keyword
 * under "patent_history", which rebuilds the chips on every onResume. A type dialog swaps the
 * field label and key together and updates the label and the input hint. The host activity can
 * call focusSearchInput to focus the input and open the keyboard.
 */
package com.cyvarix.app.search.patent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.raldevan.base.app.base.BaseFragment;
import com.nex3z.flowlayout.FlowLayout;
import com.nortara.patent.query.config.PatentConfigBean;
import com.nortara.patent.query.config.PatentConfigIndex;
import com.nortara.patent.query.ui.commonly.CommonlyPatentSearchActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.KeyboardUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PreferenceStore;

import java.util.List;

import app.patent.ui.PatentDialogs;

public class PatentSearchFragment extends BaseFragment {
    //类别列表内容
    public final List<PatentConfigBean> searchTypes = PatentConfigIndex.getPatentSearchTypeList();

    /**
     * searchText and searchKey form a pair, the field's shown name and its query key. They start
     * as "名称摘要"/"ta" and change only together in the dialog callback.
     */
    public String searchText = "名称摘要";
    public String searchKey = "ta";

    public TextView typeLabel;
    public EditText searchInput;
    public FlowLayout historyLayout;


    public static PatentSearchFragment newInstance() {
        return new PatentSearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.patent_search_fragment;
    }

    @Override
    public void initView(View rootView) {
        typeLabel = rootView.findViewById(R.id.type_txt);
        searchInput = rootView.findViewById(R.id.search_input);
        historyLayout = rootView.findViewById(R.id.history_layout);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same rules as the brand page: a blank or space-only keyword is swallowed, and
                // other actions return false.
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
            }
        });

        //清空历史记录
        View clearHistory = rootView.findViewById(R.id.clear_history);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored list and the shown chips at the same time.
                PreferenceStore.clear("patent_history");
                historyLayout.removeAllViews();
            }
        });

        rootView.findViewById(R.id.type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatentDialogs patentDialogs = new PatentDialogs();
                // A choice updates the label, both search fields and the hint together. For
                // example, a bean named X gives the hint "请输入X".
                PatentDialogs.SearchTypeListener searchTypeListener = new PatentDialogs.SearchTypeListener() {
                    @Override
                    public void onSelect(PatentConfigBean bean) {
                        String name = bean.getName();
                        typeLabel.setText(name);
                        searchText = bean.getName();
                        searchKey = bean.getKey();
                        searchInput.setHint("请输入" + name);
                    }
                };
                patentDialogs.searchTypeDialog(getActivity(), searchTypes, searchTypeListener);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    public final void loadHistory() {
        // Cleared first so repeated resumes rebuild the chips instead of adding more.
        historyLayout.removeAllViews();
        List<String> histories = PreferenceStore.getList("patent_history");
        for (int i = 0; i < histories.size(); i++) {
            TextView historyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.history_item, null);
            historyView.setText(histories.get(i));
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the chip's current trimmed text as the keyword.
                    final String value = historyView.getText().toString().trim();
                    MyLog.d("======>:" + value);
                    search(value);
                    PreferenceStore.put("patent_history", value);
                }
            });

            historyLayout.addView(historyView);
        }
    }

    public final void search(String keyword) {
        Bundle bundle = new Bundle();
        MyLog.d("search =====>:" + keyword);
        KeyboardUtil.hide(getActivity(), searchInput);
        // "searchText" carries the field label, not the keyword; the keyword goes under
        // "searchTextValue".
        bundle.putString("searchText", searchText);
        bundle.putString("search_key", searchKey);
        bundle.putString("searchTextValue", keyword);
        bundle.putString("search_type", "1");
        IntentUtil.startActivity(getActivity(), CommonlyPatentSearchActivity.class, bundle);
        PreferenceStore.put("patent_history", keyword);
    }

    public void focusSearchInput() {
        // Before initView runs there is no input to focus, so the call does nothing.
        if (searchInput == null) {
            return;
        }
        //自动获取焦点与打开键盘
        searchInput.requestFocus();
        // In touch mode, requestFocus fails for a view that is not focusable in touch mode, so
        // focus is asked for again after both flags are set.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show options.
        inputManager.showSoftInput(searchInput, 0);
    }
}
