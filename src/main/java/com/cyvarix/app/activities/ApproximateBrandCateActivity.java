/*
 * Lets the user choose trademark classes for a search and returns them inside the SearchConditions
 * received from the caller. getNetData requests one page of up to 45 classes. onCategoriesLoaded
 * puts an "all classes" item with intClass 0 at the top, and restoreSelection re-marks the classes
 * already held in the conditions before showing them. Clicks switch between the all-selected state
 * and picking single classes, tracked by allChecked. Search refuses an empty choice and returns
 * only real classes with RESULT_OK.
 */
package com.cyvarix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.BrandCateAdapter;
import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.IntClassBean;
import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.bean.SearchConditions;
import com.cyvarix.app.mvp.present.ApproximateBrandCatePresent;
import com.cyvarix.app.mvp.view.ApproximateBrandCateView;
import com.nortara.patent.query.view.RecyclerItemDecoration;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.DensityUtil;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApproximateBrandCateActivity extends MvpActivity<ApproximateBrandCateView, ApproximateBrandCatePresent> implements ApproximateBrandCateView, View.OnClickListener {

    public RecyclerView recyclerView;
    public BrandCateAdapter adapter;
    public SearchConditions conditions;
    /**
     * True while every item was selected through the "all" entry, so the next single-class tap
     * first clears everything rather than unticking one class out of a full set.
     */
    public boolean allChecked = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset) {
            // 重置
            selectAll(adapter.getData(), false);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.search) {
            // 搜索
            List<IntClassBean> data = adapter.getData();
            // At least one ticked item is required before returning; otherwise a toast is shown
            // and the screen stays open.
            boolean select = false;
            for (IntClassBean bean : data) {
                if (bean.isSelect())  {
                    select = true;
                    break;
                }
            }
            if (!select) {
                ToastUtil.show("请至少选择一个商标分类");
                return;
            }
            // The "all" item is dropped here, so the conditions hold only real class numbers.
            List<IntClassBean> intList = getSelectedClasses(data);
            conditions.setIntClsList(intList);
            MyLog.d("======>:" + GsonUtils.toJson(conditions));
            Intent intent = getIntent();
            // 返回值
            intent.putExtra("conditions_key", conditions);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approximate_brand_cate;
    }

    @Override
    public void initData(Bundle bundle) {

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // 用户搜索条件
            conditions = (SearchConditions) extras.getSerializable("conditions_key");
        }
    }

    @Override
    public void initView(Bundle bundle) {
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        setupRecyclerView();
    }

    @Override
    public void getNetData() {
        requestCategories();
    }

    @Override
    public ApproximateBrandCatePresent createPresent() {
        return new ApproximateBrandCatePresent();
    }

    public final List<IntClassBean> getSelectedClasses(List<IntClassBean> list) {
        List<IntClassBean> selectedList = new ArrayList<>();
        for (IntClassBean bean : list) {
            // intClass 0 marks the added "all classes" entry, which is never returned as a class.
            if (bean.isSelect() && bean.getIntClass() != 0) {
                selectedList.add(bean);
            }
        }
        return selectedList;
    }

    public final void setupRecyclerView() {
        adapter = new BrandCateAdapter(this);
        // Classes are laid out three per row, with 8dp and 12dp spacing passed to the item
        // decoration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int marginLeft = DensityUtil.dpToPx(8, this);
        int marginBottom = DensityUtil.dpToPx(12, this);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(0, 0, marginLeft, marginBottom));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                IntClassBean bean = ApproximateBrandCateActivity.this.adapter.getData().get(position);
                // Tapping "all classes" ticks every item, including itself, and enters the
                // all-selected state.
                if (bean.getIntClass() == 0) {
                    // 全部分类
                    selectAll(ApproximateBrandCateActivity.this.adapter.getData(), true);
                    allChecked = true;
                    ApproximateBrandCateActivity.this.adapter.notifyDataSetChanged();
                } else if (bean.getIntClass() != 0) {
                    // Leaving the all-selected state clears every item before the toggle, so after
                    // "all" a tap on one class leaves only that class ticked; later taps toggle
                    // classes one by one.
                    if (allChecked) {
                        // 设置是不是都点过来
                        selectAll(ApproximateBrandCateActivity.this.adapter.getData(), false);
                        allChecked = false;
                    }
                    bean.setSelect(!bean.isSelect());
                    ApproximateBrandCateActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void requestCategories() {
        Map<String, String> params = new ArrayMap<>();
        // A single request for page 1 with pageSize 45, enough to hold every class in one list.
        params.put("pageSize", "45");
        params.put("page", "1");
        getPresent().fetchCategories(this, params);
    }

    public void restoreSelection(List<IntClassBean> list, SearchConditions conditions) {
        if (list == null) return;
        //重置状态
        for (IntClassBean bean : list) {
            bean.setSelect(false);
        }
        List<IntClassBean> classes = conditions.getIntClsList();
        if (classes != null && !classes.isEmpty()) {
            //保持之前选过的，商标大类最多45个。
            for (IntClassBean bean1 : classes) {
                for (IntClassBean bean2 : list) {
                    if (bean1.getIntClass() == bean2.getIntClass()) {
                        bean2.setSelect(true);
                    }
                }
            }
            // Any saved classes leave the all-selected state off, unless all 45 were saved; then
            // the "all" entry at index 0 is ticked too and allChecked is set again.
            this.allChecked = false;
            if (classes.size() == 45) {
                // 全选. 第0个是“全部分类”
                list.get(0).setSelect(true);
                this.allChecked = true;
            }
        }

        adapter.setNewData(list);
    }

    public final void selectAll(List<IntClassBean> list, boolean state) {
        for (IntClassBean bean : list) {
            bean.setSelect(state);
        }
    }

    @Override
    public void onCategoriesLoaded(IntClassResult list, boolean isRefresh) {
        if (list == null) return;
        List<IntClassBean> beans = list.getList();
        // The synthetic "all classes" entry is inserted at index 0 before restoring the selection,
        // which relies on it sitting at that position.
        IntClassBean bean = new IntClassBean();
        bean.setIntClassName("全部分类");
        bean.setIntClass(0);
        beans.add(0, bean);
        restoreSelection(beans, conditions);
    }

    @Override
    public void onClassificationsLoaded(List<Classification> list) {

    }
}
