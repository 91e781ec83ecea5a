/*
 * Drives a detail page's bottom bar with two button sets, one for listType "Brand" and one for
 * anything else. onFinishInflate looks up the child views and registers this view as the click
 * handler. onClick then routes each tap by view id to the MenuClickListener passed to
 * setMenuOnClick, and taps do nothing while no listener is set. setData chooses the visible set,
 * restyles buttons from the stored is_login flag, and for the brand set mirrors the collected
 * state on the icon and label. The collect button reports a value derived from the icon's selected
 * state, so setData must run first for that value to reflect the real state.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;

import com.raldevan.base.app.utils.SpUtils;

public class MallDetailBottomLayout extends LinearLayout implements View.OnClickListener {
    public LinearLayout brandLayout;
    public LinearLayout nonBrandLayout;

    public LinearLayout collectLayout;
    public ImageView collectIcon;
    public TextView collectText;
    public TextView consultText;
    public TextView callText;

    public TextView contactText;
    public TextView phoneText;

    public LinearLayout buyLayout;
    public LinearLayout consultLayout;

    /**
     * Holds only one receiver; each setMenuOnClick call replaces the previous one.
     */
    public MenuClickListener menuListener;

    public MallDetailBottomLayout(Context context) {
        super(context);
    }

    public MallDetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallDetailBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        brandLayout = findViewById(R.id.brand_layout);
        nonBrandLayout = findViewById(R.id.non_brand_layout);
        buyLayout = findViewById(R.id.buy_layout);
        // Every clickable child shares this view as its listener, and onClick tells them apart by
        // id.
        buyLayout.setOnClickListener(this);
        consultLayout = findViewById(R.id.consult_layout);
        consultLayout.setOnClickListener(this);
        collectLayout = findViewById(R.id.collect_layout);
        collectLayout.setOnClickListener(this);
        collectIcon = findViewById(R.id.collect_iv);
        collectText = findViewById(R.id.collect_tv);
        consultText = findViewById(R.id.consult_tv);
        consultText.setOnClickListener(this);
        callText = findViewById(R.id.call_tv);
        callText.setOnClickListener(this);
        contactText = findViewById(R.id.contact_tv);
        contactText.setOnClickListener(this);
        phoneText = findViewById(R.id.phone_tv);
        phoneText.setOnClickListener(this);
    }

    public void setData(String listType, boolean isCollected) {
        // The login flag is reread on each call, so calling setData again after a login change
        // updates the buttons.
        boolean isLogin = SpUtils.getInstance().getBooleanValue("is_login", false);
        // Any listType other than exactly "Brand", including null, shows the non-brand set.
        if (TextUtils.equals(listType, "Brand")) {
            // 商标
            brandLayout.setVisibility(View.VISIBLE);
            nonBrandLayout.setVisibility(View.GONE);
            if (isLogin) {
                // 已登录
                consultText.setVisibility(View.GONE);
                // When logged in, the consult button is hidden and the call button takes the login
                // background; otherwise both show with separate backgrounds.
                callText.setBackgroundResource(R.drawable.shape_login_bg);
            } else {
                consultText.setVisibility(View.VISIBLE);
                consultText.setBackgroundResource(R.drawable.shape_consult_linear_bg);
                callText.setBackgroundResource(R.drawable.shape_second_linear_bg);
            }
            collectText.setSelected(isCollected);
            if(isCollected) {
                collectText.setText("已收藏");
            } else {
                collectText.setText("收藏");
            }
            // The icon's selected flag drives its look and is also what onClick reads to decide
            // which value to send.
            collectIcon.setSelected(isCollected);
        } else {
            brandLayout.setVisibility(View.GONE);
            nonBrandLayout.setVisibility(View.VISIBLE);
            // In the non-brand set the contact button is always hidden and the login flag is not
            // consulted.
            contactText.setVisibility(View.GONE);
            phoneText.setBackgroundResource(R.drawable.shape_login_bg);
        }
    }

    public void setMenuOnClick(MenuClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (menuListener == null) {
            return;
        }
        if (v.getId() == R.id.consult_layout) {
            menuListener.openShop();
        } else if (v.getId() == R.id.buy_layout) {
            menuListener.addToCart();
        } else if (v.getId() == R.id.collect_layout) {
            // 收藏，取消收藏
            if (collectIcon.isSelected()) {
                menuListener.setCollected("0");
            } else {
                menuListener.setCollected("1");
            }
        } else if (v.getId() == R.id.consult_tv) {
            // The consult and contact buttons both open contact, and the call and phone buttons
            // both call, so each button set offers the same actions.
            menuListener.openContact();
        } else if (v.getId() == R.id.call_tv) {
            menuListener.call();
        } else if (v.getId() == R.id.contact_tv) {
            menuListener.openContact();
        } else if (v.getId() == R.id.phone_tv) {
            menuListener.call();
        }
    }

    /**
     * Callbacks for the bar's buttons; setCollected receives the requested state as the string "1"
     * or "0".
     */
    public interface MenuClickListener {
        void openShop();
        void addToCart();
        void setCollected(String collect);
        void openContact();
        void call();
    }
}
