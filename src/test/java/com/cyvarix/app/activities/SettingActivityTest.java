package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvarix.app.R;
import com.cyvarix.app.fragments.MyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    private static String next(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksLeadOnAndLogOutTurnsTheMyTabToAGuest() {
        rule.login("13800001111");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment my = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        my.getView().findViewById(R.id.my_setting_entry).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals(ModifyPassWordActivity.class.getName(), next(setting, R.id.change_pwd));
        assertEquals(AboutActivity.class.getName(), next(setting, R.id.about_us));
        setting.findViewById(R.id.relogin).performClick();
        Intent delete = shadowOf(setting).getNextStartedActivity();
        assertEquals(MzwWebViewActivity.class.getName(), delete.getComponent().getClassName());
        assertTrue(delete.getStringExtra("url_key").endsWith("delectAccount2"));

        setting.findViewById(R.id.logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals("欢迎使用星河APP", ((TextView) my.getView().findViewById(R.id.greeting_text)).getText().toString());
    }
}
