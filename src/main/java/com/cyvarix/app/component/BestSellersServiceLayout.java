/*
 * Wires the premium-service entries to their destinations. Each entry view gets its own
 * ServiceClickListener holding a fixed type number. A click maps that number to a ServiceJumpUtil
 * call, or for the more-services text, to a web page opened in MzwWebViewActivity. The view's
 * context must be an Activity, because every branch casts it.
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

import com.cyvarix.app.util.ServiceJumpUtil;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * 优质服务
 **/
public class BestSellersServiceLayout extends LinearLayout {
    public BestSellersServiceLayout(Context context) {
        super(context);
    }

    public BestSellersServiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BestSellersServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Types 1 to 8 and 10 are assigned here, and each number selects one branch in
        // onMultiClick.
        findViewById(R.id.trade_mark_applicat_layout).setOnClickListener(new ServiceClickListener(1));
        findViewById(R.id.trade_irition_layout).setOnClickListener(new ServiceClickListener(2));
        findViewById(R.id.trade_trade_mark_audit_layout).setOnClickListener(new ServiceClickListener(3));
        findViewById(R.id.trade_mag_layout).setOnClickListener(new ServiceClickListener(4));
        findViewById(R.id.trade_mag_layout_two).setOnClickListener(new ServiceClickListener(5));
        findViewById(R.id.trade_mag_layout_three).setOnClickListener(new ServiceClickListener(6));
        findViewById(R.id.trade_mag_layout_four).setOnClickListener(new ServiceClickListener(7));
        findViewById(R.id.apply_for_a_trademark_renewal).setOnClickListener(new ServiceClickListener(8));
        findViewById(R.id.more_service_text).setOnClickListener(new ServiceClickListener(10));
    }

    /**
     * An inner class, so it can reach the outer view's getContext(); the type is fixed at
     * construction.
     */
    public class ServiceClickListener extends MultiClickListener {
        /**
         * 服务类型
         */
        public int serviceType;

        public ServiceClickListener(int serviceType) {
            this.serviceType = serviceType;
        }

        @Override
        public void onMultiClick(View v) {
            // The bundle is built on every click, but only the type-10 branch fills and uses it.
            Bundle bundle = new Bundle();
            switch (this.serviceType) {
                case 1:
                    // Each type passes a fixed code to ServiceJumpUtil.jump, except type 6, which
                    // goes through jumpList. A type with no case, such as 9, does nothing.
                    ServiceJumpUtil.jump((Activity) getContext(), 1);
                    break;
                case 2:
                    ServiceJumpUtil.jump((Activity) getContext(), 401);
                    break;
                case 3:
                    ServiceJumpUtil.jump((Activity) getContext(), 101);
                    break;
                case 4:
                    ServiceJumpUtil.jump((Activity) getContext(), 17);
                    break;
                case 5:
                    ServiceJumpUtil.jump((Activity) getContext(), 43);
                    break;
                case 6:
                    ServiceJumpUtil.jumpList((Activity) getContext(), 2);
                    break;
                case 7:
                    ServiceJumpUtil.jump((Activity) getContext(), 25);
                    break;
                case 8:
                    ServiceJumpUtil.jump((Activity) getContext(), 37);
                    break;
                case 10:
                    //更多服务
                    bundle.putString("url_key", "https://service.example/index.html#/view/moreService");
                    // Launched through IntentUtil with the bundle that carries the page address.
                    IntentUtil.startActivity((Activity) getContext(), MzwWebViewActivity.class, bundle);
                    break;
            }
        }
    }
}
