/*
 * Forwards to ExpandableListView's expandGroup and collapseGroup under animation-named methods and
 * returns their results unchanged.
 */
package com.cyvarix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close from code (the screen handles group taps
 * itself). The change is shown at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // As with ExpandableListView, this is false when the group was already expanded and true
        // when it changed.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }
}
