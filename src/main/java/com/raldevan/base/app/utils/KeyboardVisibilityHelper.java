/*
 * Watches global layouts of the decor view and compares the visible window frame with the root
 * height. It calls the listener only when the open or closed state flips.
 */
package com.raldevan.base.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes: the window's visible part shrinks by more than a
 * quarter of the screen while it is open.
 */
public class KeyboardVisibilityHelper {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeightPx);

        void onKeyboardHidden(int keyboardHeightPx);
    }

    public static void register(Activity activity, OnKeyboardVisibilityListener listener) {
        View root = activity.getWindow().getDecorView();
        // A one-element array lets the lambda update the last known state; it starts as closed, so
        // a first layout without the keyboard reports nothing.
        boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above
            // 2000 / 4 = 500, so the keyboard counts as open.
            int height = root.getRootView().getHeight() - visible.bottom;
            boolean open = height > root.getRootView().getHeight() / 4;
            if (open != shown[0]) {
                shown[0] = open;
                if (open) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden(height);
                }
            }
        });
    }
}
