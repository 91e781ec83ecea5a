/*
 * Fills each service row with a title, a description and an icon loaded through
 * ImageLoader.loadIcon, with a placeholder shown until the image arrives.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.cyvarix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.BrandService;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

public class BrandServiceAdapter extends BaseQuickAdapter<BrandService, BaseViewHolder> {

    public BrandServiceAdapter() {
        super(R.layout.item_brand_service);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandService item) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.service_title, item.getTitle());
        helper.setText(R.id.service_desc, item.getDesc());
        ImageView icon = helper.getView(R.id.image);
        // mContext is the adapter's context from BaseQuickAdapter; casting it to Activity throws
        // ClassCastException if the adapter was attached with any other kind of context.
        ImageLoader.getInstance().loadIcon((Activity) mContext, item.getIcon(), R.drawable.service_icon_placeholder, icon);
    }
}
