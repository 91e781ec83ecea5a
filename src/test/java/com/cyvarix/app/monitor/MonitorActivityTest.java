/*
 * Covers the monitor hub: its trademark list, paging, cancelling, detail navigation, reaction to
 * login and logout, and the applicant tab. monitors seeds the member's store before any screen
 * loads. open builds MonitorActivity, idles the main looper and walks down from the hub to the
 * brand page to the list fragment. Loads finish asynchronously, so each test drives views and then
 * waits with BackendRule.awaitTicking until the adapter reaches the expected state. Some tests
 * replace a route with backend.on to fail or delay answers, wrapping the handler from
 * backend.route so real data still flows.
 */
package com.cyvarix.app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.MonitorApplicant;
import com.cyvarix.app.bean.MonitorBrand;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.cyvarix.app.monitor.brand.BrandRiskDetailActivity;
import com.cyvarix.app.monitor.brand.LookOverAllBrandActivity;
import com.cyvarix.app.monitor.brand.MonitorBrandAllFragment;
import com.cyvarix.app.monitor.brand.MonitorBrandFragment;
import com.cyvarix.app.monitor.brand.MonitorBrandPersonalFragment;

import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.events.LoginOutEvent;
import com.raldevan.base.app.utils.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.user.UserSession;
import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The member's monitors of these trademarks, added in this order. */
    public static List<Map<String, Object>> monitors(BackendRule backend, String member, String... tids) {
        // Rows are appended in argument order, and each id is the tid prefixed with M; T10001, for
        // example, gets id MT10001.
        List<Map<String, Object>> store = backend.backend.store("monitors", member);
        for (String tid : tids) store.add(Backend.map("id", "M" + tid, "tid", tid, "createTime", "2024-05-01 09:00"));
        return store;
    }

    /** The hub as the home tab's monitor card opens it; its monitored-trademark page. */
    public static MonitorBrandAllFragment open() {
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // AddMonitorActivityTest also opens the hub through this method, so its waits rely on this
        // idle as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the lists' delayed first refresh
        MonitorFragment hub = (MonitorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The hub's first child is the brand page. The brand page's first child is this list, and
        // its second child is the applicant tab used further down.
        return (MonitorBrandAllFragment) ((MonitorBrandFragment) hub.fragments.get(0)).fragments.get(0);
    }

    @Test
    public void listsTheMonitoredTrademarksAndCancelsOneAfterConfirming() {
        String member = (String) backend.login("13800000001").get("member_id");
        List<Map<String, Object>> store = monitors(backend, member, "T10001", "T10002");
        MonitorBrandAllFragment all = open();
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 2);
        // T10001 was stored before T10002, yet row 0 shows the later one, so the list runs newest
        // first; cancelling row 0 therefore leaves T10001.
        assertEquals("青禾集", all.adapter.getData().get(0).getTmName());

        all.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_monitor).performClick();
        // Tapping delete alone removes nothing; the row goes only after confirm_sure in the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 1);
        assertEquals("T10001", store.get(0).get("tid"));
        assertEquals(1, store.size());
    }

    @Test
    public void twoCancelsInARowRemoveTheirOwnRows() {
        String member = (String) backend.login("13800000001").get("member_id");
        List<Map<String, Object>> store = monitors(backend, member, "T10001", "T10002", "T10003");
        MonitorBrandAllFragment all = open();
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 3);
        // From here every list reload fails, so rows can leave the adapter only by being removed
        // in place, not through a refetch.
        backend.backend.on("api/queryTrademarkList", p -> {
            throw new Backend.Fail("500", "服务繁忙");
        });

        // Two confirmed cancels on rows 0 and 1 run back to back without waiting; the stored
        // T10001..T10003 are shown as T10003, T10002, T10001.
        for (int row = 0; row < 2; row++) {
            all.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.delete_monitor).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        }
        BackendRule.awaitTicking(() -> store.size() == 1 && all.adapter.getData().size() == 1);
        // Only T10001 survives, so each cancel removed the row it was started from even though
        // both ran before either finished.
        assertEquals("T10001", all.adapter.getData().get(0).getTid());
    }

    @Test
    public void aPageStillLoadingWhenTheListReloadsIsDroppedAndPagingGoesOn() {
        String member = (String) backend.login("13800000001").get("member_id");
        // Seeds T10001..T10025, one call per tid, since %02d pads i to two digits.
        for (int i = 1; i <= 25; i++) monitors(backend, member, String.format("T100%02d", i));
        MonitorBrandAllFragment all = open();
        // The first page holds 20 of the 25 rows.
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 20);
        // The stock handler is kept so the wrapper below can delegate to it and still serve real
        // pages.
        Backend.Handler list = backend.route("api/queryTrademarkList");
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch answer = new CountDownLatch(1);
        backend.backend.on("api/queryTrademarkList", p -> {
            // Only the first call after this point, the page-2 request, blocks on the latch for up
            // to five seconds; later calls answer at once.
            if (calls.incrementAndGet() == 1) answer.await(5, TimeUnit.SECONDS); // page 2 answers late
            return list.handle(p);
        });

        // Scrolling to the last loaded row makes the list ask for page 2.
        all.recyclerView.scrollToPosition(19);
        BackendRule.awaitTicking(() -> calls.get() == 1);
        // The change event, posted while page 2 is still pending, makes the list reload. Releasing
        // the latch only afterwards makes the old page-2 answer arrive after the reload has
        // started.
        EventBus.getDefault().post(new TrademarkChangeEvent("20000000", 1));
        answer.countDown();
        // At least two calls and a shown load-more footer mean the reload has been answered.
        BackendRule.awaitTicking(() -> calls.get() >= 2 && all.adapter.getLoadMoreViewCount() == 1);
        all.recyclerView.scrollToPosition(19);
        // Exactly three calls: the late page 2, the reload and a fresh page 2. Then 25 rows ending
        // in T10001 show the late page was not appended as well.
        BackendRule.awaitTicking(() -> calls.get() == 3 && !all.adapter.isLoading());
        assertEquals(25, all.adapter.getData().size());
        assertEquals("T10001", all.adapter.getData().get(24).getTid());
    }

    @Test
    public void aRowOpensItsRiskDetail() {
        String member = (String) backend.login("13800000001").get("member_id");
        monitors(backend, member, "T10001");
        MonitorBrandAllFragment all = open();
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 1);

        all.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(BrandRiskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's bean travels as a Serializable under data_key.
        assertEquals("T10001", ((MonitorBrand) next.getSerializableExtra("data_key")).getTid());
    }

    @Test
    public void pagesTwentyAtATime() {
        String member = (String) backend.login("13800000001").get("member_id");
        for (int i = 1; i <= 25; i++) monitors(backend, member, String.format("T100%02d", i));
        MonitorBrandAllFragment all = open();
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 20);

        all.recyclerView.scrollToPosition(19);
        // Reaching row 19 fetches the remaining 5 rows.
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 25);
        assertEquals("T10001", all.adapter.getData().get(24).getTid());
    }

    @Test
    public void theListFollowsLogInAndLogOut() {
        // The hub opens before login, so the first load runs as a guest; only the LoginEvent makes
        // the list fetch the member's monitor.
        MonitorBrandAllFragment all = open();
        String member = (String) backend.login("13800000001").get("member_id");
        monitors(backend, member, "T10001");

        EventBus.getDefault().post(new LoginEvent());
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 1);
        // The session is cleared before LoginOutEvent is posted, so the reload the event starts
        // runs as a guest and ends empty.
        UserSession.getInstance().clearSession();
        EventBus.getDefault().post(new LoginOutEvent());
        BackendRule.awaitTicking(() -> all.adapter.getData().isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeAdding() {
        MonitorBrandAllFragment all = open();
        // This is the same add icon that AddMonitorActivityTest taps, but here nobody is logged
        // in.
        all.getParentFragment().getParentFragment().getView().findViewById(R.id.icon_add).performClick();

        assertEquals("2.00", AdManager.getInstance().getLastInfoType());
        assertTrue(AdManager.getInstance().getLastDialog().isShowing());
        // No screen starts; the AdManager prompt is showing instead, with info type "2.00".
        assertNull(shadowOf(all.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aRecreatedListViewStaysSubscribedOnce() {
        MonitorBrandAllFragment all = open();
        FragmentManager fm = all.getParentFragmentManager();
        // Detaching and attaching destroys and recreates the list's view. The login event posted
        // afterwards must still reach the fragment, or the list stays empty and the wait is never
        // satisfied.
        fm.beginTransaction().detach(all).commitNow();
        fm.beginTransaction().attach(all).commitNow();
        String member = (String) backend.login("13800000001").get("member_id");
        monitors(backend, member, "T10001");

        EventBus.getDefault().post(new LoginEvent());
        BackendRule.awaitTicking(() -> all.adapter.getData().size() == 1);
    }

    @Test
    public void theApplicantTabOpensAnApplicantsTrademarks() {
        String member = (String) backend.login("13800000001").get("member_id");
        backend.backend.store("applicantMonitors", member).add(Backend.map("id", "A1", "applicant", "云栖茶业有限公司",
                "appAddressCn", "浙江省杭州市西湖区龙井路12号", "createTime", "2024-05-01 09:00"));
        // Only two of the three stored tids belong to the seeded applicant, which gives the
        // applicant row its count of 2.
        monitors(backend, member, "T10001", "T10002", "T10042");
        MonitorBrandAllFragment all = open();
        MonitorBrandPersonalFragment applicants = (MonitorBrandPersonalFragment) ((MonitorBrandFragment) all.getParentFragment()).fragments.get(1);
        BackendRule.awaitTicking(() -> applicants.adapter.getData().size() == 1);
        assertEquals(2, applicants.adapter.getData().get(0).getMonitorTmTotal());

        // Only tv_check_all, not a tap on the whole row, is used to open the applicant's trademark
        // screen.
        applicants.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_check_all).performClick();
        Intent next = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(LookOverAllBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("云栖茶业有限公司", ((MonitorApplicant) next.getSerializableExtra("data_key")).getApplicant());
    }
}
