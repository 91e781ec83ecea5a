/*
 * Shows each brand group's code and marks selection twice: through the view's selected state and
 * by swapping between two background drawables.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandGroupsBean;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryGroupAdapter extends BaseQuickAdapter<BrandGroupsBean, BaseViewHolder> {

    public CategoryGroupAdapter() {
        super(R.layout.item_category_group);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandGroupsBean groupsBean) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView textView = helper.getView(R.id.content);
        textView.setText(groupsBean.getCode());
        textView.setSelected(groupsBean.isSelect());
        // The background is set in both branches, so a recycled view always matches the current
        // item's isSelect flag.
        if (groupsBean.isSelect()) {
            textView.setBackgroundResource(R.drawable.shape_17r3_12_ff1a4a);
        } else {
            textView.setBackgroundResource(R.drawable.shape_ffffff_1_e4_e4_e4_r2);
        }
    }

}
