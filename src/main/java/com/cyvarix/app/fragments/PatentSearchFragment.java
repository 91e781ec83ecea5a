/*
 * Patent keyword search entry: the user types a query or taps a past one, and the query text is
 * passed to PatentSearchResultActivity under "searchText". Queries are kept in PreferenceStore
 * under the "patent_history" key. Every search adds its text there, the clear button wipes it, and
 * onResume rebuilds the tag list from it so searches made elsewhere show up when the screen
 * returns.
 */
package com.cyvarix.app.fragments;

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
import com.cyvarix.app.activities.PatentSearchResultActivity;
import com.raldevan.base.app.base.BaseFragment;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import com.raldevan.base.app.utils.PreferenceStore;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

public class PatentSearchFragment extends BaseFragment {
    public EditText searchInput;
    public FlowLayout historyLayout;

    public static PatentSearchFragment newInstance() {
        return new PatentSearchFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSearchHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patent_search;
    }

    @Override
    public void initView(View view) {
        searchInput = view.findViewById(R.id.patent_key);
        historyLayout = view.findViewById(R.id.flowLayout);
        // Only the keyboard's search action is handled. A blank query is consumed without
        // searching, and returning false for other actions leaves them to default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        return true;
                    }
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceStore.clear("patent_history");
                historyLayout.removeAllViews();
            }
        });

    }

    /**
     * Removes all existing tags first so repeated onResume calls don't duplicate them, then
     * inflates one tag view for each stored entry in stored order.
     */
    public final void loadSearchHistory() {
        historyLayout.removeAllViews();
        List<String> history = PreferenceStore.getList("patent_history");
        for (String word : history) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_tag_item, null);
            textView.setText(word);
            // Each listener reads the text of its own tag view, so tapping a tag repeats that
            // search and records it in the history again.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = textView.getText().toString().trim();
                    MyLog.d("======>:" + text);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchText",text);
                    IntentUtil.startActivity(getActivity(), PatentSearchResultActivity.class,bundle);
                    PreferenceStore.put("patent_history", text);
                }
            });
            historyLayout.addView(textView);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * The query is trimmed before use; the onEditorAction caller has already rejected blank input.
     * The keyboard is hidden before the result screen opens.
     */
    public final void submitSearch() {
        String searchText = searchInput.getText().toString().trim();
        MyLog.d("search =====>:" + searchText);
        hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putString("searchText",searchText);
        IntentUtil.startActivity(getActivity(), PatentSearchResultActivity.class,bundle);
        PreferenceStore.put("patent_history", searchText);
    }

    public void showKeyboard() {
        // Returns early when called before initView has bound the input field.
        if (searchInput == null) {
            return;
        }
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, 0);
    }


}
