/*
 * Fills trademark rows on the for-sale list with name, legal status, category, registration
 * number, dates, applicant and a rounded logo. It then chooses which optional controls appear from
 * the item's fields: a hint image on every tenth row, a free-search label, a price label or a
 * submit button, and one or two service buttons. The service buttons carry their BrandService as
 * the view tag, so a child-click handler can read which service was tapped. Every interactive view
 * is registered as a child click.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandItemBean;
import com.cyvarix.app.bean.BrandService;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class BrandOnSaleAdapter extends BaseQuickAdapter<BrandItemBean, BaseViewHolder> {

    /**
     * Context for image loading and the rounded-corner transform.
     */
    public final Activity mActivity;

    public BrandOnSaleAdapter(Activity activity) {
        super(R.layout.item_brand_onsales_layout);
        mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, BrandItemBean brandItem) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //商标名称
        helper.setText(R.id.brandName, StringUtil.safeText(brandItem.getTrademarkName()));
        //商标当前流程
        helper.setText(R.id.status, "法律状态：" + StringUtil.safeText(brandItem.getLawStatus()));
        //商标类别
        helper.setText(R.id.brandCategory, "商标类别：" + StringUtil.safeText(brandItem.getIntClass()));
        helper.setText(R.id.registrationNo, "注册号：" + StringUtil.safeText(brandItem.getRegistrationNum()));
        helper.setText(R.id.applyDate, "申请日：" + StringUtil.safeText(brandItem.getApplyDate()));
        helper.setText(R.id.applyName, "申请人：" + StringUtil.safeText(brandItem.getApplyName()));
        ImageView logo = helper.getView(R.id.logo);
        ImageLoader.getInstance().load(mActivity, brandItem.getImgUrl(), R.drawable.brand_list_logo_placeholder, logo,
                DensityUtil.roundedTransform(3, mActivity));
        ImageView holderHint = helper.getView(R.id.holder_hint);
        // The position is 0-based, so the hint appears at positions 9, 19, 29 and so on; for
        // example, (9+1)%10 is 0 and the hint is shown, while (10+1)%10 is 1 and it is hidden.
        if ((helper.getAdapterPosition() + 1) % 10 == 0) {
            holderHint.setVisibility(View.VISIBLE);
        } else {
            holderHint.setVisibility(View.GONE);
        }

        View freeTV = helper.getView(R.id.free_search_tv);
        // The label shows only when belongTo is exactly "1"; any other value or null hides it.
        if (TextUtils.equals("1", brandItem.getBelongTo())) {
            freeTV.setVisibility(View.VISIBLE);
        } else {
            freeTV.setVisibility(View.GONE);
        }
        View priceTV = helper.getView(R.id.label_price);
        View submitTV = helper.getView(R.id.submit);
        TextView deleteTV = helper.getView(R.id.delete);
        // setFlags replaces the whole flag set with underline alone, so anti-aliasing is switched
        // back on in the next line.
        deleteTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        deleteTV.getPaint().setAntiAlias(true);
        // A monitorStatus of 0 offers the submit button; any other value shows the price label
        // instead, so exactly one of the two is visible.
        if (brandItem.getMonitorStatus() == 0) {
            priceTV.setVisibility(View.GONE);
            submitTV.setVisibility(View.VISIBLE);
        } else {
            priceTV.setVisibility(View.VISIBLE);
            submitTV.setVisibility(View.GONE);
        }

        TextView vip_btn = helper.getView(R.id.vip_tips);
        TextView more_btn = helper.getView(R.id.more_btn);
        List<BrandService> serviceList = brandItem.getServiceList();
        // With no rename service, the more button is hidden, and the vip button shows the first
        // listed service only if the list has entries.
        if (brandItem.getReNameService() == null) {
            more_btn.setVisibility(View.GONE);
            if (serviceList != null && !serviceList.isEmpty()) {
                vip_btn.setVisibility(View.VISIBLE);
                vip_btn.setText(serviceList.get(0).getTitle());
                vip_btn.setTag(serviceList.get(0));
            } else {
                vip_btn.setVisibility(View.GONE);
            }
        } else {
            // With a rename service but no list, that rename service takes the vip button and the
            // more button stays hidden.
            if (serviceList == null || serviceList.isEmpty()) {
                more_btn.setVisibility(View.GONE);
                vip_btn.setVisibility(View.VISIBLE);
                vip_btn.setText(brandItem.getReNameService().getTitle());
                vip_btn.setTag(brandItem.getReNameService());
            } else {
                more_btn.setVisibility(View.VISIBLE);
                more_btn.setVisibility(View.VISIBLE);
                more_btn.setText(brandItem.getReNameService().getTitle());
                more_btn.setTag(brandItem.getReNameService());
                if (serviceList.size() >= 2) {
                    vip_btn.setText("更多服务");
                    vip_btn.setVisibility(View.VISIBLE);
                } else {
                    vip_btn.setVisibility(View.VISIBLE);
                    vip_btn.setText(serviceList.get(0).getTitle());
                    vip_btn.setTag(serviceList.get(0));
                }
            }
        }
        // All seven ids route to the adapter's child-click listener.
        helper.addOnClickListener(R.id.no_goods_root);
        helper.addOnClickListener(R.id.detail);
        helper.addOnClickListener(R.id.submit);
        helper.addOnClickListener(R.id.holder_hint);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.vip_tips);
        helper.addOnClickListener(R.id.more_btn);
    }

}
