/*
 * Exercises the search entry screen's two tabs. The trademark test picks a type in a dialog,
 * submits through the keyboard's search action and checks the result intent. It then pauses and
 * resumes the activity so the tab shows its history row, clears that history and opens the class
 * browser. The guest test checks that a search without login starts nothing and shows the prompt.
 * The patent test opens on tab 1 through selectIndex and checks the fields sent to the common
 * patent search.
 */
package com.cyvarix.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.cyvarix.app.R;
import com.cyvarix.app.category.BrandCategoryActivity;
import com.cyvarix.app.search.brand.BrandSearchFragment;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;
import com.cyvarix.app.search.patent.PatentSearchFragment;
import com.nortara.patent.query.ui.commonly.CommonlyPatentSearchActivity;
import com.raldevan.base.app.utils.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void trademarkTabSearchesByTheChosenTypeKeepsHistoryAndOpensTheClasses() {
        // Logging in keeps the search from being replaced by the guest prompt.
        backend.login("13800000001");
        ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        SearchMainActivity activity = controller.get();
        BrandSearchFragment tab = (BrandSearchFragment) activity.fragments.get(0);

        tab.getView().findViewById(R.id.type_layout).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((LinearLayout) types.findViewById(R.id.list_items)).getChildAt(2).performClick();
        tab.searchInput.setText("云栖茶业有限公司");
        // The search runs from the keyboard's search action rather than from a button.
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("云栖茶业有限公司", search.getStringExtra("searchText"));
        assertEquals(2, search.getIntExtra("selectIndex", -1));

        // History is read only after pause and resume, when the tab shows the saved search: one
        // search, one entry.
        controller.pause().resume();
        assertEquals(1, tab.historyLayout.getChildCount());
        tab.getView().findViewById(R.id.clear_history).performClick();
        // Clearing empties the row at once, with no confirmation and no wait.
        assertEquals(0, tab.historyLayout.getChildCount());

        tab.getView().findViewById(R.id.classify_layout).performClick();
        assertEquals(BrandCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestsGetThePromptInsteadOfTheResults() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        BrandSearchFragment tab = (BrandSearchFragment) activity.fragments.get(0);

        tab.searchInput.setText("云栖");
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no login nothing starts, and the prompt carries info type "1.00".
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void patentTabOpensTheCommonPatentSearchWithTheFieldAndKeyword() {
        Intent intent = new Intent().putExtra("selectIndex", 1);
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        // selectIndex 1 moves the pager to the patent tab when the screen starts.
        assertEquals(1, activity.viewPager.getCurrentItem());
        PatentSearchFragment tab = (PatentSearchFragment) activity.fragments.get(1);

        tab.searchInput.setText("电池");
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonlyPatentSearchActivity.class.getName(), search.getComponent().getClassName());
        // No field was chosen, so the default field goes out as its label in searchText and its
        // key in search_key, with the keyword sent separately in searchTextValue.
        assertEquals("名称摘要", search.getStringExtra("searchText"));
        assertEquals("ta", search.getStringExtra("search_key"));
        assertEquals("电池", search.getStringExtra("searchTextValue"));
        assertEquals("1", search.getStringExtra("search_type"));
    }
}
