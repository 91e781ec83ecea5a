/*
 * Binds trademark class cards: a zero-padded class title, the class name, its notes text and an
 * icon loaded through the shared ImageLoader.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.IntClassBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.StringUtil;

public class BrandCategoryAdapter extends BaseQuickAdapter<IntClassBean, BaseViewHolder> {

    public Activity activity;

    public BrandCategoryAdapter(Activity activity) {
        super(R.layout.item_brand_category);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, IntClassBean item) {
        // Reapplied on every bind; the setting lives on the shared AutoSizeConfig instance.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        // Single-digit classes are zero-padded, so class 3 is titled "第03类" and class 25 is titled
        // "第25类".
        if (item.getIntClass() < 10) {
            helper.setText(R.id.item_tv_title, "第" + "0" + StringUtil.safeText(item.getIntClass() + "") + "类");
        } else {
            helper.setText(R.id.item_tv_title, "第" + StringUtil.safeText(item.getIntClass() + "") + "类");
        }
        helper.setText(R.id.item_tv_tab, StringUtil.safeText(item.getIntClassName()));
        helper.setText(R.id.item_tv_content, StringUtil.safeText(item.getNotes() + ""));
        ImageView ivIcon = helper.getView(R.id.item_iv_icon);
        // The drawable shown when the icon cannot be loaded.
        ImageLoader.getInstance().load(activity, item.getIcon(), R.drawable.ic_category_default, ivIcon);
    }

}
