/*
 * Exercises the trademark search result screen, which holds one BrandSearchResultFragment per
 * pager tab and shares a class drop-down and an advanced panel across them. open starts the screen
 * with searchText and a selectIndex tab. addMarks puts extra for-sale trademarks into the
 * backend's common list so that paging has 25 rows to cross. failQueriesWhen wraps the query route
 * so chosen requests fail. Tests wait for the adapter size and for the refresh layout to return to
 * None before acting.
 */
package com.cyvarix.app.search.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.BrandDetailActivity;
import com.cyvarix.app.activities.BrandListSaleActivity;
import com.cyvarix.app.bean.BundleData;
import com.cyvarix.app.search.Waits;
import com.raldevan.base.app.utils.AdManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandSearchResultActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private BrandSearchResultActivity open(String text, int tab) {
        Intent intent = new Intent().putExtra("searchText", text).putExtra("selectIndex", tab);
        return Robolectric.buildActivity(BrandSearchResultActivity.class, intent).setup().get();
    }

    /** Trademarks 测试品牌1..n, for sale, beside the common ones. */
    private void addMarks(int n) {
        // Each mark gets tid Xi and a registration number made by appending i; i = 12, for
        // example, gives 300000012.
        for (int i = 1; i <= n; i++) {
            Map<String, Object> mark = Backend.map("tid", "X" + i, "trademarkName", "测试品牌" + i, "registrationNum", "3000000" + i,
                    "intClass", 9, "trademarkStatus", "已注册", "applyChineseName", "测试公司", "applyDate", "2020-01-01",
                    "similarGroup", "0901", "price", 1000);
            backend.backend.list("trademarks").add(mark);
        }
    }

    @Test
    public void applicantTabFiltersByClassAndEachRowActs() {
        String member = (String) backend.login("13800000002").get("member_id");
        BrandSearchResultActivity activity = open("云栖茶业", 2);
        BrandSearchResultFragment tab = (BrandSearchResultFragment) activity.fragments.get(2);
        // The applicant search for this keyword yields 5 rows, and the total text shows the same
        // count.
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 5 && tab.refreshLayout.getState() == RefreshState.None);
        assertEquals("5", tab.totalText.getText().toString());

        // the class drop-down holds the result's classes (全部, 21, 30, 43)
        assertEquals(4, activity.categoryAdapter.getData().size());
        // Position 2 selects class 30 in the listed order. The choice takes effect only once
        // iv_save on the first menu view is clicked.
        activity.categoryAdapter.getOnItemClickListener().onItemClick(activity.categoryAdapter, null, 2);
        activity.menuViews.get(0).findViewById(R.id.iv_save).performClick();
        // Class 30 leaves 3 of the 5 rows; the sale intent at the end confirms that the filter
        // carried over.
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 3);
        View row = Waits.row(tab.recyclerView, 0);
        // The tid is read now so it can be compared with the detail intent and the stored monitor.
        String tid = tab.adapter.getData().get(0).getTid();

        // Tapping this image opens the detail screen with the row's tid as key_id.
        row.findViewById(R.id.monitor_by_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tid, detail.getStringExtra("key_id"));

        row.findViewById(R.id.monitor).performClick();
        // Monitoring sets the row's monitorStatus to 1 in place and stores a monitor with that tid
        // for the member.
        BackendRule.awaitTicking(() -> tab.adapter.getData().get(0).getMonitorStatus() == 1);
        assertEquals(tid, backend.backend.store("monitors", member).get(0).get("tid"));

        // The phone button posts a lead carrying the logged-in member's mobile.
        row.findViewById(R.id.phone).performClick();
        BackendRule.awaitTicking(() -> backend.leads().size() == 1);
        assertEquals("13800000002", backend.leads().get(0).get("mobile"));

        row.findViewById(R.id.year_layout).performClick();
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandListSaleActivity.class.getName(), sale.getComponent().getClassName());
        // The sale list opens on index 2 and gets the active class filter in its data map.
        assertEquals(2, sale.getIntExtra("index", -1));
        assertEquals("30", ((BundleData) sale.getSerializableExtra("data_key")).getMap().get("intClass"));
    }

    @Test
    public void membersPageOnTwentyAtATime() {
        // All 25 extra marks match the keyword, so the first page stops at 20.
        addMarks(25);
        backend.login("13800000003");
        BrandSearchResultFragment tab = (BrandSearchResultFragment) open("测试品牌", 0).fragments.get(0);
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 20);
        // Position 20 lies just past the loaded rows, which makes the list ask for page 2.
        tab.recyclerView.scrollToPosition(20);
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 25);
    }

    /** The trademark query answers with a failure whenever fail says so. */
    private void failQueriesWhen(Predicate<Map<String, String>> fail) {
        // The stock handler is captured before the route is replaced, so requests that are not
        // failed still get real answers.
        Backend.Handler query = backend.route("api/queryTrademark");
        backend.backend.on("api/queryTrademark", p -> {
            if (fail.test(p)) throw new Backend.Fail("500", "busy");
            return query.handle(p);
        });
    }

    @Test
    public void aFailedSecondPageIsAskedForAgainFromTheFooter() {
        addMarks(25);
        backend.login("13800000003");
        AtomicBoolean failed = new AtomicBoolean();
        // compareAndSet lets only the first page-2 request fail, so a retry of page 2 succeeds.
        failQueriesWhen(p -> "2".equals(p.get("pageNum")) && failed.compareAndSet(false, true));
        BrandSearchResultFragment tab = (BrandSearchResultFragment) open("测试品牌", 0).fragments.get(0);
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 20);
        tab.recyclerView.scrollToPosition(20);
        // Waits until the failure has been served and loading has stopped, which leaves a failed
        // footer at position 20.
        BackendRule.awaitTicking(() -> failed.get() && !tab.adapter.isLoading());

        // Tapping that footer asks for page 2 again, which brings in the last 5 rows.
        Waits.row(tab.recyclerView, 20).performClick();
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 25);
    }

    @Test
    public void aClassFilterSavedOnOneTabStaysOnTheTabSwitchedTo() {
        BrandSearchResultActivity activity = open("云栖", 0);
        BrandSearchResultFragment near = (BrandSearchResultFragment) activity.fragments.get(0);
        BackendRule.awaitTicking(() -> near.adapter.getData().size() == 2 && near.refreshLayout.getState() == RefreshState.None);
        // The drop-down holds the result's own classes, so the test finds the index of key 30
        // instead of assuming it.
        int thirty = 0;
        while (!"30".equals(activity.categoryAdapter.getData().get(thirty).getKey())) thirty++;
        activity.categoryAdapter.getOnItemClickListener().onItemClick(activity.categoryAdapter, null, thirty);
        activity.menuViews.get(0).findViewById(R.id.iv_save).performClick();
        // The saved class 30 cuts this tab's 2 rows to 1.
        BackendRule.awaitTicking(() -> near.adapter.getData().size() == 1 && near.refreshLayout.getState() == RefreshState.None);

        // the exact tab holds only 云栖 (class 21): with the saved class 30 it shows nothing
        BrandSearchResultFragment exact = (BrandSearchResultFragment) activity.fragments.get(1);
        activity.viewPager.setCurrentItem(1);
        // The exact tab is awaited until it has built its request params and its refresh has
        // settled.
        BackendRule.awaitTicking(() -> exact.requestParams != null && exact.refreshLayout.getState() == RefreshState.None);
        // The class saved on tab 0 appears in tab 1's request.
        assertEquals("30", exact.requestParams.get("intClass"));
        assertTrue(exact.adapter.getData().isEmpty());
    }

    @Test
    public void guestsStopAtTwentyRowsWithThePrompt() {
        // With no login, the test runs as a guest.
        addMarks(25);
        BrandSearchResultFragment tab = (BrandSearchResultFragment) open("测试品牌", 0).fragments.get(0);
        BackendRule.awaitTicking(() -> tab.adapter.getData().size() == 20);
        tab.recyclerView.scrollToPosition(20);
        // Instead of loading page 2, a guest gets saleDialog, and the list stays at 20 rows.
        BackendRule.awaitTicking(() -> tab.saleDialog != null && tab.saleDialog.isShowing());
        assertEquals(20, tab.adapter.getData().size());

        tab.saleDialog.findViewById(R.id.confirm_sure).performClick();
        // Confirming that dialog shows the prompt with info type "2.00".
        assertEquals("2.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void advancedPanelChecksTheNameByItsTypeAndTabZeroSendsItsSaleList() {
        backend.login("13800000004");
        BrandSearchResultActivity activity = open("云栖", 0);
        BrandSearchResultFragment tab = (BrandSearchResultFragment) activity.fragments.get(0);
        BackendRule.awaitTicking(() -> !tab.adapter.getData().isEmpty() && tab.refreshLayout.getState() == RefreshState.None);

        // four filter tabs: the last opens the advanced panel
        ViewGroup tabs = (ViewGroup) activity.dropDownMenu.getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        // Clicking the fourth tab shows menuViews entry 3, the advanced panel.
        tabs.getChildAt(3).performClick();
        View panel = activity.menuViews.get(3);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The English type rejects a Chinese keyword with a toast, and no search runs.
        panel.findViewById(R.id.yingwen_rb).performClick();
        activity.keywordEdit.setText("云栖");
        panel.findViewById(R.id.circa_submit_tv).performClick();
        assertEquals("请输入英文", ShadowToast.getTextOfLatestToast());

        // The Chinese type accepts the same keyword; it shows up as searchType "1" in the sale
        // data checked below.
        panel.findViewById(R.id.chinese_rb).performClick();
        activity.keywordEdit.setText("云栖");
        panel.findViewById(R.id.circa_submit_tv).performClick();
        BackendRule.awaitTicking(() -> !tab.adapter.getData().isEmpty() && tab.saleMap != null);
        // The tap on the status area of the first row is what opens the sale list.
        Waits.row(tab.recyclerView, 0).findViewById(R.id.trademark_status_layout).performClick();

        Intent sale = shadowOf(activity).getNextStartedActivity();
        // Tab 0 opens the sale list on index 0, where the applicant tab used index 2.
        assertEquals(0, sale.getIntExtra("index", -1));
        Map<String, Object> map = ((BundleData) sale.getSerializableExtra("data_key")).getMap();
        assertEquals("云栖", map.get("tmName"));
        assertEquals("1", map.get("searchType"));
        // The panel's condition choices were never touched, and the sale data lists these six
        // conditions in this order.
        assertEquals(Arrays.asList("same", "sound", "contain", "within", "order", "plusminus"), map.get("circaConditionList"));
    }
}
