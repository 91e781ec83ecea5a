/*
 * Binds monitored trademark rows showing the name, styled legal status, class, registration
 * number, application date, applicant and logo. A risk line either says no change was detected or
 * shows the number of changes. Child click listeners are registered for the row, the share button
 * and the two action buttons, so the owning list can tell which part was tapped.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.MonitorBrand;

import me.jessyan.autosize.AutoSizeConfig;

import com.cyvarix.app.util.StatusTextStyler;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class BrandESAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {

    public final Activity activity;

    public BrandESAdapter(Activity activity) {
        super(com.cyvarix.app.R.layout.item_elasticity_search);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorBrand item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(com.cyvarix.app.R.id.item_tv_name, StringUtil.safeText(item.getTmName()));

        // StatusTextStyler sets the status label's text and look from the item's legal status
        // value.
        StatusTextStyler.style((TextView) helper.getView(com.cyvarix.app.R.id.item_tv_status), item.getLawStatus());

        helper.setText(com.cyvarix.app.R.id.item_tv_title, StringUtil.safeText(item.getIntClass()));
        helper.setText(com.cyvarix.app.R.id.item_tv_app_number, "注册号：" + StringUtil.safeText(item.getRegNum()));
        helper.setText(com.cyvarix.app.R.id.item_tv_app_date, "申请日：" + StringUtil.safeText(item.getAppDate()));
        helper.setText(com.cyvarix.app.R.id.item_tv_app_man, "申请人：" + StringUtil.safeText(item.getAppNameCn()));
        ImageView ivIcon = helper.getView(com.cyvarix.app.R.id.item_iv_icon);
        // The fallback drawable is brand_logo_placeholder, and the last argument is 3dp converted
        // to pixels for this activity's density.
        ImageLoader.getInstance().load(activity, item.getImgUrl(), R.drawable.brand_logo_placeholder, ivIcon, DensityUtil.dpToPx(3, activity));

        TextView tvZT1 = helper.getView(com.cyvarix.app.R.id.item_tv_zt_1);
        TextView tvZT2 = helper.getView(com.cyvarix.app.R.id.item_tv_zt_2);
        TextView tvZT3 = helper.getView(com.cyvarix.app.R.id.item_tv_zt_3);
        // A risk value of 0 hides the count and its trailing label, and any other value shows
        // both, with the count taken from getTotal; for example, a total of 4 shows "4条".
        // Visibility is set in both branches because rows are recycled.
        if (item.getRiskDynamics() == 0) {
            tvZT1.setText("暂未监测到商标状态发生变更");
            tvZT2.setVisibility(View.GONE);
            tvZT3.setVisibility(View.GONE);
        } else {
            tvZT1.setText("系统监测到商标状态发生变更，有");
            tvZT2.setVisibility(View.VISIBLE);
            tvZT3.setVisibility(View.VISIBLE);
            tvZT2.setText(StringUtil.safeText(item.getTotal() + "") + "条");
        }

        // addOnClickListener routes taps on these child views to the adapter's child click
        // listener rather than to the item click listener.
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(com.cyvarix.app.R.id.item_tv_share);
        // the applicant/agency list's row actions: add a monitor, consult
        helper.addOnClickListener(R.id.add_monitor_button, R.id.leave_phone_button);
    }

}
