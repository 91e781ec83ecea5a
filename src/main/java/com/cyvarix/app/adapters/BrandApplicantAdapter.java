/*
 * Binds applicant names into a selectable list and marks chosen entries with both a background
 * color and the view's selected state.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.ApplicantInfo;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandApplicantAdapter extends BaseQuickAdapter<ApplicantInfo, BaseViewHolder> {

    public final Context context;

    public BrandApplicantAdapter(Context context) {
        super(R.layout.item_brand_applicant_parts);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ApplicantInfo item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvAppName = helper.getView(R.id.tv_app_name);
        // Both branches set the background, so a recycled row never keeps the previous item's
        // highlight.
        if (item.isSelect()) {
            tvAppName.setBackgroundColor(this.context.getColor(R.color.cl_45BA77));
        } else {
            tvAppName.setBackgroundColor(this.context.getColor(R.color.cl_white));
        }
        tvAppName.setText(item.getAppNameCn());
        tvAppName.setSelected(item.isSelect());
    }

}
