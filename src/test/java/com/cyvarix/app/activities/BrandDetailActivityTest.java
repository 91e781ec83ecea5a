/*
 * Checks the trademark detail screen, which is opened by tid through key_id. The checks cover the
 * six-section list and the tab strip that scrolls it, blank notice fields for a trademark with no
 * notices yet, and the consult lead sent for a logged-in member. They also cover the slider
 * captcha the server may demand before the detail loads, and which events make the screen reload.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.event.TrademarkChangeEvent;
import com.raldevan.base.app.captha.CaptchaDialogTest;
import com.raldevan.base.app.captha.CaptchaView;
import com.raldevan.base.app.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The detail as a result row opens it: key_id is the trademark's tid. */
    private static ActivityController<BrandDetailActivity> open(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("key_id", tid);
        return Robolectric.buildActivity(BrandDetailActivity.class, intent).setup();
    }

    /** The row at this adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling does not bind the holder at once, so the helper waits for
        // findViewHolderForAdapterPosition to become non-null after the layout that follows.
        list.scrollToPosition(position);
        BackendRule.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheSixSectionsAndOpensAnAnnouncementsPicture() {
        BrandDetailActivity activity = open("T10001").get();
        // The announcements in section 4 are awaited on their own, since the adapter may already
        // hold six sections before they arrive.
        BackendRule.await(() -> activity.adapter.getItemCount() == 6
                && activity.adapter.getBrandDetails().get(4).getTrademarkDetailNotice() != null);
        assertEquals("云栖茶", ((TextView) row(activity.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());
        // the tab strip fades in as the list scrolls; a tab brings its section into view
        activity.recyclerView.scrollBy(0, 300);
        // After 300 px of scroll the strip must be fully opaque. The delta of 0 makes this an
        // exact check.
        assertEquals(1f, activity.magicIndicator.getAlpha(), 0f);
        ArrayList<View> tab = new ArrayList<>();
        activity.magicIndicator.findViewsWithText(tab, "商标公告", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the announcements tab must scroll the list until section 4 lies between the
        // first and last visible positions.
        tab.get(0).performClick();
        BackendRule.awaitTicking(() -> activity.layoutManager.findFirstVisibleItemPosition() <= 4
                && activity.layoutManager.findLastVisibleItemPosition() >= 4);
        // Sections by position, as the view ids read from each row show: 0 header, 1 base info, 2
        // agency, 3 goods and services, 4 announcements, 5 extension deadline.
        assertEquals("2015-04-01至2025-04-01", ((TextView) row(activity.recyclerView, 1).findViewById(R.id.valid_period)).getText().toString());
        assertEquals("华信知识产权代理有限公司", ((TextView) row(activity.recyclerView, 2).findViewById(R.id.agency_name)).getText().toString());
        assertEquals(4, ((LinearLayout) row(activity.recyclerView, 3).findViewById(R.id.goods_service_container)).getChildCount());
        assertEquals("宽截止日期：2025-10-01", ((TextView) row(activity.recyclerView, 5).findViewById(R.id.extension_end_date_text)).getText().toString());

        LinearLayout notices = row(activity.recyclerView, 4).findViewById(R.id.notice_container);
        assertEquals(2, notices.getChildCount());
        assertEquals("第1516期", ((TextView) notices.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The second notice's go button starts the picture preview, with that notice's image list
        // passed under url_list.
        notices.getChildAt(1).findViewById(R.id.go).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivityActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<?> urls = (ArrayList<?>) preview.getSerializableExtra("url_list");
        assertEquals("https://img.example/notice/1516/20000000.png", urls.get(0));
    }

    @Test
    public void theBaseInfoLeavesTheNoticesATrademarkHasNotHadYetBlank() {
        BrandDetailActivity activity = open("T20022").get();
        BackendRule.await(() -> activity.adapter.getItemCount() == 6);
        // Base info fields are looked up by tag, and each tag is the field's name.
        View baseInfo = row(activity.recyclerView, 1);
        assertEquals("30000022", ((TextView) baseInfo.findViewWithTag("registrationNum")).getText().toString());
        // For a trademark without first-instance or registration notices, all four fields must be
        // empty strings rather than placeholders.
        for (String key : new String[]{"firstInstanceNoticeDate", "firstInstanceNoticeNumber", "registerNoticeDate", "registerNoticeNumber"}) {
            assertEquals(key, "", ((TextView) baseInfo.findViewWithTag(key)).getText().toString());
        }
    }

    @Test
    public void theConsultButtonsSendALeadAboutTheTrademark() {
        // Logging in first gives the lead a member mobile to carry.
        rule.login("13800000001");
        BrandDetailActivity activity = open("T10001").get();
        BackendRule.await(() -> activity.brandDetail != null);

        activity.consultBottomView.performClick();
        // The lead is sent asynchronously, so its arrival in rule.leads() is awaited before it is
        // read.
        BackendRule.await(() -> rule.leads().size() == 1);
        Map<String, String> lead = rule.leads().get(0);
        assertEquals("13800000001", lead.get("mobile"));
        assertEquals("2.00", lead.get("info_type"));
        assertTrue(lead.get("need").endsWith("商标名:云栖茶，注册号:20000000"));
    }

    @Test
    public void whenTheServerAsksForTheCaptchaAMissKeepsItAndTheRightSpotLoadsTheDetail() {
        // captchaDue makes the detail request demand a captcha, so the screen shows the slider
        // dialog instead of the detail.
        rule.backend.captchaDue = true;
        BrandDetailActivity activity = open("T10001").get();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.CaptchaView) != null);
        CaptchaView captcha = ShadowDialog.getLatestDialog().findViewById(R.id.CaptchaView);
        String firstPuzzle = captcha.captchaId;

        // A drag to 2 misses. The server issues a new puzzle, so a changed captchaId shows the
        // answer was checked, while the detail stays unloaded and the dialog stays up.
        CaptchaDialogTest.drag(captcha.seekBar, 2);
        BackendRule.await(() -> !firstPuzzle.equals(captcha.captchaId));
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.brandDetail);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the piece travels the background's width less its own (300 - 50)
        CaptchaDialogTest.drag(captcha.seekBar, Math.round(rule.backend.captchaAnswer(captcha.captchaId) * 100 * 300 / 250));
        // Worked numbers for the drag above: an answer of 0.5 gives round(0.5 × 100 × 300 / 250) =
        // 60 on the seek bar.
        BackendRule.await(() -> activity.brandDetail != null);
        assertEquals("20000000", activity.brandDetail.getRegistrationNum());
        // A right answer loads the detail and dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherTrademarksMonitorLeavesItButALogInReloadsIt() throws InterruptedException {
        // (a monitor of its own number reloads it: LookOverAllBrandActivityTest)
        BrandDetailActivity activity = open("T10001").get();
        BackendRule.await(() -> activity.brandDetail != null);
        BrandDetail shown = activity.brandDetail;

        // A change event for another registration number must not reload. The pause and the
        // already true wait give any reload time to land, so the same BrandDetail object proves
        // none happened.
        EventBus.getDefault().post(new TrademarkChangeEvent("20000001", 1));
        Thread.sleep(200);
        BackendRule.await(() -> true);
        assertSame(shown, activity.brandDetail);

        // A login event reloads regardless of number, which shows up as a new BrandDetail object.
        EventBus.getDefault().post(new LoginEvent());
        BackendRule.await(() -> activity.brandDetail != shown);
    }
}
