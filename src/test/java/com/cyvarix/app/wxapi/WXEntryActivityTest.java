/*
 * Walks a first WeChat log-in end to end against the fake backend. The log-in page hands off to
 * WeChat, and a WeChat answer built by the test reaches WXEntryActivity. The log-in page then
 * opens phone binding, and binding with an SMS code logs the user in. At the end both the session
 * and the stored member carry the union id the backend produced for the code.
 */
package com.cyvarix.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.BindPhoneActivity;
import com.cyvarix.app.activities.PhoneLoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aNewWeChatAccountBindsAPhoneAndIsLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under WeChat's name lets the app see WeChat as installed, so the
        // tap below goes out to it.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.agreeIcon.setSelected(true);
        login.findViewById(R.id.wechat_icon).performClick();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // WeChat's part: the user grants the log-in, and WeChat hands its answer to the app's WXEntryActivity
        SendAuth.Resp granted = new SendAuth.Resp();
        // The union id wx-union-c1 checked at the end is expected to come from this code.
        granted.code = "c1";
        Bundle answer = new Bundle();
        granted.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // The SDK's send starts an activity, and that intent is taken from the shadow and replayed
        // into WXEntryActivity.
        Intent toApp = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toApp).setup().get();
        BackendRule.await(entry::isFinishing);

        // the WeChat account has no phone yet: the log-in page opens the binding with its union id
        BackendRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        bind.phoneEdit.setText("13800009999");
        bind.findViewById(R.id.sms_txt).performClick();
        BackendRule.await(() -> !bind.findViewById(R.id.sms_txt).isEnabled());
        // The code is read from the fake backend's record of sent codes, keyed by number. Waiting
        // for the button to disable first means the send has been handled.
        bind.codeEdit.setText(rule.backend.smsCodes.get("13800009999"));
        bind.bind(null);
        BackendRule.await(bind::isFinishing);

        assertEquals(200, shadowOf(bind).getResultCode());
        assertEquals("wx-union-c1", UserSession.getInstance().getUserInfo().getWx_union_id());
        assertEquals("wx-union-c1", rule.backend.memberByMobile("13800009999").get("wx_union_id"));
    }
}
