/*
 * Tests the trademarks-for-sale list screen against the in-process backend from BackendRule. Each
 * test seeds backend data, starts the screen with an intent carrying a tab index and a search map
 * wrapped in BundleData, and waits for the adapter to fill. The tests then tap row buttons and
 * check the intents started and the backend's stores and leads. The second test makes the backend
 * demand a slider captcha first, solves it through the dialog's SeekBar, and expects the same list
 * request to be retried.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.BundleData;
import com.cyvarix.app.search.Waits;
import com.raldevan.base.app.captha.CaptchaView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandListSaleActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Starts the screen with the tab index under "index" and the search map under "data_key".
     * setup() runs the full create, start and resume cycle, so the first list request is already
     * on its way when this returns.
     */
    private BrandListSaleActivity open(int index, HashMap<String, Object> search) {
        BundleData data = new BundleData();
        data.setMap(search);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandListSaleActivity.class)
                .putExtra("index", index).putExtra("data_key", data);
        return Robolectric.buildActivity(BrandListSaleActivity.class, intent).setup().get();
    }

    @Test
    public void pagesTheMarksForSaleAndEachRowActs() {
        for (int i = 1; i <= 25; i++) {
            // Marks whose number is a multiple of 5 (5, 10, 15, 20, 25) get a null price. The
            // later waits expect the list to settle at 20 rows with no more pages, so those five
            // never appear as rows.
            backend.backend.list("trademarks").add(Backend.map("tid", "X" + i, "trademarkName", "测试品牌" + i, "registrationNum",
                    "3000000" + i, "intClass", 9, "trademarkStatus", "已注册", "applyChineseName", "测试公司", "applyDate", "2020-01-01",
                    "price", i % 5 == 0 ? null : 1000));
        }
        // The member id keys the per-member "monitors" store checked after the monitor tap.
        String member = (String) backend.login("13800000005").get("member_id");
        HashMap<String, Object> search = new HashMap<>();
        search.put("searchField", 1);
        search.put("searchType", 2);
        search.put("searchText", "测试品牌");
        BrandListSaleActivity activity = open(1, search);
        // Ticking keeps the main looper running while the first page arrives.
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 20);
        // Scrolling to the end of the first page makes the adapter ask for the next page. The wait
        // then needs hasMore to turn false while the row count stays at 20.
        activity.recyclerView.scrollToPosition(20);
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 20 && !activity.hasMore);

        // Row 9 is mark 12 because X5 and X10 are skipped: X1, X2, X3, X4, X6, X7, X8, X9, X11,
        // X12. The risk report URL is therefore built with that row's trademark name.
        Waits.row(activity.recyclerView, 9).findViewById(R.id.holder_hint).performClick();
        Intent risk = shadowOf(activity).getNextStartedActivity();
        assertEquals(MzwWebViewActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("https://report.example/index.html#/view/riskReport?name=测试品牌12", risk.getStringExtra("url_key"));

        // Later taps reuse this one row view, so they all act on X1.
        View row = Waits.row(activity.recyclerView, 0);
        row.findViewById(R.id.detail).performClick();
        assertEquals("X1", shadowOf(activity).getNextStartedActivity().getStringExtra("key_id"));
        // The monitor tap is checked twice: first the row bean's status turning to 1, then the
        // backend's monitors store holding X1 for this member.
        row.findViewById(R.id.submit).performClick();
        BackendRule.awaitTicking(() -> activity.adapter.getData().get(0).getMonitorStatus() == 1);
        assertEquals("X1", backend.backend.store("monitors", member).get(0).get("tid"));
        // The delete and vip_tips buttons each leave one lead. The final assertion fixes their
        // order and info_type values: "2.00" from delete, then "1.00" from vip_tips.
        row.findViewById(R.id.delete).performClick();
        BackendRule.awaitTicking(() -> backend.leads().size() == 1);
        row.findViewById(R.id.vip_tips).performClick();
        BackendRule.awaitTicking(() -> backend.leads().size() == 2);
        assertEquals(Arrays.asList("2.00", "1.00"), Arrays.asList(backend.leads().get(0).get("info_type"), backend.leads().get(1).get("info_type")));
    }

    @Test
    public void theCaptchaOfTheApproximateSaleListRetriesThatList() {
        // With captchaDue set, the backend answers the first list request with a captcha challenge
        // instead of results.
        backend.backend.captchaDue = true;
        HashMap<String, Object> search = new HashMap<>();
        search.put("tmName", "云栖");
        search.put("searchType", "1");
        search.put("circaConditionList", Arrays.asList("same", "contain", "plusminus"));
        // Tab 0 is used with the approximate-search fields (tmName and circaConditionList) in the
        // search map.
        BrandListSaleActivity activity = open(0, search);
        BackendRule.awaitTicking(() -> ShadowDialog.getLatestDialog() != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The captcha id read from the view is what the backend uses to look up the expected
        // answer.
        String id = ((CaptchaView) captcha.findViewById(R.id.CaptchaView)).captchaId;
        SeekBar bar = captcha.findViewById(R.id.seekbar);
        // The drag is replayed by hand on the listener Robolectric recorded: start tracking, two
        // progress changes, then stop, in that order.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1);
        // The backend's answer is scaled to a progress value. For example, an answer of 0.5 gives
        // round(0.5 * 100 * 300 / 250) = 60.
        bar.setProgress(Math.round(backend.backend.captchaAnswer(id) * 100 * 300 / 250));
        drag.onStopTrackingTouch(bar);

        // Only after the captcha passes is the list fetched again, and the search yields the
        // single matching mark.
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 1);
        assertEquals("云栖茶", activity.adapter.getData().get(0).getTrademarkName());
    }
}
