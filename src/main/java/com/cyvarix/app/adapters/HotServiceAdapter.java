/*
 * Lists HotService entries in item_hot_service, each with its title and a cover image loaded from
 * its URL. A top divider shows only on the first row and a bottom divider only on the last.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvarix.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.HotService;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

public class HotServiceAdapter extends BaseQuickAdapter<HotService, BaseViewHolder> {

    public Context context;


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * context must be an Activity, because convert casts it for ImageLoader.
     */
    public HotServiceAdapter(Context context) {
        super(R.layout.item_hot_service);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HotService item) {
        // Sets the global AutoSize option that ignores the system font scale; this runs on each
        // bind, not once.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        View top = helper.getView(R.id.line1);
        View line2 = helper.getView(R.id.line2);
        ImageView imgCover = helper.getView(R.id.img_cover);
        // line1 shows only at adapter position 0, and recycled rows at other positions hide it
        // again.
        if (helper.getAdapterPosition() == 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        // line2 shows only at the last position: with 3 items, only position 2. The size check
        // keeps an empty list from comparing against -1.
        if (getData().size() >= 1) {
            if (helper.getAdapterPosition() == getData().size() - 1) {
                line2.setVisibility(View.VISIBLE);
            } else {
                line2.setVisibility(View.GONE);
            }
        } else {
            line2.setVisibility(View.GONE);
        }
        helper.setText(R.id.title, item.getTitle());
        ImageLoader.getInstance().load((Activity) context, item.getImgUrl(), imgCover);
    }
}
