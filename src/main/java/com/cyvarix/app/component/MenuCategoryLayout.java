/*
 * Builds a two-mode category filter panel and reports the user's choices through CategoryCallback.
 * setCategoryData turns one map into two lists. categoryList gets a synthetic "all" entry at index
 * 0 and reuses the map's own CategoryInfo objects, each with a "不限" tag and group put first.
 * simpleCategories holds separate copies for multi-select. In single mode, picking a category
 * feeds its tags and groups to two grids, and a radio pair shows one grid at a time. Selection
 * lives in the items' isSelect flags plus selectPosition, which the commit buttons read back.
 * onFinishInflate creates the adapters, so it must run before setCategoryData.
 */
package com.cyvarix.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.CategoryAdapter;
import com.cyvarix.app.adapters.CategoryGroupAdapter;
import com.cyvarix.app.adapters.CategoryTagsAdapter;
import com.cyvarix.app.adapters.MulCategoryAdapter;
import com.cyvarix.app.bean.BrandGroupsBean;
import com.cyvarix.app.bean.BrandTag;
import com.cyvarix.app.bean.CategoryInfo;
import com.nortara.patent.query.view.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.DensityUtil;

public class MenuCategoryLayout extends LinearLayout implements View.OnClickListener {
    public RecyclerView categoryRecycler;
    public RecyclerView tagRecycler;
    public RecyclerView groupRecycler;
    public RecyclerView mulCategoryRecycler;
    public CategoryAdapter categoryAdapter;
    public CategoryTagsAdapter tagsAdapter;
    public CategoryGroupAdapter groupAdapter;
    public MulCategoryAdapter mulCategoryAdapter;
    public LinearLayout binnerLayout, groupLayout;
    public RadioButton threeRadionButton, twoRadionButton;
    public RadioGroup radioGroup;
    public TextView clearBtn, commitBtn;
    public TextView brandName, personName;
    public LinearLayout binnerNameLayout;
    public NestedScrollView nestScroll;
    /**
     * Stays null until the first setCategoryData, which uses it to load only once.
     */
    public List<CategoryInfo> categoryList;
    /**
     * Index into categoryAdapter's data of the current single-mode category; 0 is the synthetic
     * "all" entry.
     */
    public int selectPosition = 0;
    public TextView allCategoryBtn, adnVerBtn;
    public CategoryCallback callBack;

    public MenuCategoryLayout(Context context) {
        super(context);
    }

    public MenuCategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuCategoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        View toogleCategoriesLayoutButton = findViewById(R.id.category_menu_toogle_layout);
        toogleCategoriesLayoutButton.setOnClickListener(this);

