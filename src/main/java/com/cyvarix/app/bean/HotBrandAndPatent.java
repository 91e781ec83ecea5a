/*
 * One read-only entry of a mixed list that holds either a trademark or a patent. There are no
 * setters; which fields carry data depends on viewType, and price is shared by both kinds.
 */
package com.cyvarix.app.bean;

/**
 * Recommended trademark (viewType "Brand") or patent for sale.
 */
public class HotBrandAndPatent {
    private String viewType;
    private String name;
    private String logo_path;
    /**
     * Unlike HotBrand, the class id is held here as text, so it has to be parsed before any
     * numeric comparison.
     */
    private String category_id;
    private String category_name;
    private String title;
    private String img;
    private String no;
    private String type_name;
    private String price;

    public String getViewType() {
        return viewType;
    }

    public String getName() {
        return name;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getNo() {
        return no;
    }

    public String getType_name() {
        return type_name;
    }

    public String getPrice() {
        return price;
    }
}
