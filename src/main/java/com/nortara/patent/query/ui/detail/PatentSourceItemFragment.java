/*
 * Shows a patent's citation data in three sections: patents that cite it (the byy list), patents
 * it cites (the yy list), and a plain-text block of non-patent references. initView finds the
 * views and builds two PatentSimilarAdapter instances, each of which opens PatentDetailActivity
 * for a tapped row. setData then fills each section from a PatentCitingResp and shows a notice
 * TextView where a list is null or empty. setData needs initView to have run, since it uses every
 * view field.
 */
package com.nortara.patent.query.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentCitingResp;
import com.nortara.patent.query.data.PatentSearchData;

import java.util.List;

import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.StringUtil;

public class PatentSourceItemFragment extends BaseFragment {

    private PatentSimilarAdapter byyAdapter;    //被引用
    private RecyclerView byyRv;
    private TextView byyTv;
    private PatentSimilarAdapter yyAdapter;     //引用
    private RecyclerView yyRv;
    private TextView yyTv;
    /**
     * Holds the non-patent references, or a fallback message when there are none.
     */
    private TextView noPatentXref;

    private void initAdapter() {
        // The two adapters are set up the same way. Each click handler reads from its own adapter,
        // so a position maps to the list that was tapped.
        byyAdapter = new PatentSimilarAdapter(getActivity());
        byyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        byyRv.setAdapter(byyAdapter);
        byyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatentSearchData data = byyAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Uses the same bundle keys as PatentSimilarFragment: the id under "patentId" and
                // the object under "data".
                bundle.putString("patentId", data.getId());
                bundle.putSerializable("data", data);
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);

            }
        });

        yyAdapter = new PatentSimilarAdapter(getActivity());
        yyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        yyRv.setAdapter(yyAdapter);
        yyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatentSearchData data = yyAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("patentId", data.getId());
                bundle.putSerializable("data", data);
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
            }
        });
    }

    public static PatentSourceItemFragment newInstance() {
        PatentSourceItemFragment fragment = new PatentSourceItemFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_source_layout;
    }

    @Override
    public void initView(View view) {
        byyRv = view.findViewById(R.id.byy_rv);
        byyTv = view.findViewById(R.id.byyTv);
        yyRv = view.findViewById(R.id.yy_rv);
        yyTv = view.findViewById(R.id.yyTv);
        initAdapter();
        // Looked up after initAdapter; the order does not matter because initAdapter only touches
        // the two lists.
        noPatentXref = view.findViewById(R.id.noPatentXref);
    }

    public void setData(PatentCitingResp patentCitingResp) {
        // A list is filled only when it is non-null and non-empty; otherwise its notice TextView
        // is made visible. In the empty case the adapter gets no new data and keeps whatever list
        // it had before.
        if (patentCitingResp.getCitedList() != null && !patentCitingResp.getCitedList().isEmpty()) {
            byyTv.setVisibility(View.GONE);
            byyAdapter.setNewData(patentCitingResp.getCitedList());
        } else {
            byyTv.setVisibility(View.VISIBLE);
        }
        if (patentCitingResp.getPatentXref() != null && !patentCitingResp.getPatentXref().isEmpty()) {
            yyTv.setVisibility(View.GONE);
            yyAdapter.setNewData(patentCitingResp.getPatentXref());
        } else {
            yyTv.setVisibility(View.VISIBLE);
        }

        // References are joined one per line, so ["A", "B"] becomes "A\nB\n" with a trailing
        // newline.
        if (patentCitingResp.getNoPatentXref() != null && !patentCitingResp.getNoPatentXref().isEmpty()) {
            List<String> noPatentXref = patentCitingResp.getNoPatentXref();
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : noPatentXref) {
                stringBuilder.append(s).append("\n");
            }
            this.noPatentXref.setText(StringUtil.safeText(stringBuilder.toString()));
        }else {
            // The fallback text says this patent cites no non-patent literature and is greyed with
            // app_color_999999.
            this.noPatentXref.setText("该专利没有引用非专利文献！");
            this.noPatentXref.setTextColor(getResources().getColor(R.color.app_color_999999));
        }
    }
}
