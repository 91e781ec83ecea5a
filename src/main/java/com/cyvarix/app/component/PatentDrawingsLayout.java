/*
 * Shows a patent's two groups of drawings, abstract drawings and specification drawings, each in
 * its own horizontal image strip with a count title, an empty-state text and left/right scroll
 * arrows. onFinishInflate finds the child views, gives both RecyclerViews a horizontal layout
 * manager and an ImageAdapter, and attaches scroll listeners that switch the arrows. setData must
 * come after inflation because it writes into those views and adapters; it fills each strip or
 * shows its empty text, and routes item taps to previewImages. previewImages turns a strip's items
 * into a URL list and starts the picture preview activity at the tapped index.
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
 * 专利详情-专利附图布局
 */
public class PatentDrawingsLayout extends LinearLayout {

    /**
     * Adapter for the abstract strip; it is created in onFinishInflate, so it is null until
     * inflation finishes.
     */
    public ImageAdapter abstractAdapter;
    public RecyclerView abstractDrawingsList;
    public TextView abstractEmptyText;
    public TextView abstractTitle;

    public ImageAdapter instructionAdapter;
    public TextView instructionEmptyText;
    public TextView instructionTitle;
    /**
     * setData hides this wrapper (GONE) when there are no abstract drawings and shows
     * abstractEmptyText in its place.
     */
    public LinearLayout abstractContainer;
    public ImageView abstractLeftArrow;
    public ImageView abstractRightArrow;
    public ImageView instructionLeftArrow;
    public ImageView instructionRightArrow;
    public RecyclerView instructionDrawingsList;
    public LinearLayout instructionContainer;

    public PatentDrawingsLayout(Context context) {
        super(context);
    }

    public PatentDrawingsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PatentDrawingsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Every id must exist among the inflated children, otherwise the field stays null and the
        // setup calls below throw NullPointerException.
        abstractDrawingsList = findViewById(R.id.abstract_drawings_list);
        abstractEmptyText = findViewById(R.id.abstract_empty_text);
        abstractTitle = findViewById(R.id.abstract_title);
        abstractLeftArrow = findViewById(R.id.abstract_left_arrow);
        abstractRightArrow = findViewById(R.id.abstract_right_arrow);
        abstractContainer = findViewById(R.id.abstract_container);

        instructionContainer = findViewById(R.id.instruction_container);
        instructionDrawingsList = findViewById(R.id.instruction_drawings_list);
        instructionEmptyText = findViewById(R.id.instruction_empty_text);
        instructionTitle = findViewById(R.id.instruction_title);
        instructionLeftArrow = findViewById(R.id.instruction_left_arrow);
        instructionRightArrow = findViewById(R.id.instruction_right_arrow);

        initHorizontalList(abstractDrawingsList);
        // The context is cast to Activity, so this view must be inflated with an Activity context;
        // previewImages relies on the same cast.
        abstractAdapter = new ImageAdapter((Activity) getContext());
        abstractDrawingsList.setAdapter(abstractAdapter);

        initHorizontalList(instructionDrawingsList);
        instructionAdapter = new ImageAdapter((Activity) getContext());
        instructionDrawingsList.setAdapter(instructionAdapter);

        abstractDrawingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 滚动停止后，根据能否继续滚动切换左右箭头
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollHorizontally(1) asks whether the strip can move further right, and
                    // -1 asks about left. The first branch wins when both are false: a strip whose
                    // items all fit on screen shows only the left arrow once a drag settles. The
                    // arrows change only when scrolling settles, so before the first scroll they
                    // keep the state set in the layout.
                    if (!abstractDrawingsList.canScrollHorizontally(1)) {
                        abstractRightArrow.setVisibility(INVISIBLE);
                        abstractLeftArrow.setVisibility(VISIBLE);
                    } else if (!abstractDrawingsList.canScrollHorizontally(-1)) {
                        abstractLeftArrow.setVisibility(INVISIBLE);
                        abstractRightArrow.setVisibility(VISIBLE);
                    } else {
                        abstractLeftArrow.setVisibility(VISIBLE);
                        abstractRightArrow.setVisibility(VISIBLE);
                    }
                }
            }

            // Scroll movement itself is ignored; the arrows are updated only in
            // onScrollStateChanged when the state becomes idle.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Applies the same arrow rule as the abstract strip to the specification strip and its own
        // arrows.
        instructionDrawingsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!instructionDrawingsList.canScrollHorizontally(1)) {
                        instructionRightArrow.setVisibility(INVISIBLE);
                        instructionLeftArrow.setVisibility(VISIBLE);
                    } else if (!instructionDrawingsList.canScrollHorizontally(-1)) {
                        instructionLeftArrow.setVisibility(INVISIBLE);
                        instructionRightArrow.setVisibility(VISIBLE);
                    } else {
                        instructionLeftArrow.setVisibility(VISIBLE);
                        instructionRightArrow.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * patentDetail must be non-null, and a null list counts as empty. The title count is the list
     * size, so three abstract images give "摘要附图（3）" and none gives "（0）".
     */
    public void setData(final PatentDetail patentDetail) {
        List<PicInfo> remarkImgList = patentDetail.getRemarkImg();
        if (remarkImgList == null || remarkImgList.isEmpty()) {
            abstractEmptyText.setVisibility(VISIBLE);
            abstractContainer.setVisibility(GONE);
            abstractTitle.setText("摘要附图（0）");
        } else {
            abstractEmptyText.setVisibility(GONE);
            abstractContainer.setVisibility(VISIBLE);
            abstractAdapter.setNewData(remarkImgList);
            abstractTitle.setText("摘要附图（" + remarkImgList.size() + "）");
        }

        // The listener reads the adapter's data at tap time rather than the list passed in, so it
        // always uses what the adapter currently holds. It is set even when the list is empty.
        abstractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                previewImages(abstractAdapter.getData(), position);
            }
        });

        // Specification drawings go through the same steps as the abstract ones, with their own
        // title, empty text and container.
        List<PicInfo> instructionsImgList = patentDetail.getInstructionsImg();
        if (instructionsImgList == null || instructionsImgList.isEmpty()) {
            instructionEmptyText.setVisibility(VISIBLE);
            instructionContainer.setVisibility(GONE);
            instructionTitle.setText("说明书附图（0）");
        } else {
            instructionEmptyText.setVisibility(GONE);
            instructionContainer.setVisibility(VISIBLE);
            instructionAdapter.setNewData(instructionsImgList);
            instructionTitle.setText("说明书附图（" + instructionsImgList.size() + "）");
        }

        instructionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                previewImages(instructionAdapter.getData(), position);
            }
        });
    }

    /**
     * A horizontal LinearLayoutManager makes the strip scroll sideways. setHasFixedSize tells
     * RecyclerView that adapter changes do not change the list's own size, so it can skip
     * measuring itself again.
     */
    public final void initHorizontalList(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Null or empty data returns without opening anything. The URLs keep the adapter's order, so
     * clickIndex still points at the tapped picture: tapping the second of three images sends
     * image_index 1 with a three-URL list.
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
        // The cast holds because urls was built as an ArrayList. ArrayList is Serializable, which
        // putSerializable requires.
        bundle.putSerializable("url_list", (ArrayList<String>) urls);

        // The context is cast to Activity here as well, so a non-Activity context would throw
        // ClassCastException on tap.
        IntentUtil.startActivity((Activity) getContext(), PicturePreviewActivityActivity.class, bundle);
    }
}
