/*
 * Checks which colour StatusTextStyler gives each legal-status string, running it on a real
 * TextView under Robolectric.
 */
package com.cyvarix.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusTextStylerTest {

    /**
     * Styles a fresh view with the status, asserts the text is left unchanged, and returns the
     * colour applied, so each case below needs one line.
     */
    private int colourOf(String status) {
        TextView view = new TextView(ApplicationProvider.getApplicationContext());
        StatusTextStyler.applyStatusStyle(view, status);
        assertEquals(status, view.getText().toString());
        return view.getCurrentTextColor();
    }

    @Test
    public void lapsedBeatsValidAndPendingIsTheRest() {
        // Registered is green, both lapsed wordings are grey, and an application in progress is
        // blue.
        assertEquals(StatusTextStyler.GREEN, colourOf("已注册"));
        assertEquals(StatusTextStyler.GREY, colourOf("已无效"));
        assertEquals(StatusTextStyler.GREY, colourOf("视为放弃，等恢复"));
        assertEquals(StatusTextStyler.BLUE, colourOf("申请中"));
    }
}
