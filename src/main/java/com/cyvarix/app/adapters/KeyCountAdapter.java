/*
 * Shows KeyCount rows in item_search_classify with a name, a bare count and a status icon, all
 * driven by the item's selected flag.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.KeyCount;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

public class KeyCountAdapter extends BaseQuickAdapter<KeyCount, BaseViewHolder> {

    public Activity activity;

    /**
     * The activity is kept to read colour resources when rows bind.
     */
    public KeyCountAdapter(Activity activity) {
        super(R.layout.item_search_classify);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, KeyCount item) {
        // Sets the global AutoSize option that ignores the system font scale on each bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCount = helper.getView(R.id.tv_count);
        // A non-empty title is shown; otherwise the name is shown.
        if (TextUtils.isEmpty(item.getTitle())) {
            tvName.setText(StringUtil.safeText(item.getName()));
        } else {
            tvName.setText(StringUtil.safeText(item.getTitle()));
        }
        // Unlike InitClassAdapter, the count is shown with no suffix.
        tvCount.setText(StringUtil.safeText(item.getCount()));
        // Selected rows use blue_2E85F3 and others use black_9B9B9B; both views are always
        // recoloured, so recycled rows follow the current item.
        if (item.isSelected()) {
            tvName.setTextColor(activity.getResources().getColor(R.color.blue_2E85F3));
            tvCount.setTextColor(activity.getResources().getColor(R.color.blue_2E85F3));
        } else {
            tvName.setTextColor(activity.getResources().getColor(R.color.black_9B9B9B));
            tvCount.setTextColor(activity.getResources().getColor(R.color.black_9B9B9B));
        }
        ImageView imgStatus = helper.getView(R.id.img_selected);
        // Mirrors the item's flag into the icon's selected state, so a state-list drawable on it
        // can change look. It is set on each bind for recycled rows.
        imgStatus.setSelected(item.isSelected());
    }

}
