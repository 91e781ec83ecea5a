/*
 * Tests the SMS code login screen against the BackendRule's backend. sendCode opens the screen
 * with type and content extras, enters a number and requests a code, then waits until the send
 * button is disabled as the sign that the request went out. The tests cover a login after the
 * agreement is accepted, a wrong code, an empty code and the privacy policy link. Listener counts
 * the LoginEvent posts on the default EventBus.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvarix.app.R;
import com.raldevan.base.app.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** A screen that listens for the log-in. */
    public static class Listener {
        public int heard;

        @Subscribe
        public void onLogin(LoginEvent event) {
            heard++;
        }
    }

    private PhoneLoginActivity sendCode(String mobile) {
        Intent intent = new Intent().putExtra("type", "monitor").putExtra("content", "T10001");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        activity.phoneEdit.setText(mobile);
        activity.findViewById(R.id.send_code_tv).performClick();
        BackendRule.await(() -> !activity.findViewById(R.id.send_code_tv).isEnabled());
        return activity;
    }

    @Test
    public void logsInWithTheSmsCodeOnceTheAgreementIsAccepted() {
        Listener listener = new Listener();
        // The listener is registered before the login so the one event posted on success is
        // counted.
        EventBus.getDefault().register(listener);
        PhoneLoginActivity activity = sendCode("13800001111");
        // The code is read from the backend's smsCodes record for this number, so the test does
        // not depend on its value.
        activity.codeEdit.setText(rule.backend.smsCodes.get("13800001111"));

        activity.findViewById(R.id.phone_login_btn).performClick();
        // The agreement was not ticked, so the login click shows the agreement dialog, and
        // accepting it carries on with the login. The screen finishing is the signal that the
        // login is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agree).performClick();
        BackendRule.await(activity::isFinishing);

        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("13800001111", UserSession.getInstance().getMemberMobile());
        assertEquals(1, listener.heard);
        // The result is code 200, with the content extra from the opening intent passed back
        // unchanged.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("T10001", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aWrongCodeLogsNobodyIn() {
        PhoneLoginActivity activity = sendCode("13800001111");
        // The agreement is ticked directly, so the login click goes straight to checking the code.
        activity.agreeIcon.setSelected(true);
        // Whichever of the two six-digit codes differs from the one sent is chosen, so the entered
        // code is always wrong.
        activity.codeEdit.setText("000000".equals(rule.backend.smsCodes.get("13800001111")) ? "111111" : "000000");

        activity.findViewById(R.id.phone_login_btn).performClick();
        BackendRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyCodeSendsNothing() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneEdit.setText("13800001111");
        activity.findViewById(R.id.phone_login_btn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // With no code, the toast is shown and no member record is created on the backend.
        assertTrue(rule.backend.members.isEmpty());
    }

    @Test
    public void thePolicyLinkOpensTheAgreementPage() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_private_policy).performClick();
        // The link starts its screen for a result, so the intent is read from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私政策", next.getStringExtra("title_key"));
    }
}
