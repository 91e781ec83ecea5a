// Stand-in for MZBannerView (not served by any registry): a ViewPager of banner pages that turns by itself every
// delayedTime ms between start() and pause() (wrapping to the first page when it may loop), with a row of dot
// indicators. Children: the ViewPager, and a RelativeLayout at the bottom holding the indicator LinearLayout.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> pages = new ArrayList<>();
    private BannerPageClickListener clickListener;
    private int unselectedRes;
    private int selectedRes;
    private boolean canLoop = true;
    private int delayedTime = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            int next = viewPager.getCurrentItem() + 1;
            // The jump back to page 0 goes through setCurrentItem, which scrolls the pager back
            // across every page, while the library's loop keeps moving forward.
            if (next >= count) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next);
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout indicatorLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, layoutParams);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_HORIZONTAL);
        indicatorLayout.addView(indicatorContainer, containerParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        this.unselectedRes = unselectedRes;
        this.selectedRes = selectedRes;
        showDot(viewPager.getCurrentItem());
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPages(List<T> data, final MZHolderCreator creator) {
        pages = data == null ? new ArrayList<>() : data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Returns the real page count, unlike the library, which in loop mode reports many
                // times that count so a hand swipe can wrap. Here only the turn runnable wraps,
                // and a swipe stops at the first and last page.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(getContext());
                holder.onBind(getContext(), position, pages.get(position));
                page.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dots.clear();
        indicatorContainer.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicatorContainer.addView(dot);
            dots.add(dot);
        }
        showDot(0);
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Until setIndicatorRes is called, both ids are 0 and the dots stay empty, while the
            // library starts with its own default dot drawables.
            int res = i == position ? selectedRes : unselectedRes;
            if (res != 0) {
                dots.get(i).setImageResource(res);
            }
        }
    }

    /** Starts turning the pages (when there is more than one). */
    public void start() {
        pause();
        if (pages.size() > 1) {
            postDelayed(turn, delayedTime);
        }
    }

    public void pause() {
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
