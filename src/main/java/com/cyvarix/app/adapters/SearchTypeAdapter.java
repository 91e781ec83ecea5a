/*
 * Binds ConfigBean entries to a list of category titles, marking each title selected when its bean
 * reports enabled.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.config.ConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

public class SearchTypeAdapter extends BaseQuickAdapter<ConfigBean,BaseViewHolder> {

    public SearchTypeAdapter(){
        super(R.layout.item_category_search_nav);
    }
    @Override
    public void convert(BaseViewHolder helper, ConfigBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        TextView tvTitle = helper.getView(R.id.titleCategorySearchNavFragment);
        tvTitle.setText(item.getTitle());
        // Selection is written on every bind, so a recycled view never keeps a stale highlight.
        tvTitle.setSelected(item.isEnabled());
        // Taps on this child id go to the adapter's item-child click callback.
        helper.addOnClickListener(R.id.priceRecommend);
    }
}
