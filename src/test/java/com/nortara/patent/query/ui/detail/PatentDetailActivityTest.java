/*
 * Covers PatentDetailActivity for a logged-in member against the fake backend. It checks the
 * header, each tab loading its content when first shown, moving to a related patent, the drawing's
 * large view and the PDF pages. It also covers the empty and failure states, the daily-quota
 * dialog and the lead-sending buttons. Tabs are found by their visible titles and tapped, and
 * every check that depends on the network waits through BackendRule.await. Tests that change the
 * backend's data or quota do so before opening the page, while the failure tests stop the backend
 * only after the header has loaded.
 */
package com.nortara.patent.query.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.nortara.patent.query.R;
import com.nortara.patent.query.event.ImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PatentDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** A member opens the patent, as a result row does. */
    private PatentDetailActivity open(String patentId) {
        // Logging in first makes every opened page a member's page, and the title filling in is
        // the sign that the detail request has answered.
        backend.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentDetailActivity.class).putExtra("patentId", patentId);
        PatentDetailActivity activity = Robolectric.buildActivity(PatentDetailActivity.class, intent).setup().get();
        BackendRule.await(() -> text(activity, R.id.title).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view below root showing exactly this text. */
    private static TextView find(View root, String text) {
        // Searches depth-first and returns the first exact match in child order, or null when
        // there is none. Matching is on the whole text, so a prefix is not enough.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tab(PatentDetailActivity activity, String title) {
        // Throws a NullPointerException when no tab shows this title, which fails the test at the
        // tap.
        find(activity.findViewById(R.id.magic_indicator), title).performClick();
    }

    @Test
    public void opensOnItsBaseInfo() {
        PatentDetailActivity activity = open("CN110000000A");

        assertEquals("一种茶叶的品质检测方法", text(activity, R.id.title));
        // The applicant line carries its label prefix, and the buy button reads 更多服务 and is shown
        // for this patent.
        assertEquals("实质审查", text(activity, R.id.legalStatus));
        assertEquals("申请人：云栖茶业有限公司", text(activity, R.id.applicant));
        assertEquals("更多服务", text(activity, R.id.buy_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_tv).getVisibility());
    }

    @Test
    public void theTextTabsLoadOnFirstShow() {
        PatentDetailActivity activity = open("CN110000000A");

        // Each wait follows its own tap, so content is checked only after its tab has been shown.
        tab(activity, "权利要求");
        BackendRule.await(() -> text(activity, R.id.claims).startsWith("1. 一种茶叶的品质检测方法"));
        tab(activity, "说明书");
        BackendRule.await(() -> text(activity, R.id.description).startsWith("技术领域\n本申请涉及茶叶领域。"));
        tab(activity, "法律信息");
        LinearLayout legal = activity.findViewById(R.id.law_path_layout);
        // The legal path has three entries, and its first row shows the application state with
        // position 3.
        BackendRule.await(() -> legal.getChildCount() == 3);
        assertEquals("法律状态：申请", ((TextView) legal.getChildAt(0).findViewById(R.id.law_statue)).getText().toString());
        assertEquals("3", ((TextView) legal.getChildAt(0).findViewById(R.id.position)).getText().toString());
    }

    @Test
    public void similarAndCitingPatentsOpenTheirOwnDetail() {
        PatentDetailActivity activity = open("CN110000000A");

        tab(activity, "相似专利");
        RecyclerView similar = activity.findViewById(R.id.rv);
        BackendRule.await(() -> similar.getAdapter().getItemCount() == 1);
        tab(activity, "引证文献");
        RecyclerView citedBy = activity.findViewById(R.id.byy_rv);
        BackendRule.await(() -> citedBy.getAdapter().getItemCount() == 1);
        // With a citing row present, the yyTv heading is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yyTv).getVisibility());

        BaseQuickAdapter adapter = (BaseQuickAdapter) similar.getAdapter();
        // Tapping the similar row starts another detail page for that row's patent id. That page
        // is then built and checked to fill its header.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("CN115426260A", next.getStringExtra("patentId"));
        // a row of these lists carries its services unsplit: the header still fills in
        PatentDetailActivity other = Robolectric.buildActivity(PatentDetailActivity.class, next).setup().get();
        assertEquals("一种茶叶的品质检测方法", text(other, R.id.title));
    }

    @Test
    public void theDrawingsTabShowsTheDrawingAndItsLargeView() {
        PatentDetailActivity activity = open("CN110000000A");

        tab(activity, "附图");
        ImageView image = activity.findViewById(R.id.imageView);
        BackendRule.await(() -> image.getDrawable() != null);
        // The tap both starts ViewLargeImageActivity and leaves a sticky ImageEvent on the default
        // EventBus.
        image.performClick();
        Intent large = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewLargeImageActivity.class.getName(), large.getComponent().getClassName());
        assertNotNull(EventBus.getDefault().getStickyEvent(ImageEvent.class));

        // The large view is built from that intent, and the test waits for its PhotoView to get a
        // drawable.
        ViewLargeImageActivity view = Robolectric.buildActivity(ViewLargeImageActivity.class, large).setup().get();
        PhotoView photo = view.findViewById(R.id.photoView);
        BackendRule.await(() -> photo.getDrawable() != null);
    }

    @Test
    public void thePdfTabShowsTheFullTextsPages() {
        PatentDetailActivity activity = open("CN110000000A");

        tab(activity, "PDF全文");
        View pdf = activity.findViewById(R.id.pdfView);
        // The PDF view's page indicator reads 1/2 once the first of two pages is shown, and by
        // then the progress bar has gone.
        BackendRule.await(() -> find(pdf, "1/2") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aMissingFileShowsTheTabsEmptyView() {
        // Before the page opens, the first stored patent's imagePath is pointed at img/gone.png,
        // which the backend cannot serve.
        List<Map<String, Object>> patents = backend.backend.list("patents");
        patents.get(0).put("imagePath", "img/gone.png");
        PatentDetailActivity activity = open("CN110000000A");

        tab(activity, "附图");
        View drawings = (View) activity.findViewById(R.id.imageView).getParent();
        // The empty view is looked up in the image's parent, where the tab keeps it.
        BackendRule.await(() -> drawings.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDailyQuotaUsedUpShowsItsDialogWhichAsksForAQuery() {
        ((Map<String, Object>) backend.backend.data.get("patentQuota")).put("detailsPerDay", 0);
        // With the detail quota set to zero just above, the first open already exceeds it. The
        // member is logged in by hand because open() would wait for a title.
        backend.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatentDetailActivity.class).putExtra("patentId", "CN110000000A");
        PatentDetailActivity activity = Robolectric.buildActivity(PatentDetailActivity.class, intent).setup().get();
        // the loading dialog shows first; the quota dialog comes with the answer
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString().startsWith("今日免费查看专利详情的次数已用完"));
        // Asking for a query from the quota dialog sends one lead of type 4.00.
        dialog.findViewById(R.id.query_tv).performClick();
        BackendRule.await(() -> backend.leads().size() == 1);
        assertEquals("4.00", backend.leads().get(0).get("info_type"));
    }

    @Test
    public void consultAndMoreServicesSendLeads() {
        PatentDetailActivity activity = open("CN110000000A");

        // Consulting sends a type 4.00 lead at once. The buy button opens a service list, and its
        // first entry sends a 14.04 lead.
        activity.findViewById(R.id.consulting_tv).performClick();
        BackendRule.await(() -> backend.leads().size() == 1);
        activity.findViewById(R.id.buy_tv).performClick();
        RecyclerView services = ShadowDialog.getLatestDialog().findViewById(R.id.industry_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) services.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        BackendRule.await(() -> backend.leads().size() == 2);
        assertEquals("4.00", backend.leads().get(0).get("info_type"));
        assertEquals("14.04", backend.leads().get(1).get("info_type"));
        // The need joins the service name, the patent type and the title with hyphens.
        assertEquals("专利审查意见答复-发明公开-一种茶叶的品质检测方法", backend.leads().get(1).get("need"));
    }
    @Test
    public void aPdfRequestThatFailsClosesItsLoadingDialog() {
        PatentDetailActivity activity = open("CN110000000A");
        // Stopping the backend after the header has loaded makes only the tab's own request fail.
        backend.backend.stop();

        tab(activity, "PDF全文");
        // The latest dialog right after the tap is the tab's loading dialog. The test passes only
        // if the failed request closes it and toasts the server error.
        Dialog loading = ShadowDialog.getLatestDialog();
        BackendRule.await(() -> !loading.isShowing());
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawingsRequestThatFailsClosesItsLoadingDialog() {
        PatentDetailActivity activity = open("CN110000000A");
        backend.backend.stop();

        tab(activity, "附图");
        // The same check for the drawings tab, without the toast.
        Dialog loading = ShadowDialog.getLatestDialog();
        BackendRule.await(() -> !loading.isShowing());
    }
}
