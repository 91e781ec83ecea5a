/*
 * Draws each category as its short name, a select mark and a divider line, all driven by the
 * item's isSelect flag so that the selected category stands out.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.CategoryInfo;

import me.jessyan.autosize.AutoSizeConfig;

/**********
 * 首行的类型选择适配器
 **********/
public class MulCategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {
    /**
     * Used only to resolve the two divider colors from resources.
     */
    public Context context;

    public MulCategoryAdapter(Context context) {
        super(R.layout.item_mul_category);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView text = helper.getView(R.id.tv_price_num);
        text.setText(item.getShort_name());
        // The text and the mark share the same selected state; both are set on every bind, so
        // recycled rows never keep an old selection.
        text.setSelected(item.isSelect());
        ImageView ivWh = helper.getView(R.id.select_mark);
        ivWh.setSelected(item.isSelect());
        View line = helper.getView(R.id.category_line);
        // The divider switches between category_line_selected and category_line_normal, and one of
        // them is set on each bind.
        if (item.isSelect()) {
            line.setBackgroundColor(context.getResources().getColor(R.color.category_line_selected));
        } else {
            line.setBackgroundColor(context.getResources().getColor(R.color.category_line_normal));
        }
    }
}
