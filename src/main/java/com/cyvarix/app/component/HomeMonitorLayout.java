/*
 * Home-screen card that shows monitor entries in a vertical, auto-playing banner, or an empty
 * placeholder when there are none. onFinishInflate binds both views, ties the banner to the host
 * Activity's lifecycle, hooks the add button to AdManager, and calls setData(null) so the card
 * starts empty until a caller supplies data. The hosting context must be an Activity that is also
 * a LifecycleOwner, because it is cast to both.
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
import com.cyvarix.app.adapters.HomeMonitorAdapter;
import com.cyvarix.app.bean.HomeMonitor;
import com.cyvarix.app.monitor.MonitorActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.AdManager;

import com.raldevan.base.app.utils.IntentUtil;

public class HomeMonitorLayout extends LinearLayout {

    public LinearLayout emptyView;

    public Banner bannerView;

    public HomeMonitorLayout(Context context) {
        super(context);
    }

    public HomeMonitorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMonitorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        emptyView = findViewById(R.id.empty_view);
        bannerView = findViewById(R.id.banner);
        // Throws ClassCastException during inflation if the context is not an Activity
        // implementing LifecycleOwner.
        bannerView.addBannerLifecycleObserver((LifecycleOwner) ((Activity)getContext()));

        findViewById(R.id.add).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // The add button passes the hosting Activity and the fixed string "2.00" to
                // AdManager.showAd.
                AdManager.getInstance().showAd((Activity) getContext(), "2.00");
            }
        });

        // Forces the empty state right after inflation, before any data arrives.
        setData(null);
    }

    /**
     * Each non-empty call builds a new HomeMonitorAdapter, replacing whatever list the banner
     * showed before.
     */
    public void setData(List<HomeMonitor> list) {
        // Null and empty lists are treated alike; the banner is set to GONE, so it takes up no
        // space.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        bannerView.setVisibility(View.VISIBLE);

        // Each scroll lasts 800 ms and a new page comes every 3000 ms; with user input off, only
        // the auto loop moves the pages.
        bannerView.setScrollTime(800);
        bannerView.setLoopTime(3000);
        bannerView.isAutoLoop(true);
        bannerView.setUserInputEnabled(false);
        // Orientation 1: vertical scrolling
        bannerView.setAdapter(new HomeMonitorAdapter((Activity) getContext(), list))
                .setOrientation(1)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Every page opens MonitorActivity, whatever its data or position.
                        IntentUtil.startActivity((Activity) getContext(), MonitorActivity.class);
                    }
                });
    }

}
