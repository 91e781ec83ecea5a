/*
 * Pairs two BrandsBean records in left and right slots; each stays null until set, so readers
 * check both.
 */
package com.cyvarix.app.bean;

public class MallBrandItem {
    private BrandsBean left;
    private BrandsBean right;

    public BrandsBean getLeft() {
        return left;
    }

    public void setLeft(BrandsBean left) {
        this.left = left;
    }

    public BrandsBean getRight() {
        return right;
    }

    public void setRight(BrandsBean right) {
        this.right = right;
    }

}
