/*
 * Binds each PatentSearchData row into the p_item_similar_layout card. Text fields pass through
 * StringUtil.safeText, and several get a Chinese label prefix. An on-sale badge is shown or
 * hidden, and the divider under the row is hidden on the last row so the list ends without a
 * trailing line.
 */
package com.nortara.patent.query.ui.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentSearchData;

import com.raldevan.base.app.utils.StringUtil;

public class PatentSimilarAdapter extends BaseQuickAdapter<PatentSearchData, BaseViewHolder> {


    /**
     * Set in the constructor; convert does not read it.
     */
    private final Activity activity;


    public PatentSimilarAdapter(Activity activity) {
        super(R.layout.p_item_similar_layout);
        this.activity = activity;
    }


    @Override
    public void convert(BaseViewHolder helper, PatentSearchData data) {
        helper.setText(R.id.title, StringUtil.safeText(data.getTitle()));
        helper.setText(R.id.legalStatus, StringUtil.safeText(data.getLegalStatus()));
        helper.setText(R.id.type, StringUtil.safeText(data.getType()));
        // These label prefixes mean application number, application date, main classification
        // number and applicant.
        helper.setText(R.id.applicationNumber, "申请号：" + StringUtil.safeText(data.getApplicationNumber()));
        helper.setText(R.id.applicationDate, "申请日：" + StringUtil.safeText(data.getApplicationDate()));
        helper.setText(R.id.mainIpc, "主分类号：" + StringUtil.safeText(data.getMainIpc()));
        helper.setText(R.id.applicant, "申请人：" + StringUtil.safeText(data.getApplicant()));
        ImageView onSale_iv = helper.getView(R.id.onSale_iv);
        // Both branches set visibility because a holder's views are reused for other rows and
        // would otherwise keep the previous row's state.
        if (data.isOnSale()) {
            onSale_iv.setVisibility(View.VISIBLE);
        } else {
            onSale_iv.setVisibility(View.GONE);
        }

        View view = helper.getView(R.id.line);
        // With 3 items, positions 0 and 1 show the divider and position 2 (size - 1) hides it; an
        // empty list also hides it.
        if (getData().size() >= 1) {
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
