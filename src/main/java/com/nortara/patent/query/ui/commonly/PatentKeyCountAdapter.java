/*
 * Binds each PatentConfigBean to a row of item_search_key_layout. It shows the bean's name and
 * marks both the text and the check image as selected when the bean is selected, so selection
 * changes made in the activity appear after notifyDataSetChanged.
 */
package com.nortara.patent.query.ui.commonly;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortara.patent.query.R;
import com.nortara.patent.query.config.PatentConfigBean;

import me.jessyan.autosize.AutoSizeConfig;

public class PatentKeyCountAdapter extends BaseQuickAdapter<PatentConfigBean, BaseViewHolder> {

    public PatentKeyCountAdapter() {
        super(R.layout.item_search_key_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, PatentConfigBean item) {

        AutoSizeConfig.getInstance().setExcludeFontScale(true); //排除掉字体
        TextView tv = helper.getView(R.id.category_tv);
        tv.setText(item.getName());

        tv.setSelected(item.isSelect());
        ImageView selectImage = helper.getView(R.id.select_image);
        selectImage.setSelected(item.isSelect());

    }


}
