/*
 * Fills trademark search-result rows with name, status, category, registration number, application
 * date, applicant, first-examination and registration notice dates, and a rounded logo. Status
 * text is styled through StatusTextStyler from the raw status value. The free-search label,
 * dividers, price section and monitor section are hidden on every bind whatever the data, and the
 * row background is reset. A fixed set of child click ids is registered for the hosting screen to
 * handle.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandItemBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.cyvarix.app.util.StatusTextStyler;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class BrandSearchAdapter extends BaseQuickAdapter<BrandItemBean, BaseViewHolder> {

    /**
     * Context for image loading and the corner-radius transform.
     */
    public final Activity mActivity;
    /**
     * Public state written by setPosition and setKeyword.
     */
    public int position;
    public String keyword;

    public BrandSearchAdapter(Activity activity) {
        super(R.layout.item_brand_search_layout);
        mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, BrandItemBean brandItem) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.brandName, StringUtil.safeText(brandItem.getTrademarkName()));

        TextView statusTV = helper.getView(R.id.status);
        // The view shows the safeText version, while the styler receives the raw status value,
        // which may be null.
        statusTV.setText(StringUtil.safeText(brandItem.getTrademarkStatus()));
        StatusTextStyler.applyStatusStyle(statusTV, brandItem.getTrademarkStatus());
        helper.setText(R.id.brandCategory, StringUtil.safeText(brandItem.getIntClass()));
        helper.setText(R.id.registrationNo, "注册号：" + StringUtil.safeText(brandItem.getRegistrationNum()));
        helper.setText(R.id.applyDate, "申请日：" + StringUtil.safeText(brandItem.getApplyDate()));
        helper.setText(R.id.applyName, "申请人：" + StringUtil.safeText(brandItem.getApplyName()));
        helper.setText(R.id.processDate, "初审公告日期:" + StringUtil.safeText(brandItem.getFirstInstanceNoticeDate()));
        helper.setText(R.id.authDate, "注册公告日期:" + StringUtil.safeText(brandItem.getRegisterNoticeDate()));
        ImageView logo = helper.getView(R.id.logo);
        ImageLoader.getInstance().load(mActivity, brandItem.getImgUrl(), R.drawable.brand_list_logo_placeholder, logo,
                DensityUtil.roundedTransform(3, mActivity));

        LinearLayout priceLayout = helper.getView(R.id.price_layout);
        View lineUp = helper.getView(R.id.line_up);
        LinearLayout noGoodsRoot=helper.getView(R.id.no_goods_root);
        LinearLayout monitor_layout=helper.getView(R.id.monitor_layout);
        View lineBottom=helper.getView(R.id.line_bottom);
        TextView searchTV = helper.getView(R.id.free_search_tv);
        ImageView holderHint = helper.getView(R.id.holder_hint);
        // These sections are hidden and the background reset on every bind, so a recycled row
        // never shows them.
        searchTV.setVisibility(View.GONE);
        lineUp.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        monitor_layout.setVisibility(View.GONE);
        lineBottom.setVisibility(View.GONE);
        // Reapplied on each bind so a recycled holder cannot keep a different background.
        noGoodsRoot.setBackgroundResource(R.drawable.shape_main_r3);
        TextView vip_btn = helper.getView(R.id.vip_tips);
        TextView more_btn = helper.getView(R.id.more_btn);
        helper.addOnClickListener(R.id.no_goods_root);
        helper.addOnClickListener(R.id.monitor_layout);
        helper.addOnClickListener(R.id.price_layout);
        helper.addOnClickListener(R.id.detail);
        helper.addOnClickListener(R.id.holder_hint);
        helper.addOnClickListener(R.id.vip_tips);
        helper.addOnClickListener(R.id.more_btn);
        helper.addOnClickListener(R.id.monitor);
        helper.addOnClickListener(R.id.monitor_by_image);
        // The varargs overload registers three ids in one call.
        helper.addOnClickListener(R.id.phone, R.id.year_layout, R.id.trademark_status_layout);

    }
    public void setPosition(int position) {
        this.position = position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
