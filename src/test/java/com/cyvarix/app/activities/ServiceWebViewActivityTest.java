/*
 * Tests the service web page screen as the trademark services grid opens it. open hosts
 * ServiceBrandFragment in a bare FragmentActivity, clicks the view named item_tv followed by the
 * number, and builds ServiceWebViewActivity from the intent that click started. call, started and
 * opened feed handler calls into the page's BridgeWebView and read what it started. The tests
 * cover the title, the loaded URL and the consult lead, the login round trip for a guest,
 * members-only calls, detail calls and a failed subresource load.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.fragments.ServiceBrandFragment;
import com.cyvarix.app.mall.MallWebViewActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ServiceWebViewActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The trademark services grid (ServiceBrandFragment) with its entry number tapped: the page it opens. */
    private static ServiceWebViewActivity open(int number) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ServiceBrandFragment.newInstance()).commitNow();
        // The id is looked up by name at run time, so the number must match an item_tv view in the
        // fragment's layout. getIdentifier returns 0 for an unknown name.
        host.findViewById(host.getResources().getIdentifier("item_tv" + number, "id", host.getPackageName())).performClick();
        return Robolectric.buildActivity(ServiceWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void call(ServiceWebViewActivity page, String handler, String json) {
        ((BridgeWebView) page.findViewById(R.id.bridge_webview)).handlePageMessage(handler, json, data -> {
        });
    }

    private static Intent started(ServiceWebViewActivity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    /** The page's call, and the screen it started. */
    private static Intent opened(ServiceWebViewActivity page, String handler, String json) {
        call(page, handler, json);
        return started(page);
    }

    @Test
    public void aServiceEntryOpensItsPageAndAMembersConsultIsALeadOfItsBusiness() {
        rule.login("13800000041");
        ServiceWebViewActivity page = open(17);
        assertEquals("商标变更服务", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://h5.service-portal.example/index.html#/BrandChange?type=0",
                shadowOf((BridgeWebView) page.findViewById(R.id.bridge_webview)).getLastLoadedUrl());
        // For a member, entry 17's consult sends the lead at once, carrying the session's mobile.
        page.findViewById(R.id.submit).performClick();
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("7.06", rule.leads().get(0).get("info_type"));
        assertEquals("13800000041", rule.leads().get(0).get("mobile"));
    }

    @Test
    public void aGuestsConsultAsksToLogInAndIsSentOnceLoggedIn() {
        ServiceWebViewActivity page = open(1);
        // A guest's consult starts the phone login screen with type service_web instead of sending
        // a lead.
        page.findViewById(R.id.submit).performClick();
        Intent login = started(page);
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("service_web", login.getStringExtra("type"));

        rule.login("13800000042");
        // The login result is delivered with code 200 and the type and content extras. The page
        // then sends the lead it held back.
        shadowOf(page).receiveResult(login, 200, new Intent().putExtra("type", "service_web").putExtra("content", "2"));
        BackendRule.await(() -> rule.leads().size() == 1);
        assertEquals("2.00", rule.leads().get(0).get("info_type"));
    }

    @Test
    public void aMembersCallThatNeedsLogInRunsAndAGuestsAsksToLogIn() {
        ServiceWebViewActivity page = open(1);
        String toStore = "{\"pageName\":\"toStore\",\"needLogin\":true,\"param\":{\"keyString\":\"茶\"}}";
        // The same toStore call first starts the login screen for a guest. After a login, it opens
        // the main screen on index 1 with the keyString as keyword.
        assertEquals(PhoneLoginActivity.class.getName(), opened(page, "jumpToNativePage", toStore).getComponent().getClassName());

        rule.login("13800000043");
        Intent store = opened(page, "jumpToNativePage", toStore);
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("index", 0));
        assertEquals("茶", store.getStringExtra("keyword"));

        assertEquals(MoreServiceActivity.class.getName(), opened(page, "jumpToNativePage", "{\"pageName\":\"toMoreService\"}").getComponent().getClassName());
    }

    @Test
    public void theDetailCallsOpenTheTrademarkOrPatentForSale() {
        ServiceWebViewActivity page = open(1);
        // PatentDetail opens the mall detail screen with a bean of type Patent whose number is the
        // patent_id. BrandDetail instead opens a page whose url_key ends with the reg_no.
        Intent patent = opened(page, "jumpToWebPage", "{\"pageName\":\"PatentDetail\",\"param\":{\"patent_id\":\"CN110271313B\"}}");
        assertEquals(MallWebViewActivity.class.getName(), patent.getComponent().getClassName());
        MallDetailBean bean = (MallDetailBean) patent.getSerializableExtra("data_key");
        assertEquals("Patent", bean.getType());
        assertEquals("CN110271313B", bean.getNo());

        assertTrue(opened(page, "jumpToWebPage", "{\"pageName\":\"BrandDetail\",\"param\":{\"reg_no\":\"20000000\"}}").getStringExtra("url_key").endsWith("reg_no=20000000"));
    }
    @Test
    public void anImageThatFailsToLoadLeavesThePageShown() {
        ServiceWebViewActivity page = open(17);
        BridgeWebView web = page.findViewById(R.id.bridge_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // A request for an image that is not the main frame fails with file not found and is
        // passed to the page's WebViewClient. The last loaded URL must stay the same, so no error
        // page replaced the page.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://img.example/gone.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };

        shadowOf(web).getWebViewClient().onReceivedError(web, image, notFound);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
