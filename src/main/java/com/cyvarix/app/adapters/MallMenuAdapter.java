/*
 * Renders each ConfigBean as a menu text. The title passes through StringUtil.safeText, and the
 * selected state mirrors the item's enabled flag.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.config.ConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

/**********
 * 首行的类型选择适配器
 **********/
public class MallMenuAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public MallMenuAdapter() {
        super(R.layout.item_mall_menu);
    }

    @Override
    public void convert(BaseViewHolder helper, ConfigBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView text = helper.getView(R.id.menu_item_text);
        text.setText(StringUtil.safeText(item.getTitle()));
        // Set on every bind, so a recycled view drops the previous item's selected look; enabled
        // entries are the ones marked selected.
        text.setSelected(item.isEnabled());
    }
}
