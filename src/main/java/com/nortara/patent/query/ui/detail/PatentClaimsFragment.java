/*
 * Shows a patent's claims text in one TextView, turning each literal "<br/>" into a line break.
 * initView must bind the view before setData is called.
 */
package com.nortara.patent.query.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentClaims;

import com.raldevan.base.app.utils.StringUtil;

public class PatentClaimsFragment extends BaseFragment {

    private TextView claimsTv;

    public static PatentClaimsFragment newInstance() {
        return new PatentClaimsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_claims_layout;
    }

    @Override
    public void initView(View view) {
        claimsTv = view.findViewById(R.id.claims);
    }

    /**
     * An empty or null claims string returns early, leaving any earlier text in place.
     */
    public void setData(PatentClaims patentClaims) {
        String claims = patentClaims.getClaims();
        if (TextUtils.isEmpty(claims)) {
            return;
        }
        // replaceAll matches the exact lowercase "<br/>", so "1.A<br/>2.B" becomes two lines.
        claims = claims.replaceAll("<br/>", "\n");
        claimsTv.setText(StringUtil.safeText(claims));
    }
}
