package com.cyvarix.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.MessageBean;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public Activity activity;

    public MessageCenterAdapter(Activity activity) {
        super(2131427536);
        this.activity = activity;
    }

    /**
     * Content and creation time are shown exactly as the bean returns them. No date formatting
     * happens here.
     */
    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(2131231263, item.getMsgContent());
        helper.setText(2131231734,item.getCreateTime());
    }
}
