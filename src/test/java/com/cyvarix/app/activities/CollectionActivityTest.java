/*
 * Tests the favourites screen of a logged-in member. open() writes three favourites straight into
 * the backend's per-member store, then waits for five rows: one group header per class followed by
 * that class's marks. The tests cover group selection and deletion in manage mode, leads from the
 * price and bottom buttons, cancelling a single favourite, opening a goods detail, reloading on a
 * CollectEvent, and the recommendation list shown when there are no favourites. The favourites
 * field is the backend's live list, so assertions on it see what the screen changed.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.CollectInfo;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mall.MallWebViewActivity;
import com.raldevan.base.app.events.CollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * The backend store itself, filled by open(). Removals made through the screen show up here,
     * and clearing it changes what the next load returns.
     */
    private List<Map<String, Object>> favourites;

    /** A member's favourite as collecting it in the goods detail stores it. */
    private void collect(String regNo, String name, int intClass, String className) {
        // The price is stored as a string, and groupName joins the class number and name in the
        // form the screen shows on its header rows.
        favourites.add(Backend.map("id", regNo, "regNo", regNo, "name", name, "image", "", "categoryId", intClass,
                "categoryName", className, "price", "8000", "groupName", "第" + intClass + "类 " + className));
    }

    private CollectionActivity open() {
        // Logs in first, because the store is keyed by the member id the login returns.
        favourites = rule.backend.store("favourites", (String) rule.login("13800000011").get("member_id"));
        collect("20000000", "云栖茶", 30, "方便食品");
        collect("21582476", "星川", 9, "科学仪器");
        collect("20791238", "青禾集", 30, "方便食品");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Two classes plus three marks give 5 rows: the class 30 header, 云栖茶, 青禾集, the class 9
        // header, then 星川.
        BackendRule.await(() -> activity.adapter.getData().size() == 5);
        return activity;
    }

    private static void tap(CollectionActivity activity, int position, int id) {
        RecyclerView list = activity.collectionList;
        // The RecyclerView creates holders only during layout, so the test ticks until one exists
        // for the position before clicking inside it.
        BackendRule.awaitTicking(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void theFavouritesAreGroupedAndSomeAreCancelledInManageMode() {
        CollectionActivity activity = open();
        List<CollectInfo> rows = activity.adapter.getData();
        assertEquals("第30类 方便食品", rows.get(0).getName());
        assertEquals("云栖茶", rows.get(1).getName());
        assertEquals("青禾集", rows.get(2).getName());
        assertEquals("第9类 科学仪器", rows.get(3).getName());

        // Manage mode shows the delete bar. Tapping the class 30 header's logo selects both marks
        // in that group, hence the total of 2.
        activity.manageButton.performClick();
        assertEquals(View.VISIBLE, activity.deleteBar.getVisibility());
        tap(activity, 0, R.id.brandLogo);
        assertEquals("全部(2)", activity.totalText.getText().toString());
        // Deleting the two selected marks leaves only 星川: 2 rows (header plus mark), one
        // favourite, and manage mode closed.
        activity.findViewById(R.id.select).performClick();
        BackendRule.await(() -> activity.adapter.getData().size() == 2);
        assertEquals(1, favourites.size());
        assertEquals("星川", favourites.get(0).get("name"));
        assertEquals(View.GONE, activity.deleteBar.getVisibility());
    }

    @Test
    public void aGroupMarkSelectsOnlyInManageModeAndTheNameAlways() {
        CollectionActivity activity = open();
        // Outside manage mode the header logo leaves the group's first mark unselected, while the
        // header title selects it.
        tap(activity, 0, R.id.brandLogo);
        assertFalse(activity.adapter.getData().get(1).isSelected());
        tap(activity, 0, R.id.title);
        assertTrue(activity.adapter.getData().get(1).isSelected());
        assertEquals("全部(2)", activity.totalText.getText().toString());
    }

    @Test
    public void aRowsPriceAndTheBottomButtonLeaveLeadsAndItsCancelUncollectsIt() {
        CollectionActivity activity = open();
        // The lead's need text carries the row's registration number, and its mobile is the
        // logged-in member's phone.
        tap(activity, 1, R.id.btn_price);
        BackendRule.await(() -> rule.leads().size() == 1);
        assertTrue(rule.leads().get(0).get("need").contains("注册号:20000000"));
        assertEquals("13800000011", rule.leads().get(0).get("mobile"));
        activity.findViewById(R.id.btn_settle).performClick();
        BackendRule.await(() -> rule.leads().size() == 2);

        // Row 2 is 青禾集. Cancelling it drops one row (5 to 4) and one stored favourite (3 to 2),
        // and the class 30 header stays because 云栖茶 remains.
        tap(activity, 2, R.id.rb_cancel);
        BackendRule.await(() -> activity.adapter.getData().size() == 4);
        assertEquals(2, favourites.size());
    }

    @Test
    public void aRowOpensItsGoodsDetailAndACollectElsewhereReloads() {
        CollectionActivity activity = open();
        tap(activity, 1, R.id.collection_detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The goods detail receives a MallDetailBean whose number is the favourite's registration
        // number.
        assertEquals("20000000", ((MallDetailBean) detail.getSerializableExtra("data_key")).getNo());

        // Emptying the store and then posting CollectEvent checks that the screen reloads on the
        // event and shows its empty view.
        favourites.clear();
        EventBus.getDefault().post(new CollectEvent());
        BackendRule.await(() -> activity.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void withoutFavouritesTheRecommendationsOpenTheirDetailAndTheMall() {
        // A fresh member with no stored favourites, so the screen loads recommendations instead.
        rule.login("13800000012");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        BackendRule.await(() -> activity.recommendAdapter.getData().size() > 0 && activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("云栖茶", activity.recommendAdapter.getData().get(0).getLeft().getName());

        RecyclerView list = activity.recommendList;
        BackendRule.awaitTicking(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds a recommendation pair: its left content opens the mall goods detail,
        // and its price button leaves a lead.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llLeftContentRecommend).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallWebViewActivity.class.getName(), detail.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qrPriceRecommend).performClick();
        BackendRule.await(() -> rule.leads().size() == 1);

        // The row at position 0 carries btn_go, which opens the mall brand screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_go).performClick();
        assertEquals(MallBrandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
