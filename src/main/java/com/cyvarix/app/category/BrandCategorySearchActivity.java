/*
 * Lets the user type a class search term and keeps a tappable history of past terms. A search from
 * the keyboard or a history tap opens MzwWebViewActivity at the search page with the term appended
 * as keyString. That term is then added to the "category_history" store in PreferenceStore.
 * onResume rebuilds the history chips from that store, so terms added by a search appear when the
 * user comes back. The clear icon empties both the store and the displayed chips.
 */
package com.cyvarix.app.category;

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
import com.cyvarix.app.activities.MzwWebViewActivity;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.PreferenceStore;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

/**
 * 商标分类查询
 */
public class BrandCategorySearchActivity extends BaseActivity {
    public FlowLayout historyLayout;
    public EditText searchEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_category_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchEdit = findViewById(R.id.et_search_bar);
        historyLayout = findViewById(R.id.flowlayout);
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        findViewById(R.id.iv_history_clear).setOnClickListener(this::onClearHistory);
    }

    /**
     * Consumes the search action even when the trimmed text is empty, so an empty search does
     * nothing instead of falling through to the default handling. Other actions return false.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                performSearch();
                return true;
            }
            return true;
        }
        return false;
    }

    private void onClearHistory(View v) {
        // Clears the stored history and the shown chips together, so they stay in step without
        // waiting for onResume.
        PreferenceStore.clear("category_history");
        historyLayout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistory();
    }

    public final void refreshHistory() {
        // Old chips are removed first because this runs on every resume and would otherwise
        // duplicate entries.
        historyLayout.removeAllViews();
        List<String> history = PreferenceStore.getHistory("category_history");
        for (String item : history) {
            TextView historyView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_history, null);
            historyView.setText(item);
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d("======>:" + historyView.getText().toString());
                    // Uses the chip's own text, trimmed, as the term, so tapping re-runs that
                    // search and records it again.
                    String searchText = historyView.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("url_key", "https://search.example/index.html#/view/BrandSearchClassDetail?keyString=" + searchText);
                    bundle.putString("title_key", "商标类别查询结果");
                    IntentUtil.startActivity(BrandCategorySearchActivity.this, MzwWebViewActivity.class, bundle);
                    PreferenceStore.addHistory("category_history", searchText);
                }
            });
            historyLayout.addView(historyView);
        }
    }

    public void hideKeyboard() {
        // Hides the keyboard using the search field's window token before the web view is opened.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Callers only reach this with non-empty trimmed text; the same trimmed text is both sent in
     * the URL and saved to history.
     */
    public final void performSearch() {
        String searchText = searchEdit.getText().toString().trim();
        MyLog.d("search =====>:" + searchText);
        hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", "https://search.example/index.html#/view/BrandSearchClassDetail?keyString=" + searchText);
        bundle.putString("title_key", "商标类别查询结果");
        IntentUtil.startActivity(this, MzwWebViewActivity.class, bundle);
        PreferenceStore.addHistory("category_history", searchText);
    }
}
