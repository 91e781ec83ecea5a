/*
 * Serializable holder for two images, a background and a slider, each stored as a String with an
 * integer width and height. Fields have plain getters and setters with no checks.
 */
package com.raldevan.base.app.bean;

import java.io.Serializable;

public class CaptchaInfo implements Serializable {

    private String backgroundImage;
    /**
     * Size fields are ints, so an unset dimension reads as 0, while an unset image string reads as
     * null.
     */
    private int backgroundImageHeight;
    private int backgroundImageWidth;
    private String sliderImage;
    private int sliderImageHeight;
    private int sliderImageWidth;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getBackgroundImageHeight() {
        return backgroundImageHeight;
    }

    public void setBackgroundImageHeight(int backgroundImageHeight) {
        this.backgroundImageHeight = backgroundImageHeight;
    }

    public int getBackgroundImageWidth() {
        return backgroundImageWidth;
    }

    public void setBackgroundImageWidth(int backgroundImageWidth) {
        this.backgroundImageWidth = backgroundImageWidth;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    public int getSliderImageHeight() {
        return sliderImageHeight;
    }

    public void setSliderImageHeight(int sliderImageHeight) {
        this.sliderImageHeight = sliderImageHeight;
    }

    public int getSliderImageWidth() {
        return sliderImageWidth;
    }

    public void setSliderImageWidth(int sliderImageWidth) {
        this.sliderImageWidth = sliderImageWidth;
    }
}
