/*
 * Robolectric tests that start ApproximateSimilarGroupsActivity with a SearchConditions extra
 * under "conditions_key" and read back what it returns through its result after the submit button
 * is clicked. The first test requests two classes and waits for the adapter to show both as
 * groups. It then opens the second group, clicks that group's first child, and expects that child
 * back with group code "30". The second test starts with no extra and expects an empty selection.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.ChildBean;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.SearchConditions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ApproximateSimilarGroupsActivityTest {
    /**
     * A new BackendRule is created for each test as a JUnit rule, and the await helpers used below
     * are static members of the same class.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void picksSimilarGroupsOfTheChosenClassesAndHandsThemBack() {
        // Classes 9 and 30 are listed in that order, so group 0 should be class 9 and group 1
        // class 30; the later check for group code "30" depends on this order.
        SearchConditions conditions = new SearchConditions();
        IntClassBean nine = new IntClassBean();
        nine.setIntClass(9);
        IntClassBean thirty = new IntClassBean();
        thirty.setIntClass(30);
        conditions.setIntClsList(Arrays.asList(nine, thirty));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproximateSimilarGroupsActivity.class)
                .putExtra("conditions_key", conditions);
        ApproximateSimilarGroupsActivity activity = Robolectric.buildActivity(ApproximateSimilarGroupsActivity.class, intent).setup().get();
        // The adapter can still be null just after setup, so the group count is read only once the
        // await condition holds; two groups match the two requested classes.
        BackendRule.await(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getGroupCount());

        // Expanding group 1 (class 30) adds its children to the list, and more than three rows
        // means the two headers plus at least two children are laid out, so a child view exists to
        // click.
        activity.expandableListView.expandGroupWithAnimation(1);
        BackendRule.await(() -> activity.expandableListView.getChildCount() > 3);
        // The packed position of group 1, child 0 becomes a flat index that serves both as the
        // clicked position and as the view index passed to getChildAt.
        int child = activity.expandableListView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 0));
        activity.expandableListView.performItemClick(activity.expandableListView.getChildAt(child), child, 0);
        activity.findViewById(R.id.similar_groups_submit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The SearchConditions comes back under the same key it was sent in with.
        SearchConditions picked = (SearchConditions) shadowOf(activity).getResultIntent().getSerializableExtra("conditions_key");
        ChildBean group = picked.getSimilarGroups().get(0);
        assertEquals("30", group.getGroupCode());
        // The code is compared with the first child of the activity's second classification, which
        // is the item clicked above.
        assertEquals(activity.classifications.get(1).getChildList().get(0).getCode(), group.getCode());
    }

    @Test
    public void opensWithoutConditionsAndStillHandsTheChoiceBack() {
        // With no intent extra the activity must still build a result, and its similar-group list
        // is expected to be empty rather than null, since size() is called on it.
        ApproximateSimilarGroupsActivity activity = Robolectric.buildActivity(ApproximateSimilarGroupsActivity.class).setup().get();
        activity.findViewById(R.id.similar_groups_submit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchConditions picked = (SearchConditions) shadowOf(activity).getResultIntent().getSerializableExtra("conditions_key");
        assertEquals(0, picked.getSimilarGroups().size());
    }
}
