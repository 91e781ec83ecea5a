/*
 * Shows a patent's description text in one TextView, filled by setData after initView has found
 * it.
 */
package com.nortara.patent.query.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentDesc;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.StringUtil;

/**
 * 专利说明书界面
 */
public class PatentInstructionsFragment extends BaseFragment {

    private TextView descriptionTv;

    public static PatentInstructionsFragment newInstance() {
        PatentInstructionsFragment fragment = new PatentInstructionsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_instructions_layout;
    }

    @Override
    public void initView(View rootView) {
        descriptionTv = rootView.findViewById(R.id.description);

    }

    /**
     * patentDesc must be non-null. A null or empty description returns early and leaves any
     * earlier text on screen.
     */
    public void setData(PatentDesc patentDesc) {
        String s = patentDesc.getDescription();
        if (TextUtils.isEmpty(s)) return;
        // 把文本中的字面量 "\n" 换成真正的换行
        s = s.replaceAll("\\\\n", "\n");
        MyLog.d("====s====>:" + s);
        descriptionTv.setText(StringUtil.safeText(s));
    }


}
