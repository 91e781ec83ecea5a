/*
 * Builds its own layout: a 44dp tab row on top, and below it a full-size container that holds a
 * dim mask and a frame of pop-up views, hidden until a tab opens. setupDropDownMenu fills tabs and
 * pop-ups in pairs, so tab i and pop-up child i share an index, and currentTabPosition records
 * which pair is open. Opening and closing change only visibility and tab looks, then notify the
 * listener. Each tab's tag remembers an active-filter arrow, so that look can be restored after
 * the menu closes.
 */
package com.raldevan.base.app.view.dropmenux;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.raldevan.base.app.R;
import com.raldevan.base.app.view.dropmenu.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down filter bar: a row of tabs, each opening its pop-up view below the row over a mask.
 * Tapping the open tab or the mask closes it. Pop-up views beyond the titles get no tab.
 */
public class DropDownMenuX extends LinearLayout {

    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#1677FF");

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final List<TextView> tabs = new ArrayList<>();
    /** The open tab, -1 when closed. */
    private int currentTabPosition = -1;
    private OnMenuStateChangeListener listener;

    public DropDownMenuX(Context context) {
        this(context, null);
    }

    public DropDownMenuX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        containerView = new FrameLayout(context);
        View maskView = new View(context);
        // The mask is added first, so it sits under the pop-up frame; taps outside the pop-up land
        // on it and close the menu.
        maskView.setBackgroundColor(0x88000000);
        maskView.setOnClickListener(v -> closeMenu());
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // GONE while closed, so the container takes no space and the mask catches no taps.
        containerView.setVisibility(GONE);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setupDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Clearing everything and resetting the position lets the menu be set up again; no close
        // callback is sent for a menu that was left open.
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        tabs.clear();
        currentTabPosition = -1;
        containerView.setVisibility(GONE);
        // Stops at the shorter list, so extra titles get no tab either; e.g. four titles and three
        // views give three tabs.
        for (int i = 0; i < tabTexts.size() && i < popupViews.size(); i++) {
            final int position = i;
            TextView tab = new DrawableCenterTextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setCompoundDrawablePadding(dp(4));
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> switchMenu(position));
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            // Starts each tab in the plain look, with no active-filter tag.
            setMenuTab(i, false);

            View popupView = popupViews.get(i);
            // A view can have only one parent, so a pop-up reused from an earlier setup is
            // detached before it is added here.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Opens the tab's pop-up, or closes it when it is the open one. */
    private void switchMenu(int position) {
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // Switching straight to another tab hides the old pop-up and restores its tab without
        // sending onMenuClose; e.g. with tab 0 open, tapping tab 2 reports only onMenuShow(2).
        if (currentTabPosition != -1) {
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            restoreTab(currentTabPosition);
        }
        currentTabPosition = position;
        containerView.setVisibility(VISIBLE);
        popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        TextView tab = tabs.get(position);
        tab.setTextColor(SELECTED_COLOR);
        // The open look always shows the up arrow, which replaces any active-filter arrow until
        // restoreTab puts it back.
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_up, 0);
        if (listener != null) {
            listener.onMenuShow(position);
        }
    }

    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        // The index is saved because currentTabPosition is reset before restoreTab and the
        // listener run, so the listener already sees isShowing() as false.
        int closed = currentTabPosition;
        popupMenuViews.getChildAt(closed).setVisibility(GONE);
        containerView.setVisibility(GONE);
        currentTabPosition = -1;
        restoreTab(closed);
        if (listener != null) {
            listener.onMenuClose(closed);
        }
    }

    public void close() {
        closeMenu();
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    public boolean isOpen() {
        return isShowing();
    }

    /** Sets the tab titles by position; the "active filter" marks stay. */
    public void setTabText(List<String> tabTexts) {
        // Extra titles and extra tabs are ignored.
        for (int i = 0; i < tabTexts.size() && i < tabs.size(); i++) {
            tabs.get(i).setText(tabTexts.get(i));
        }
    }

    /** Marks the tab as having an active filter, with the given arrow. */
    public void setMenuTabSelected(int position, @DrawableRes int arrowRes) {
        // position must be an existing tab, otherwise tabs.get throws.
        TextView tab = tabs.get(position);
        // The tag keeps the arrow, so restoreTab can redraw it after the menu closes.
        tab.setTag(arrowRes);
        tab.setTextColor(SELECTED_COLOR);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
    }

    /** Clears (false) or sets (true) the tab's active-filter mark, with the plain arrow. */
    public void setMenuTab(int position, boolean selected) {
        TextView tab = tabs.get(position);
        // With true the tag holds the down arrow, so restoreTab later shows the selected colour
        // with that arrow.
        tab.setTag(selected ? R.drawable.dropdown_arrow_down : null);
        tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_down, 0);
    }

    /** Back to the closed look, keeping an active-filter mark set through the two methods above. */
    private void restoreTab(int position) {
        TextView tab = tabs.get(position);
        // A tag means an active filter, and its Integer value is the arrow resource to show.
        if (tab.getTag() != null) {
            setMenuTabSelected(position, (Integer) tab.getTag());
        } else {
            setMenuTab(position, false);
        }
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.listener = listener;
    }

    private int dp(float dp) {
        // Converts dp to pixels and truncates the result, e.g. 44dp at density 3 gives 132.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Open/close callbacks. The screens name them differently, so each is a default method and
     * the open and close calls reach every spelling.
     */
    public interface OnMenuStateChangeListener {
        default void onMenuShow(int position) {
            // Overriding onMenuShow itself replaces this fan-out, and the other open callbacks are
            // then not called.
            onMenuOpen(position);
            onMenuOpened(position);
            onMenuOpened();
            onMenuTabChanged(position);
        }

        default void onMenuOpen(int position) {
        }

        default void onMenuOpened(int position) {
        }

        default void onMenuOpened() {
        }

        default void onMenuTabChanged(int position) {
        }

        /** position is the tab that was open. */
        default void onMenuClose(int position) {
            // Likewise, overriding onMenuClose(int) stops the three close callbacks below.
            onMenuClose();
            onMenuClosed();
            onMenuClosed(position);
        }

        default void onMenuClose() {
        }

        default void onMenuClosed() {
        }

        default void onMenuClosed(int position) {
        }
    }
}
