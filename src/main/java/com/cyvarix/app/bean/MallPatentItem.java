/*
 * Holds two PatentsBean records in left and right slots; both start null and stay so until their
 * setters run, so readers check each.
 */
package com.cyvarix.app.bean;

public class MallPatentItem {
    private PatentsBean left;
    private PatentsBean right;

    public PatentsBean getLeft() {
        return left;
    }

    public void setLeft(PatentsBean left) {
        this.left = left;
    }

    public PatentsBean getRight() {
        return right;
    }

    public void setRight(PatentsBean right) {
        this.right = right;
    }
}
