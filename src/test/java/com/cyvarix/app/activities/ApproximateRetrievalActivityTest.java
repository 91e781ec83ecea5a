package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApproximateRetrievalActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aNameInAPickedClassOpensTheResults() {
        // as the more-services screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproximateRetrievalActivity.class).putExtra("selectIndex", 0);
        ApproximateRetrievalActivity activity = Robolectric.buildActivity(ApproximateRetrievalActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.similarGroupView).performClick();
        assertEquals("请先选择商标分类", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.intClassView).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ApproximateBrandCateActivity.class.getName(), pick.intent.getComponent().getClassName());

        SearchConditions picked = (SearchConditions) pick.intent.getSerializableExtra("conditions_key");
        IntClassBean thirty = new IntClassBean();
        thirty.setIntClass(30);
        picked.setIntClsList(Collections.singletonList(thirty));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("conditions_key", picked));
        assertEquals("30;", activity.intClassView.getText().toString());

        activity.tmNameInput.setText("云栖");
        activity.findViewById(R.id.searchBtn).performClick();
        BackendRule.awaitTicking(activity::isFinishing);
        Intent results = shadow.getNextStartedActivity();
        assertEquals(BrandSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("云栖", results.getStringExtra("searchText"));
        assertEquals(1, results.getIntExtra("selectIndex", -1));
        assertTrue(results.hasExtra("conditions_key"));
    }
}
