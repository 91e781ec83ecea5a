/*
 * Exercises the web page screen that hosts a BridgeWebView. It opens the screen the way
 * ServiceJumpUtil.jumpList does, then feeds handler calls straight into the web view as the page's
 * script would. call dispatches a handler with a callback that ignores the reply, opened pairs a
 * call with the activity it started, and leaveNumber completes the phone dialog shown to a guest.
 * The tests cover the loaded URL and title colour, native and web navigation, leads for members
 * and guests, the prompt for members-only calls and on scrolling, and the share copy and login
 * notice sent back to the page.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.mall.MallPatentActivity;
import com.cyvarix.app.mall.MallWebViewActivity;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.util.ServiceJumpUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.AdManager;
import com.raldevan.base.app.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

import app.user.UserSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MzwWebViewActivityTest {
    /**
     * Each test gets a fresh backend. login sets up a member session, and leads() lists what the
     * page has sent.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    /** The more-services page of one kind, as the home grids and the pages' toMoreService open it. */
    private static MzwWebViewActivity open(int type) {
        // A bare Activity acts as the caller so that the Intent built by jumpList can be captured
        // from its started queue and replayed into MzwWebViewActivity. The screen is therefore
        // built from exactly the extras the app passes.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceJumpUtil.jumpList(caller, type);
        return Robolectric.buildActivity(MzwWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The page calls a native handler as its script would. */
    private static void call(MzwWebViewActivity page, String handler, String json) {
        // The reply to the page is discarded. The tests read the started activity right after this
        // returns, so they rely on the handler having started it by then.
        page.webView.handlePageMessage(handler, json, data -> {
        });
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page's call, and the screen it started. */
    private static Intent opened(MzwWebViewActivity page, String handler, String json) {
        call(page, handler, json);
        return started(page);
    }

    /**
     * Only the phone field is filled. The submit acts on whatever dialog is latest, so this must
     * follow the call that showed the dialog.
     */
    private static void leaveNumber(String mobile) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_phone)).setText(mobile);
        ShadowDialog.getLatestDialog().findViewById(R.id.input_submit).performClick();
    }

    @Test
    public void thePageLoadsItsUrlInTheMoreServicesStyleAndOpensAnotherKind() {
        MzwWebViewActivity page = open(0);
        // open(0) loads the more-services URL with type 0 in its query, and the title bar uses the
        // green_colors background.
        assertEquals("https://app.example/index.html#/view/MoreService?type=0", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(page.getResources().getColor(R.color.green_colors), ((ColorDrawable) page.titleBar.getBackground()).getColor());

        // A toMoreService call with type 2 starts a new page whose url_key carries type 2, while
        // the current page keeps type 0.
        assertEquals("https://app.example/index.html#/view/MoreService?type=2", opened(page, "jumpToNativePage", "{\"pageName\":\"toMoreService\",\"param\":{\"type\":\"2\"}}").getStringExtra("url_key"));
    }

    @Test
    public void aMembersCallsOpenTheNativeScreens() {
        rule.login("13800000031");
        MzwWebViewActivity page = open(0);
        // A member is logged in, so a call marked needLogin goes through. The brand detail screen
        // receives the param id as key_id.
        Intent detail = opened(page, "jumpToNativePage", "{\"pageName\":\"toSearchBrandDetail\",\"needLogin\":true,\"param\":{\"id\":\"T10001\"}}");
        assertEquals(BrandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T10001", detail.getStringExtra("key_id"));

        // The keyString param becomes the keyword extra of the patent mall screen.
        Intent store = opened(page, "jumpToNativePage", "{\"pageName\":\"toStore\",\"param\":{\"type\":\"2\",\"keyString\":\"手表\"}}");
        assertEquals(MallPatentActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("手表", store.getStringExtra("keyword"));

        assertEquals(SearchMainActivity.class.getName(), opened(page, "jumpToNativePage", "{\"pageName\":\"toBrandSearch\"}").getComponent().getClassName());
        assertEquals(CancelAccountActivity.class.getName(), opened(page, "jumpToNativePage", "{\"pageName\":\"toMassageCode\"}").getComponent().getClassName());
    }

    @Test
    public void theWebPageCallsOpenTheGoodsDetailOrAnotherPage() {
        MzwWebViewActivity page = open(0);
        Intent detail = opened(page, "jumpToWebPage", "{\"pageName\":\"patentDetail\",\"param\":{\"patent_id\":\"CN110271313B\",\"shareTitle\":\"心率监测\"}}");
        assertEquals(MallWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Patent", ((MallDetailBean) detail.getSerializableExtra("data_key")).getType());

        assertEquals("https://app.example/index.html#/view/BrandRegister?type=1&speed=2", opened(page, "jumpToWebPage", "{\"pageName\":\"BrandRegister\",\"param\":{\"type\":\"1\",\"speed\":\"2\"}}").getStringExtra("url_key"));
        assertEquals("https://app.example/index.html#/view/PrivacyPolicy2", opened(page, "jumpToWebPage", "{\"pageName\":\"PrivacyPolicy\"}").getStringExtra("url_key"));
    }

    @Test
    public void aMembersLeadGoesAtOnceAndAGuestTypesANumber() {
        rule.login("13800000032");
        MzwWebViewActivity page = open(0);
        // For a member, leavePhone sends the lead at once using the session's mobile rather than
        // asking for a number. It also marks the reg_no as price-queried in AppManager.
        call(page, "jumpToNativePage", "{\"pageName\":\"leavePhone\",\"param\":{\"type\":\"brand\",\"btnType\":\"查询价格\",\"need\":\"问价\",\"reg_no\":\"20000000\"}}");
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("1.00", rule.leads().get(0).get("info_type"));
        assertEquals("13800000032", rule.leads().get(0).get("mobile"));
        assertTrue(AppManager.getInstance().isPriceQueried("20000000"));

        // brandRegister also sends a lead straight away for a member, with a different info_type
        // from the brand leavePhone lead.
        call(page, "jumpToNativePage", "{\"pageName\":\"brandRegister\",\"param\":{\"need\":\"云栖\"}}");
        BackendRule.await(() -> rule.leads().size() == 2);
        assertEquals("2.00", rule.leads().get(1).get("info_type"));

        // Once the session is cleared, the next leavePhone shows the number dialog instead of
        // sending. The resulting lead carries the typed mobile and the info_type of the patent
        // kind.
        UserSession.getInstance().clearSession();
        call(page, "jumpToNativePage", "{\"pageName\":\"leavePhone\",\"param\":{\"type\":\"patent\",\"btnType\":\"联系卖家\",\"need\":\"买专利\"}}");
        leaveNumber("13900000033");
        BackendRule.await(() -> rule.leads().size() == 3);
        assertEquals("5.00", rule.leads().get(2).get("info_type"));
        assertEquals("13900000033", rule.leads().get(2).get("mobile"));
    }

    @Test
    public void aGuestGetsThePromptForMembersOnlyCallsAndOnceOnScrolling() {
        MzwWebViewActivity page = open(0);
        // For a guest, the members-only call starts nothing, so opened returns null. AdManager
        // records the type given in the call's param.
        assertNull(opened(page, "jumpToNativePage", "{\"pageName\":\"toSearchBrandDetail\",\"needLogin\":true,\"param\":{\"id\":\"T10001\",\"type\":\"4.00\"}}"));
        assertEquals("4.00", AdManager.getInstance().getLastInfoType());

        // Scrolling by 300 pixels and then idling the main looper for a second lets the page's
        // delayed scroll handling run. It records its own info_type, replacing the one from the
        // earlier prompt.
        page.webView.scrollTo(0, 300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1.00", AdManager.getInstance().getLastInfoType());
    }

    @Test
    public void shareCopiesThePagesShareLinkAndALogInIsToldToThePage() {
        MzwWebViewActivity page = open(1);
        // The share dialog's copy button puts the page URL, with an isShare flag added, on the
        // clipboard. The type 1 set by open(1) is kept in that URL.
        call(page, "jumpToNativePage", "{\"pageName\":\"toShare\",\"param\":{\"title\":\"更多服务\",\"content\":\"说明\"}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.example/index.html#/view/MoreService?type=1&isShare=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The member is created on the backend before the LoginEvent is posted. The page answers
        // the event by calling the script's loginSuccess handler, with data holding the mobile and
        // the member_id the backend returned.
        Map<String, Object> member = rule.login("13800000034");
        EventBus.getDefault().post(new LoginEvent());
        // Index 0 is valid only because nothing else in this test calls into the page before the
        // login.
        BridgeWebView.Call call = page.webView.getCalls().get(0);
        assertEquals("loginSuccess", call.handlerName);
        assertTrue(call.data.contains("13800000034") && call.data.contains((String) member.get("member_id")));
    }
}
