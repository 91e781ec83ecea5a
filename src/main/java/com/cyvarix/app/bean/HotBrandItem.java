/*
 * Pairs two HotBrand records in left and right slots; each stays null until set, so readers check
 * both.
 */
package com.cyvarix.app.bean;

public class HotBrandItem {
    private HotBrand left;
    private HotBrand right;

    public HotBrand getLeft() {
        return left;
    }

    public void setLeft(HotBrand left) {
        this.left = left;
    }

    public HotBrand getRight() {
        return right;
    }

    public void setRight(HotBrand right) {
        this.right = right;
    }
}
