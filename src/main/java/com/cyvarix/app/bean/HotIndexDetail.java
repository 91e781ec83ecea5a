/*
 * Wraps the hot trademark list; getHotBrands returns the stored list itself, not a copy.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * Hot trademarks of the home and favourites screens.
 */
public class HotIndexDetail {
    private List<HotBrand> hotBrands;

    public List<HotBrand> getHotBrands() {
        return hotBrands;
    }
}
