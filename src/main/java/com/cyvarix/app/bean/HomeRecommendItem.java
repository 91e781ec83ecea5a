/*
 * Pairs up to two HomeRecommend records in left and right slots under one item type, which
 * getItemType reports to MultiItemEntity.
 */
package com.cyvarix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//首页
public class HomeRecommendItem implements MultiItemEntity {
    /**
     * Starts at 0 until setItemType runs; both slots start null.
     */
    private int itemType;
    private HomeRecommend left;
    private HomeRecommend right;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public HomeRecommend getLeft() {
        return left;
    }

    public void setLeft(HomeRecommend left) {
        this.left = left;
    }

    public HomeRecommend getRight() {
        return right;
    }

    public void setRight(HomeRecommend right) {
        this.right = right;
    }
}
