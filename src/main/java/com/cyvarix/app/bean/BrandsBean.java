/*
 * Only queryPrice has a setter, so it is the one field that can change through this class; every
 * other field is read-only here and keeps whatever value it was filled with.
 */
package com.cyvarix.app.bean;

/**
 * Trademark for sale in the mall; queryPrice marks one whose price the user asked for.
 */
public class BrandsBean {
    private String reg_no;
    private String name;
    private int category_id;
    private String category_name;
    private String logo_path;
    /**
     * Price is kept as text, so it is shown exactly as given and never parsed as a number here.
     */
    private String price;
    private boolean queryPrice;

    public String getReg_no() {
        return reg_no;
    }

    public String getName() {
        return name;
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

    public boolean isQueryPrice() {
        return queryPrice;
    }

    public void setQueryPrice(boolean queryPrice) {
        this.queryPrice = queryPrice;
    }
}
