/*
 * Immutable pair of indexes set once by the constructor; their range is not checked here.
 */
package com.cyvarix.app.event;

/**
 * Asks the main screen to show tab {@code tab} and, inside it, sub tab {@code subTab}.
 */
public class TabChangeEvent {
    private int tab;
    private int subTab;

    public TabChangeEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }

    public int getTab() {
        return tab;
    }

    public int getSubTab() {
        return subTab;
    }
}
