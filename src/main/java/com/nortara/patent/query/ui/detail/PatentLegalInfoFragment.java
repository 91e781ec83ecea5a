/*
 * Lists a patent's legal events as stacked item rows in one LinearLayout, or shows a no-data
 * placeholder when the list is null or empty.
 */
package com.nortara.patent.query.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentLegal;

import java.util.List;

import com.raldevan.base.app.utils.StringUtil;

/**
 * 专利法律信息界面
 */
public class PatentLegalInfoFragment extends BaseFragment {

    private LinearLayout infoLayout;

    public static PatentLegalInfoFragment newInstance() {
        PatentLegalInfoFragment fragment = new PatentLegalInfoFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_lega_info_layout;
    }

    @Override
    public void initView(View rootView) {
        infoLayout = rootView.findViewById(R.id.law_path_layout);
    }

    /**
     * Requires initView to have run and the fragment to be attached, since the inflater comes from
     * getActivity() or getContext().
     */
    public void setData(List<PatentLegal> patentLegals) {
        // Cleared first, so each call replaces the earlier rows instead of appending to them.
        infoLayout.removeAllViews();
        if (patentLegals == null || patentLegals.isEmpty()) {
            // Inflated without a parent, so layout params on the item's root element are not
            // applied; the rows below are inflated the same way.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.empty_datas_layout, null);
            TextView textView = v.findViewById(R.id.tips1_tv);
            textView.setText("暂无数据");
            infoLayout.addView(v);
        } else {
            View view = null;
            int size = patentLegals.size();
            for (int i = 0; i < size; i++) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.p_item_law_layout, null);
                TextView position = view.findViewById(R.id.position);
                // Numbers count down: with 3 events the rows read 3, 2, 1, so the first list entry
                // gets the highest number.
                position.setText((size - i) + "");
                TextView time = view.findViewById(R.id.time);
                time.setText(patentLegals.get(i).getDate());
                TextView law_statue = view.findViewById(R.id.law_statue);
                String type = StringUtil.safeText(patentLegals.get(i).getType());
                law_statue.setText("法律状态：" + type);
                TextView content = view.findViewById(R.id.content);
                String contentStr = StringUtil.safeText(patentLegals.get(i).getContent());
                content.setText("法律状态信息：" + contentStr);
                TextView line = view.findViewById(R.id.line);
                // The divider line is hidden only on the last row, so nothing extends below the
                // final entry; every other row shows it.
                if (i == size - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                infoLayout.addView(view);
            }
        }
    }
}
