/*
 * Binds each ConfigBean to a single tab label, using its title as the text and its enabled flag as
 * the selected state.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.config.ConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

public class ApproximateAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public final Context context;

    public ApproximateAdapter(Context context) {
        super(R.layout.item_right_part);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ConfigBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvTab = helper.getView(R.id.item_tv_tab);
        tvTab.setText(item.getTitle());
        // The item's enabled flag maps to the view's selected state, so the view's own enabled
        // state is never changed here.
        tvTab.setSelected(item.isEnabled());
    }
}
