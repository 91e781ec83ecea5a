/*
 * Covers the password login screen. The cases are reaching it from phone login, a successful login
 * that closes both screens, refusals made locally and by the server, and the wxIcon path when its
 * app is absent. Each server case first seeds a member with addMember, passing the password
 * through PasswordEncoder, so the screen's login is matched against that encoded form.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.R;
import com.cyvarix.app.util.PasswordEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void passwordLogInFromThePhoneLogInClosesBoth() {
        rule.backend.addMember("13800002222", PasswordEncoder.encode("abc12345"));
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // accountLogin is called directly with a null view, as a click handler would be. The
        // intent it starts is captured and used to build the account screen, so any extras it
        // carries are kept.
        phoneLogin.accountLogin(null);
        Intent next = shadowOf(phoneLogin).getNextStartedActivity();
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();

        ((android.widget.EditText) activity.findViewById(R.id.loginAccountText)).setText("13800002222");
        ((android.widget.EditText) activity.findViewById(R.id.loginPasswordText)).setText("abc12345");
        // Ticks the agreement box before pressing login, in the order a user would follow.
        activity.findViewById(R.id.agree_check).performClick();
        activity.findViewById(R.id.loginButton).performClick();
        // Login completes asynchronously. The account screen finishing marks the end, and only
        // then are the session and the phone screen checked.
        BackendRule.await(activity::isFinishing);

        assertEquals("13800002222", UserSession.getInstance().getMemberMobile());
        assertTrue(phoneLogin.isFinishing());
        // The phone login screen closes as well, with result code 200 set for whatever started it.
        assertEquals(200, shadowOf(phoneLogin).getResultCode());
    }

    @Test
    public void wrongPasswordAndEmptyPasswordAreRefused() {
        rule.backend.addMember("13800002222", PasswordEncoder.encode("abc12345"));
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.loginAccountText)).setText("13800002222");
        // With no password, the refusal toast appears at once. It does not wait for the server,
        // and it shows even though the agreement box is still unticked.
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) activity.findViewById(R.id.loginPasswordText)).setText("abc99999");
        activity.findViewById(R.id.agree_check).performClick();
        activity.findViewById(R.id.loginButton).performClick();
        // A wrong password reaches the server and is refused there, so the error toast is awaited
        // and the session must stay logged out.
        BackendRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, UserSession.getInstance().isLogin());
    }

    @Test
    public void weChatWithoutTheAppFallsBackToAToast() {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.findViewById(R.id.agree_check).performClick();
        // No app for wxIcon is installed under Robolectric, so the tap falls back to a toast
        // immediately.
        activity.findViewById(R.id.wxIcon).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }
}
