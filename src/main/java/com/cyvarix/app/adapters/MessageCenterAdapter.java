/*
 * Fills each message row with its content and its creation time, both passed to setText as
 * MessageBean holds them, with no formatting.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MessageBean;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public Activity activity;

    public MessageCenterAdapter(Activity activity) {
        super(R.layout.item_message_center);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.message_content, item.getMsgContent());
        helper.setText(R.id.message_time,item.getCreateTime());
    }
}
