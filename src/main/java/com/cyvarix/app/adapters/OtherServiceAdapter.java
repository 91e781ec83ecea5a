/*
 * Shows each plain string as one line of text in item_other_service.
 */
package com.cyvarix.app.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;

import me.jessyan.autosize.AutoSizeConfig;

public class OtherServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OtherServiceAdapter() {
        super(R.layout.item_other_service);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Applies the process-wide AutoSize option again, so the text ignores the system font
        // scale.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tv_q = helper.getView(R.id.other_service_text);
        tv_q.setText(item);
    }


}
