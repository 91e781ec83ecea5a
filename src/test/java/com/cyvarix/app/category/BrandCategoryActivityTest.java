/*
 * Covers the trademark class screens: the list of 45 classes, one class's detail with its similar
 * groups, and the class search. Each test builds a screen and waits for the backend answer to fill
 * its adapter. It then clicks through and reads the next started intent to see what was passed on.
 * The detail test also posts a phone lead and checks that the backend received it.
 */
package com.cyvarix.app.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.MzwWebViewActivity;
import com.cyvarix.app.bean.CategoryInfo;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.search.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandCategoryActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theFortyFiveClassesOpenTheirDetail() {
        BrandCategoryActivity activity = Robolectric.buildActivity(BrandCategoryActivity.class).setup().get();
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 45);

        // Position 8 holds the ninth class, so the detail receives class number 9.
        Waits.row(activity.recyclerView, 8).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("intClass", 0));
        // The name passed on is the class number padded to two digits, followed by the class name,
        // which gives "09" plus the name for class 9.
        assertEquals("09" + activity.adapter.getData().get(8).getIntClassName(), detail.getStringExtra("intClassName"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClassShowsItsGroupsLeadsToItsMallAndTakesALead() {
        Intent intent = new Intent().putExtra("intClass", 9).putExtra("intClassName", "09科学仪器");
        BrandCategoryDetailActivity activity = Robolectric.buildActivity(BrandCategoryDetailActivity.class, intent).setup().get();
        BackendRule.awaitTicking(() -> activity.adapter != null);
        // The title is built from the padded number in intClass, not from intClassName.
        assertEquals("第09类", activity.titleText.getText().toString());
        assertEquals(2, activity.adapter.getGroupCount());

        activity.listView.expandGroup(0);
        // A group's children are laid out only after it is expanded. findViewById returns the
        // first match, which lies in group 0.
        BackendRule.awaitTicking(() -> activity.listView.findViewById(R.id.scan) != null);
        activity.listView.findViewById(R.id.scan).performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallBrandActivity.class.getName(), mall.getComponent().getClassName());
        // The mall opens for the group's own similar code. It also carries the class as a
        // one-element category list whose first code is 9.
        assertEquals(activity.similarGroups.get(0).getSimilarGroup(), mall.getStringExtra("similar"));
        assertEquals(9, ((List<CategoryInfo>) mall.getSerializableExtra("categoryInfos")).get(0).getCode());

        activity.listView.findViewById(R.id.tv_category_summit).performClick();
        // The summary button opens the same mall with an empty similar code, so no single group is
        // chosen.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("similar"));

        ((EditText) activity.listView.findViewById(R.id.et_phone)).setText("13800000006");
        activity.listView.findViewById(R.id.tv_phone_submit).performClick();
        BackendRule.awaitTicking(() -> backend.leads().size() == 1);
        assertEquals("13800000006", backend.leads().get(0).get("mobile"));
    }

    @Test
    public void aProductSearchOpensItsPageAndStaysInTheHistory() {
        ActivityController<BrandCategorySearchActivity> controller = Robolectric.buildActivity(BrandCategorySearchActivity.class).setup();
        BrandCategorySearchActivity activity = controller.get();

        activity.searchEdit.setText("茶饮料");
        // The search starts from the IME search action, as pressing search on the keyboard would;
        // no button is clicked.
        activity.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MzwWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://search.example/index.html#/view/BrandSearchClassDetail?keyString=茶饮料", page.getStringExtra("url_key"));

        // The history is drawn again on resume, with the newest term at child 0.
        controller.pause().resume();
        assertEquals("茶饮料", ((TextView) activity.historyLayout.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.iv_history_clear).performClick();
        assertEquals(0, activity.historyLayout.getChildCount());
    }
}