        radioGroup = findViewById(R.id.category_menu_radio_group);
        threeRadionButton = findViewById(R.id.category_menu_radio_three);
        twoRadionButton = findViewById(R.id.category_menu_radio_two);
        // Checked before the listener is attached, so this first check does not call
        // toggleBrandLayout; the starting visibility of the two panels comes from the layout.
        radioGroup.check(R.id.category_menu_radio_three);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> toggleBrandLayout(group, checkedId));

        allCategoryBtn = findViewById(R.id.category_menu_clear);
        adnVerBtn = findViewById(R.id.category_menu_commit);
        allCategoryBtn.setOnClickListener(this);
        adnVerBtn.setOnClickListener(this);

        binnerNameLayout = findViewById(R.id.categories_name_binner_layout);
        brandName = findViewById(R.id.categories_name_brand_text);
        personName = findViewById(R.id.categories_name_person_text);
        binnerLayout = findViewById(R.id.category_binners_layout);
        groupLayout = findViewById(R.id.category_groups_layout);

        clearBtn = findViewById(R.id.category_menu_mul_clear);
        clearBtn.setOnClickListener(this);
        commitBtn = findViewById(R.id.category_menu_mul_commit);
        commitBtn.setOnClickListener(this);

        categoryRecycler = findViewById(R.id.category_menu_first_recycler);
        tagRecycler = findViewById(R.id.category_menu_bineer_recycler);
        groupRecycler = findViewById(R.id.category_menu_group_recycler);
        nestScroll = findViewById(R.id.category_nest_scroll);

        categoryAdapter = new CategoryAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecycler.setLayoutManager(manager);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // selectCategory works from the position argument alone, so storing selectPosition
                // afterwards is enough for the commit and clear buttons.
                selectCategory(position);
                selectPosition = position;
            }
        });

        tagsAdapter = new CategoryTagsAdapter();
        StaggeredGridLayoutManager managerTab = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        tagRecycler.setLayoutManager(managerTab);
        tagRecycler.addItemDecoration(new RecyclerItemDecoration(0, 0, DensityUtil.dpToPx(15, getContext()), DensityUtil.dpToPx(12, getContext())));
        tagRecycler.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one tag selected; the commit handler later reads these flags from
                // the current category's tag list.
                List<BrandTag> data = tagsAdapter.getData();
                for (BrandTag tag : data) {
                    tag.setSelect(false);
                }
                data.get(position).setSelect(true);
                tagsAdapter.notifyDataSetChanged();
            }
        });

        groupAdapter = new CategoryGroupAdapter();
        StaggeredGridLayoutManager managerGroup = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        groupRecycler.setLayoutManager(managerGroup);
        groupRecycler.addItemDecoration(new RecyclerItemDecoration(0, 0, DensityUtil.dpToPx(15, getContext()), DensityUtil.dpToPx(12, getContext())));
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice rule as the tag grid, applied to the similar-group grid.
                List<BrandGroupsBean> data = groupAdapter.getData();
                for (BrandGroupsBean tag : data) {
                    tag.setSelect(false);
                }
                data.get(position).setSelect(true);
                groupAdapter.notifyDataSetChanged();
            }
        });

        mulCategoryAdapter = new MulCategoryAdapter(getContext());
        mulCategoryRecycler = findViewById(R.id.category_menu_mul_recycler);
        LinearLayoutManager mulManager = new LinearLayoutManager(getContext());
        mulManager.setOrientation(LinearLayoutManager.VERTICAL);
        mulCategoryRecycler.setLayoutManager(mulManager);
        mulCategoryRecycler.setHasFixedSize(true);
        mulCategoryRecycler.setAdapter(mulCategoryAdapter);
        mulCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the other grids this toggles, so any number of categories can be
                // selected; the multi commit collects every flagged item.
                CategoryInfo info = mulCategoryAdapter.getData().get(position);
                if (info.isSelect()) {
                    info.setSelect(false);
                } else {
                    info.setSelect(true);
                }
                mulCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Selects one category and resets the tag and group choices of every category to their first
     * entry. buildCategoryList puts the "不限" placeholder first, so each category starts
     * unrestricted again. For example, after choosing a tag in category 2 and then clicking
     * category 5, going back to category 2 shows "不限" selected. The chosen category's tags and
     * groups then become the grids' data, and the name labels are shown for every position except
     * 0.
     */
    public final void selectCategory(int position) {
        List<CategoryInfo> data = categoryAdapter.getData();

        // The list is empty until setCategoryData has run, so a call before loading does nothing.
        if (data.isEmpty()) {
            return;
        }

        CategoryInfo categoryInfo = data.get(position);

        for (CategoryInfo info : data) {
            info.setSelect(false);
            List<BrandTag> brandTags = info.getBrandTags();

            if (brandTags != null) {
                for (BrandTag tag : brandTags) {
                    tag.setSelect(false);
                }
                brandTags.get(0).setSelect(true);
            }

            List<BrandGroupsBean> groups = info.getBrand_groups();
            if (groups != null) {
                for (BrandGroupsBean group : groups) {
                    group.setSelect(false);
                }
                groups.get(0).setSelect(true);
            }
        }

        categoryInfo.setSelect(true);
        categoryAdapter.notifyDataSetChanged();

        if (position != 0) {
            brandName.setVisibility(VISIBLE);
            personName.setVisibility(VISIBLE);
        } else {
            brandName.setVisibility(GONE);
            personName.setVisibility(GONE);
        }

        binnerNameLayout.setVisibility(VISIBLE);
        tagsAdapter.setNewData(categoryInfo.getBrandTags());
        groupAdapter.setNewData(categoryInfo.getBrand_groups());
    }

    private void toggleBrandLayout(RadioGroup group, int checkedId) {
        // Exactly one of the tag panel and the group panel is visible; an unknown id changes
        // neither.
        if (checkedId == R.id.category_menu_radio_three) {
            binnerLayout.setVisibility(VISIBLE);
            groupLayout.setVisibility(GONE);
        } else if (checkedId == R.id.category_menu_radio_two) {
            binnerLayout.setVisibility(GONE);
            groupLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Loads only once: a second call returns early. Calling buildCategoryList again would prefix
     * the names a second time and insert another "不限" group.
     */
    public void setCategoryData(LinkedHashMap<String, CategoryInfo> map) {
        if (this.categoryList != null) {
            return;
        }

        // Must run before buildCategoryList, which rewrites each map value's short name in place.
        // In the other order, the copies would carry the two-digit prefix twice.
        buildSimpleCategories(map);
        mulCategoryAdapter.setNewData(simpleCategories);

        buildCategoryList(map);
        categoryAdapter.setNewData(categoryList);

        // Uses the same visibility rule as selectCategory, for the position that is current when
        // the data arrives.
        if (selectPosition != 0) {
            brandName.setVisibility(VISIBLE);
            personName.setVisibility(VISIBLE);
        } else {
            brandName.setVisibility(GONE);
            personName.setVisibility(GONE);
        }

        binnerNameLayout.setVisibility(VISIBLE);
    }

    /**
     * 初始化全部品牌类别数据
     */
    public final void buildCategoryList(LinkedHashMap<String, CategoryInfo> map) {
        if (map == null) return;
        // Index 0 is a new, preselected entry not taken from the map. onFilter treats it as "no
        // category" by sending an empty list.
        categoryList = new ArrayList<>();
        CategoryInfo infoDefine = new CategoryInfo();
        infoDefine.setSelect(true);
        infoDefine.setShort_name("全部商标类别");
        categoryList.add(infoDefine);

        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            CategoryInfo info = (CategoryInfo) entry.getValue();
            // The key must parse as an integer, or Integer.valueOf throws NumberFormatException.
            // Key "5" with name "X" becomes "05X"; key "123" becomes "123X".
            info.setShort_name(String.format("%02d", Integer.valueOf(key)) + info.getShort_name());

            // The placeholder tag has an empty key, so committing with it selected sends "" as the
            // keyword.
            List<BrandTag> brandTags = new ArrayList<>();
            BrandTag tag = new BrandTag();
            tag.setName("不限");
            tag.setKey("");
            tag.setSelect(true);
            brandTags.add(tag);

            List<String> tags = info.getBrand_tags();
            if (tags != null) {
                for (String str : tags) {
                    BrandTag brandTag = new BrandTag();
                    brandTag.setName(str);
                    brandTag.setKey(str);
                    brandTag.setSelect(false);
                    brandTags.add(brandTag);
                }
            }

            info.setBrandTags(brandTags);

            // The placeholder is inserted at index 0 of the map value's own group list.
            // selectCategory resets to index 0, and the commit handler turns its code back into
            // "".
            List<BrandGroupsBean> groups = info.getBrand_groups();
            BrandGroupsBean group = new BrandGroupsBean();
            group.setCode("不限");
            group.setSelect(true);
            groups.add(0, group);
            categoryList.add(info);
        }

        MyLog.d("=============" + categoryList);
    }

    public List<CategoryInfo> simpleCategories;

    /**
     * Produces one fresh CategoryInfo per map entry, in the LinkedHashMap's insertion order, with
     * the same zero-padded name as the single-select list.
     */
    public final void buildSimpleCategories(LinkedHashMap<String, CategoryInfo> map) {
        if (map == null) return;
        simpleCategories = new ArrayList<>();
        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            CategoryInfo info = (CategoryInfo) entry.getValue();

            // These are separate objects holding only name, id and code, so multi-select flags
            // never touch the single-select categories.
            CategoryInfo caInfo = new CategoryInfo();
            caInfo.setShort_name(String.format("%02d", Integer.valueOf(key)) + info.getShort_name());
            caInfo.setId(info.getId());
            caInfo.setCode(info.getCode());
            simpleCategories.add(caInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches re-run selectCategory on the current position. The tags and groups reset
        // to "不限" while the category stays chosen; at position 0 the list also scrolls back to the
        // top.
        if (v.getId() == R.id.category_menu_clear) {
            if (selectPosition != 0) {
                selectCategory(selectPosition);
            } else {
                selectCategory(0);
                categoryRecycler.smoothScrollToPosition(0);
                selectPosition = 0;
            }
        }

        if (v.getId() == R.id.category_menu_commit) {
            List<CategoryInfo> selectList = categoryAdapter.getData();
            // Reads the category at selectPosition from the adapter, so this relies on the data
            // loaded by setCategoryData.
            CategoryInfo categoryInfo = selectList.get(selectPosition);
            List<BrandTag> brandTags = categoryInfo.getBrandTags();
            String chooseBineer = "";
            if (brandTags != null) {
                // If several tags were flagged, the last one in list order wins; the "不限"
                // placeholder yields "".
                for (BrandTag tag : brandTags) {
                    if (tag.isSelect()) {
                        chooseBineer = tag.getKey();
                    }
                }
            }

            MyLog.d("======keyword=====>" + chooseBineer);
            List<BrandGroupsBean> brand_groups = categoryInfo.getBrand_groups();

            // the last selected group wins; "不限" means no similar-group filter
            String similarCode = "";
            if (brand_groups != null) {
                for (BrandGroupsBean group : brand_groups) {
                    if (group.isSelect()) {
                        if (TextUtils.equals(group.getCode(), "不限")) {
                            similarCode = "";
                        } else {
                            similarCode = group.getCode();
                        }
                    }
                }
            }

            MyLog.d("======similar=====>" + similarCode);

            if (callBack != null) {
                List<CategoryInfo> dataList = new ArrayList<>();
                // At position 0 ("all") the list stays empty. For example, category 2 with tag "X"
                // and group "不限" selected gives onFilter([category 2], "X", "").
                if (selectPosition != 0) {
                    CategoryInfo category = categoryAdapter.getData().get(selectPosition);
                    dataList.add(category);
                }
                callBack.onFilter(dataList, chooseBineer, similarCode);
            }
        }

        if (v.getId() == R.id.category_menu_mul_clear) {
            // Clears only the multi-select copies; the single-select state is untouched.
            List<CategoryInfo> data = mulCategoryAdapter.getData();
            for (CategoryInfo info : data) {
                info.setSelect(false);
            }
            mulCategoryAdapter.notifyDataSetChanged();
        }

        if (v.getId() == R.id.category_menu_mul_commit) {
            if (callBack != null) {
                // Selected items are reported in display order; with none selected, onConfirm gets
                // an empty list.
                List<CategoryInfo> list = new ArrayList<>();
                List<CategoryInfo> categoryInfos = mulCategoryAdapter.getData();
                for (CategoryInfo info : categoryInfos) {
                    if (info.isSelect()) {
                        list.add(info);
                    }
                }
                callBack.onConfirm(list);
            }
        }
    }

    /**
     * Covers the category list, the scroll container and the multi-select list; the tag and group
     * grids are left as they are.
     */
    public void setNestedScrolling(boolean isTr) {
        categoryRecycler.setNestedScrollingEnabled(isTr);
        nestScroll.setNestedScrollingEnabled(isTr);
        mulCategoryRecycler.setNestedScrollingEnabled(isTr);
    }

    public void setOnCallBack(CategoryCallback callback) {
        this.callBack = callback;
    }

    /**
     * Resets both modes: single mode to the "all" entry with its placeholders, and multi mode to
     * nothing selected. The radio choice between tags and groups is kept.
     */
    public void resetSelection() {
        selectCategory(0);
        categoryRecycler.smoothScrollToPosition(0);
        selectPosition = 0;

        List<CategoryInfo> categoryInfos = mulCategoryAdapter.getData();
        for (CategoryInfo info : categoryInfos) {
            info.setSelect(false);
        }
        mulCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * onFilter carries the single-mode result (category list, tag key, group code); onConfirm
     * carries the multi-mode selection.
     */
    public interface CategoryCallback {

        void onFilter(List<CategoryInfo> currentList, String keyWords, String chooseGruop);

        void onConfirm(List<CategoryInfo> list);
    }
}
