/*
 * Shows each hot-word string as a tag in the item_tag layout.
 */
package com.cyvarix.app.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;

import me.jessyan.autosize.AutoSizeConfig;

public class HotWordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;


    /**
     * Delegates unchanged to the base adapter, so every row has the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public HotWordsAdapter(Context context) {
        super(R.layout.item_tag);
        this.context = context;

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Sets the same global AutoSize font-scale option as the other adapters on each bind, then
        // puts the string into the tag view as-is.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.tag, item);
    }
}
