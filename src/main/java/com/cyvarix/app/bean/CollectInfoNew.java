/*
 * Carries one entry for a list that mixes item types: getItemType, from MultiItemEntity, reports
 * the stored itemType. The entry bundles a name with two CollectInfo records in left and right
 * slots, plus flags for data presence, deletion and selection.
 */
package com.cyvarix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollectInfoNew implements MultiItemEntity {
    /**
     * Starts at 0, so an entry whose setItemType was never called reports type 0 through
     * getItemType.
     */
    private int itemType;

    private boolean hasData;
    private boolean isDelete;

    private boolean isSelected;
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    private String name;
    /**
     * Either slot may hold a record on its own; both stay null until set, so readers check each
     * before use.
     */
    private CollectInfo left;
    private CollectInfo right;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CollectInfo getLeft() {
        return left;
    }

    public void setLeft(CollectInfo left) {
        this.left = left;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CollectInfo getRight() {
        return right;
    }

    public void setRight(CollectInfo right) {
        this.right = right;
    }
}
