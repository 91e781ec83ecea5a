/*
 * Tests the goods detail page, opened the way MallDetailJumpUtil starts it from a plain caller
 * activity. It covers adding and removing a favourite with the state kept in the backend, the
 * login redirect for guests, call leads of the brand and patent kinds, the share sheet, and the
 * web page's bridge messages that open native screens or other details.
 */
package com.cyvarix.app.mall;

import static server.BackendRule.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.MoreServiceActivity;
import com.cyvarix.app.activities.PhoneLoginActivity;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MallWebViewActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** The goods detail as MallDetailJumpUtil starts it (from the malls, home, favourites, web pages). */
    private static MallWebViewActivity open(String type, String id, String name) {
        // Id and number are set to the same value, so either one can identify the goods when the
        // detail is built.
        MallDetailBean bean = new MallDetailBean();
        bean.setId(id);
        bean.setNo(id);
        bean.setType(type);
        bean.setName(name);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MallDetailJumpUtil.jumpMailDetail(caller, bean);
        // The Intent that jumpMailDetail started on the caller is used to build a real
        // MallWebViewActivity, so the test covers both ends of the jump.
        return Robolectric.buildActivity(MallWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String collectText(Activity detail) {
        return ((TextView) detail.findViewById(R.id.collect_tv)).getText().toString();
    }

    @Test
    public void aMemberCollectsAndUncollectsAndTheStateIsKept() {
        Map<String, Object> member = rule.login("13800000005");
        // The backend's list of favourites for this member is held so that what collecting writes
        // can be checked directly.
        List<Map<String, Object>> favourites = rule.backend.store("favourites", (String) member.get("member_id"));
        MallWebViewActivity detail = open("Brand", "20000000", "云栖茶");
        awaitTicking(() -> "收藏".equals(collectText(detail)));

        detail.findViewById(R.id.collect_layout).performClick();
        awaitTicking(() -> "已收藏".equals(collectText(detail)));
        // Collecting stores the registration number and the class name "第30类 方便食品" for 20000000.
        assertEquals("20000000", favourites.get(0).get("regNo"));
        assertEquals("第30类 方便食品", favourites.get(0).get("groupName"));

        // A second detail for the same goods starts as "已收藏", which shows the state comes back
        // from the backend and not from the first screen.
        MallWebViewActivity again = open("Brand", "20000000", "云栖茶");
        awaitTicking(() -> "已收藏".equals(collectText(again)));
        again.findViewById(R.id.collect_layout).performClick();
        // Removing a favourite asks for confirmation, and the entry is deleted once confirm_sure
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_sure).performClick();
        awaitTicking(() -> "收藏".equals(collectText(again)));
        assertTrue(favourites.isEmpty());
    }

    @Test
    public void aGuestIsSentToLogInToCollect() {
        // With READ_PHONE_STATE granted, a guest's tap goes to PhoneLoginActivity, and the "type"
        // extra "mall_web" tells the login screen where the request came from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MallWebViewActivity detail = open("Brand", "20000000", "云栖茶");
        detail.findViewById(R.id.collect_layout).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("mall_web", login.getStringExtra("type"));
    }

    @Test
    public void aMembersCallLeavesALeadOfTheGoodsKind() {
        rule.login("13800000006");
        open("Brand", "20000000", "云栖茶").findViewById(R.id.call_tv).performClick();
        awaitTicking(() -> rule.leads().size() == 1);
        assertEquals("1.00", rule.leads().get(0).get("info_type"));
        assertTrue(rule.leads().get(0).get("need").contains("云栖茶"));

        // Leads add up in order. The brand call makes lead 0 with "1.00", and the patent phone
        // button makes lead 1 with "5.00" and the member's number.
        open("Patent", "CN110271313B", "一种智能手表的心率监测装置").findViewById(R.id.phone_tv).performClick();
        awaitTicking(() -> rule.leads().size() == 2);
        assertEquals("5.00", rule.leads().get(1).get("info_type"));
        assertEquals("13800000006", rule.leads().get(1).get("mobile"));
    }

    @Test
    public void shareOpensTheShareSheet() {
        MallWebViewActivity detail = open("Patent", "CN110271313B", "一种智能手表的心率监测装置");
        // buy_layout opens the share dialog, which has a copy entry.
        detail.findViewById(R.id.buy_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_copy) != null);
    }

    @Test
    public void thePagesCallsOpenTheStoreMoreServicesAndOtherDetails() {
        MallWebViewActivity detail = open("Brand", "20000000", "云栖茶");
        BridgeWebView page = detail.findViewById(R.id.my_web_view);

        // handlePageMessage feeds the web page's bridge call in directly. toStore opens
        // MainActivity on tab 1 with from "web" and the keyword, which are the extras
        // MallFragmentTest reads.
        page.handlePageMessage("jumpToNativePage", "{\"pageName\":\"toStore\",\"param\":{\"keyString\":\"茶\"}}", null);
        // Each getNextStartedActivity call takes the latest started Intent and consumes it, so
        // every bridge call is checked on its own.
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("index", 0));
        assertEquals("web", store.getStringExtra("from"));
        assertEquals("茶", store.getStringExtra("keyword"));

        page.handlePageMessage("jumpToNativePage", "{\"pageName\":\"toMoreService\"}", null);
        assertEquals(MoreServiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // jumpToWebPage opens a new detail; its shareTitle becomes the bean's name, and reg_no
        // ends the URL.
        page.handlePageMessage("jumpToWebPage", "{\"pageName\":\"BrandDetail\",\"param\":{\"reg_no\":\"23067044\",\"shareTitle\":\"清源泉\"}}", null);
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(MallWebViewActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("清源泉", ((MallDetailBean) other.getSerializableExtra("data_key")).getName());
        assertTrue(other.getStringExtra("url_key").endsWith("reg_no=23067044"));

        // A PatentDetail page opens with the type "Patent", and its shareTitle becomes the name.
        page.handlePageMessage("jumpToWebPage", "{\"pageName\":\"PatentDetail\",\"param\":{\"patent_id\":\"CN110271313B\",\"shareTitle\":\"心率监测\"}}", null);
        Intent patent = shadowOf(detail).getNextStartedActivity();
        assertEquals("Patent", patent.getStringExtra("type_key"));
        assertEquals("心率监测", ((MallDetailBean) patent.getSerializableExtra("data_key")).getName());
    }
}
