/*
 * Follows an approximate trademark search from its form to the results. The form refuses the
 * similar-group picker until classes are chosen, gets classes back from
 * ApproximateBrandCateActivity through a simulated result, and takes a status and a name. On
 * search it finishes itself and starts BrandSearchResultActivity. The results screen is then built
 * from that intent to check that its second tab applies the chosen classes and status.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;
import com.cyvarix.app.search.brand.BrandSearchResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApproximateRetrievalActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aNameInPickedClassesAndStatusShowsItsNearTrademarks() {
        // as the more-services screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproximateRetrievalActivity.class).putExtra("selectIndex", 0);
        ApproximateRetrievalActivity activity = Robolectric.buildActivity(ApproximateRetrievalActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.similarGroupView).performClick();
        // The similar-group picker depends on chosen classes, so with none it only shows the
        // pick-classes toast.
        assertEquals("请先选择商标分类", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.intClassView).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ApproximateBrandCateActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The class picker receives the form's current SearchConditions. That same object is
        // filled with classes 30 and 21 and returned, as the picker would return it.
        SearchConditions picked = (SearchConditions) pick.intent.getSerializableExtra("conditions_key");
        IntClassBean thirty = new IntClassBean(), twentyOne = new IntClassBean();
        thirty.setIntClass(30);
        twentyOne.setIntClass(21);
        picked.setIntClsList(Arrays.asList(thirty, twentyOne));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("conditions_key", picked));
        // Classes are shown in the returned order, each followed by a semicolon, so 30 then 21
        // gives 30;21;.
        assertEquals("30;21;", activity.intClassView.getText().toString());
        activity.statusFlowLayout.getChildAt(1).performClick(); // 已注册

        activity.tmNameInput.setText("云栖");
        activity.findViewById(R.id.searchBtn).performClick();
        // Searching closes the form, so its finishing marks the point where the results intent
        // exists.
        BackendRule.awaitTicking(activity::isFinishing);
        Intent results = shadow.getNextStartedActivity();
        assertEquals(BrandSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("云栖", results.getStringExtra("searchText"));
        // selectIndex 1 opens the results on their second tab, which is fragments.get(1) below.
        assertEquals(1, results.getIntExtra("selectIndex", -1));

        // the results' exact tab runs the approximate search: 云栖茶 (contains the name, class 30, registered),
        // not the plain search's 云栖 (class 21, applied for)
        BrandSearchResultActivity screen = Robolectric.buildActivity(BrandSearchResultActivity.class, results).setup().get();
        BrandSearchResultFragment tab = (BrandSearchResultFragment) screen.fragments.get(1);
        BackendRule.awaitTicking(() -> !tab.adapter.getData().isEmpty());
        assertEquals(1, tab.adapter.getData().size());
        assertEquals("云栖茶", tab.adapter.getData().get(0).getTrademarkName());
        assertEquals("30", tab.adapter.getData().get(0).getIntClass());
    }
}
