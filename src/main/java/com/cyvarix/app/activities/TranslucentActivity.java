/*
 * Runs a one-tap phone-number login inside a translucent host screen. onCreate copies the optional
 * type and content extras, then oneKeyLogin shows a loading dialog, styles the verification SDK's
 * authorization page through uiConfig and asks the SDK for a result. Code 6000 sends the returned
 * token to tokenLogin on a worker thread. tokenLogin posts it to the server and, on a 200 reply,
 * saves the profile, returns result 200 with the same extras and posts a LoginEvent. Codes other
 * than 6000, 6001 and 6002 hand off to PhoneLoginActivity, and onActivityResult relays that
 * screen's answer to this screen's caller.
 */
package com.cyvarix.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.OnLoginBean;
import com.raldevan.base.app.app.ProjectInit;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.user.UserSession;

public class TranslucentActivity extends Activity {
    /**
     * Media type for the JSON body that tokenLogin posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Holds at most one loading dialog at a time; showLoadingDialog closes the previous one before
     * creating a new one.
     */
    private AlertDialog alertDialog;
    /**
     * Both extras are copied from the launching intent and stay null when absent; they are only
     * logged and passed on, to PhoneLoginActivity or in the success result, and never steer any
     * branch here.
     */
    private String type;
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fullscreen);
        // With no extras, type and content stay null and are still forwarded later as null values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            content = bundle.getString("content");
            MyLog.d("=====type====" + type);
            MyLog.d("=====content====" + content);
        }
        // Login starts on each onCreate, before the close button is wired, so the loading dialog
        // appears at once.
        oneKeyLogin();
        // The close button dismisses the SDK page and finishes without setResult, so the caller
        // gets the default cancelled result.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JVerificationInterface.dismissLoginAuthActivity();
                finish();
            }
        });
    }

    /**
     * 一键登录
     */
    public void oneKeyLogin() {
        // The dialog stays up until the SDK result arrives; dismissLoadingDialog runs first in
        // every result branch.
        showLoadingDialog();
        // uiConfig has to run before loginAuth, because the styling is handed to the SDK
        // separately through setCustomUIWithConfig rather than passed with the login call.
        uiConfig();
        LoginSettings settings = new LoginSettings();
        // With auto finish off, this class closes the authorization page itself through
        // dismissLoginAuthActivity: on server success, on code 6001, before phone login and in
        // onDestroy.
        settings.setAutoFinish(false);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                MyLog.d("=======AuthPage PageEventListene======");
                // Finishing here stops the translucent host from staying over the caller once the
                // SDK page is gone.
                if (cmd == 1) {
                    //登录页面已销毁
                    finish();
                    MyLog.d("=======AuthPage close======");
                }
            }
        });

        JVerificationInterface.loginAuth(ProjectInit.getApplicationContext(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                // Every branch touches the dialog, shows a toast or starts an activity, so the
                // result is handled on the UI thread.
                TranslucentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (code == 6000) {
                            // 一键登录授权码登录
                            MyLog.d("tag", "code=" + code + " ,operator=" + operator);
                            // tokenLogin makes a blocking OkHttp call, which Android does not
                            // allow on the main thread, so it runs on a new thread. Here content
                            // is the callback parameter, not the field of the same name.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    tokenLogin(content);
                                }
                            }).start();
                        } else if (code == 6001) {
                            // In this branch the SDK page is dismissed and the user only gets a
                            // toast; no phone login is started.
                            JVerificationInterface.dismissLoginAuthActivity();
                            ToastUtil.toastShort("获取token失败，请使用其他方式登录");
                            MyLog.d("tag", "code=" + code + ", message=" + content);
                        } else if (code == 6002) {
                            // 6002 不做处理
                        } else {
                            MyLog.d("tag", "code=" + code + ", message=" + content);
                            // Any code other than 6000, 6001 and 6002 falls back to phone login.
                            loginPhone();
                        }
                    }
                });
            }
        });
    }

    /**
     * 一键登录界面配置
     */
    private void uiConfig() {
        // The logo, number, slogan and login button use y offsets 80, 200, 235 and 300, so they
        // stack top to bottom in that order.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // 导航栏、标题栏等配置
        // 背景颜色
        builder.setNavColor(Color.WHITE);
        builder.setNavReturnImgPath("login_close_icon"); //返回按钮图标
        builder.setNavTransparent(true);
        // logo相关配置
        builder.setLogoImgPath("login_logo_icon"); //logo路径
        builder.setLogoWidth(170);  //logo宽度
        builder.setLogoHeight(67); //logo高度
        builder.setLogoOffsetY(80); //logo y轴坐标
        // 号码栏相关配置
        builder.setNumberColor(Color.BLACK); //号码颜色
        builder.setNumFieldOffsetY(200); //号码y轴坐标
        //slogan
        builder.setSloganTextColor(0xff999999);
        builder.setSloganOffsetY(235); //slogan y轴坐标
        //登录按钮配置
        builder.setLogBtnImgPath("login_btn_normal"); //登录按钮图片
        builder.setLogBtnTextColor(Color.WHITE); //登陆按钮字体颜色
        builder.setLogBtnText("一键登录");
        builder.setLogBtnOffsetY(300); //登陆按钮y轴坐标
        builder.setLogBtnWidth(250); //登陆按钮宽度
        builder.setLogBtnHeight(45); //登陆按钮高度
        builder.setLogBtnTextColor(Color.WHITE);
        //隐私栏相关配置
        builder.setPrivacyState(false);
        builder.setUncheckedImgPath("icon_agree_none");
        builder.setCheckedImgPath("icon_agree");
        builder.setPrivacyCheckboxSize(14); // 校验框尺寸
        builder.setAppPrivacyColor(0xff999999, 0xff4eacf5);
        builder.setPrivacyText("登录即同意《", "》并授权示例APP获取本机号码");
        builder.setPrivacyTextCenterGravity(false);
        builder.setPrivacyTextSize(11);
        builder.setPrivacyCheckboxInCenter(false);
        builder.setPrivacyOffsetX(30);
        // 授权页面隐私条款导航栏配置
        builder.setPrivacyNavColor(Color.WHITE);  //背景颜色
        builder.setPrivacyNavTitleTextColor(Color.BLACK);//文字颜色
        builder.setPrivacyStatusBarColorWithNav(true);
        builder.setPrivacyNavReturnBtnPath("login_close_icon");//授权隐私条款页返回按钮
        // 更多登录方式
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, at density 2.0 dp2Pix turns 80 dp into 160.5, which truncates to 160 px.
        int mdp = dp2Pix(ProjectInit.getApplicationContext(),80);
        params.setMargins(0, 0, 0, mdp); // 设置“其他登录方式”位置
        // -1 is the value of RelativeLayout.TRUE, which switches these rules on.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        TextView tvPhoneLogin = new TextView(ProjectInit.getApplicationContext());
        tvPhoneLogin.setText("其他方式登录");//这里可以自定义样式
        tvPhoneLogin.setTextColor(Color.parseColor("#38DF83"));//这里可以自定义样式
        tvPhoneLogin.setLayoutParams(params);
        // Clicking the added text only logs; it starts no other login.
        builder.addCustomView(tvPhoneLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MyLog.d("=========tvPhoneLogin======>:");
            }
        });
        JVerificationInterface.setCustomUIWithConfig(builder.build());
    }

    /**
     * Replaces any open loading dialog with a new full-screen one.
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        // Back and search keys are consumed, so they do not close the dialog while login is
        // pending.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        alertDialog.setContentView(R.layout.loadingprogress);
        alertDialog.setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so only the loadingprogress layout shows,
        // stretched to the whole window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so it can be called before
     * showing and in every result branch.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    /**
     * Runs on the worker thread started for code 6000. It posts a JSON object with the single key
     * loginToken and waits for the reply. It reads the body on that thread, then switches to the
     * UI thread to act on the reply. Success needs both HTTP 200 and a code of 200 in the parsed
     * OnLoginBean; if either check fails, the user gets a toast and the SDK page is left as it is.
     * Any exception is only printed, with no toast, and by then the loading dialog is already
     * gone. synchronized stops two calls on the same activity from running at once.
     */
    private synchronized void tokenLogin(String loginToken) {
        try {
            OkHttpClient client = new OkHttpClient();
            JSONObject rootObject = new JSONObject();
            rootObject.put("loginToken", loginToken);
            String json = rootObject.toString();
            RequestBody pbody = RequestBody.create(JSON, json);
            String url = "https://api.example/mz/query/clickLogin/getMIdByToken";
            MyLog.d("=======url========>" + url);
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(pbody);
            Call call = client.newCall(builder.build());
            Response response = call.execute();
            // The body is read here, off the UI thread, because string() does the reading; OkHttp
            // allows it only once per response.
            String result = response.body().string();
            MyLog.d("response=======>:" + result);
            final String finalResult = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response.code() == 200) {
                        OnLoginBean bean = GsonUtils.fromJson(finalResult, OnLoginBean.class);
                        // The server's own code field is checked separately from the HTTP status.
                        if (bean.getCode() == 200) {
                            JVerificationInterface.dismissLoginAuthActivity();
                            // The profile is saved before setResult, finish and the LoginEvent
                            // event, so anything reacting to them can already read the stored
                            // member_id.
                            UserSession.getInstance().saveUserInfo(bean.getData());
                            // Reads member_id back from SpUtils only to log what was stored.
                            MyLog.d("===member_id===>" + SpUtils.getInstance().getStringValue("member_id", ""));
                            Intent intent = new Intent();
                            intent.putExtra("type", type);
                            intent.putExtra("content", content);
                            // Result code 200 signals success to the caller, with the original
                            // type and content sent back.
                            setResult(200, intent);
                            finish();
                            EventBus.getDefault().post(new LoginEvent());
                        } else {
                            ToastUtil.toastShort("登录失败，请使用其他方式登录");
                        }
                    } else {
                        ToastUtil.toastShort("登录失败，请使用其他方式登录");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the same type and content on to phone login with request code 10086; its answer goes
     * on to this screen's caller (onActivityResult).
     */
    private void loginPhone() {
        JVerificationInterface.dismissLoginAuthActivity();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        // onActivityResult does not check 10086; any result that comes back is forwarded.
        IntentUtil.startActivityForResult(TranslucentActivity.this, PhoneLoginActivity.class, bundle, 10086);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the SDK page again as this host is destroyed, whatever path ended the
        // activity; the callback only logs the code and description.
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                MyLog.i("tag", "[dismissLoginAuthActivity] code = " + code + " desc = " + content);
            }
        });
        super.onDestroy();
    }

    /**
     * Relays any result, whatever the request code, to this activity's caller and closes. For
     * example, if PhoneLoginActivity returns 200 with its Intent, the caller receives 200 and that
     * same Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    /**
     * Converts dp to pixels, rounding half up: 45 dp at density 1.5 gives 67.5, plus 0.5 makes 68.
     * If reading the density throws, the dp value is returned unscaled.
     */
    private int dp2Pix(Context context, float dpVal) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpVal;
        }
        return (int) (dpVal * scale + 0.5f);
    }
}
