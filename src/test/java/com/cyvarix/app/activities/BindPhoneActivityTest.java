package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void bindsAPhoneToTheWeChatAccountAndLogsIn() {
        Intent intent = new Intent().putExtra("wx_union_id", "wx-union-1");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        activity.phoneEdit.setText("13800009999");
        activity.findViewById(R.id.sms_txt).performClick();
        BackendRule.await(() -> !activity.findViewById(R.id.sms_txt).isEnabled());
        activity.codeEdit.setText(rule.backend.smsCodes.get("13800009999"));
        activity.bind(null);
        BackendRule.await(activity::isFinishing);

        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("wx-union-1", UserSession.getInstance().getUserInfo().getWx_union_id());
        assertEquals("wx-union-1", rule.backend.memberByMobile("13800009999").get("wx_union_id"));
    }
}
