/*
 * One row of a favourites list, either a trademark or its group header, told apart by itemType.
 * Trademark fields have getters only; just name, itemType and the two tick flags can change after
 * the object is filled.
 */
package com.cyvarix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A favourite trademark (item type 1) or the header of its group (item type 0, only name set).
 * selected and delete are the manage mode's ticks.
 */
public class CollectInfo implements MultiItemEntity {
    private String id;
    private String name;
    private String regNo;
    private String image;
    private int categoryId;
    private String categoryName;
    private String price;
    /**
     * Group name on trademark rows; a header row carries its label in name instead.
     */
    private String groupName;
    private int itemType;
    private boolean selected;
    private boolean delete;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getImage() {
        return image;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPrice() {
        return price;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Required by MultiItemEntity; the multi-type adapter reads this value to choose a row's view
     * type, so it has to match a type the adapter has registered.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDelete() {
        return delete;
    }

    /**
     * Separate from selected, so the delete tick can be set without changing the selected state.
     */
    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
