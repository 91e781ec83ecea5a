/*
 * Checks the trademark-buy form hosted in a bare FragmentActivity. Sending it empty only shows a
 * toast. Sending it with text records one lead in the backend with info type "1.00" that carries
 * the typed requirement.
 */
package com.cyvarix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ServiceBrandBuyFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aMembersRequirementIsALeadAndAnEmptyOneIsRefused() {
        rule.login("13800000061");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ServiceBrandBuyFragment.newInstance()).commitNow();

        // With the requirement field still empty, the tap stops at the toast and no lead is sent.
        host.findViewById(R.id.get_btn).performClick();
        assertEquals("请输入您对商标的要求", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.need_et)).setText("两个字的食品商标");
        host.findViewById(R.id.get_btn).performClick();
        // The lead is posted asynchronously, so the test polls until exactly one is recorded.
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("1.00", rule.leads().get(0).get("info_type"));
        assertTrue(rule.leads().get(0).get("need").contains("食品"));
    }
}
