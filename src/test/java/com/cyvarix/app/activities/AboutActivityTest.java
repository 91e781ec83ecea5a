/*
 * Checks two actions of the about screen under BackendRule. The update check must end in the
 * up-to-date toast. The agreement entry must start AgreementActivity for a result, and that screen
 * is then built from the captured intent to inspect the page it loads.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void checksForAnUpdateAndOpensTheAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.content_group4).performClick();
        // The update check answers asynchronously, so the toast is awaited rather than read at
        // once.
        BackendRule.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.content_group1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(999, next.requestCode);
        // Building AgreementActivity from the captured intent keeps every extra the about screen
        // passed, so the loaded page and the hidden cancel text reflect what the about screen
        // asked for.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next.intent).setup().get();
        assertEquals("https://agreement.example/index.html#/view/UserPolicy3",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, agreement.findViewById(R.id.do_cancle_text).getVisibility());
    }
}
