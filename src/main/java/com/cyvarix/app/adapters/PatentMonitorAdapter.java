/*
 * Binds each monitored patent to one row showing type tag, legal state, name, application number
 * and date, applicant, a picture and an underlined search link. Taps on that link go to the
 * adapter's child click listener, and the activity given to the constructor is the image loading
 * context.
 */
package com.cyvarix.app.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.MonitorPatent;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.image.ImageLoader;

import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.DensityUtil;

public class PatentMonitorAdapter extends BaseQuickAdapter<MonitorPatent, BaseViewHolder> {

    public Activity activity;

    public PatentMonitorAdapter(Activity activity) {
        super(R.layout.layout_patent_monitor_item);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorPatent bean) {
        // Sets a global AutoSize option so text sizes ignore the system font scale; it runs again
        // on every bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        ((TextView) helper.getView(R.id.typeTagText)).setText(StringUtil.safeText(bean.getTypeStr()));
        ((TextView) helper.getView(R.id.lawStateText)).setText(bean.getLawState());
        helper.setText(R.id.pt_nameText, StringUtil.safeText(bean.getPtName()));
        helper.setText(R.id.reg_numText, "申请号：" + StringUtil.safeText(bean.getRegNum()));
        helper.setText(R.id.reg_dateText, "申请日：" + StringUtil.safeText(bean.getRegDate()));
        helper.setText(R.id.applyNameText, "申请人：" + StringUtil.safeText(bean.getApplyName()));
        ImageView pictureView = (ImageView) helper.getView(R.id.pictureView);
        ImageLoader.getInstance().load(activity, bean.getImgUrl(), R.drawable.picture_holder, pictureView, DensityUtil.createLoadOptions(3, activity));
        TextView searchText = (TextView) helper.getView(R.id.searchText);
        // setFlags replaces the whole paint flag set, so anti-aliasing is switched back on in the
        // next line.
        searchText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        searchText.getPaint().setAntiAlias(true);
        // Registers the link as a child view, so its taps reach the listener set with
        // setOnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.searchText);
    }
}
