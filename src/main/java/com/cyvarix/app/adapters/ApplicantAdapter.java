/*
 * Binds applicant rows showing name, address and trademark count. A header label appears only on
 * the first row, and item.isSelect() drives the selection mark.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvarix.app.R;
import com.cyvarix.app.bean.ApplicantInfo;

import me.jessyan.autosize.AutoSizeConfig;

public class ApplicantAdapter extends BaseQuickAdapter<ApplicantInfo, BaseViewHolder> {

    public ApplicantAdapter(Context context) {
        super(R.layout.item_applicant);
    }

    @Override
    public void convert(BaseViewHolder helper, ApplicantInfo item) {
        // AutoSizeConfig is a shared singleton, so this setting applies app-wide, not just to this
        // list.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvTab1 = helper.getView(R.id.item_tv_first_tab);
        if (helper.getAdapterPosition() == 0) {
            tvTab1.setVisibility(View.VISIBLE);
        } else {
            tvTab1.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_app_name, item.getAppNameCn());
        helper.setText(R.id.tv_address, item.getAppAddrCn());
        // The count is concatenated with "" so it is passed as text rather than through the int
        // overload of setText.
        helper.setText(R.id.item_tv_brand_num, item.getTradeMarkCount() + "");
        TextView tabText = helper.getView(R.id.select_mark);
        tabText.setSelected(item.isSelect());
    }
}
