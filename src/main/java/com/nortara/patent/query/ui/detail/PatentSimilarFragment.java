/*
 * Shows a vertical list of similar patents through PatentSimilarAdapter and opens
 * PatentDetailActivity for a tapped item. initView must run first, since it finds the RecyclerView
 * and creates the adapter that setData and setEmptyView use. setData then replaces the adapter's
 * list and attaches a "暂无数据" (no data) placeholder view when the new list is empty.
 */
package com.nortara.patent.query.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldevan.base.app.base.BaseFragment;
import com.nortara.patent.query.R;
import com.nortara.patent.query.data.PatentSearchData;

import java.util.List;

import com.raldevan.base.app.utils.IntentUtil;

public class PatentSimilarFragment extends BaseFragment {

    private PatentSimilarAdapter similarAdapter;
    private RecyclerView recyclerView;

    private void initAdapter() {
        similarAdapter = new PatentSimilarAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(similarAdapter);

        similarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the adapter's current list, so the item passed on
                // is the one shown at tap time.
                PatentSearchData data = similarAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail screen gets the id under "patentId" and the whole object, as a
                // Serializable, under "data".
                bundle.putString("patentId", data.getId());
                bundle.putSerializable("data", data);
                IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
            }
        });
    }

    public static PatentSimilarFragment newInstance() {
        PatentSimilarFragment fragment = new PatentSimilarFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p_patent_similar_layout;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        initAdapter();
    }

    public void setData(List<PatentSearchData> datas) {
        similarAdapter.setNewData(datas);
        // Runs after setNewData so the empty check sees the new list.
        setEmptyView();
    }

    public void setEmptyView(){
        // Only installs the placeholder when the list is empty; a non-empty list leaves the
        // adapter as it is.
        if (similarAdapter == null || similarAdapter.getData().isEmpty()) {
            // Inflated with a null parent, so the layout params of the empty_datas_layout root are
            // not applied at inflation time.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_datas_layout, null);
            TextView tips1_tv = emptyView.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            similarAdapter.setEmptyView(emptyView);
        }
    }
}
