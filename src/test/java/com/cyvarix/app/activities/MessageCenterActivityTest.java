/*
 * Tests the message center and its link with the home badge. messages() fills the logged-in
 * member's backend store with unread monitoring messages. The tests cover paging 20 at a time,
 * marking each loaded page read (which clears the main screen's badge), opening a trademark or
 * patent from a message, retrying a failed page from the list footer, and falling back to the
 * empty view when loading fails.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The member's monitoring messages: 25 about trademarks, the last one about a patent. */
    private List<Map<String, Object>> messages() {
        // Logs in and returns the backend's live message list for that member, so the tests can
        // reshape it before the screen loads.
        List<Map<String, Object>> messages = rule.backend.store("messages", (String) rule.login("13800000021").get("member_id"));
        // 24 trademark messages numbered 1 to 24, then one patent message, 25 in all, all unread.
        for (int i = 1; i <= 24; i++) {
            messages.add(Backend.map("monitorType", "trademark", "monitorPk", "T10001", "msgContent", "商标状态变更 " + i,
                    "createTime", "2024-05-01", "read", false));
        }
        messages.add(Backend.map("monitorType", "patent", "monitorPk", "P7", "msgContent", "专利法律状态变更",
                "createTime", "2024-05-02", "read", false));
        return messages;
    }

    @Test
    public void theMessagesComePagedAndReadingThemClearsTheHomeBadge() {
        List<Map<String, Object>> messages = messages();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_message_num);
        // The main screen's badge must first show all 25 as unread.
        BackendRule.await(() -> badge.getVisibility() == View.VISIBLE && "25".contentEquals(badge.getText()));

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Loading the first page marks those 20 read, which leaves 5 unread and hides the badge on
        // the still-open main screen.
        BackendRule.await(() -> activity.adapter.getData().size() == 20 && badge.getVisibility() == View.GONE);
        assertEquals("商标状态变更 1", activity.adapter.getData().get(0).getMsgContent());
        assertEquals(5, messages.stream().filter(m -> !Boolean.TRUE.equals(m.get("read"))).count());

        // Reaching row 19 loads the last 5, and after that every stored message is read.
        activity.recyclerView.scrollToPosition(19);
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 25);
        assertTrue(messages.stream().allMatch(m -> Boolean.TRUE.equals(m.get("read"))));
    }

    @Test
    public void aTrademarkMessageOpensTheTrademarkAndAPatentMessageThePatent() {
        List<Map<String, Object>> messages = messages();
        // Removing index 0 leaves trademark messages 2 to 24 at indices 0 to 22 and the patent
        // message at 23. Clearing indices 1 to 22 then leaves two messages: trademark message 2
        // and the patent message.
        messages.remove(0);
        messages.subList(1, 23).clear();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        BackendRule.awaitTicking(() -> list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent trademark = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), trademark.getComponent().getClassName());
        assertEquals("T10001", trademark.getStringExtra("key_id"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent patent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatentDetailActivity.class.getName(), patent.getComponent().getClassName());
        // A patent message passes its monitorPk, whereas a trademark message passes the mark as
        // key_id.
        assertEquals("P7", patent.getStringExtra("monitorPk"));
    }

    @Test
    public void aFailedPageIsAskedForAgainFromItsFooter() {
        List<Map<String, Object>> messages = messages();
        // A one-element array lets the lambda flip the flag, so only the first request for page 2
        // fails.
        boolean[] failed = {false};
        rule.backend.on("api/getMessageList", p -> {
            if ("2".equals(p.get("current")) && !failed[0]) {
                failed[0] = true;
                throw new Backend.Fail("500", "服务繁忙");
            }
            // Every other request is served by slicing the stored list by current and size, which
            // default to 1 and 20.
            return Backend.map("list", Backend.page(messages, Backend.num(p, "current", 1), Backend.num(p, "size", 20)));
        });
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        BackendRule.await(() -> activity.adapter.getData().size() == 20);

        activity.recyclerView.scrollToPosition(20);
        // After the failure, loading must stop before the footer at position 20 can be tapped to
        // ask again.
        BackendRule.awaitTicking(() -> failed[0] && !activity.adapter.isLoading());
        activity.recyclerView.findViewHolderForAdapterPosition(20).itemView.performClick();
        // The retried page 2 adds the last 5 messages, ending with the patent message.
        BackendRule.awaitTicking(() -> activity.adapter.getData().size() == 25);
        assertEquals("专利法律状态变更", activity.adapter.getData().get(24).getMsgContent());
    }

    @Test
    public void aFailedLoadEndsInTheEmptyPage() {
        // No one logs in here, and the test expects the load to end with the adapter's empty view
        // and no rows.
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        BackendRule.await(() -> activity.adapter.getEmptyViewCount() == 1);
        assertEquals(0, activity.adapter.getData().size());
    }
}
