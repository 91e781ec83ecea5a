/*
 * Runs phone-number login through the JVerification one-tap flow, falling back to
 * PhoneLoginActivity with request code 10086. The entry methods request READ_PHONE_STATE and call
 * oneKeyJiGuang only when it is granted, the SDK reports successful init and the verify
 * environment is available. oneKeyJiGuang shows a loading dialog, styles the authorization page
 * through uiConfig and starts loginAuth. A 6000 result passes the token to tokenLogin on a new
 * thread, which posts it to the login server and, on success, saves the user and posts LoginEvent.
 * The shared checked flag and testBtn overlay, driven by page events, stand in front of the login
 * button until the agreement is checked.
 */
package com.cyvarix.app.jverification;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.PhoneLoginActivity;
import com.cyvarix.app.bean.OnLoginBean;
import com.raldevan.base.app.app.ProjectInit;
import com.raldevan.base.app.events.LoginEvent;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.user.UserSession;

public class JVerificationManager {
    private volatile static JVerificationManager instance = null;
    /**
     * Media type for the JSON body that tokenLogin posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Mirrors the agreement checkbox on the authorization page: reset by oneKeyJiGuang, changed by
     * the page event listener and read by the overlay click handler.
     */
    boolean checked = false;
    /**
     * Holds the single loading dialog so showLoadingDialog and dismissLoadingDialog act on the
     * same instance.
     */
    private AlertDialog alertDialog; //对话框实例

    /**
     * Double-checked locking on a volatile field: the volatile read lets threads see a fully built
     * instance, and the inner null check stops a second construction.
     */
    public static JVerificationManager getInstance() {
        if (instance == null) {//防止对象实例化时的二次调用
            synchronized (JVerificationManager.class) {//线程安全，只能被一个线程调用
                if (instance == null) {
                    instance = new JVerificationManager();
                }
            }
        }
        return instance;
    }


