/*
 * Drives ConfirmDialog on a live activity. The submit button must reject a malformed phone number
 * and keep the dialog open. For a well-formed number it must close the dialog and pass the number
 * and the need to the callback.
 */
package com.cyvarix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.cyvarix.app.R;
import com.raldevan.base.app.app.ProjectInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    @Test
    public void leavePhoneFormPassesOnlyAValidNumberWithTheNeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectInit.init(activity);
        List<String> results = new ArrayList<>();
        // The callback records each call as number, space, need, so the final list shows both
        // whether it ran and with what.
        new ConfirmDialog().show(activity, 3, "商标注册", (mobile, need) -> results.add(mobile + " " + need));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.input_phone);

        // Five digits fail the check, so the dialog stays up and the callback is not reached.
        phone.setText("12345");
        dialog.findViewById(R.id.input_submit).performClick();
        assertTrue(dialog.isShowing());

        phone.setText("13800000000");
        dialog.findViewById(R.id.input_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("13800000000 商标注册"), results);
    }
}
