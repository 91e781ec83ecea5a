/*
 * Makes two text views into links that open AgreementActivity on either the user agreement or the
 * privacy policy. Each listener builds a Bundle with a display title and a web address, then
 * starts the activity for a result. Both links use request code 999, so the host Activity cannot
 * tell them apart by request code. getContext() must be an Activity for the casts to succeed.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.AgreementActivity;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.IntentUtil;

public class UserPrivatePolicyLayout extends LinearLayout {

    public UserPrivatePolicyLayout(Context context) {
        super(context);
    }

    public UserPrivatePolicyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPrivatePolicyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached after super.onFinishInflate, once the children exist. The title
        // passed here reads as user agreement, and the second link's title reads as privacy
        // policy.
        findViewById(R.id.tv_user_policy).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(final View view) {
                Bundle data = new Bundle();
                data.putString("title_key", "用户协议");
                data.putString("url_key", "https://www.company.example/index.html#/view/UserPolicy3");
                IntentUtil.startActivityForResult((Activity) getContext(), AgreementActivity.class, data, 999);
            }
        });
        findViewById(R.id.tv_private_policy).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(final View view) {
                Bundle data = new Bundle();
                data.putString("title_key", "隐私政策");
                data.putString("url_key", "https://www.company.example/index.html#/view/PrivacyPolicy2");
                IntentUtil.startActivityForResult((Activity) getContext(), AgreementActivity.class, data, 999);
            }
        });
    }
}
