/*
 * Read-only record of one patent listing with no setters; like BrandsBean its price is text, but
 * it has no queryPrice flag.
 */
package com.cyvarix.app.bean;

/**
 * Patent for sale in the mall.
 */
public class PatentsBean {
    private String id;
    private String no;
    private String title;
    private String img;
    private String type_name;
    private String price;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType_name() {
        return type_name;
    }

    public String getPrice() {
        return price;
    }
}
