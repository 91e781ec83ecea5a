/*
 * Fixed pair set by the constructor; res must be a drawable resource id, as the @DrawableRes lint
 * check enforces, and name has no getter.
 */
package com.cyvarix.app.bean;

import androidx.annotation.DrawableRes;

/**
 * A sample risk report: its name and picture.
 */
public class RiskSimpleBean {
    private String name;
    private int res;

    public RiskSimpleBean(String name, @DrawableRes int res) {
        this.name = name;
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
