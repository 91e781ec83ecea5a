/*
 * Robolectric tests of PatentSearchResultActivity and the PatentSearchResultFragment pages held in
 * its fragments list. Each test starts the activity with a search text and type, takes one page,
 * and waits until that page's adapter holds an expected number of rows and its refresh layout is
 * idle. The first test checks the count text and the type filter's entries, then taps a type and
 * expects the page to reload with only that type. The second test logs in and taps a result's
 * notice view until that row's monitor status becomes 1.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;

import com.cyvarix.app.fragments.PatentSearchResultFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PatentSearchResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Both conditions are required: the row count alone could match while the refresh layout is
     * still busy, and RefreshState.None alone also holds before any load has started.
     */
    private static void awaitRows(PatentSearchResultFragment page, int rows) {
        BackendRule.awaitTicking(() -> page.adapter.getData().size() == rows && page.refreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void theChosenTabQueriesAndItsFiltersNarrowIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentSearchResultActivity.class)
                .putExtra("searchText", "星川电子").putExtra("searchType", 1).putExtra("selectIndex", 3);
        PatentSearchResultActivity activity = Robolectric.buildActivity(PatentSearchResultActivity.class, intent).setup().get();
        PatentSearchResultFragment page = (PatentSearchResultFragment) activity.fragments.get(3);
        awaitRows(page, 7);
        assertEquals("为您查询到7条数据", page.resultCountView.getText().toString());

        // the type filter offers the types found, with their counts
        assertEquals("实用新型", activity.typeAdapter.getData().get(2).getKey());
        assertEquals("3", activity.typeAdapter.getData().get(2).getCount());
        // A holder is created and bound by hand so the count TextView can be checked without
        // laying out the filter list.
        BaseViewHolder row = activity.typeAdapter.onCreateViewHolder(new FrameLayout(activity), 0);
        activity.typeAdapter.convert(row, activity.typeAdapter.getItem(2));
        assertEquals("3", ((TextView) row.getView(R.id.tv_count)).getText().toString());
        // The item-click listener is called directly with a null view, since only the adapter and
        // the position are needed to apply the filter; the page then reloads to 3 rows of that
        // type.
        activity.typeAdapter.getOnItemClickListener().onItemClick(activity.typeAdapter, null, 2);
        awaitRows(page, 3);
        assertEquals("实用新型", page.adapter.getData().get(0).getType());
    }
    @Test
    public void aMemberMonitorsAResult() {
        // The login happens before the activity starts, so the page loads for that account.
        backend.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentSearchResultActivity.class)
                .putExtra("searchText", "茶叶").putExtra("searchType", 1);
        PatentSearchResultActivity activity = Robolectric.buildActivity(PatentSearchResultActivity.class, intent).setup().get();
        // Without selectIndex the test uses the page at index 0.
        PatentSearchResultFragment page = (PatentSearchResultFragment) activity.fragments.get(0);
        awaitRows(page, 2);

        // The child-click listener is called directly with row 0's noticeText view, and the test
        // then waits until that row's monitor status changes to 1.
        View notice = page.recyclerView.getChildAt(0).findViewById(R.id.noticeText);
        page.adapter.getOnItemChildClickListener().onItemChildClick(page.adapter, notice, 0);
        BackendRule.await(() -> page.adapter.getData().get(0).getMonitorStatus() == 1);
    }
}
