package com.nortara.patent.query.ui;

import com.nortara.patent.query.ui.commonly.PatentKeyCountAdapter;

/**
 * Rows of the search-field picker: each field's name, the chosen one shown selected, as the filter
 * rows show theirs.
 */
public class PatentSearchTypeAdapter extends PatentKeyCountAdapter {
}
