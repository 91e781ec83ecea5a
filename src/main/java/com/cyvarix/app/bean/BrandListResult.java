/*
 * Holds the mall list response behind getters only; a LinkedHashMap keeps categories in insertion
 * order, so they iterate in the order they were filled.
 */
package com.cyvarix.app.bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Mall trademark list: categories (keyed by class number), hot words and the trademarks.
 */
public class BrandListResult {
    private LinkedHashMap<String, CategoryInfo> category;
    private List<String> default_host_words;
    private List<BrandsBean> brands;

    public LinkedHashMap<String, CategoryInfo> getCategory() {
        return category;
    }

    public List<String> getDefault_host_words() {
        return default_host_words;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }
}
