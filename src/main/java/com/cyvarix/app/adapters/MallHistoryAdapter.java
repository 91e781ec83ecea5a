/*
 * Shows each history entry's name as a single text row from item_mall_history.
 */
package com.cyvarix.app.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.HistoryBean;

import me.jessyan.autosize.AutoSizeConfig;

/**********
 * 首行的热词适配器
 **********/
public class MallHistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public MallHistoryAdapter() {
        super(R.layout.item_mall_history);
    }

    /**
     * Returns the base adapter's view type unchanged, so this override adds no view types of its
     * own.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryBean item) {
        // Applies the process-wide AutoSize font-scale exclusion again on each bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.history_name, item.getName());
    }
}
