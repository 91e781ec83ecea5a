/*
 * Brand search screen: a query typed and sent with the keyboard's search action, or a tapped
 * history chip, opens BrandSearchResultActivity with the trimmed text under "searchText" and then
 * stores that text in the "brand_history" preference list. Chips are rebuilt from that list on
 * every resume, so a search made here appears once the user returns. Both history methods use
 * historyLayout, which initView binds.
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
import com.cyvarix.app.activities.BrandSearchResultActivity;
import com.cyvarix.app.category.BrandCategoryActivity;
import com.raldevan.base.app.base.BaseFragment;
import com.nex3z.flowlayout.FlowLayout;

import com.raldevan.base.app.utils.PreferenceStore;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;

public class BrandSearchFragment extends BaseFragment {

  public EditText searchInput;
  public FlowLayout historyLayout;

  /**
   * Consumes the search action even for blank input, so nothing else handles it; any other action
   * returns false for default handling.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // Whitespace-only text such as "  " trims to empty and starts no search.
      if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
        return true;
      }
      doSearch();
      return true;
    }
    return false;
  }

  /**
   * Clears both the stored list and the shown chips, so the screen matches storage before the next
   * resume.
   */
  private void clearHistory(View view) {
    PreferenceStore.clear("brand_history");
    historyLayout.removeAllViews();
  }

  public static BrandSearchFragment newInstance() {
    return new BrandSearchFragment();
  }

  @Override public void onResume() {
    super.onResume();
    loadHistory();
  }

  @Override public void initView(View view) {
    searchInput = (EditText) view.findViewById(R.id.search_input);
    historyLayout = (FlowLayout) view.findViewById(R.id.history_layout);
    searchInput.requestFocus();
    searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    view.findViewById(R.id.clear_history).setOnClickListener(view1 -> clearHistory(view1));

    //品牌分类
    view.findViewById(R.id.brand_category).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        IntentUtil.startActivity(getActivity(), BrandCategoryActivity.class);
      }
    });
  }

  public final void loadHistory(){
    // Emptying first keeps repeated resumes from stacking duplicate chips.
    historyLayout.removeAllViews();
    for(String brand : PreferenceStore.getList("brand_history")) {
      final TextView historyItem =
          (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_flow_item, null);
      historyItem.setText(brand);
      historyItem.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          MyLog.d("======>:" + historyItem.getText().toString());
          String searchText = historyItem.getText().toString().trim();
          Bundle bundle = new Bundle();
          bundle.putString("searchText", searchText);
          IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
          // A tapped chip is stored again through the same put as a typed search.
          PreferenceStore.put("brand_history", searchText);
        }
      });
      historyLayout.addView(historyItem);
    }
  }

  public void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
  }

  /**
   * No emptiness check here; onSearchAction filters blank text before calling.
   */
  public final void doSearch() {
    String searchText = searchInput.getText().toString().trim();
    MyLog.d("search =====>:" + searchText);
    hideKeyboard();
    Bundle bundle = new Bundle();
    bundle.putString("searchText", searchText);
    IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
    PreferenceStore.put("brand_history", searchText);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_brand_search;
  }
}
