/*
 * Renders a patent's annual-fee records as a table of rows inside a section. setData hands the fee
 * list to setAnnualFeeList, which rebuilds the container's rows on every call. With no records, a
 * single unfilled row is added and the whole section is hidden.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.PatentDetail;

import java.util.List;

import com.raldevan.base.app.utils.StringUtil;

public class AnnualFeeLayout extends LinearLayout {
    public LinearLayout annualFeeContainer;
    public LinearLayout annualFeeSection;

    public AnnualFeeLayout(Context context) {
        super(context);
    }

    public AnnualFeeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnualFeeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        annualFeeContainer = findViewById(R.id.annual_fee_container);
        annualFeeSection = findViewById(R.id.root_layout);
    }

    /**
     * patentDetail must be non-null; only its annual-fee list is read.
     */
    public void setData(PatentDetail patentDetail) {
        //-------------------年费-------------------
        setAnnualFeeList(patentDetail.getAnnualFeeList());
    }

    /**
     * 年费
     */
    private void setAnnualFeeList(List<PatentDetail.AnnualFee> annualFeeList) {
        // Clearing first makes repeated setData calls replace the rows instead of appending to
        // them.
        annualFeeContainer.removeAllViews();
        if (annualFeeList != null && !annualFeeList.isEmpty()) {
            annualFeeSection.setVisibility(View.VISIBLE);
            int size = annualFeeList.size();
            for (int i = 0; i < size; i++) {
                // Inflated with attachToRoot false, so the row joins the container only through
                // the addView call below.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pdetail_annual_fee_info, annualFeeContainer, false);
                TextView yearTv = itemView.findViewById(R.id.tv_apply_year);
                TextView moneyTv = itemView.findViewById(R.id.tv_pay_money);
                TextView timeTv = itemView.findViewById(R.id.tv_pay_time);
                TextView statusTv = itemView.findViewById(R.id.tv_cost_status);
                yearTv.setText(StringUtil.textOrDash(annualFeeList.get(i).getYear()));
                moneyTv.setText(StringUtil.textOrDash(annualFeeList.get(i).getAmount()));
                timeTv.setText(StringUtil.textOrDash(annualFeeList.get(i).getDeadline()));
                statusTv.setText(StringUtil.textOrDash(annualFeeList.get(i).getStatus()));
                // Rows alternate by index: with three fees, rows 0 and 2 use color_table_default
                // and row 1 uses common_color_999.
                if (i % 2 == 0) {
                    itemView.setBackgroundColor(getResources().getColor(R.color.color_table_default));
                } else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.common_color_999));
                }
                annualFeeContainer.addView(itemView);
            }
        } else {
            // Null and empty lists both land here: the placeholder row is added to the container,
            // but the section holding it is set to GONE.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pdetail_annual_fee_info, annualFeeContainer, false);
            itemView.setBackgroundColor(getResources().getColor(R.color.color_table_default));
            annualFeeContainer.addView(itemView);
            annualFeeSection.setVisibility(View.GONE);
        }
    }
}
