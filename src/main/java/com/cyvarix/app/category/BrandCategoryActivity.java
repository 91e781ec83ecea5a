/*
 * Shows the trademark class list and routes taps to the class detail screen or the search screen.
 * The MVP base calls getLayoutId, initView and getNetData. getNetData asks the presenter for the
 * list through loadBrands. The presenter answers through showIntClassResult, which stops the
 * refresh spinner and replaces the adapter's rows. Tapping a row passes that class's number and a
 * formatted name to BrandCategoryDetailActivity.
 */
package com.cyvarix.app.category;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.BrandCategoryAdapter;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.mvp.present.BrandCategoryPresent;
import com.cyvarix.app.mvp.view.BrandCategoryView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;

import java.util.Map;

public class BrandCategoryActivity extends MvpActivity<BrandCategoryView, BrandCategoryPresent>
        implements BrandCategoryView {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BrandCategoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_category;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh starts disabled, so the listener set in initList fires only if the
        // layout is enabled again later.
        swipeRefreshLayout.setEnabled(false);
        initList();
        // The search bar is only a button here; typing happens in BrandCategorySearchActivity.
        findViewById(R.id.et_search_bar).setOnClickListener(v -> {
            IntentUtil.startActivity(this, BrandCategorySearchActivity.class);
        });
    }

    @Override
    public BrandCategoryPresent createPresent() {
        return new BrandCategoryPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {
        // Initial load is treated as a refresh so load-more is switched off before the request.
        loadBrands(true);
    }

    public final void initList() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);//设置进度条的颜色
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBrands(true);
            }
        });
        // The adapter must exist before loadBrands runs, because loadBrands calls
        // adapter.setEnableLoadMore.
        adapter = new BrandCategoryAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's adapter field rather than the callback
                // argument; both refer to the same adapter set above.
                IntClassBean intClassBean = (IntClassBean) BrandCategoryActivity.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("intClass", intClassBean.getIntClass());
                // The display name zero-pads the class number to two digits, e.g. class 5 named X
                // becomes "05X" while class 12 stays "12X".
                bundle.putString("intClassName", String.format("%02d", intClassBean.getIntClass()) + intClassBean.getIntClassName());
                IntentUtil.startActivity(BrandCategoryActivity.this, BrandCategoryDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Always requests page 1 with up to 45 entries, so the whole list is fetched in one call and
     * isRefresh only affects the load-more switch and what the presenter is told.
     */
    public void loadBrands(boolean isRefresh) {
        if (isRefresh) {
            adapter.setEnableLoadMore(false);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("pageSize", "45");
        map.put("page", "1");
        getPresent().fetchBrands(this, map, isRefresh);
    }

    @Override
    public void showIntClassResult(IntClassResult intClassResult, boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(false);
        // setNewData replaces the current rows instead of appending, matching the single-page
        // request.
        adapter.setNewData(intClassResult.getList());
    }


}
