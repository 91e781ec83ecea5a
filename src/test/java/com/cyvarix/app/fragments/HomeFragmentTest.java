/*
 * Drives the home tab of the main screen against the test backend. It opens MainActivity, waits
 * for the recommendation list to fill, then taps banners, rows, entries and cards. Where each tap
 * leads is read from the next started intent, the latest dialog or toast, the posted leads, or
 * AdManager's last prompt. The helpers share state: open must run first because it sets main and
 * root, which row and the checks read. Logging in through the rule and posting LoginEvent switches
 * the screen between guest and member behaviour.
 */
package com.cyvarix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.BrandRiskSimpleReportActivity;
import com.cyvarix.app.activities.MzwWebViewActivity;
import com.cyvarix.app.activities.ServiceWebViewActivity;
import com.cyvarix.app.activities.WantBuyActivity;
import com.cyvarix.app.adapters.HomeRecommendAdapter;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mall.MallPatentActivity;
import com.cyvarix.app.mall.MallWebViewActivity;
import com.cyvarix.app.monitor.MonitorActivity;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.AdManager;
import com.youth.banner.Banner;
import com.zhouwei.mzbanner.MZBannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;
import server.BackendRule;

/**
 * The very tall screen lets the list lay out every row and card at once, so views far down the
 * page exist to be found and clicked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * Set by open and read by the other helpers and tests; it is null until open has run.
     */
    private MainActivity main;
    private View root;

    /** The app's main screen on its home tab, once the recommendations have come. */
    private HomeRecommendAdapter open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is taken as the first fragment the manager holds, which is the one
        // shown when the main screen opens.
        root = main.getSupportFragmentManager().getFragments().get(0).getView();
        HomeRecommendAdapter adapter = (HomeRecommendAdapter) ((RecyclerView) root.findViewById(R.id.recycler_home)).getAdapter();
        // The screen counts as open only once the first recommendation answer has filled the
        // adapter.
        BackendRule.await(() -> adapter.getData().size() > 0);
        return adapter;
    }

    /** A view of the list's row at this adapter position (0 is the header). */
    private View row(int position, int id) {
        RecyclerView list = root.findViewById(R.id.recycler_home);
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the wait covers a late layout pass.
        BackendRule.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Intent started() {
        // Clicks can post their work to the main looper; idling it runs that work, so any start is
        // recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The application's record holds starts made from any context in the app, not only from
        // the activity, and gives null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensWithBannersHotWordsAndRecommendationsThatSwitchBetweenBrandsAndPatents() {
        HomeRecommendAdapter adapter = open();
        // 9 trademarks for sale, two a row; the patents come in their own request and wait for their tab
        assertEquals(5, adapter.getData().size());
        assertEquals("云栖茶", adapter.getData().get(0).getLeft().getName());
        MZBannerView<?> banner = root.findViewById(R.id.banner_view);
        BackendRule.await(() -> banner.getViewPager().getAdapter() != null);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        // A zero height here would mean the banner container was left collapsed.
        assertTrue(root.findViewById(R.id.ll_banner_container).getLayoutParams().height > 0);
        RecyclerView hotWords = root.findViewById(R.id.hot_words_list);
        BackendRule.await(() -> hotWords.getAdapter().getItemCount() == 8);

        root.findViewById(R.id.patentTab).performClick();
        BackendRule.await(() -> adapter.getData().size() > 0);
        // Item type 1 marks a patent row; 0 marks a trademark row.
        assertEquals(1, adapter.getData().get(0).getItemType());
        assertEquals("一种智能手表的心率监测装置", adapter.getData().get(0).getLeft().getTitle());
        root.findViewById(R.id.brandTab).performClick();
        // There is no wait here: the trademark rows come back at once from what was already
        // loaded.
        assertEquals(0, adapter.getData().get(0).getItemType());
    }

    @Test
    public void eachTapOpensItsScreen() {
        open();
        MZBannerView<?> banner = root.findViewById(R.id.banner_view);
        BackendRule.await(() -> banner.getViewPager().getChildCount() > 0);
        // The banner's first page is clicked, and it opens a web page with its link.
        banner.getViewPager().getChildAt(0).performClick();
        Intent web = started();
        assertEquals(MzwWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://service.example/h5/register", web.getStringExtra("url_key"));

        // Row 1 is the first data row after the header, and its left cell is the first trademark.
        row(1, R.id.ll_left).performClick();
        Intent detail = started();
        assertEquals(MallWebViewActivity.class.getName(), detail.getComponent().getClassName());
        MallDetailBean bean = (MallDetailBean) detail.getSerializableExtra("data_key");
        assertEquals("Brand", bean.getType());
        // The detail receives the trademark packed as a MallDetailBean of type Brand, together
        // with its number.
        assertEquals("20000000", bean.getNo());

        root.findViewById(R.id.llTrademark).performClick();
        assertEquals(MallBrandActivity.class.getName(), started().getComponent().getClassName());
        root.findViewById(R.id.llPatent).performClick();
        assertEquals(MallPatentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theSearchCardOpensTheSearchHubItsHotWordsAndWantBuy() {
        open();
        // The search hint opens the search hub on the tab selected on the card, so the second tab
        // gives index 1.
        root.findViewById(R.id.second_tab).performClick();
        root.findViewById(R.id.search_hint).performClick();
        Intent search = started();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("selectIndex", -1));

        root.findViewById(R.id.first_tab).performClick();
        RecyclerView hotWords = root.findViewById(R.id.hot_words_list);
        BackendRule.await(() -> hotWords.getChildCount() > 0);
        // Child 1 is the second hot word, and its text is passed on as the search text.
        hotWords.getChildAt(1).performClick();
        Intent results = started();
        assertEquals(BrandSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("星川", results.getStringExtra("searchText"));

        root.findViewById(R.id.want_buy).performClick();
        assertEquals(WantBuyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theServiceEntriesOpenTheirServicePagesOrTheMoreServicesPage() {
        open();
        root.findViewById(R.id.s_item0).performClick();
        Intent service = started();
        assertEquals(ServiceWebViewActivity.class.getName(), service.getComponent().getClassName());
        // Each entry opens the service page under its own share name.
        assertEquals("国内普通商标注册", service.getStringExtra("share_name_key"));
        root.findViewById(R.id.recommend_service_1).performClick();
        assertEquals("国际商标注册", started().getStringExtra("share_name_key"));
        root.findViewById(R.id.trade_mag_layout).performClick();
        assertEquals("商标续展", started().getStringExtra("share_name_key"));

        // Unlike the other entries, the fifth one opens the more-services web page rather than a
        // service page.
        root.findViewById(R.id.s_item4).performClick();
        Intent list = started();
        assertEquals(MzwWebViewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("https://app.example/index.html#/view/MoreService?type=0", list.getStringExtra("url_key"));
        root.findViewById(R.id.more_service_text).performClick();
        assertEquals("https://service.example/index.html#/view/moreService", started().getStringExtra("url_key"));
    }

    @Test
    public void theMonitorCardAsksForMembershipAndTheRiskSampleOpensTheSampleReport() {
        open();
        // When a guest taps add, the prompt shown is for info type "2.00", which AdManager
        // records.
        root.findViewById(R.id.add).performClick();
        assertEquals("2.00", AdManager.getInstance().getLastInfoType());

        Banner<?, ?> samples = root.findViewById(R.id.risk_sample).findViewById(R.id.banner);
        // The first child of a ViewPager2 is its inner RecyclerView, whose children are the pages.
        RecyclerView pages = (RecyclerView) samples.getViewPager2().getChildAt(0);
        BackendRule.await(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(BrandRiskSimpleReportActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aMembersMonitoredTrademarkShowsOnTheMonitorCardWhichOpensTheMonitorHub() {
        Map<String, Object> member = rule.login("13800001111");
        // The monitor is stored under the member's id, so it is served only while that member is
        // logged in.
        rule.backend.store("monitors", (String) member.get("member_id")).add(Backend.map("id", "MT10001", "tid", "T10001"));
        open();
        Banner<?, ?> monitors = root.findViewById(R.id.home_monitor_layout).findViewById(R.id.banner);
        RecyclerView pages = (RecyclerView) monitors.getViewPager2().getChildAt(0);
        BackendRule.await(() -> pages.getChildCount() > 0);
        assertEquals(View.VISIBLE, monitors.getVisibility());
        // The card shows the monitored trademark's name after a fixed label.
        assertEquals("商标名：云栖茶", ((TextView) pages.getChildAt(0).findViewById(R.id.brandName)).getText().toString());
        pages.getChildAt(0).performClick();
        assertEquals(MonitorActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aMemberAsksThePriceOfAPatentWithTheirOwnNumber() {
        rule.login("13800001111");
        open();
        root.findViewById(R.id.patentTab).performClick();
        // A member's price request for a patent sends their own number straight away, without any
        // form.
        row(1, R.id.tv_tm_action_left).performClick();
        BackendRule.await(() -> rule.leads().size() == 1);
        Map<String, String> lead = rule.leads().get(0);
        assertEquals("13800001111", lead.get("mobile"));
        assertEquals("5.00", lead.get("info_type"));
        // The need text carries the patent's title.
        assertTrue(lead.get("need").contains("一种智能手表的心率监测装置"));
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("卖家已收到您的需求"));
    }

    @Test
    public void aGuestLeavesANumberForATrademarkAndForAPatentsPriceButATrademarksPriceNeedsTheLogInPrompt() {
        open();
        // A guest's price request on a trademark opens the phone form as a dialog; the form is
        // reached through the phone field's root view.
        row(1, R.id.btn_price).performClick();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.input_phone).getRootView();
        ((EditText) form.findViewById(R.id.input_phone)).setText("13900002222");
        form.findViewById(R.id.input_submit).performClick();
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("13900002222", rule.leads().get(0).get("mobile"));
        // "1.00" is the info type for a trademark lead sent from the form.
        assertEquals("1.00", rule.leads().get(0).get("info_type"));

        // For a guest, the left action on a trademark row sends nothing and shows the log-in
        // prompt instead, so the lead count stays at 1.
        row(1, R.id.tv_tm_action_left).performClick();
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());
        assertEquals(1, rule.leads().size());

        // a patent's price: the form's phone field is empty, its hint says what it is for
        root.findViewById(R.id.patentTab).performClick();
        row(1, R.id.tv_tm_action_left).performClick();
        EditText phone = ShadowDialog.getLatestDialog().findViewById(R.id.input_phone);
        // The hint on the empty phone field names the request.
        assertEquals("查询价格", phone.getHint().toString());
        phone.setText("13900003333");
        phone.getRootView().findViewById(R.id.input_submit).performClick();
        BackendRule.await(() -> rule.leads().size() == 2);
        assertEquals("13900003333", rule.leads().get(1).get("mobile"));
    }

    @Test
    public void theBadgeShowsTheMembersUnreadMessagesAndTheIconOpensTheChatTab() {
        Map<String, Object> member = rule.login("13800001111");
        String id = (String) member.get("member_id");
        // Two of the three messages are unread, so the badge shows 2.
        rule.backend.store("messages", id).add(Backend.map("msgContent", "商标状态变更", "read", false));
        rule.backend.store("messages", id).add(Backend.map("msgContent", "商标已注册", "read", true));
        rule.backend.store("messages", id).add(Backend.map("msgContent", "新的风险", "read", false));
        open();
        TextView badge = root.findViewById(R.id.tv_message_num);
        BackendRule.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        root.findViewById(R.id.img_message).performClick();
        // The message icon selects the third bottom tab, which is the chat tab.
        assertTrue(main.findViewById(R.id.iv_bottom_three).isSelected());
    }

    @Test
    public void guestsGetTheLogInPromptFromTheOverlayAndTheSearchBarUntilTheyLogIn() {
        open();
        View overlay = root.findViewById(R.id.fl_login_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        root.findViewById(R.id.btnLogin).performClick();
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());
        Object overlayPrompt = AdManager.getInstance().getLastDialog();
        root.findViewById(R.id.search_bar).performClick();
        // Each tap on the search bar shows a new prompt, not the one from the overlay, and opens
        // no screen.
        assertTrue(AdManager.getInstance().getLastDialog() != overlayPrompt);
        assertNull(started());

        rule.login("13800001111");
        // Posting LoginEvent after log-in is what makes the screen hide the overlay and let the
        // search bar through.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.GONE, overlay.getVisibility());
        root.findViewById(R.id.search_bar).performClick();
        Intent search = started();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        // With no tab chosen on the card, the hub opens at index 0.
        assertEquals(0, search.getIntExtra("selectIndex", -1));
    }

    @Test
    public void anOlderAppIsOfferedTheServersNewVersion() {
        // The stored version answer tells the screen that a newer version exists, and the dialog
        // shows that version's number.
        rule.backend.data.put("appVersion", Backend.map("latestVersionNumber", "2.7.0", "updateText", "新增专利商城"));
        open();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.update_version).getRootView();
        assertEquals("发现新版本 2.7.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void anUpToDateAppShowsNoUpdateAndAReopenedTabStillHearsItsEvents() {
        open();
        // With no version answer stored, no update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // the view is made again: it registers for events once more, after its old view let go
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // commitNow runs each transaction at once, so the fragment's view is torn down and rebuilt
        // before getView is called below.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // root has to be read again, because the old view no longer belongs to the fragment.
        root = home.getView();
        rule.login("13800001111");
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.GONE, root.findViewById(R.id.fl_login_overlay).getVisibility());
    }
}
