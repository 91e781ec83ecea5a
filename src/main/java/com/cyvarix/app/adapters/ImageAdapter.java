/*
 * Shows each PicInfo's URL as an image in item_banner_risk, with bg_image_place as the placeholder
 * drawable.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.PicInfo;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;

public class ImageAdapter extends BaseQuickAdapter<PicInfo, BaseViewHolder> {

    public final Activity activity;

    public ImageAdapter(Activity activity) {
        super(R.layout.item_banner_risk);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, PicInfo item) {
        // Sets the global AutoSize font-scale option on each bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        ImageView img = holder.getView(R.id.image);
        // 3 dp is converted to pixels for this activity and passed as the last loader argument.
        ImageLoader.getInstance().display(activity, item.getUrl(), R.drawable.bg_image_place, img, DensityUtil.dpToPx(3, activity));
    }

}
