/*
 * Exercises CommonlyPatentSearchActivity against the fake backend. It opens the page with a field
 * and keyword, switches the field through its picker dialog, and narrows results through the type,
 * year and legal-status filters. The open and awaitRows helpers are public and static because the
 * result-list tests start their searches the same way. Each test checks what the list shows and,
 * where filters apply, the JSON query the result fragment sent.
 */
package com.nortara.patent.query.ui.commonly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentSearchData;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CommonlyPatentSearchActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Opened as the search hub's patent tab opens it. */
    public static CommonlyPatentSearchActivity open(String fieldName, String fieldKey, String keyword) {
        // searchText is the field's display name, search_key is its code and searchTextValue is
        // the keyword. search_type is always 1 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonlyPatentSearchActivity.class)
                .putExtra("searchText", fieldName).putExtra("search_key", fieldKey)
                .putExtra("searchTextValue", keyword).putExtra("search_type", "1");
        return Robolectric.buildActivity(CommonlyPatentSearchActivity.class, intent).setup().get();
    }

    /** Lets the list's delayed refresh start, then waits for it to end with rows. */
    public static void awaitRows(CommonlyPatentSearchActivity activity, int rows) {
        // The first idle gives the delayed refresh one second of fake time to start. Without it,
        // the condition below could hold on the empty list before any request is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both the idle refresh state and the row count must hold, so a count matched mid-load
        // does not pass.
        BackendRule.awaitTicking(() -> activity.resultFragment.refreshLayout.getState() == RefreshState.None
                && activity.resultFragment.adapter.getData().size() == rows);
    }

    @Test
    public void searchesTheKeywordUnderTheCallersField() {
        CommonlyPatentSearchActivity activity = open("名称摘要", "ta", "茶叶");
        awaitRows(activity, 2);

        // The picker label keeps the caller's field name, and num_tv shows the total as text.
        assertEquals("名称摘要", activity.searchTypeTextView.getText().toString());
        TextView total = activity.findViewById(R.id.num_tv);
        assertEquals("2", total.getText().toString());
        for (PatentSearchData row : activity.resultFragment.adapter.getData()) {
            assertEquals("一种茶叶的品质检测方法", row.getTitle());
        }
    }
    @Test
    public void aPickedFieldSearchesTheKeywordUnderIt() {
        CommonlyPatentSearchActivity activity = open("名称摘要", "ta", "星川");
        awaitRows(activity, 0);

        // Position 8 in the field picker is the applicant field, which the label shows afterwards
        // as 申请人.
        activity.searchTypeTextView.performClick();
        RecyclerView fields = ShadowDialog.getLatestDialog().findViewById(R.id.industry_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) fields.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 8);
        awaitRows(activity, 7);
        assertEquals("申请人", activity.searchTypeTextView.getText().toString());
        for (PatentSearchData row : activity.resultFragment.adapter.getData()) {
            assertEquals("星川电子科技有限公司", row.getApplicant());
        }
    }

    @Test
    public void theFiltersNarrowTheSearchAndSelectAllSendsEveryStatus() {
        CommonlyPatentSearchActivity activity = open("名称摘要", "ta", "一种");
        awaitRows(activity, 30);

        // Type position 3, year position 2 and legal-status position 0 map to 实用新型, 2021 and
        // select-all, as the query asserts below. One confirm on the second menu applies all
        // three.
        activity.patentTypeAdapter.getOnItemClickListener().onItemClick(activity.patentTypeAdapter, null, 3);
        activity.applicationYearAdapter.getOnItemClickListener().onItemClick(activity.applicationYearAdapter, null, 2);
        activity.legalStatusAdapter.getOnItemClickListener().onItemClick(activity.legalStatusAdapter, null, 0);
        activity.menuViews.get(1).findViewById(R.id.sureTv).performClick();
        awaitRows(activity, 4);

        // queryBuilderSql holds the JSON the fragment last sent, where select-all appears as the
        // full comma-separated status list.
        JsonObject query = JsonParser.parseString(activity.resultFragment.queryBuilderSql).getAsJsonObject();
        assertEquals("实用新型", query.get("type").getAsString());
        assertEquals("2021", query.get("applicationYear").getAsString());
        assertEquals("有效专利,失效专利,实质审查,无效专利,公开", query.get("legalStatus").getAsString());
        for (PatentSearchData row : activity.resultFragment.adapter.getData()) {
            assertEquals("实用新型", row.getType());
            assertTrue(row.getApplicationDate().startsWith("2021"));
        }
    }
}
