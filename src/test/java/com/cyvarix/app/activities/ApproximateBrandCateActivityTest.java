/*
 * Checks the class picker, which returns the chosen trademark classes inside SearchConditions. The
 * list holds 46 rows, with the all-classes row at position 0. That is why adapter positions 9 and
 * 30 come back as classes 9 and 30.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.SearchConditions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApproximateBrandCateActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void picksClassesOutOfTheFortyFiveAndHandsThemBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproximateBrandCateActivity.class)
                .putExtra("conditions_key", new SearchConditions());
        ApproximateBrandCateActivity activity = Robolectric.buildActivity(ApproximateBrandCateActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.adapter.getData().size() == 46);

        // from "all classes" a tap keeps only the tapped class
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 0);
        // Trace of the taps: position 0 selects the all-classes row, position 9 leaves class 9 as
        // the only pick, and position 30 adds class 30. The result lists the classes in that
        // order.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 9);
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 30);
        activity.findViewById(R.id.search).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchConditions picked = (SearchConditions) shadowOf(activity).getResultIntent().getSerializableExtra("conditions_key");
        // Exactly two classes come back, since the all-classes choice was dropped by the tap on 9.
        assertEquals(2, picked.getIntClsList().size());
        assertEquals(9, picked.getIntClsList().get(0).getIntClass());
        assertEquals(30, picked.getIntClsList().get(1).getIntClass());
    }
}
