/*
 * Scrolls a RecyclerView to a position and waits until a view holder is bound there, because the
 * scroll only requests a layout and findViewHolderForAdapterPosition returns null until that
 * layout has run.
 */
package com.cyvarix.app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import server.BackendRule;

/** A list row as the user reaches it. */
public final class Waits {

    /** The row view at this adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        BackendRule.awaitTicking(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
