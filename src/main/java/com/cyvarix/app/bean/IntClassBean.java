/*
 * Serializable record of one class option for pickers. intClass and intClassName can be rewritten,
 * notes and icon are read-only, and select holds the picker's tick.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * Nice class (1 to 45; 0 stands for "all").
 */
public class IntClassBean implements Serializable {
    private int intClass;
    private String intClassName;
    private String notes;
    private String icon;
    /**
     * Each bean holds its own tick, false until setSelect changes it, so clearing the other
     * options' ticks is left to the caller.
     */
    private boolean select;

    public int getIntClass() {
        return intClass;
    }

    public void setIntClass(int intClass) {
        this.intClass = intClass;
    }

    public String getIntClassName() {
        return intClassName;
    }

    public void setIntClassName(String intClassName) {
        this.intClassName = intClassName;
    }

    public String getNotes() {
        return notes;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
