/*
 * Binds each PatentService into a single row layout: title and description text, plus an icon
 * loaded through ImageLoader with white_round_bg passed as its drawable argument.
 */
package com.nortara.patent.query.ui.result;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentService;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

public class PatentServiceAdapter extends BaseQuickAdapter<PatentService, BaseViewHolder> {

    public PatentServiceAdapter() {
        super(R.layout.item_patent_serivce_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, PatentService item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.sub_title_tv, item.getDesc());
        ImageView icon = helper.getView(R.id.image);
        // mContext is cast to Activity, so the RecyclerView hosting this adapter must have an
        // Activity as its context, or the cast throws.
        ImageLoader.getInstance().displayImage((Activity) mContext, item.getIcon(),
                R.drawable.white_round_bg, icon);
    }
}
