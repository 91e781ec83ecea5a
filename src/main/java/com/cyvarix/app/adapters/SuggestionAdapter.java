/*
 * Shows each string in the platform's single-line text row; ArrayAdapter keeps the given list, so
 * later edits to that list need notifyDataSetChanged.
 */
package com.cyvarix.app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggested keywords under the trademark search box, one line each.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    public SuggestionAdapter(Context context, List<String> suggestions) {
        super(context, android.R.layout.simple_list_item_1, suggestions);
    }
}
