/*
 * Shows KeyCount rows as a label and a count followed by a data suffix. Both are coloured blue
 * when selected and dark grey otherwise.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.KeyCount;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

public class InitClassAdapter extends BaseQuickAdapter<KeyCount, BaseViewHolder> {

    /**
     * The constructor does not set this; it must be assigned before any row binds, because convert
     * reads colours from its resources.
     */
    public Activity activity;

    /**
     * Passes 0 as the layout id, so no row layout is chosen in this constructor.
     */
    protected InitClassAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, KeyCount item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCount = helper.getView(R.id.tv_count);
        // A non-empty title takes precedence; otherwise the name is shown. Both pass through
        // StringUtil.safeText.
        if (TextUtils.isEmpty(item.getTitle())) {
            tvName.setText(StringUtil.safeText(item.getName()));
        } else {
            tvName.setText(StringUtil.safeText(item.getTitle()));
        }
        // The count text is followed by the suffix 条数据 ("items of data").
        tvCount.setText(StringUtil.safeText(item.getCount()) + "条数据");
        // Both views share one colour: blue_2E85F3 when selected, black_3D3D3D otherwise. Both
        // branches set it, so a recycled row never keeps a stale colour.
        if (item.isSelected()) {
            tvName.setTextColor(activity.getResources().getColor(R.color.blue_2E85F3));
            tvCount.setTextColor(activity.getResources().getColor(R.color.blue_2E85F3));
        } else {
            tvName.setTextColor(activity.getResources().getColor(R.color.black_3D3D3D));
            tvCount.setTextColor(activity.getResources().getColor(R.color.black_3D3D3D));
        }
    }
}
