/*
 * Binds each monitored applicant to an item_monitor_applicant row showing its name, its monitored
 * trademark count, a high-risk label and a risk-dynamics message. The high-risk label appears only
 * when a tip text is present. The message's two extra views appear only when the dynamics count is
 * nonzero. Clicks on the content area and the check-all view are forwarded to the host screen as
 * child clicks.
 */
package com.cyvarix.app.monitor.brand;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvarix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.bean.MonitorApplicant;

import me.jessyan.autosize.AutoSizeConfig;

import com.raldevan.base.app.utils.StringUtil;

/**
 * des:商标监测人适配器
 */
public class BrandMonitorPersonAdapter extends BaseQuickAdapter<MonitorApplicant,BaseViewHolder> {

    public final Activity activity;

    public BrandMonitorPersonAdapter(Activity activity) {
        super(R.layout.item_monitor_applicant);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorApplicant item) {
        // This sets a process-wide AutoSize option to ignore the system font scale, and it runs
        // again on every bind, not once per screen.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.applicant_name_text, StringUtil.safeText(item.getApplicant()));
        helper.setText(R.id.applicant_monitor_count, "监测商标数量：" + StringUtil.safeText(""+item.getMonitorTmTotal()));


        TextView textView = helper.getView(R.id.high_risk_label);
        if(!TextUtils.isEmpty(item.getHighRiskTip())){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }

        TextView safeTip = helper.getView(R.id.tips1_tv);
        TextView _new = helper.getView(R.id.tips2_tv);
        TextView change = helper.getView(R.id.tips3_tv);
        // Zero means no status changes, so only the reassuring text shows. Any other count, for
        // example 3, switches the wording, shows "3条" in tips2 and reveals tips3 with its layout
        // text.
        if(item.getRiskDynamics()==0){
            safeTip.setText("暂未监测到该申请人名下商标状态发生变更");
            _new.setVisibility(View.GONE);
            change.setVisibility(View.GONE);
        }else{
            safeTip.setText("系统监测到该申请人名下商标状态发生变更，有");
            _new.setVisibility(View.VISIBLE);
            change.setVisibility(View.VISIBLE);
            _new.setText(StringUtil.safeText(""+item.getRiskDynamics())+"条");
        }
        // The adapter's child-click listener only receives clicks from view ids registered here.
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.tv_check_all);

    }
}
