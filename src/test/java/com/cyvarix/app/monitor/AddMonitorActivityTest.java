/*
 * Drives the add-monitor screen through its three search types against the backend that
 * BackendRule runs. The open helper logs a member in and keeps that member's monitor store. It
 * then opens the monitor hub, taps its add icon and builds AddMonitorActivity from the intent the
 * tap started. search picks a type in the type dialog and submits a keyword, after which each test
 * reads the next started activity, an adapter, the store or the latest toast. Because open is what
 * sets monitors and all, every test calls it first.
 */
package com.cyvarix.app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvarix.app.R;
import com.cyvarix.app.monitor.brand.MonitorBrandAllFragment;
import com.cyvarix.app.monitor.brand.add.AddBrandMonitorFragment;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AddMonitorActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Read after an add to see what the backend stored, so the tests rely on this list reflecting
     * writes made after open returned.
     */
    private List<Map<String, Object>> monitors;
    /**
     * The hub's trademark list, kept so a test can wait for it to refresh after an add made on the
     * separate add screen.
     */
    private MonitorBrandAllFragment all;

    /** The add screen as the hub's add icon opens it for a member; its trademark page. */
    private AddBrandMonitorFragment open() {
        // login answers with a map whose member_id keys the per-member stores.
        String member = (String) backend.login("13800000001").get("member_id");
        monitors = backend.backend.store("monitors", member);
        all = MonitorActivityTest.open();
        // all's parent is the brand page and that page's parent is the hub, which owns the add
        // icon, so two getParentFragment steps are needed.
        all.getParentFragment().getParentFragment().getView().findViewById(R.id.icon_add).performClick();
        Intent intent = shadowOf(all.getActivity()).getNextStartedActivity();
        // The hub asks for tab 0, the trademark page, which is why fragments.get(0) can be cast to
        // AddBrandMonitorFragment.
        assertEquals(0, intent.getIntExtra("selectIndex", -1));
        AddMonitorActivity activity = Robolectric.buildActivity(AddMonitorActivity.class, intent).setup().get();
        return (AddBrandMonitorFragment) activity.fragments.get(0);
    }

    /** Picks the type at index in the type dialog, types the keyword and searches. */
    private static void search(AddBrandMonitorFragment add, int type, String keyword) {
        // Index 0 is the type already selected, so the dialog is opened only for other types; type
        // 2, for example, opens it and clicks its third row.
        if (type > 0) {
            add.getView().findViewById(R.id.type_selector).performClick();
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_items)).getChildAt(type).performClick();
        }
        ((EditText) add.getView().findViewById(R.id.add_monitor_keyword)).setText(keyword);
        add.getView().findViewById(R.id.add_monitor_button).performClick();
    }

    @Test
    public void byNameOpensTheExactSearch() {
        AddBrandMonitorFragment add = open();
        // Searching by name needs no request to finish: the tap opens the result screen on tab 1
        // with the keyword as typed.
        search(add, 0, "云栖");

        Intent next = shadowOf(add.getActivity()).getNextStartedActivity();
        assertEquals(BrandSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("云栖", next.getStringExtra("searchText"));
        assertEquals(1, next.getIntExtra("selectIndex", -1));
    }

    @Test
    public void byApplicantListsApplicantsAndOpensTheirTrademarks() {
        AddBrandMonitorFragment add = open();
        search(add, 1, "云栖");
        // The applicant type first lists matching applicants in the add screen's own list, and
        // this keyword yields one row.
        BackendRule.awaitTicking(() -> add.adapter.getData().size() == 1);

        add.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(add.getActivity()).getNextStartedActivity();
        assertEquals(BrandSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("云栖茶业有限公司", next.getStringExtra("searchText"));
        // The applicant's full name is passed on instead of the typed keyword, and the result
        // screen opens on tab 2 flagged as an add by applicant.
        assertEquals(2, next.getIntExtra("selectIndex", -1));
        assertTrue(next.getBooleanExtra("isAddMonitorByApplicant", false));
    }

    @Test
    public void byRegistrationNumberAddsAtOnceAndTheListFollows() {
        AddBrandMonitorFragment add = open();
        // The registration-number type adds a monitor directly. The wait is on the hub's list, so
        // it passes only if the hub reloads after an add made on another screen.
        search(add, 2, "20000000");

        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 1);
        // The backend resolves this registration number to T10001.
        assertEquals("T10001", monitors.get(0).get("tid"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownRegistrationNumberAddsNothing() {
        AddBrandMonitorFragment add = open();
        search(add, 2, "99999999");

        // An unknown number must end in this toast, and the store must still be empty afterwards.
        BackendRule.awaitTicking(() -> "未找到该商标，请检查申请/注册号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(monitors.isEmpty());
    }
}
