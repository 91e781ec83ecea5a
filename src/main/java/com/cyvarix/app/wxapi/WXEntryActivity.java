/*
 * handleIntent reads the intent WeChat delivered and calls back onReq or onResp on this activity;
 * every path ends in finish(), so the screen never stays open. A granted auth answer's code goes
 * through RetrofitHelper's OAuthApi on RxUtil's schedulers, and the resulting token reaches other
 * screens only through EventBus.
 */
package com.cyvarix.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cyvarix.app.event.WxAccessToken;
import com.raldevan.base.app.net.RetrofitHelper;
import com.raldevan.base.app.net.RxUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The screen WeChat opens with its answer to the log-in pages' auth request (SendAuth). A
 * granted answer's code is turned into the user's open id and union id by WeChat's OAuth
 * access-token request; they are posted as WxAccessToken for the log-in page that asked. The
 * screen then closes, as it does at once on a failed or cancelled answer.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * WeChat's OAuth server; its access-token answer names the user's openid and unionid.
     */
    interface OAuthApi {
        @GET("sns/oauth2/access_token")
        Observable<WxAccessToken> accessToken(@Query("appid") String appId, @Query("secret") String secret,
                                              @Query("code") String code, @Query("grant_type") String grantType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate: without it neither callback fires, and only the callbacks
        // call finish().
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Errors, cancels and answers that are not auth responses close the screen without sending
        // any request.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // The answer's one-time code, the app id and the secret are exchanged with grant type
        // authorization_code for a token that names the user.
        RetrofitHelper.getInstance().createApi(OAuthApi.class, "https://api.weixin.qq.com/")
                .accessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", ((SendAuth.Resp) resp).code, "authorization_code")
                .compose(RxUtil.applySchedulers())
                .subscribe(token -> {
                    // Only a token carrying a union id is posted; without one the screen still
                    // closes and nothing is posted.
                    if (token.getUnionId() != null) {
                        EventBus.getDefault().post(token);
                    }
                    finish();
                }, error -> finish());
    }
}
