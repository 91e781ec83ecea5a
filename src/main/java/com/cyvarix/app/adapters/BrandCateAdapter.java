/*
 * Formats trademark class entries as "NN-name" labels, where class 0 stands for the catch-all
 * entry. The selected state comes from item.isSelect().
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.IntClassBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

public class BrandCateAdapter extends BaseQuickAdapter<IntClassBean, BaseViewHolder> {

    public BrandCateAdapter(Context context) {
        super(R.layout.item_brand_cate);
    }

    @Override
    public void convert(BaseViewHolder helper, IntClassBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvTab = helper.getView(R.id.item_tv_tab);
        // Classes below 10 get a leading zero. Example: class 5 named X shows "05-X", class 12
        // shows "12-X", and class 0 shows the fixed all-classes label with no number.
        if (item.getIntClass() < 10) {
            if (item.getIntClass() == 0) {
                tvTab.setText("全部商标分类");
            } else {
                tvTab.setText("0" + StringUtil.safeText(item.getIntClass() + "-") + item.getIntClassName());
            }
        } else {
            tvTab.setText(StringUtil.safeText(item.getIntClass() + "-") + item.getIntClassName());
        }
        tvTab.setSelected(item.isSelect());
    }
}
