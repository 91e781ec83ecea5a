/*
 * Drives the main screen's "my" tab under Robolectric against the BackendRule server. Each test
 * logs a member in or stays a guest, then opens MainActivity on that tab through show(). shown()
 * finds the visible tab, and text() and open() read labels or catch the screen a tap starts.
 * Counts load asynchronously, so the tests poll with BackendRule.await instead of asserting
 * straight away.
 */
package com.cyvarix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.CollectionActivity;
import com.cyvarix.app.activities.MessageCenterActivity;
import com.cyvarix.app.activities.SettingActivity;
import com.cyvarix.app.activities.UserInfoEditActivity;
import com.cyvarix.app.search.SearchMainActivity;
import com.raldevan.base.app.events.CollectEvent;
import com.raldevan.base.app.utils.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own rule and
     * starts without a login unless it calls rule.login.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    /** The main screen on its "my" tab. */
    private MyFragment show() {
        // The "index" extra of 3 is what should make MainActivity show the "my" tab; if another
        // tab showed, the cast in the next line would throw ClassCastException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        return (MyFragment) shown(Robolectric.buildActivity(MainActivity.class, intent).setup().get().getSupportFragmentManager());
    }

    /** The main screen's tab on show. */
    private static Fragment shown(FragmentManager tabs) {
        // Tabs are hidden rather than removed, so the first fragment that is not hidden is the one
        // on show; null comes back when every fragment is hidden.
        for (Fragment tab : tabs.getFragments()) {
            if (!tab.isHidden()) return tab;
        }
        return null;
    }

    private static String text(MyFragment fragment, int id) {
        // getView is only non-null once the fragment's view exists, so this must run after the
        // activity's setup.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheirCounts() {
        // The favourites list is kept in a variable because the test adds to it again later and
        // expects the next fetch to see the new entry.
        String member = (String) rule.login("13800001111").get("member_id");
        List<Map<String, Object>> favourites = rule.backend.store("favourites", member);
        favourites.add(new HashMap<>());
        for (int i = 0; i < 3; i++) rule.backend.store("messages", member).add(new HashMap<>());
        MyFragment fragment = show();
        // Both counts load asynchronously, so the test polls until the three messages and the one
        // favourite are shown.
        BackendRule.await(() -> "3".equals(text(fragment, R.id.message)) && "1".equals(text(fragment, R.id.collection_count)));

        // The number 13800001111 is masked to its first three and last four digits, giving
        // 138****1111.
        assertEquals("138****1111", text(fragment, R.id.my_phone_text));
        assertEquals("HI! 用户1111", text(fragment, R.id.greeting_text));
        assertEquals(View.VISIBLE, fragment.vipBadge.getVisibility());

        // Adding a second favourite and then posting CollectEvent makes the tab fetch again, so
        // the count goes from 1 to 2 without reopening the screen.
        favourites.add(new HashMap<>());
        EventBus.getDefault().post(new CollectEvent());
        BackendRule.await(() -> "2".equals(text(fragment, R.id.collection_count)));
    }

    /** The screen a tap on view id opens. */
    private static Intent open(MyFragment fragment, int id) {
        // getNextStartedActivity hands each started Intent over only once, so each call sees the
        // screen opened by this tap, or null if none was opened.
        fragment.getView().findViewById(id).performClick();
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void aMembersLinksLeadOn() {
        rule.login("13800001111");
        MyFragment fragment = show();
        assertEquals(CollectionActivity.class.getName(), open(fragment, R.id.collection_entry).getComponent().getClassName());
        assertEquals(MessageCenterActivity.class.getName(), open(fragment, R.id.my_message_entry).getComponent().getClassName());
        assertEquals(UserInfoEditActivity.class.getName(), open(fragment, R.id.my_avatar).getComponent().getClassName());
        Intent search = open(fragment, R.id.my_patent_search_entry);
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("selectIndex", -1));

        // The consult entry starts no activity. It swaps tabs in the parent FragmentManager, so
        // the check looks for the visible ChatFragment.
        fragment.getView().findViewById(R.id.my_consult_entry).performClick();
        assertEquals(ChatFragment.class, shown(fragment.getParentFragmentManager()).getClass());
    }

    @Test
    public void guestsGetThePrompt() {
        MyFragment fragment = show();
        assertEquals("欢迎使用星河APP", text(fragment, R.id.greeting_text));
        // A guest who taps favourites gets the prompt instead of the screen, and AdManager records
        // "2.00" as its last info type.
        fragment.getView().findViewById(R.id.collection_entry).performClick();
        assertEquals("2.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void loggingOutInTheSettingsTurnsTheTabToAGuest() {
        rule.login("13800001111");
        MyFragment fragment = show();
        // The settings screen is built from the Intent the tap started, so logging out there
        // happens while the fragment is still alive.
        fragment.getView().findViewById(R.id.my_setting_entry).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        setting.findViewById(R.id.logout).performClick();
        // The open fragment turns back to the guest greeting and hides the badge without being
        // recreated.
        assertEquals("欢迎使用星河APP", text(fragment, R.id.greeting_text));
        assertEquals(View.GONE, fragment.vipBadge.getVisibility());
    }
}
