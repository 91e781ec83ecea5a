/*
 * Tests the "all patents" list for an applicant or agent name. The screen is started with the name
 * and a search type, and the test waits for the exact number of patents the backend holds for that
 * name. Row clicks go straight through the adapter's listeners, not view clicks. The tests check
 * the detail intent, a monitor recorded under the member, and a lead from the consult icon.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ESPatentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class LookOverAllPatentActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The name is passed as both the search text and key_id, and the wait needs exactly the given
     * row count, so the name and count must match the backend's data.
     */
    private static LookOverAllPatentActivity open(String name, int searchType, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookOverAllPatentActivity.class)
                .putExtra("searchText", name).putExtra("searchType", searchType).putExtra("key_id", name);
        LookOverAllPatentActivity activity = Robolectric.buildActivity(LookOverAllPatentActivity.class, intent).setup().get();
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == rows);
        return activity;
    }

    @Test
    public void listsAnApplicantsPatentsAndOpensOne() {
        // Search type 0 lists an applicant's patents, and this applicant has 7.
        LookOverAllPatentActivity activity = open("星川电子科技有限公司", 0, 7);

        assertEquals("该申请人的全部专利", activity.toolbar.titleView.getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.total_numb)).getText().toString());
        // Calls the item listener directly with a null view. The detail intent is then read from
        // the application's shadow, not the activity's.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PatentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by the row's application number (getShenqinghao).
        assertEquals(activity.adapter.getData().get(0).getShenqinghao(), detail.getStringExtra("key_id"));
    }

    @Test
    public void listsAnAgentsPatentsAndAMemberMonitorsOne() {
        Map<String, Object> member = backend.login("13800000001");
        // Search type 2 lists an agent's patents, and this agent has 8.
        LookOverAllPatentActivity activity = open("陈静", 2, 8);

        ESPatentBean first = activity.adapter.getData().get(0);
        // Passes the screen's first add_watch_tv view as the clicked child for position 0.
        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, activity.findViewById(R.id.add_watch_tv), 0);
        // The wait is on the same bean the adapter holds, so the monitor status is updated on that
        // object in place.
        BackendRule.await(() -> first.getMonitorStatus() == 1);
        assertEquals(first.getShenqinghao(), backend.backend.store("monitors", (String) member.get("member_id")).get(0).get("tid"));
    }
    @Test
    public void aMembersConsultIconSendsALead() {
        backend.login("13800000001");
        LookOverAllPatentActivity activity = open("陈静", 2, 8);

        // A logged-in member's consult icon sends a lead under the member's phone with need
        // "专利申请".
        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, activity.findViewById(R.id.consult_image), 0);
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("专利申请", backend.leads().get(0).get("need"));
        assertEquals("13800000001", backend.leads().get(0).get("mobile"));
    }
}
