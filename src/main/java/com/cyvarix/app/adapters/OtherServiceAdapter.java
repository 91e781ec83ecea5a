package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.jessyan.autosize.AutoSizeConfig;

public class OtherServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OtherServiceAdapter() {
        super(2131427541);
    }

    /**
     * Each row is the raw string. TextView shows a null item as empty text.
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tv_q = helper.getView(2131231147);
        tv_q.setText(item);
    }


}
