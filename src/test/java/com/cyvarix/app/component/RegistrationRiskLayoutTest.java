/*
 * Checks that RegistrationRiskLayout, inflated on its own without a parent, forwards taps on its
 * order and sure buttons to the callback set on it, in the order the taps happen.
 */
package com.cyvarix.app.component;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.cyvarix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRiskLayoutTest {

    @Test
    public void itsButtonsReachTheCallbackSetOnIt() {
        RegistrationRiskLayout layout = (RegistrationRiskLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_registration_risk, null);
        // This tap comes before any callback is set. It must neither throw nor be recorded later,
        // so the list below holds only the two taps made after setting it.
        layout.findViewById(R.id.tv_order).performClick();

        List<String> taps = new ArrayList<>();
        layout.setOnSureCallBack(new RegistrationRiskLayout.SureCallback() {
            @Override
            public void onSure() {
                taps.add("sure");
            }

            @Override
            public void onOrder() {
                taps.add("order");
            }
        });
        layout.findViewById(R.id.tv_order).performClick();
        layout.findViewById(R.id.btn_sure).performClick();
        assertEquals(List.of("order", "sure"), taps);
    }
}
