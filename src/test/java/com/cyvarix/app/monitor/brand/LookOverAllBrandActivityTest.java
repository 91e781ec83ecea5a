/*
 * Checks the screen that lists one monitored applicant's trademarks. open seeds an applicant
 * monitor and three trademark monitors for a member. It then builds the activity with a matching
 * MonitorApplicant under data_key and waits until the applicant's two trademarks are listed;
 * BrandRiskDetailActivityTest reuses this setup. The test then reads the class summary and deletes
 * a row, checking both the adapter and the backend store.
 */
package com.cyvarix.app.monitor.brand;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.MonitorApplicant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class LookOverAllBrandActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A member who monitors an applicant with two of its trademarks and one other trademark; the
     * applicant's screen as its row in the applicant list opens it.
     */
    static LookOverAllBrandActivity open(BackendRule backend) {
        String member = (String) backend.login("13800000001").get("member_id");
        backend.backend.store("applicantMonitors", member).add(Backend.map("id", "A1", "applicant", "云栖茶业有限公司",
                "appAddressCn", "浙江省杭州市西湖区龙井路12号", "createTime", "2024-05-01 09:00"));
        // Only two of these three tids belong to the seeded applicant, so the wait below is for 2
        // rows, not 3.
        for (String tid : new String[]{"T10001", "T10002", "T10042"}) {
            backend.backend.store("monitors", member).add(Backend.map("id", "M" + tid, "tid", tid, "createTime", "2024-05-01 09:00"));
        }
        MonitorApplicant applicant = new MonitorApplicant();
        applicant.setApplicant("云栖茶业有限公司");
        applicant.setAppAddressCn("浙江省杭州市西湖区龙井路12号");
        // The applicant reaches the screen as a Serializable under data_key, the same key the
        // hub's applicant tab uses when it opens this screen.
        Intent intent = new Intent().putExtra("data_key", applicant);
        LookOverAllBrandActivity activity = Robolectric.buildActivity(LookOverAllBrandActivity.class, intent).setup().get();
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 2);
        return activity;
    }

    @Test
    public void listsTheApplicantsMonitoredTrademarksAndDeletesOne() {
        LookOverAllBrandActivity activity = open(backend);
        // Each of the applicant's classes is listed with a semicolon after it, the last one
        // included.
        assertEquals("21;30;", ((TextView) activity.findViewById(R.id.applicant_class_text)).getText().toString());

        // Unlike the hub list, deleting here shows no confirm dialog.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_monitor).performClick();
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 1);
        // The list runs newest first, so deleting row 0 removed T10042 and left T10001.
        assertEquals("T10001", activity.adapter.getData().get(0).getTid());
        // The store drops from three monitors to two.
        assertEquals(2, backend.backend.store("monitors", UserSession.getInstance().getMemberId()).size());
    }
}
