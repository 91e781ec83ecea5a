/*
 * A two-tab header that switches between a brand tab and a patent tab. Once inflated, it finds the
 * two tab views and the indicator layout by id and starts with the brand tab selected. Clicking
 * the tab that is not selected swaps the selected states and changes the indicator's background
 * image. It then reports the tab's position and type tag to the registered listener: 0 with
 * "brand", or 1 with "patent".
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;

/**
 * 首页tab
 */
public class HomeTabLayout extends LinearLayout {

    public View brandTab;//商标tab
    public View patentTab;//专利tab
    public LinearLayout indicatorLayout;

    /**
     * Tag of the current tab, "brand" or "patent"; it starts as "brand" to match the brand tab
     * that onFinishInflate selects first.
     */
    public String typeTag="brand";
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation ends, so the lookups happen here and not in the
        // constructors; if a layout lacks these ids, the setSelected call below throws a
        // NullPointerException.
        indicatorLayout = findViewById(R.id.indicatorLayout);
        brandTab = findViewById(R.id.brandTab);
        patentTab = findViewById(R.id.patentTab);
        brandTab.setSelected(true);
        brandTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected returns early, so the listener fires
                // only when the tab actually changes.
                if (brandTab.isSelected()) {
                    return;
                }
                brandTab.setSelected(true);
                patentTab.setSelected(false);
                // The indicator's background image is what shows the user which tab is active:
                // index_tab_one for brand, index_tab_two for patent.
                indicatorLayout.setBackgroundResource(R.mipmap.index_tab_one);
                if (itemClickListener != null) {
                    typeTag = "brand";
                    itemClickListener.onItemClick(0, typeTag);
                }
            }
        });
        patentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patentTab.isSelected()) {
                    return;
                }
                brandTab.setSelected(false);
                patentTab.setSelected(true);
                indicatorLayout.setBackgroundResource(R.mipmap.index_tab_two);
                if (itemClickListener != null) {
                    typeTag = "patent";
                    itemClickListener.onItemClick(1, typeTag);
                }
            }
        });
    }


    /**
     * Called after each tab switch with the new tab's position and its matching tag.
     */
    public interface ItemClickListener {
        void onItemClick(int position, String typeTag);
    }
}
