/*
 * Exercises the patent mall list, which is read as patent ids flattened from two-cell rows. The
 * tests pass a keyword from a web page, combine filters and remove their chips, send price leads
 * from guests and members, open the detail, and recreate the activity. All list checks wait
 * through MallScreens.shows until refreshing ends and the ids match in order.
 */
package com.cyvarix.app.mall;

import static server.BackendRule.awaitTicking;
import static com.cyvarix.app.mall.MallScreens.choose;
import static com.cyvarix.app.mall.MallScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.PatentsBean;
import com.raldevan.base.app.utils.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MallPatentFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * The ten patent ids in unfiltered order, read left then right across each row.
     */
    private static final List<String> ALL = List.of("CN110271313B", "CN310813939S", "CN112441817B", "CN212713130U",
            "CN214883634U", "CN315154947S", "CN116782825B", "CN317325451S", "CN118953329B", "CN219224642U");

    private static void shows(MallPatentFragment fragment, List<String> expected) {
        MallScreens.shows(fragment.refreshLayout, () -> fragment.patentAdapter.getData().stream()
                .flatMap(row -> Stream.of(row.getLeft(), row.getRight())).filter(Objects::nonNull)
                .map(PatentsBean::getId).collect(Collectors.toList()), expected);
    }

    @Test
    public void theWebPagesKeywordReachesThePatentList() {
        // The keyword extra both fills the search box and filters the list, leaving the three
        // patents that match 装置.
        MallPatentFragment fragment = MallScreens.page(MallPatentActivity.class, new Intent().putExtra("keyword", "装置"));
        shows(fragment, List.of("CN110271313B", "CN214883634U", "CN219224642U"));
        assertEquals("装置", fragment.searchInput.getText().toString());
    }

    @Test
    public void typeIndustryStateAndOnSaleFilterTheList() {
        MallPatentFragment fragment = MallScreens.page(MallPatentActivity.class, new Intent());
        shows(fragment, ALL);
        // The filters are applied one after another. Utility models give three patents, industry
        // 13 keeps one, and removing the type chip keeps the industry, giving one design and one
        // utility model. State and price bring it back to one, and "sold" leaves none.
        choose(fragment.typeMenuAdapter, 2);     // 实用新型专利
        shows(fragment, List.of("CN212713130U", "CN214883634U", "CN219224642U"));
        choose(fragment.categoryMenuAdapter, 13); // 运输交通 (46)
        shows(fragment, List.of("CN219224642U"));
        choose(fragment.historyAdapter, 0);       // the type chip
        shows(fragment, List.of("CN310813939S", "CN219224642U"));
        choose(fragment.stateMenuAdapter, 9);     // 专利权维持
        choose(fragment.priceLayout.mallMenuAdapter, 4); // 10-20万
        shows(fragment, List.of("CN219224642U"));
        choose(fragment.onsaleMenuAdapter, 2);    // 已售
        shows(fragment, List.of());
        // Industry, state, price and sale state are the four chips left after the type chip was
        // removed.
        assertEquals(4, fragment.historyAdapter.getData().size());
    }

    @Test
    public void aGuestAsksThePriceThroughTheNumberFormAndGetsThePatentPrompt() {
        MallPatentFragment fragment = MallScreens.page(MallPatentActivity.class, new Intent());
        shows(fragment, ALL);
        // A guest's tap opens the phone form instead of sending a lead, and the lead sent from
        // that form is patent info type "5.00".
        tap(fragment.patentList, 0, R.id.refreshLayout);
        MallScreens.leaveNumber("13900000003");
        awaitTicking(() -> rule.leads().size() == 1);
        assertEquals("5.00", rule.leads().get(0).get("info_type"));
        assertTrue(rule.leads().get(0).get("need").contains("一种智能手表的心率监测装置"));

        // Other taps for a guest end at the patent prompt, which AdManager records as "5.00".
        tap(fragment.patentList, 4, R.id.iv_more_arrow);
        assertEquals("5.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void aMembersCallBackRequestUsesTheirNumberAndATapOpensTheDetail() {
        rule.login("13800000004");
        MallPatentFragment fragment = MallScreens.page(MallPatentActivity.class, new Intent());
        shows(fragment, ALL);
        // A member's call-back request sends the lead at once with the member's own number and
        // shows no form.
        tap(fragment.patentList, 0, R.id.btn_price_r);
        awaitTicking(() -> rule.leads().size() == 1);
        assertEquals("13800000004", rule.leads().get(0).get("mobile"));

        tap(fragment.patentList, 0, R.id.layout_left);
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("Patent", detail.getStringExtra("type_key"));
        assertTrue(detail.getStringExtra("url_key").endsWith("PatentDetail?patent_id=CN110271313B"));
    }

    @Test
    public void aRestoredPageHoldsOnePatentList() {
        // recreate rebuilds the activity from saved state. One fragment afterwards means the
        // restored list was reused rather than added twice.
        ActivityController<MallPatentActivity> page = Robolectric.buildActivity(MallPatentActivity.class, new Intent()).setup();
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }
}
