/*
 * First-run guide: four page layouts are inflated into a ViewPager, with a row of dot indicators
 * that follow the selected page. Leaving through the skip button or the start button on the last
 * page calls goToMain, which opens MainActivity, records first_open as false and finishes this
 * screen. initIndicators and selectIndicator share currentPage so the dots are not redrawn for a
 * page that is already selected.
 */
package com.cyvarix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.GuideViewPagerAdapter;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order here is the page order, and the array's length also sets how many indicator dots
     * are read from the layout.
     */
    public static final int[] guidePageLayouts = {
            com.cyvarix.app.R.layout.guide_page_one,
            com.cyvarix.app.R.layout.guide_page_two,
            com.cyvarix.app.R.layout.guide_page_three,
            com.cyvarix.app.R.layout.guide_page_four
    };

    public ViewPager viewPager;
    public ImageView[] indicators;
    public int currentPage;

    @Override
    public int getLayoutId() {
        setStatusBarColorWhite(this);
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<View> pageViews = new ArrayList<>();

        for (int i = 0; i < guidePageLayouts.length; i++) {
            // Pages are inflated without a parent because the ViewPager adapter attaches them
            // later. Only the last page's start button gets a click listener.
            View page = LayoutInflater.from(this).inflate(guidePageLayouts[i], null);
            if (i == guidePageLayouts.length - 1) {
                TextView startButton = page.findViewById(R.id.start_button);
                startButton.setOnClickListener(this);
            }
            pageViews.add(page);
        }

        viewPager = findViewById(R.id.view_pager);
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        initIndicators();

        findViewById(R.id.btn_skip).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goToMain();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            goToMain();
        }
    }

    /**
     * The flag is stored after MainActivity is started, and finish removes the guide from the back
     * stack so Back does not return to it.
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        SpUtils.getInstance().putBoolean("first_open", false);
        finish();
    }

    /**
     * Assumes the indicator container's first children are ImageViews, one per guide page; a child
     * that is not an ImageView would make the cast throw.
     */
    public final void initIndicators() {
        LinearLayout indicatorContainer = findViewById(R.id.llayout_indicator_root);
        indicators = new ImageView[guidePageLayouts.length];
        for (int i = 0; i < guidePageLayouts.length; i++) {
            indicators[i] = (ImageView) indicatorContainer.getChildAt(i);
        }
        currentPage = 0;
        indicators[0].setEnabled(true);
    }

    /**
     * Ignores negative positions and a repeat of the current page; otherwise it swaps drawables so
     * only one dot shows the selected icon. Example: moving to position 2 gives dots 0, 1 and 3
     * the normal icon, gives dot 2 the selected icon, and sets currentPage to 2.
     */
    public final void selectIndicator(int position) {
        if (position < 0 || position > guidePageLayouts.length || currentPage == position) {
            return;
        }
        for (int i = 0; i < guidePageLayouts.length; i++) {
            if (i == position) {
                indicators[position].setImageResource(R.drawable.guide_point_selected_icon);
            } else {
                indicators[i].setImageResource(R.drawable.guide_point_normal_icon);
            }
        }
        currentPage = position;
    }

    /**
     * Only page selection is handled; scroll progress and scroll state changes are ignored.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
