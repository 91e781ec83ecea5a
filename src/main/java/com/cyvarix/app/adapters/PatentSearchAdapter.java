/*
 * Binds each patent search result to one row. The type and case status tags are filled and then
 * styled by StatusTextStyler, while the name, application number, applicant and date get fixed
 * label prefixes. A picture loads through the activity passed in. The monitor status decides which
 * of two views shows, and both the every-tenth-row image and the underlined notice link are
 * registered as child click targets for the screen to handle.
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
import com.cyvarix.app.bean.PatentItemBean;

import me.jessyan.autosize.AutoSizeConfig;

import com.cyvarix.app.util.StatusTextStyler;
import com.raldevan.base.app.image.ImageLoader;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.StringUtil;

public class PatentSearchAdapter extends BaseQuickAdapter<PatentItemBean, BaseViewHolder> {

    public Activity activity;

    public PatentSearchAdapter(Activity activity) {
        super(R.layout.layout_patent_search_item);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, PatentItemBean bean) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView typeText = ((TextView) helper.getView(R.id.typeTagText));
        typeText.setText(StringUtil.textOrDash(bean.getTypeName()));
        StatusTextStyler.applyTypeStyle(typeText, bean.getTypeName());

        TextView lawStateText = (TextView) helper.getView(R.id.lawStateText);
        // The case status is set without textOrDash, and the styler then receives the same raw
        // value.
        lawStateText.setText(bean.getAnjianzhuangtai());
        StatusTextStyler.applyStatusStyle(lawStateText, bean.getAnjianzhuangtai());

        helper.setText(R.id.pt_nameText, StringUtil.textOrDash(bean.getMingcheng()));
        helper.setText(R.id.shenqinghaoText, "申请号：" + StringUtil.textOrDash(bean.getShenqinghao()));
        helper.setText(R.id.sqrNameText, "申请人：" + StringUtil.textOrDash(bean.getSqrName()));
        helper.setText(R.id.shenqingriText, "申请日：" + StringUtil.textOrDash(bean.getShenqingri()));

        TextView monitoredText = (TextView) helper.getView(R.id.monitoredText);
        TextView noticeText = (TextView) helper.getView(R.id.noticeText);
        // Status 0 shows the notice link and hides the monitored badge, and any other value does
        // the reverse, so exactly one of the two is visible.
        if (bean.getMonitorStatus() == 0) {
            monitoredText.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
        } else {
            monitoredText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        }
        ImageView pictureView = (ImageView) helper.getView(R.id.pictureView);
        ImageLoader.getInstance().load(activity, bean.getImgUrl(), R.drawable.picture_holder, pictureView, DensityUtil.createLoadOptions(3, activity));

        // Shown on every tenth item
        ImageView clickImageView = (ImageView) helper.getView(R.id.clickImageView);
        // Adding 1 makes the count start at one: positions 9 and 19 show the image, while position
        // 0 does not.
        if ((helper.getAdapterPosition() + 1) % 10 == 0)
            clickImageView.setVisibility(View.VISIBLE);
        else
            clickImageView.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.clickImageView);

        // setFlags clears the other paint flags, so anti-aliasing is turned back on right after
        // it.
        noticeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noticeText.getPaint().setAntiAlias(true);
        helper.addOnClickListener(R.id.noticeText);
    }
}
