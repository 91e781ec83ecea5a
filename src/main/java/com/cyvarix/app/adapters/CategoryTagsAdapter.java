/*
 * Shows each brand tag's name and reflects its isSelect flag through both the selected state and a
 * choice of background drawable.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.BrandTag;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryTagsAdapter extends BaseQuickAdapter<BrandTag, BaseViewHolder> {

    public CategoryTagsAdapter() {
        super(R.layout.item_category_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandTag groupsBean) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView textView = helper.getView(R.id.content);
        textView.setText(groupsBean.getName());
        textView.setSelected(groupsBean.isSelect());
        // Both branches set a background, so toggling isSelect and rebinding always replaces the
        // previous drawable.
        if (groupsBean.isSelect()) {
            textView.setBackgroundResource(R.drawable.shape_17r3_12_ff1a4a);
        } else {
            textView.setBackgroundResource(R.drawable.shape_ffffff_r2);
        }
    }

}