    /**
     * Does nothing for a logged-in user; otherwise, once the permission is fully granted, clears
     * the cached pre-login result and fetches a new one with a 5000 ms timeout. The result code
     * and content are only formatted into a local string, and onDenied is not overridden here.
     */
    public void preLogin(Activity activity) {
        if (UserSession.getInstance().isLogin()) return;

        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            JVerificationInterface.clearPreLoginCache();
                            JVerificationInterface.preLogin(ProjectInit.getApplicationContext(), 5000, new PreLoginListener() {
                                @Override
                                public void onResult(final int code, final String content) {
                                    String strlog = "[" + code + "]message=" + content;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Chooses between the one-tap page and the phone login screen; every path except permission
     * granted, SDK initialised and verify environment available opens PhoneLoginActivity. The
     * fragment passed on is null, so later fallbacks inside oneKeyJiGuang take the activity
     * overload.
     */
    public void oneKeyLogin(Activity activity, Bundle bundle) {


        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        if (all) {
                            if (JVerificationInterface.isInitSuccess()) {
                                //检查验证环境
                                final boolean verifyEnable = JVerificationInterface.checkVerifyEnable(ProjectInit.getApplicationContext());
                                if (!verifyEnable) {
                                    //什么时候会走这儿呢，再次之前是否先预取号是否成功
                                    loginPhone(activity, bundle);
                                    return;
                                }
                                oneKeyJiGuang(activity, null, bundle);
                            } else {
                                loginPhone(activity, bundle);
                            }
                        } else {
                            //手机登录页面
                            loginPhone(activity, bundle);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        loginPhone(activity, bundle);
                    }
                });
    }

    /**
     * 启动登录
     *
     * @param activity
     * @param fragment
     * @param bundle
     */
    public void oneKeyLoginFragment(Activity activity, Fragment fragment, Bundle bundle) {

        // Same decision as oneKeyLogin, but each fallback and the later one-tap fallbacks go
        // through the fragment, so the 10086 result is delivered to that fragment instead of the
        // activity.
        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (JVerificationInterface.isInitSuccess()) {
                                //检查验证环境
                                final boolean verifyEnable = JVerificationInterface.checkVerifyEnable(ProjectInit.getApplicationContext());
                                if (!verifyEnable) {
                                    //什么时候会走这儿呢，再次之前是否先预取号是否成功
                                    loginPhone(activity, fragment, bundle);
                                    return;
                                }
                                oneKeyJiGuang(activity, fragment, bundle);
                            } else {
                                loginPhone(activity, fragment, bundle);
                            }
                        } else {
                            //手机登录页面
                            loginPhone(activity, fragment, bundle);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        loginPhone(activity, fragment, bundle);
                    }
                });
    }

    /**
     * Starts the screen through the fragment so the fragment's result handling sees request code
     * 10086; the fragment must be non-null, which the callers check before choosing this overload.
     */
    final void loginPhone(Activity activity, Fragment fragment, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneLoginActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 10086);
        // Slides the new screen up from the bottom while the current one stays in place.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Activity overload: the result with code 10086 returns to the activity itself.
     */
    final void loginPhone(Activity activity, Bundle bundle) {
        IntentUtil.startActivityForResult(activity, PhoneLoginActivity.class, bundle, 10086);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * checked is reset before the page opens because the page starts with the agreement unchecked
     * and testBtn visible. uiConfig must run before loginAuth, since setCustomUIWithConfig styles
     * the page that loginAuth opens.
     */
    public void oneKeyJiGuang(final Activity activity, Fragment fragment, Bundle bundle) {
        checked = false;
        showLoadingDialog(activity);
        uiConfig(activity, fragment, bundle);

        LoginSettings settings = new LoginSettings();
        // With auto-finish off, the page stays open after a result until dismissLoginAuthActivity
        // is called: on token login success, on code 6001, or from the other-login link.
        settings.setAutoFinish(false);
        // 15 * 1000 gives a 15 second timeout for the authorization step.
        settings.setTimeout(15 * 1000);
        settings.setAuthPageEventListener(new AuthPageEventListener() {

            @Override
            public void onEvent(int cmd, String msg) {
                MyLog.d("=====cmd=====>:" + cmd + "====msg====>:" + msg);
                // Event 6 sets checked and hides the overlay so taps reach the SDK login button;
                // event 7 clears checked and shows the overlay again; event 2 clears checked
                // without touching the overlay.
                if (cmd == 6) {
                    checked = true;
                    testBtn.setVisibility(View.GONE);
                } else if (cmd == 7) {
                    checked = false;
                    testBtn.setVisibility(View.VISIBLE);
                } else if (cmd == 2) {
                    checked = false;
                }
            }

        });


        //拉起授权页，传入接口设置的自定义配置
        JVerificationInterface.loginAuth(ProjectInit.getApplicationContext(), settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // The result is handled on the UI thread because it dismisses the dialog, shows
                // toasts and starts activities.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        //code = 6000，验证成功
                        if (code == 6000) {
                            MyLog.d("code=" + code + " ,operator=" + operator);
                            // tokenLogin makes a blocking network call, so it runs on a new thread
                            // instead of the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    tokenLogin(activity, content);
                                }
                            }).start();
                        } else if (code == 6001) {
                            // Code 6001 closes the page and asks the user to choose another
                            // method, without opening the phone login screen; code 6002 is
                            // ignored.
                            JVerificationInterface.dismissLoginAuthActivity();
                            ToastUtil.toastShort("获取token失败，请使用其他方式登录");
                            MyLog.e("tag", "code=" + code + ", message=" + content);
                        } else if (code == 6002) {
                            //关闭该页面后，注册login 错误
                        } else {
                            MyLog.e("code=" + code + ", token=" + content + " ,operator=" + operator);
                            // Any other code falls back to phone login, using the fragment
                            // overload only when a fragment was supplied.
                            if (fragment != null) {
                                loginPhone(activity, fragment, bundle);
                            } else {
                                loginPhone(activity, bundle);
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Replaced on every uiConfig call; the event listener in oneKeyJiGuang acts on whichever
     * instance the latest call created.
     */
    TextView testBtn;

    /**
     * Layout values passed to the builder are plain numbers, while the custom views are placed in
     * pixels through dp2Pix. The overlay repeats the login button's 250 x 45 size and 300 offset
     * so that it covers the button.
     */
    private void uiConfig(Activity activity, Fragment fragment, Bundle bundle) {

        JVerifyUIConfig.Builder mPortraitBuilder = new JVerifyUIConfig.Builder(); //竖屏参数配置

        mPortraitBuilder.setNavColor(Color.WHITE);//状态栏为白色
        mPortraitBuilder.setNavReturnImgPath("login_close_icon");//关闭按钮设置为×号，如不设置为默认
        mPortraitBuilder.setNavTransparent(true);

        mPortraitBuilder.setLogoImgPath("login_logo_icon");//logo图片，没设置是默认为极光logo
        mPortraitBuilder.setLogoWidth(170);
        mPortraitBuilder.setLogoHeight(67);
        mPortraitBuilder.setLogoOffsetY(80);

        mPortraitBuilder.setNumberColor(0xFF000000);
        mPortraitBuilder.setNumFieldOffsetY(200);

        mPortraitBuilder.setSloganTextColor(0xFF999999);
        mPortraitBuilder.setSloganOffsetY(235);
        mPortraitBuilder.setLogBtnImgPath("login_btn_normal");//登录按钮样式设置为login_btn_normal

        mPortraitBuilder.setLogBtnTextColor(Color.WHITE);
        mPortraitBuilder.setLogBtnText("一键登录");
        mPortraitBuilder.setLogBtnOffsetY(300);

        mPortraitBuilder.setLogBtnWidth(250);
        mPortraitBuilder.setLogBtnHeight(45);


        mPortraitBuilder.setLogBtnTextColor(Color.WHITE);

        // Starts the agreement box in the false state, matching checked = false set in
        // oneKeyJiGuang.
        mPortraitBuilder.setPrivacyState(false);
        mPortraitBuilder.setUncheckedImgPath("icon_agree_none"); //设置 checkbox 未选中时的图片
        mPortraitBuilder.setCheckedImgPath("icon_agree");
        mPortraitBuilder.setPrivacyCheckboxSize(14);//复选框的宽、高，自定义大小，单位 dp
        mPortraitBuilder.setAppPrivacyColor(0xFF999999, 0xFF4EACF5);
        mPortraitBuilder.setPrivacyText("登录即同意《", "》并授权示例网APP获取本机号码");//运营商协议文字自定义

        mPortraitBuilder.setPrivacyTextCenterGravity(false);
        mPortraitBuilder.setPrivacyTextSize(11);  // 设置协议文字sp
        //复选框相对于协议文字的位置
        mPortraitBuilder.setPrivacyCheckboxInCenter(false);
        //协议部分偏移量,请根据项目X轴偏移量调整
        mPortraitBuilder.setPrivacyOffsetX(30);

        //隐私协议页自定义导航栏背景颜色，颜色值int
        mPortraitBuilder.setPrivacyNavColor(0xFFFFFFFF);
        //隐私协议页自定义标题，标题文字颜色值int
        mPortraitBuilder.setPrivacyNavTitleTextColor(0xFF000000);
        mPortraitBuilder.setPrivacyStatusBarColorWithNav(false);
        mPortraitBuilder.setPrivacyNavReturnBtnPath("login_close_icon");
        RelativeLayout.LayoutParams layoutParamsPhone =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the other-login link 90 dp above the bottom edge, horizontally centred.
        layoutParamsPhone.setMargins(0, 0, 0, dp2Pix(ProjectInit.getApplicationContext(), 90));
        layoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParamsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        TextView tvPhoneLogin = new TextView(ProjectInit.getApplicationContext());
        tvPhoneLogin.setText("其他方式登录");
        tvPhoneLogin.setTextColor(Color.parseColor("#38DF83"));
        tvPhoneLogin.setLayoutParams(layoutParamsPhone);
        // The fallback screen is started before the authorization page is dismissed, so it opens
        // above the page being closed.
        mPortraitBuilder.addCustomView(tvPhoneLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MyLog.d("=========tvPhoneLogin======>:");
                if (fragment != null) {
                    loginPhone(activity, fragment, bundle);
                } else {
                    loginPhone(activity, bundle);
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        testBtn = new TextView(ProjectInit.getApplicationContext());
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(dp2Pix(ProjectInit.getApplicationContext(), 250), dp2Pix(ProjectInit.getApplicationContext(), 45));
        // The 300 dp top margin and horizontal centring match the login button offset set above,
        // placing the overlay directly on that button.
        params.setMargins(0, dp2Pix(ProjectInit.getApplicationContext(), 300), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        testBtn.setBackgroundColor(activity.getResources().getColor(R.color.login_overlay_bg));
        testBtn.setLayoutParams(params);

        mPortraitBuilder.addCustomView(testBtn, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // The toast shows only while checked is false; after event 6 the overlay is hidden
                // and receives no taps.
                if (!checked) {
                    ToastUtil.toastShort("请勾选认证服务条款");
                }
            }
        });

        JVerificationInterface.setCustomUIWithConfig(mPortraitBuilder.build());//竖屏设置

    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is tracked. Back and
     * search keys are consumed, but a touch outside still cancels it.
     */
    public void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(true);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//拦截返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // The content view is set after show, so the dialog's own content, installed when it is
        // first shown, does not replace it.
        alertDialog.setContentView(R.layout.item_category_group);

        //点击shadow所在的ID是可以取消的
        alertDialog.setCanceledOnTouchOutside(true);

        // Transparent background and a full-screen window let the custom layout cover the whole
        // screen.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Safe to call with no dialog yet created or one already closed.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Synchronized, so overlapping token logins run one at a time. The body is the JSON object
     * {"loginToken": token}, and execute blocks the calling thread. Any failure, such as a network
     * or JSON error, is only printed: no toast appears, and the authorization page stays open
     * because auto-finish is off.
     */
    final synchronized void tokenLogin(Activity activity, String loginToken) {
        try {
            OkHttpClient client = new OkHttpClient();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("loginToken", loginToken);
            final String requestBody = jsonObj.toString();
            RequestBody body = RequestBody.create(JSON, requestBody);

            MyLog.d("=======url========>" + "https://login.example/query/clickLogin/getMIdByToken");

            Request request = new Request.Builder()
                    .url("https://login.example/query/clickLogin/getMIdByToken")
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();

            // The body is read on this background thread, before switching to the UI thread, so no
            // network read happens on the main thread.
            final String responseData = response.body().string();
            MyLog.d("response=======>:" + responseData);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Login succeeds only when both the HTTP status and the code field of the
                    // parsed OnLoginBean are 200; either failure shows the same toast and leaves
                    // the page open.
                    if (response.code() == 200) {
                        OnLoginBean onLoginBean = GsonUtils.fromJson(responseData, OnLoginBean.class);
                        if (onLoginBean.getCode() == 200) {
                            JVerificationInterface.dismissLoginAuthActivity();
                            // User info is saved before LoginEvent is posted, so subscribers can
                            // read it.
                            UserSession.getInstance().saveUserInfo(onLoginBean.getData());
                            MyLog.d("===member_id===>" + SpUtils.getInstance().getStringValue("member_id", ""));
                            JVerificationInterface.dismissLoginAuthActivity();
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
     * Rounds to the nearest pixel: 90 dp at density 2.75 gives 247.5 + 0.5 = 248. If the resources
     * lookup throws, the dp value is returned unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }
}
