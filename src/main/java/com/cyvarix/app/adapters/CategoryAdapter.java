/*
 * Shows each category's short name and copies its isSelect flag onto the text view's selected
 * state on every bind.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.CategoryInfo;

import me.jessyan.autosize.AutoSizeConfig;

public class CategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category);
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryInfo categoryInfo) {
        //解决app 因用户更改字体大小引起布局文件错乱问题
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView textView = helper.getView(R.id.content);
        textView.setText(categoryInfo.getShort_name());
        // The selected state is set on every bind, so a recycled row cannot keep another item's
        // highlight.
        textView.setSelected(categoryInfo.isSelect());
    }

}
