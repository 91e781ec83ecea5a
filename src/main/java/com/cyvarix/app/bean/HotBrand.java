/*
 * Read-only record of one recommended trademark; it has the same fields as BrandsBean but no
 * queryPrice flag, and no setters or constructor, so nothing in this class changes its values.
 */
package com.cyvarix.app.bean;

/**
 * Recommended trademark for sale.
 */
public class HotBrand {
    private String name;
    private String reg_no;
    private int category_id;
    private String category_name;
    private String logo_path;
    /**
     * Price is text, shown as given and never parsed.
     */
    private String price;

    public String getName() {
        return name;
    }

    public String getReg_no() {
        return reg_no;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public String getPrice() {
        return price;
    }
}
