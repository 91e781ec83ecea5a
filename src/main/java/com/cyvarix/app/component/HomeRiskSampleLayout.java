/*
 * Home-screen card that shows risk report samples in a horizontal banner moved only by swiping.
 * onFinishInflate ties the banner to the host Activity's lifecycle and seeds it with one built-in
 * sample, a label plus a drawable, so the card has content without outside data. setData can later
 * replace that content by installing a new adapter. Tapping any page opens
 * BrandRiskSimpleReportActivity.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.cyvarix.app.R;
import com.cyvarix.app.activities.BrandRiskSimpleReportActivity;
import com.cyvarix.app.adapters.HomeRiskSampleAdapter;
import com.cyvarix.app.bean.RiskSimpleBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import com.raldevan.base.app.utils.IntentUtil;

public class HomeRiskSampleLayout extends LinearLayout {

    public Banner banner;

    public HomeRiskSampleLayout(Context context) {
        super(context);
    }

    public HomeRiskSampleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRiskSampleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        banner = findViewById(R.id.banner);
        // Requires the context to be an Activity implementing LifecycleOwner, or inflation fails
        // with ClassCastException.
        banner.addBannerLifecycleObserver((LifecycleOwner) ((Activity) getContext()));

        // The default content is a one-item list built locally, so the banner shows a single page.
        List<RiskSimpleBean> list = new ArrayList<>();
        list.add(new RiskSimpleBean("示例平台", R.drawable.home_risk_sample));

        setData(list);
    }

    /**
     * The list goes straight to a new adapter; with auto loop off and user input on, pages change
     * only when the user swipes.
     */
    public void setData(List<RiskSimpleBean> list) {
        banner.setVisibility(View.VISIBLE);

        banner.isAutoLoop(false);
        banner.setUserInputEnabled(true);
        // Orientation 0: horizontal scrolling
        banner.setAdapter(new HomeRiskSampleAdapter((Activity) getContext(), list))
                .setOrientation(0)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The target does not depend on the tapped page's data or position.
                        IntentUtil.startActivity((Activity) getContext(), BrandRiskSimpleReportActivity.class);
                    }
                });
    }

}
