package com.cyvarix.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.CategoryInfo;

import me.jessyan.autosize.AutoSizeConfig;

/**********
 * 首行的类型选择适配器
 **********/
public class MulCategoryAdapter extends BaseQuickAdapter<CategoryInfo, BaseViewHolder> {
    public Context context;

    public MulCategoryAdapter(Context context) {
        super(2131427538);
        this.context = context;
    }

    /**
     * Selection drives the text, the icon and the underline colour together. Each is set on every
     * bind so a recycled row never keeps a stale highlight.
     */
    @Override
    public void convert(BaseViewHolder helper, CategoryInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView text = helper.getView(2131230937);
        text.setText(item.getShort_name());
        text.setSelected(item.isSelect());
        ImageView ivWh = helper.getView(2131231513);
        ivWh.setSelected(item.isSelect());
        View line = helper.getView(2131231198);
        if (item.isSelect()) {
            line.setBackgroundColor(context.getResources().getColor(2131034143));
        } else {
            line.setBackgroundColor(context.getResources().getColor(2131034406));
        }
    }
}
