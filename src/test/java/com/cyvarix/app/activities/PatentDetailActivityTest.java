/*
 * Tests the patent detail screen against the BackendRule's backend, opened either by key_id or by
 * a monitor record's monitorPk. open blocks until the bottom bar is visible, which the tests treat
 * as the detail having loaded, and text reads a TextView by id. Monitoring is checked both on
 * screen and in the member's monitors store. The tests hold that store list by reference, so
 * additions and removals show up in it directly. The h2000dp qualifier gives the screen a 2000dp
 * height, so more of the section list is laid out at once.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.raldevan.base.app.utils.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.user.UserSession;
import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PatentDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static PatentDetailActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentDetailActivity.class).putExtra(extra, value);
        PatentDetailActivity activity = Robolectric.buildActivity(PatentDetailActivity.class, intent).setup().get();
        // Without this wait, the assertions would read the views before the asynchronous load
        // fills them.
        BackendRule.await(() -> activity.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(PatentDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberMonitorsThePatentAndCancelsIt() {
        Map<String, Object> member = backend.login("13800000001");
        PatentDetailActivity activity = open("key_id", "201511000000.0");
        assertEquals("一种茶叶的品质检测方法", text(activity, R.id.titleText));
        assertEquals("加入监测", text(activity, R.id.monitor_tv));

        // The first click adds the monitor with no confirmation. Cancelling, in the second click,
        // needs the confirm dialog accepted before the request is sent.
        activity.findViewById(R.id.btn_monitor).performClick();
        BackendRule.await(() -> text(activity, R.id.monitor_tv).equals("取消监测"));
        // The monitor is stored under the patent's application number as tid. This list is the
        // store itself, so the later isEmpty check sees the cancel without reading again.
        List<Map<String, Object>> monitors = backend.backend.store("monitors", (String) member.get("member_id"));
        assertEquals("201511000000.0", monitors.get(0).get("tid"));

        activity.findViewById(R.id.btn_monitor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        BackendRule.await(() -> text(activity, R.id.monitor_tv).equals("加入监测"));
        assertTrue(monitors.isEmpty());
    }

    @Test
    public void opensFromTheMembersMonitorAndKeepsItsBarAfterACancel() {
        Map<String, Object> member = backend.login("13800000001");
        List<Map<String, Object>> monitors = backend.backend.store("monitors", (String) member.get("member_id"));
        // Seeding a monitor whose id is the monitorPk passed below makes the screen open in the
        // monitored state.
        monitors.add(Backend.map("id", "P202121027422.4", "monitorType", "patent", "tid", "202121027422.4"));
        PatentDetailActivity activity = open("monitorPk", "P202121027422.4");

        assertEquals("一种家具连接结构", text(activity, R.id.titleText));
        assertEquals("取消监测", text(activity, R.id.monitor_tv));
        View bar = activity.findViewById(R.id.bottom_bar);
        bar.setVisibility(View.INVISIBLE); // the reload after the cancel shows it again
        activity.findViewById(R.id.btn_monitor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        // The bar was hidden by hand, so waiting for it to be visible again shows the screen
        // reloaded after the cancel.
        BackendRule.await(() -> bar.getVisibility() == View.VISIBLE && text(activity, R.id.monitor_tv).equals("加入监测"));
        assertTrue(monitors.isEmpty());
        // A further click adds the monitor back without a dialog, and the same list grows to one
        // entry.
        activity.findViewById(R.id.btn_monitor).performClick();
        BackendRule.await(() -> monitors.size() == 1 && text(activity, R.id.monitor_tv).equals("取消监测"));
    }

    @Test
    public void theSectionsShowTheDetailAndLeadOnToRelatedPatentsAndDrawings() {
        backend.login("13800000001");
        PatentDetailActivity activity = open("key_id", "202121027422.4");
        RecyclerView sections = activity.findViewById(R.id.recycleView);
        // The detail is laid out as eight sections in one RecyclerView.
        assertEquals(8, sections.getAdapter().getItemCount());
        assertEquals("法律状态：有效专利-有效", text(activity, R.id.statusText));
        assertEquals("第1年", text(activity, R.id.tv_apply_year));

        // The last section's views only exist once it is scrolled into place and bound. The wait
        // therefore covers both the list_layout appearing and its one related entry being added.
        sections.scrollToPosition(7);
        BackendRule.await(() -> activity.findViewById(R.id.list_layout) != null
                && ((ViewGroup) activity.findViewById(R.id.list_layout)).getChildCount() == 1);
        ((ViewGroup) activity.findViewById(R.id.list_layout)).getChildAt(0).performClick();
        Intent related = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The related entry opens its patent with that number as key_id.
        assertEquals("201821301642.4", related.getStringExtra("key_id"));

        sections.scrollToPosition(4);
        RecyclerView drawings = activity.findViewById(R.id.abstract_drawings_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) drawings.getAdapter();
        // The drawings adapter's listener is called directly, with a null view, for position 0.
        // The preview receives the drawing URLs as url_list.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicturePreviewActivityActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of("https://img.example/patent/CN210542626U.png"), preview.getSerializableExtra("url_list"));
    }

    @Test
    public void aMembersConsultSendsALeadAndAGuestGetsThePrompt() {
        backend.login("13800000001");
        PatentDetailActivity activity = open("key_id", "201511000000.0");
        // For a member, the consult button sends a lead at once. Its need text is built from the
        // patent title and application number.
        activity.findViewById(R.id.btn_call).performClick();
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("5.00", backend.leads().get(0).get("info_type"));
        assertEquals("示例平台APP客户咨询专利，专利名称:一种茶叶的品质检测方法，申请号:201511000000.0", backend.leads().get(0).get("need"));

        UserSession.getInstance().clearSession();
        // After the session is cleared, the monitor button shows the login prompt instead, which
        // AdManager records with its info_type.
        activity.findViewById(R.id.btn_monitor).performClick();
        assertEquals("4.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void theServerCanAskForTheSliderCaptchaFirst() {
        // captchaDue makes the backend ask for the slider captcha. The activity is built here
        // rather than through open, because open waits for the bottom bar; this test instead waits
        // for a dialog containing CaptchaView.
        backend.backend.captchaDue = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentDetailActivity.class).putExtra("key_id", "201511000000.0");
        Robolectric.buildActivity(PatentDetailActivity.class, intent).setup();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.CaptchaView) != null);
    }
}
