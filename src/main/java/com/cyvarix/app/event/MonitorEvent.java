/*
 * The search type is fixed by the constructor and has no getter here.
 */
package com.cyvarix.app.event;

/**
 * A monitor is to be added from a search tab; carries that tab's search type.
 */
public class MonitorEvent {
    private int searchType;

    public MonitorEvent(int searchType) {
        this.searchType = searchType;
    }
}
