/*
 * Exercises the brand mall list: paging rows of two trademarks, hot words, the filter menus, the
 * chips in the search history, the price leads and the detail jump. Each test opens the page
 * through MallScreens.page. The helpers shows() and names() flatten the adapter's left and right
 * cells into names and wait until the list matches, in order. Menus are worked through
 * MallScreens.choose, and row buttons through MallScreens.tap.
 */
package com.cyvarix.app.mall;

import static server.BackendRule.awaitTicking;
import static com.cyvarix.app.mall.MallScreens.choose;
import static com.cyvarix.app.mall.MallScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.CategoryInfo;
import com.cyvarix.app.bean.BrandsBean;
import com.cyvarix.app.bean.MallDetailBean;
import com.raldevan.base.app.utils.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MallBrandFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The brand mall as home and the favourites screen open it. */
    private MallBrandFragment open() {
        // An empty Intent opens the page as home and favourites do, with no keyword or class.
        // shows() then blocks until all nine trademarks are listed.
        MallBrandFragment fragment = MallScreens.page(MallBrandActivity.class, new Intent());
        shows(fragment, ALL);
        return fragment;
    }

    /**
     * The nine names in the order the backend returns them unfiltered, read left then right across
     * each row.
     */
    private static final List<String> ALL = List.of("云栖茶", "丰泽康", "清源", "VANTRISO", "知新课堂", "匠心", "青禾", "丰泽", "清源泉");

    private static void shows(MallBrandFragment fragment, List<String> expected) {
        MallScreens.shows(fragment.refreshLayout, () -> names(fragment), expected);
    }

    /** The trademarks listed, left then right of each row. */
    private static List<String> names(MallBrandFragment fragment) {
        // The last row may have no right cell, so null cells are dropped before the names are
        // taken.
        return fragment.brandAdapter.getData().stream().flatMap(row -> Stream.of(row.getLeft(), row.getRight()))
                .filter(Objects::nonNull).map(BrandsBean::getName).collect(Collectors.toList());
    }

    @Test
    public void listsTheTrademarksForSaleTwoARowWithTheHotWords() {
        MallBrandFragment fragment = open();
        // Nine trademarks at two a row make five rows, and the fifth row's right cell is null.
        assertEquals(5, fragment.brandAdapter.getData().size());
        assertNull(fragment.brandAdapter.getData().get(4).getRight());
        assertEquals("云栖茶", names(fragment).get(0));
        assertEquals(8, fragment.hotWordsAdapter.getData().size());
        assertFalse(fragment.hasMore);
    }

    @Test
    public void aHotWordSearchesAndRemovingItsChipShowsAllAgain() {
        MallBrandFragment fragment = open();
        // The hot word is found by its text, so the test does not depend on the order of the
        // hot-word list.
        choose(fragment.hotWordsAdapter, fragment.hotWordsAdapter.getData().indexOf("匠心"));
        shows(fragment, List.of("匠心"));
        assertEquals("匠心", fragment.searchEdit.getText().toString());

        // The chip at position 0 of the history holds the keyword, and choosing it removes the
        // keyword. The full list comes back and the history row hides once it is empty.
        choose(fragment.historyAdapter, 0);
        shows(fragment, ALL);
        assertEquals(View.GONE, fragment.historyContainer.getVisibility());
    }

    @Test
    public void typeLengthOrderAndPriceFiltersCombineAndClearingDropsThem() {
        MallBrandFragment fragment = open();
        choose(fragment.typeMenuAdapter, 1);    // 中文商标
        choose(fragment.typeLenMenuAdapter, 2); // 2个字商标
        choose(fragment.orderByAdapter, 4);     // 价格从高到低
        // Chinese two-character trademarks sorted by price from high to low leave three names, and
        // the 3-6万 price band then narrows them to 清源.
        shows(fragment, List.of("青禾", "清源", "丰泽"));
        choose(fragment.priceLayout.mallMenuAdapter, 2); // 3-6万
        shows(fragment, List.of("清源"));
        // The four menu picks leave four entries in the history.
        assertEquals(4, fragment.historyAdapter.getData().size());

        fragment.clearHistoryButton.performClick();
        // The clear button only asks first; the history is cleared after the dialog's confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        // clearing keeps the order (resetFilters resets class, keyword, type, price and length)
        shows(fragment, List.of("青禾", "匠心", "知新课堂", "VANTRISO", "清源", "丰泽康", "清源泉", "丰泽", "云栖茶"));
        assertEquals(0, fragment.historyAdapter.getData().size());
    }

    @Test
    public void theClassMenuAndTheCategoryPageFilterByClassAndSimilarGroup() {
        MallBrandFragment fragment = open();
        // The class row is marked and selectPosition is set to 30 before the commit button is
        // pressed, which narrows the list to class 30, leaving 云栖茶.
        fragment.categoryLayout.selectCategory(30);
        fragment.categoryLayout.selectPosition = 30;
        fragment.categoryLayout.findViewById(R.id.category_menu_commit).performClick();
        shows(fragment, List.of("云栖茶"));

        // the category page hands over its class and similar group
        CategoryInfo drinks = new CategoryInfo();
        drinks.setId(32);
        drinks.setCode(32);
        drinks.setShort_name("啤酒饮料");
        ArrayList<CategoryInfo> classes = new ArrayList<>(List.of(drinks));
        // The class list and the "similar" code travel as Intent extras, as the category page
        // sends them, and the page opens already filtered down to one trademark.
        MallBrandFragment fromCategory = MallScreens.page(MallBrandActivity.class,
                new Intent().putExtra("categoryInfos", classes).putExtra("similar", "3202"));
        shows(fromCategory, List.of("清源泉"));
    }

    @Test
    public void removingOneOfTwoPickedClassesKeepsTheOther() {
        MallBrandFragment fragment = open();
        // Positions in the multi-class menu are zero-based, so position 4 is class 05 and position
        // 29 is class 30.
        choose(fragment.categoryLayout.mulCategoryAdapter, 4);  // 05
        choose(fragment.categoryLayout.mulCategoryAdapter, 29); // 30
        fragment.categoryLayout.findViewById(R.id.category_menu_mul_commit).performClick();
        shows(fragment, List.of("云栖茶", "丰泽康"));
        // Removing the chip at position 0 drops one of the two classes, and the class 30 filter
        // still applies, leaving 云栖茶.
        choose(fragment.historyAdapter, 0);
        shows(fragment, List.of("云栖茶"));
    }

    @Test
    public void askingThePriceLeavesALeadAndShowsThePriceToAMember() {
        rule.login("13800000001");
        MallBrandFragment fragment = open();
        // In row 0 the view with id refreshLayout asks the price of the left trademark, 云栖茶.
        tap(fragment.brandRecycler, 0, R.id.refreshLayout);
        awaitTicking(() -> rule.leads().size() == 1);
        // The lead carries the member's own number and the trademark's name, and the row's left
        // bean is then marked as price-queried.
        Map<String, String> lead = rule.leads().get(0);
        assertEquals("1.00", lead.get("info_type"));
        assertEquals("13800000001", lead.get("mobile"));
        assertTrue(lead.get("need").contains("云栖茶"));
        assertTrue(fragment.brandAdapter.getData().get(0).getLeft().isQueryPrice());
    }

    @Test
    public void aGuestGetsThePromptForThePriceAndTypesANumberToConsult() {
        MallBrandFragment fragment = open();
        // A guest who asks the price gets the login prompt, recorded by AdManager as info type
        // "1.00".
        tap(fragment.brandRecycler, 0, R.id.refreshLayout);
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());

        // btn_price_r belongs to the right cell of row 0, which is names index 1. The guest then
        // types a number into the phone form so that a lead is sent.
        tap(fragment.brandRecycler, 0, R.id.btn_price_r);
        MallScreens.leaveNumber("13900000002");
        awaitTicking(() -> rule.leads().size() == 1);
        assertEquals("13900000002", rule.leads().get(0).get("mobile"));
        assertTrue(rule.leads().get(0).get("need").contains(names(fragment).get(1)));
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void eachRowShowsItsOwnGoodsWhenScrolledToAndATapOpensTheirDetail() {
        MallBrandFragment fragment = open();
        for (int row = 0; row < 5; row++) {
            View view = MallScreens.row(fragment.brandRecycler, row);
            // The left cell of row n holds name 2n, so row 4 shows ALL.get(8), 清源泉.
            assertEquals(ALL.get(2 * row), ((TextView) view.findViewById(R.id.name_left)).getText().toString());
        }
        tap(fragment.brandRecycler, 4, R.id.layout_left);
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MallWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Brand", detail.getStringExtra("type_key"));
        // The detail Intent carries the type "Brand", a URL built from the registration number,
        // and the goods bean.
        assertTrue(detail.getStringExtra("url_key").endsWith("BrandDetail?reg_no=23067044"));
        assertEquals("清源泉", ((MallDetailBean) detail.getSerializableExtra("data_key")).getName());
    }
}
