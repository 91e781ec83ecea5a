/*
 * Wraps a single list of BannerInfo under the property name brands, which stays null until set.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class TotalBannerInfo {

    private List<BannerInfo> brands;

    public List<BannerInfo> getBrands() {
        return brands;
    }

    public void setBrands(List<BannerInfo> brands) {
        this.brands = brands;
    }
}
