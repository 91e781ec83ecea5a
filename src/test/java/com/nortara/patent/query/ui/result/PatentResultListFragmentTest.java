/*
 * Tests the patent result list fragment through searches opened with
 * CommonlyPatentSearchActivityTest's helpers. It covers paging for members and the pay prompt for
 * guests, the daily search quota, the detailed-row toggle, row taps, and the per-row service and
 * phone buttons. Members are logged in on the fake backend before searching and guests are not.
 * The extra patents that paging needs are added to the backend's list first. Row views are reached
 * through recycler positions offset by the adapter's header count, and child clicks are sent to
 * the adapter's listener with the real child view.
 */
package com.nortara.patent.query.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nortara.patent.query.R;
import com.nortara.patent.query.ui.commonly.CommonlyPatentSearchActivity;
import com.nortara.patent.query.ui.commonly.CommonlyPatentSearchActivityTest;
import com.nortara.patent.query.ui.detail.PatentDetailActivity;
import com.raldevan.base.app.utils.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.patent.ui.PayDialog;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PatentResultListFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** n more patents titled "测试装置 i" on the backend. */
    private void addPatents(int n) {
        // Each copy takes a stored patent's fields and swaps in a fresh id and title: for i = 0
        // that is CN9100000A with 测试装置 0, and for i = 69 it is CN9100069A with 测试装置 69. The i % 40
        // keeps the source among the first forty records. The copy is a new map, so editing it
        // leaves the source row as it was.
        List<Map<String, Object>> patents = backend.backend.list("patents");
        for (int i = 0; i < n; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(patents.get(i % 40));
            copy.put("id", "CN9" + (100000 + i) + "A");
            copy.put("title", "测试装置 " + i);
            patents.add(copy);
        }
    }

    private static CommonlyPatentSearchActivity search(String keyword, int rows) {
        CommonlyPatentSearchActivity activity = CommonlyPatentSearchActivityTest.open("名称摘要", "ta", keyword);
        CommonlyPatentSearchActivityTest.awaitRows(activity, rows);
        return activity;
    }

    /** Shows the list's end, which asks for the next page. */
    private static void scrollToEnd(PatentResultListFragment fragment) {
        // The last adapter position is shown, and 100 ms of fake time lets the load-more request
        // go out.
        fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(PatentResultListFragment fragment, int position) {
        // Adapter positions count the header, so the data index is shifted by it. The idle lays
        // the row out so that its holder can be found.
        fragment.recyclerView.scrollToPosition(position + fragment.adapter.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.recyclerView.findViewHolderForAdapterPosition(position + fragment.adapter.getHeaderLayoutCount()).itemView;
    }

    @Test
    public void aMemberPagesFiftyAtATime() {
        backend.login("13800000001");
        addPatents(70);
        PatentResultListFragment fragment = search("测试装置", 50).resultFragment;

        // The first page brings 50 of the 70 matches, and one more page brings the last 20 and
        // leaves hasMore false.
        scrollToEnd(fragment);
        BackendRule.await(() -> fragment.adapter.getData().size() == 70);
        assertEquals("测试装置 69", fragment.adapter.getData().get(69).getTitle());
        assertEquals(false, fragment.hasMore);
    }

    @Test
    public void aGuestGetsThePayPromptForTheNextPage() {
        addPatents(70);
        PatentResultListFragment fragment = search("测试装置", 50).resultFragment;

        scrollToEnd(fragment);
        // Without a log-in, the end of the list opens PayDialog instead of loading more. Its right
        // button records info type 4.00 with AdManager, and the list keeps its first 50 rows.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertEquals("4.00", AdManager.getInstance().getLastInfoType());
        assertEquals(50, fragment.adapter.getData().size());
    }

    @Test
    public void theDailyQuotaUsedUpShowsItsDialogWhichAsksForAQuery() {
        backend.login("13800000001");
        ((Map<String, Object>) backend.backend.data.get("patentQuota")).put("searchesPerDay", 0);
        CommonlyPatentSearchActivity activity = CommonlyPatentSearchActivityTest.open("名称摘要", "ta", "茶叶");
        // One second of fake time starts the first search, which the zero search quota turns into
        // the dialog and a tips line on the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日免费检索次数已用完，可联系顾问为您人工查询", ((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString());
        assertEquals("当日免费查询次数已使用完", ((TextView) activity.findViewById(R.id.tips1_tv)).getText().toString());
        dialog.findViewById(R.id.query_tv).performClick();
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("4.00", backend.leads().get(0).get("info_type"));
        assertEquals("13800000001", backend.leads().get(0).get("mobile"));
    }

    @Test
    public void theToggleSwitchesEveryRowToTheDetailedForm() {
        CommonlyPatentSearchActivity activity = search("茶叶", 2);
        TextView toggle = activity.findViewById(R.id.options_tv);

        // The toggle relabels itself 收起列表 and turns every row into item type 1, whose layout shows
        // the IPC line.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收起列表", toggle.getText().toString());
        assertEquals(1, activity.resultFragment.adapter.getData().get(1).getItemType());
        TextView ipc = row(activity.resultFragment, 0).findViewById(R.id.ipc);
        assertEquals("IPC分类号：G01N33/14", ipc.getText().toString());
    }

    @Test
    public void aMemberTapsARowForItsDetail() {
        backend.login("13800000001");
        PatentResultListFragment fragment = search("茶叶", 2).resultFragment;

        // A member's tap starts the detail page for the tapped row's id.
        fragment.adapter.getOnItemClickListener().onItemClick(fragment.adapter, null, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PatentDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fragment.adapter.getData().get(1).getId(), started.getStringExtra("patentId"));
    }

    @Test
    public void aGuestTapsARowAndGetsThePrompt() {
        PatentResultListFragment fragment = search("茶叶", 2).resultFragment;

        // A guest's tap records type 4.00 with AdManager and starts nothing.
        fragment.adapter.getOnItemClickListener().onItemClick(fragment.adapter, null, 0);
        assertEquals("4.00", AdManager.getInstance().getLastInfoType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
    private static void childClick(PatentResultListFragment fragment, int position, int viewId) {
        // Calls the child-click listener directly with the row's real child view, as a tap on that
        // view would.
        View view = row(fragment, position).findViewById(viewId);
        fragment.adapter.getOnItemChildClickListener().onItemChildClick(fragment.adapter, view, position);
    }

    @Test
    public void aMembersServiceButtonsSendLeads() {
        backend.login("13800000001");
        PatentResultListFragment fragment = search("茶叶", 2).resultFragment;

        // row 1 offers one service besides the common one; row 0 offers two, behind "更多服务"
        childClick(fragment, 1, R.id.service_tv_1);
        BackendRule.await(() -> backend.leads().size() == 1);
        childClick(fragment, 0, R.id.service_tv_1);
        Dialog more = ShadowDialog.getLatestDialog();
        PatentServiceAdapter services = (PatentServiceAdapter) ((androidx.recyclerview.widget.RecyclerView) more.findViewById(R.id.industry_rv)).getAdapter();
        services.getOnItemClickListener().onItemClick(services, null, 0);
        BackendRule.await(() -> backend.leads().size() == 2);
        // The direct service on row 1 sends type 6.01 with a need made of patent type and title.
        // The first entry in the more-services dialog sends 14.04.
        assertEquals("6.01", backend.leads().get(0).get("info_type"));
        assertEquals("发明公开-一种茶叶的品质检测方法", backend.leads().get(0).get("need"));
        assertEquals("14.04", backend.leads().get(1).get("info_type"));
    }

    @Test
    public void aGuestLeavesAPhoneNumberForAService() {
        PatentResultListFragment fragment = search("茶叶", 2).resultFragment;

        // For a guest, the second service button on row 1 opens a phone form titled 申请同类专利 instead
        // of sending a lead. Submitting the form sends a 4.00 lead carrying the typed number.
        childClick(fragment, 1, R.id.service_tv_2);
        Dialog consult = ShadowDialog.getLatestDialog();
        assertEquals("申请同类专利", ((TextView) consult.findViewById(R.id.title_tv)).getText().toString());
        android.widget.EditText phone = consult.findViewById(R.id.edit_phone);
        phone.requestFocus();
        phone.setText("13900000002");
        consult.findViewById(R.id.sure).performClick();
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("13900000002", backend.leads().get(0).get("mobile"));
        assertEquals("4.00", backend.leads().get(0).get("info_type"));
    }

    @Test
    public void everyTenthRowsPhoneIconSendsTheMembersNumber() {
        backend.login("13800000001");
        // The search starts with no matches. Then twelve patents are added and resetListView runs
        // the search again, giving rows 0 to 11.
        PatentResultListFragment fragment = search("测试装置", 0).resultFragment;
        addPatents(12);
        fragment.resetListView();
        CommonlyPatentSearchActivityTest.awaitRows((CommonlyPatentSearchActivity) fragment.getActivity(), 12);

        // Row index 9 is the tenth row, which shows the phone icon. Tapping it sends a 4.00 lead
        // with the member's own number.
        assertEquals(View.VISIBLE, row(fragment, 9).findViewById(R.id.tel_iv).getVisibility());
        childClick(fragment, 9, R.id.tel_iv);
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("4.00", backend.leads().get(0).get("info_type"));
        assertEquals("13800000001", backend.leads().get(0).get("mobile"));
    }
}
