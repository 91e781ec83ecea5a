package com.cyvarix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.SettingActivity;
import com.raldevan.base.app.events.CollectEvent;
import com.raldevan.base.app.utils.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    private MyFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(MyFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheirCounts() {
        String member = (String) rule.login("13800001111").get("member_id");
        List<Map<String, Object>> favourites = rule.backend.store("favourites", member);
        favourites.add(new HashMap<>());
        for (int i = 0; i < 3; i++) rule.backend.store("messages", member).add(new HashMap<>());
        MyFragment fragment = show();
        BackendRule.await(() -> "3".equals(text(fragment, R.id.message)) && "1".equals(text(fragment, R.id.collection_count)));

        assertEquals("138****1111", text(fragment, R.id.my_phone_text));
        assertEquals("HI! 用户1111", text(fragment, R.id.greeting_text));
        assertEquals(View.VISIBLE, fragment.vipBadge.getVisibility());

        favourites.add(new HashMap<>());
        EventBus.getDefault().post(new CollectEvent());
        BackendRule.await(() -> "2".equals(text(fragment, R.id.collection_count)));
    }

    @Test
    public void guestsGetThePrompt() {
        MyFragment fragment = show();
        assertEquals("欢迎使用星河APP", text(fragment, R.id.greeting_text));
        fragment.getView().findViewById(R.id.collection_entry).performClick();
        assertEquals("2.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void loggingOutInTheSettingsTurnsTheTabToAGuest() {
        rule.login("13800001111");
        MyFragment fragment = show();
        fragment.getView().findViewById(R.id.my_setting_entry).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        setting.findViewById(R.id.logout).performClick();
        assertEquals("欢迎使用星河APP", text(fragment, R.id.greeting_text));
        assertEquals(View.GONE, fragment.vipBadge.getVisibility());
    }
}
