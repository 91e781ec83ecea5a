/*
 * Fills each monitored-trademark row with its name, category, registration number, application
 * date and applicant as prefixed labels. It also shows a styled legal status, a risk tag when
 * riskStatus is "1", a rounded logo and a change summary driven by riskDynamics. Clicks on the row
 * root and on the delete control are registered as child clicks, so the hosting screen tells
 * opening a row from removing it by view id.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MonitorBrand;

import me.jessyan.autosize.AutoSizeConfig;

import com.cyvarix.app.util.StatusTextStyler;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class BrandMonitorAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {

    /**
     * Context used by the image loader and by the 3-unit corner-radius transform; it is kept for
     * the adapter's whole lifetime.
     */
    public Activity mActivity;

    public BrandMonitorAdapter(Activity activity) {
        super(R.layout.item_monitor_brand_layout);
        mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorBrand brandItem) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.brandName,  StringUtil.safeText(brandItem.getTmName()));
        TextView statusTV = helper.getView(R.id.status);

        String status =brandItem.getLawStatus();
        // Only the exact string "1" counts as risk; null, empty or any other value hides the tag.
        boolean isRisk= TextUtils.equals("1",brandItem.getRiskStatus());
        StatusTextStyler.applyStyle(statusTV, status);
        TextView riskTV=helper.getView(R.id.riskTv);
        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // previous row's tag.
        if (isRisk){
            riskTV.setVisibility(View.VISIBLE);
        }else {
            riskTV.setVisibility(View.GONE);
        }
        helper.setText(R.id.brandCategory, StringUtil.safeText(brandItem.getIntClass()));
        helper.setText(R.id.registrationNo, "注册号：" + StringUtil.safeText(brandItem.getRegNum()));
        helper.setText(R.id.applyDate, "申请日：" + StringUtil.safeText(brandItem.getAppDate()));
        helper.setText(R.id.applyName, "申请人：" + StringUtil.safeText(brandItem.getAppNameCn()));


        ImageView logo = helper.getView(R.id.logo);
        ImageLoader.getInstance().load(mActivity, brandItem.getImgUrl(), R.drawable.brand_logo_placeholder, logo,
                DensityUtil.roundedTransform(3, mActivity));
        TextView mTvTip2= helper.getView(R.id.tv_tip2);
        TextView mTvNum= helper.getView(R.id.tv_num);
        TextView mTvTip3= helper.getView(R.id.tv_tip3);
        // When riskDynamics is 0, the count and trailing tip are hidden and the "no change"
        // sentence is shown. For any other value, such as 3, the change sentence, the count and
        // the tip are all shown.
        if (brandItem.getRiskDynamics()==0){
            mTvTip2.setText("暂未监测到商标状态发生变更");
            mTvTip3.setVisibility(View.GONE);
            mTvNum.setVisibility(View.GONE);
        }else {
            mTvTip2.setText("系统监测到商标状态发生变更，有");
            mTvTip3.setVisibility(View.VISIBLE);
            mTvNum.setVisibility(View.VISIBLE);
            // The total is concatenated with "" to turn the number into text before the unit is
            // appended, so a total of 5 displays as "5条".
            mTvNum.setText(StringUtil.safeText(brandItem.getTotal()+"")+"条");
        }

        // Both ids go to the adapter's child-click listener, which the host reads to tell a row
        // open from a delete.
        helper.addOnClickListener(R.id.root_layout);
        helper.addOnClickListener(R.id.delete_monitor);
    }

}
