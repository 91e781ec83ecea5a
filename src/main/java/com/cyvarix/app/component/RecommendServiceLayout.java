/*
 * Connects ten entry views to navigation: nine numbered service buttons and a "more" button.
 * onFinishInflate gives each view a ServiceClickListener holding a fixed index. The listener's
 * onMultiClick turns that index into either a ServiceJumpUtil.jump call with a service code or,
 * for the "more" entry, a web view page. All navigation casts the layout's context to Activity, so
 * this view must be hosted in an Activity.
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
import com.cyvarix.app.activities.MzwWebViewActivity;

import com.raldevan.base.app.listener.MultiClickListener;

import com.raldevan.base.app.utils.IntentUtil;

import com.cyvarix.app.util.ServiceJumpUtil;

/**
 * 推荐服务入口布局
 */
public class RecommendServiceLayout extends LinearLayout {

    public RecommendServiceLayout(Context context) {
        super(context);
    }

    public RecommendServiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Each id must exist among the inflated children, or findViewById returns null and
        // setOnClickListener throws. Indices 1 to 9 follow the view numbers, and the "more" view
        // gets 10.
        findViewById(R.id.recommend_service_1).setOnClickListener(new ServiceClickListener(1));

        findViewById(R.id.recommend_service_2).setOnClickListener(new ServiceClickListener(2));

        findViewById(R.id.recommend_service_3).setOnClickListener(new ServiceClickListener(3));

        findViewById(R.id.recommend_service_4).setOnClickListener(new ServiceClickListener(4));

        findViewById(R.id.recommend_service_5).setOnClickListener(new ServiceClickListener(5));

        findViewById(R.id.recommend_service_6).setOnClickListener(new ServiceClickListener(6));

        findViewById(R.id.recommend_service_7).setOnClickListener(new ServiceClickListener(7));

        findViewById(R.id.recommend_service_8).setOnClickListener(new ServiceClickListener(8));

        findViewById(R.id.recommend_service_9).setOnClickListener(new ServiceClickListener(9));

        findViewById(R.id.recommend_service_more).setOnClickListener(new ServiceClickListener(10));

    }

    /**
     * This is a non-static inner class so that getContext() inside onMultiClick resolves to the
     * enclosing layout's context. The click work goes in onMultiClick, the method this subclass
     * overrides from MultiClickListener.
     */
    public class ServiceClickListener extends MultiClickListener {

        /**
         * Fixed for each button when it is constructed; it picks the switch branch in
         * onMultiClick.
         */
        public final int serviceIndex;

        public ServiceClickListener(int serviceIndex) {
            this.serviceIndex = serviceIndex;
        }

        @Override
        public void onMultiClick(View v) {
            // The bundle is filled and used only by the index 10 branch.
            Bundle bundle = new Bundle();

            // The index picks the code passed to ServiceJumpUtil.jump, and the codes do not follow
            // the index order: index 3 sends 125 and index 4 sends 37.
            switch (serviceIndex) {
                case 1:
                    ServiceJumpUtil.jump((Activity) getContext(), 3);
                    break;
                case 2:
                    ServiceJumpUtil.jump((Activity) getContext(), 4);
                    break;
                case 3:
                    ServiceJumpUtil.jump((Activity) getContext(), 125);
                    break;
                case 4:
                    ServiceJumpUtil.jump((Activity) getContext(), 37);
                    break;
                case 5:
                    ServiceJumpUtil.jump((Activity) getContext(), 46);
                    break;
                case 6:
                    ServiceJumpUtil.jump((Activity) getContext(),  15);
                    break;
                case 7:
                    ServiceJumpUtil.jump((Activity) getContext(), 14);
                    break;
                case 8:
                    ServiceJumpUtil.jump((Activity) getContext(), 11);
                    break;
                case 9:
                    ServiceJumpUtil.jump((Activity) getContext(), 10);
                    break;
                case 10:
                    // 打开更多服务网页
                    bundle.putString("url_key", "https://service.example/index.html#/view/moreService");

                    // The page address travels in the bundle under "url_key".
                    IntentUtil.startActivity((Activity) getContext(), MzwWebViewActivity.class, bundle);
                    break;
                // An index outside 1 to 10 does nothing.
                default:
            }
        }
    }
}
