/*
 * After inflation it walks every nested layout, records the button already checked and hooks each
 * RadioButton, so checking one goes through check, which unchecks every other button in the tree
 * and notifies the listener.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.IdRes;

/**
 * RadioGroup whose RadioButtons may sit in nested layouts: one of them is checked at a time.
 */
public class MyRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens only once, after inflation; RadioButtons added later get no hook, so
        // checking them does not go through check.
        bindButtons(this);
    }

    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // If several buttons start checked, the last one found becomes checkedId, and the
                // others stay checked until the next change.
                if (((RadioButton) child).isChecked()) {
                    checkedId = child.getId();
                }
                ((RadioButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    // Unchecks are ignored; only a button turning on drives the group.
                    if (isChecked) {
                        check(button.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    /** Checks the button with this id and unchecks the others; the listener hears of a change. */
    public void check(@IdRes int id) {
        // This early return also ends re-entry: setChecked(true) on a button fires its hook, which
        // calls check again with the same id.
        if (id == checkedId) {
            return;
        }
        // checkedId is set before the tree is walked so that this re-entrant call already sees the
        // new id.
        checkedId = id;
        setChecked(this, id);
        if (listener != null) {
            // Not called for the state found at inflation, only for changes made through check.
            listener.onCheckedChanged(this, id);
        }
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Every button's state is set explicitly, so an id that matches no button leaves all
            // of them unchecked.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId);
    }
}
