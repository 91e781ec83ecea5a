/*
 * Shows a patent's power requirements images in one horizontal strip with left/right scroll arrows
 * and an empty-state text. onFinishInflate finds the views, gives the RecyclerView a horizontal
 * layout manager and an ImageAdapter, and adds a scroll listener that switches the arrows. setData
 * must run after inflation; it fills the strip or shows the empty text, and routes taps to
 * previewImages. previewImages opens the picture preview activity with every URL and the tapped
 * index. Unlike the drawings layout, this one sets no count title.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.PicturePreviewActivityActivity;
import com.cyvarix.app.adapters.ImageAdapter;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PicInfo;

import java.util.ArrayList;
import java.util.List;

import com.raldevan.base.app.utils.IntentUtil;

/**
 * 专利详情-权利要求布局
 */
public class PowerRequirementsLayout extends LinearLayout {

    /**
     * Created in onFinishInflate with the context cast to Activity, so it is null until inflation
     * finishes.
     */
    public ImageAdapter powerRequirementsAdapter;
    public RecyclerView powerRequirementsList;
    public TextView powerRequirementsEmptyText;
    /**
     * setData hides this wrapper (GONE) when there are no images and shows the empty text in its
     * place.
     */
    public LinearLayout powerRequirementsContainer;

    public ImageView powerRequirementsLeftArrow;
    public ImageView powerRequirementsRightArrow;

    public PowerRequirementsLayout(Context context) {
        super(context);
    }

    public PowerRequirementsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerRequirementsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        powerRequirementsList = findViewById(R.id.power_requirements_list);
        powerRequirementsLeftArrow = findViewById(R.id.power_requirements_left_arrow);
        powerRequirementsRightArrow = findViewById(R.id.power_requirements_right_arrow);
        powerRequirementsEmptyText = findViewById(R.id.power_requirements_empty_text);
        powerRequirementsContainer = findViewById(R.id.power_requirements_container);

        initHorizontalList(powerRequirementsList);
        // Because of this cast, the view must be inflated with an Activity context.
        powerRequirementsAdapter = new ImageAdapter((Activity) getContext());
        powerRequirementsList.setAdapter(powerRequirementsAdapter);

        powerRequirementsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 滚动停止后，根据能否继续滚动切换左右箭头
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The right-edge check runs first, so a strip that cannot scroll either way
                    // ends with only the left arrow visible after a drag settles. At the far left
                    // edge, canScrollHorizontally(1) is true and (-1) is false, so the left arrow
                    // hides and the right arrow shows.
                    if (!powerRequirementsList.canScrollHorizontally(1)) {
                        powerRequirementsRightArrow.setVisibility(INVISIBLE);
                        powerRequirementsLeftArrow.setVisibility(VISIBLE);
                    } else if (!powerRequirementsList.canScrollHorizontally(-1)) {
                        powerRequirementsLeftArrow.setVisibility(INVISIBLE);
                        powerRequirementsRightArrow.setVisibility(VISIBLE);
                    } else {
                        powerRequirementsLeftArrow.setVisibility(VISIBLE);
                        powerRequirementsRightArrow.setVisibility(VISIBLE);
                    }
                }
            }

            // Movement itself is ignored; the arrows change only when the scroll state becomes
            // idle.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * patentDetail must be non-null; a null image list is treated the same as an empty one.
     */
    public void setData(PatentDetail patentDetail) {
        List<PicInfo> powerRequirementsImgList = patentDetail.getPowerRequirementsImg();
        if (powerRequirementsImgList == null || powerRequirementsImgList.isEmpty()) {
            powerRequirementsEmptyText.setVisibility(VISIBLE);
            powerRequirementsContainer.setVisibility(GONE);
        } else {
            powerRequirementsEmptyText.setVisibility(GONE);
            powerRequirementsContainer.setVisibility(VISIBLE);
            powerRequirementsAdapter.setNewData(powerRequirementsImgList);
        }

        // The listener reads the adapter's data at tap time, so taps use whatever list the adapter
        // currently holds. It is set on every call, even when the list is empty.
        powerRequirementsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                previewImages(powerRequirementsAdapter.getData(), position);
            }
        });
    }

    /**
     * A horizontal layout manager gives sideways scrolling. setHasFixedSize lets RecyclerView skip
     * measuring itself again when the adapter changes.
     */
    public final void initHorizontalList(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Null or empty data opens nothing. The URL list keeps the adapter's order so that clickIndex
     * still matches: tapping the first image sends image_index 0.
     */
    public final void previewImages(List<PicInfo> dataList, int clickIndex) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        List<String> urls = new ArrayList<>();
        for (PicInfo picInfo : dataList) {
            urls.add(picInfo.getUrl());
        }

        Bundle bundle = new Bundle();
        bundle.putInt("image_index", clickIndex);
        // The cast holds because urls was created as an ArrayList, which is Serializable.
        bundle.putSerializable("url_list", (ArrayList<String>) urls);

        IntentUtil.startActivity((Activity) getContext(), PicturePreviewActivityActivity.class, bundle);
    }
}
