/*
 * Binds each patent search result to a card with an image, name, type, legal status and applicant
 * details, each text passed through StringUtil.safeText. It wires the add-watch link and a consult
 * image, shown every tenth row, to the adapter's item child click callbacks, which the host
 * handles by view id.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.ESPatentBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

/**********
 * 专利检索直接搜索是的适配器
 **********/
public class PatentESAdapter extends BaseQuickAdapter<ESPatentBean, BaseViewHolder> {
    /**
     * Passed to ImageLoader and used to convert 5dp to pixels.
     */
    public Activity activity;

    public PatentESAdapter(Activity activity) {
        super(R.layout.item_patent_es);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ESPatentBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        ImageView iv_img = helper.getView(R.id.patent_image);
        ImageLoader.getInstance().display(activity, item.getImgUrl(), R.drawable.patent_image_placeholder, iv_img, DensityUtil.dp2px(5, activity));
        helper.setText(R.id.patent_name, StringUtil.safeText(item.getMingcheng()));
        helper.setText(R.id.patent_type, StringUtil.safeText(item.getType()));
        helper.setText(R.id.patent_law_status, StringUtil.safeText(item.getAnjianzhuangtai()));
        helper.setText(R.id.patent_apply_number, "申请号：" + StringUtil.safeText(item.getShenqinghao()));
        helper.setText(R.id.patent_apply_date, "申请日：" + StringUtil.safeText(item.getShenqingri()));
        helper.setText(R.id.patent_applicant_text, "申请人：" + StringUtil.safeText(item.getSqr_name()));

        TextView tv_monitor_status = helper.getView(R.id.tv_monitor_status);
        TextView mon_text = helper.getView(R.id.add_watch_tv);

        // A monitorStatus of 0 shows the add-watch link and hides the status; any other value,
        // such as 1, shows the status and hides the link.
        if (item.getMonitorStatus() == 0) {//未监测
            tv_monitor_status.setVisibility(View.GONE);
            mon_text.setVisibility(View.VISIBLE);
        } else {
            tv_monitor_status.setVisibility(View.VISIBLE);
            mon_text.setVisibility(View.GONE);
        }
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on right after it.
        mon_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mon_text.getPaint().setAntiAlias(true);
        // Taps on this view reach the host through BaseQuickAdapter's item child click listener,
        // keyed by view id.
        helper.addOnClickListener(R.id.add_watch_tv);

        ImageView iv_st = helper.getView(R.id.consult_image);
        // The consult image shows on every tenth adapter position: positions 9 and 19 satisfy (p +
        // 1) % 10 == 0.
        if ((helper.getAdapterPosition() + 1) % 10 == 0) {
            iv_st.setVisibility(View.VISIBLE);
        } else {
            iv_st.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.consult_image);

        mon_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mon_text.getPaint().setAntiAlias(true);
        helper.addOnClickListener(R.id.add_watch_tv);
    }
}
