/*
 * An in-memory, process-wide set of trademark registration numbers. All the adding methods go
 * through markPriceQueried, and both lookups go through isPriceQueried. Nothing here persists the
 * set, so it starts empty in each process.
 */
package com.raldevan.base.app.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registration numbers of the trademarks whose price the user has already asked for.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    /**
     * LinkedHashSet ignores a duplicate number and keeps first-added order, and getAll returns
     * that order as a fresh copy.
     */
    private final Set<String> regNos = new LinkedHashSet<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public boolean isPriceQueried(String regNo) {
        return regNos.contains(regNo);
    }

    public boolean getQueryPrice(String regNo) {
        return isPriceQueried(regNo);
    }

    public void markPriceQueried(String regNo) {
        regNos.add(regNo);
    }

    public void saveQueryPrice(String regNo) {
        markPriceQueried(regNo);
    }

    public void setPendingRegNo(String regNo) {
        markPriceQueried(regNo);
    }

    public void reset() {
        regNos.clear();
    }

    public void add(String regNo) {
        markPriceQueried(regNo);
    }

    public ArrayList<String> getAll() {
        return new ArrayList<>(regNos);
    }
}
