package com.cyvarix.app.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.ESPatentBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

/**********
 * 专利检索直接搜索是的适配器
 **********/
public class PatentESAdapter extends BaseQuickAdapter<ESPatentBean, BaseViewHolder> {
    public Activity activity;

    public PatentESAdapter(Activity activity) {
        super(2131427545);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ESPatentBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        ImageView iv_img = helper.getView(2131231377);
        ImageLoader.getInstance().display(activity, item.getImgUrl(), 2131165481, iv_img, DensityUtil.dp2px(5, activity));
        helper.setText(2131231245, StringUtil.safeText(item.getMingcheng()));
        helper.setText(2131231728, StringUtil.safeText(item.getType()));
        helper.setText(2131231231, StringUtil.safeText(item.getAnjianzhuangtai()));
        helper.setText(2131231444, "申请号：" + StringUtil.safeText(item.getShenqinghao()));
        helper.setText(2131231443, "申请日：" + StringUtil.safeText(item.getShenqingri()));
        helper.setText(2131230860, "申请人：" + StringUtil.safeText(item.getSqr_name()));

        TextView tv_monitor_status = helper.getView(2131231251);
        TextView mon_text = helper.getView(2131230824);

        // Only 0 means not monitored and shows the monitor link. Any other status value shows the
        // status label instead.
        if (item.getMonitorStatus() == 0) {//未监测
            tv_monitor_status.setVisibility(View.GONE);
            mon_text.setVisibility(View.VISIBLE);
        } else {
            tv_monitor_status.setVisibility(View.VISIBLE);
            mon_text.setVisibility(View.GONE);
        }
        // setFlags replaces every paint flag, anti-aliasing included, so setAntiAlias must follow
        // it.
        mon_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mon_text.getPaint().setAntiAlias(true);
        // Registering the id routes taps on this view to the adapter's item-child click listener,
        // keyed by view id.
        helper.addOnClickListener(2131230824);

        ImageView iv_st = helper.getView(2131231635);
        // The icon shows on every tenth row, at zero-based positions 9, 19, 29.
        if ((helper.getAdapterPosition() + 1) % 10 == 0) {
            iv_st.setVisibility(View.VISIBLE);
        } else {
            iv_st.setVisibility(View.GONE);
        }
        helper.addOnClickListener(2131231635);

        mon_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mon_text.getPaint().setAntiAlias(true);
        helper.addOnClickListener(2131230824);
    }
}
