/*
 * Shows a slider captcha in a bottom sheet and checks the user's answer with the server.
 * showCaptchaDialog inflates the layout, stores the captcha id and apiPath in fields, and wires
 * CaptchaView's release callback to verifyCaptcha. A rejected answer resets the slider and calls
 * refreshCaptcha, which fetches a new puzzle and overwrites the captchaId field, so later
 * verifications send the new id. Both network methods read apiPath to choose between two base URLs
 * and two endpoint pairs, so showCaptchaDialog must run before either of them.
 */
package com.raldevan.base.app.captha;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raldevan.base.app.R;
import com.raldevan.base.app.bean.CaptchaBase;
import com.raldevan.base.app.bean.CaptchaInfo;
import com.raldevan.base.app.bean.SwipeCodeRsp;
import com.raldevan.base.app.net.Response;
import com.raldevan.base.app.view.FixBottomSheetDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import com.raldevan.base.app.api.CaptchaApi;

import com.raldevan.base.app.net.RetrofitHelper;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.ToastUtil;

public class CaptchaDialog {
    /**
     * Current captcha id. Set when the dialog opens and replaced after each successful refresh.
     * The verify callback reads this field rather than its own id argument.
     */
    public String captchaId;
    /**
     * When this equals "/mz/query", the query host and query endpoints are used; any other value,
     * including null, selects the main ones.
     */
    public String apiPath;

    public BottomSheetDialog showCaptchaDialog(Activity activity, CaptchaInfo captchaInfo, String id, String path, OnSureListener listener) {
        final BottomSheetDialog dialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_captcha_layout, null,
                false);
        // Only the close button, a swipe down or a successful verification dismiss the sheet.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        CaptchaView captchaView = view.findViewById(R.id.CaptchaView);
        captchaId = id;
        apiPath = path;
        captchaView.setData(captchaInfo, id);
        // The callback's id argument is ignored, and the field is read instead, so a puzzle
        // replaced by a refresh is verified under its new id.
        captchaView.setCallBack((id1, percent) -> verifyCaptcha(captchaView, captchaId,
                percent, listener, dialog));

        view.findViewById(R.id.close_layout).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.captcha_refresh_iv).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the id given when the dialog opened, not the refreshed captchaId field.
                refreshCaptcha(captchaView, id);
            }
        });

        // Looks up the Material bottom-sheet container inside the dialog so that its drag states
        // can be observed.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe to hidden closes the dialog. The behavior is then set back to collapsed
                // so that the sheet does not stay in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        dialog.show();
        return dialog;
    }

    public interface OnSureListener {
        void onSure();
    }

    /**
     * Retrofit's enqueue is asynchronous, so the synchronized lock covers only building and
     * sending the request, not the callbacks.
     */
    public final synchronized void verifyCaptcha(CaptchaView captchaView, String captchaId, float percent, OnSureListener listener, BottomSheetDialog dialog) {
        try {
            String baseUrl;
            if (TextUtils.equals("/mz/query", apiPath)) {
                baseUrl = "https://captcha-query.example/mz/";
            } else {
                baseUrl = "https://captcha-main.example/mz/";
            }
            // A new Retrofit instance is built on every call because the base URL depends on
            // apiPath. The shared OkHttp client comes from RetrofitHelper.
            CaptchaApi service = new Retrofit.Builder().client(RetrofitHelper.getClient())
                    .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(
                            new Gson())).build().create(CaptchaApi.class);

            HashMap<String, Object> payParams = new HashMap<>();
            payParams.put("id", captchaId);
            payParams.put("percent", percent);
            Call<Response> rep;
            if (TextUtils.equals("/mz/query", apiPath)) {
                rep = service.verifyQueryCaptcha(payParams);
            }else {
                rep = service.verifyCaptcha(payParams);
            }
            rep.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // Success needs both HTTP 200 and a body code of the string "200". A missing
                    // body or any other HTTP status is ignored silently, with no toast and no
                    // slider reset.
                    if (null != response.body() && response.code() == 200) {
                        if (!TextUtils.equals(response.body().getCode(), "200")) {
                            ToastUtil.show("验证失败");
                            captchaView.resetSlider();
                            //重新刷新验证
                            refreshCaptcha(captchaView, captchaId);
                        }else {
                            ToastUtil.show("验证成功");
                            // With a null listener the success toast still shows, but the dialog
                            // stays open.
                            if (listener != null) {
                                dialog.dismiss();
                                listener.onSure();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    // A network failure only shows a toast. The slider keeps its position and the
                    // puzzle is not refreshed.
                    ToastUtil.show("验证失败");
                }
            });
        } catch (Exception e) {
            ToastUtil.show("验证失败");
            e.printStackTrace();
        }
    }

    /**
     * Requests a new puzzle for the given id and loads it into the view. The endpoint follows the
     * same apiPath rule as verifyCaptcha.
     */
    public final synchronized void refreshCaptcha(CaptchaView captchaView, String id) {
        try {
            String baseUrl;
            if (TextUtils.equals("/mz/query", apiPath)) {
                baseUrl = "https://captcha-query.example/mz/";
            } else {
                baseUrl = "https://captcha-main.example/mz/";
            }

            CaptchaApi service = new Retrofit.Builder().client(RetrofitHelper.getClient())
                    .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(
                            new Gson())).build().create(CaptchaApi.class);

            HashMap<String, Object> payParams = new HashMap<>();
            payParams.put("id", id);
            Call<SwipeCodeRsp> rep;
            if (TextUtils.equals("/mz/query", apiPath)) {
                rep = service.refreshQueryCaptcha(payParams);
            }else {
                rep = service.refreshCaptcha(payParams);
            }
            rep.enqueue(new Callback<SwipeCodeRsp>() {
                @Override
                public void onResponse(Call<SwipeCodeRsp> call, retrofit2.Response<SwipeCodeRsp> response) {
                    if (null != response.body() && response.code() == 200) {
                        // Missing data or a missing captcha payload leaves the current puzzle on
                        // screen without any message.
                        if (response.body().getData() == null) return;
                        response.body().getData().getPath();
                        CaptchaBase captchaBase = response.body().getData().getCaptcha();
                        if (captchaBase == null || captchaBase.getCaptcha() == null) return;
                        // Updating the shared field here is what makes the next verification use
                        // the new puzzle's id.
                        captchaId = captchaBase.getId();
                        captchaView.setData(captchaBase.getCaptcha(), captchaId);
                    }
                }

                @Override
                public void onFailure(Call<SwipeCodeRsp> call, Throwable t) {
                    ToastUtil.show("刷新失败");
                }
            });
        } catch (Exception e) {
            ToastUtil.show("刷新失败");
            e.printStackTrace();
        }
    }
}
