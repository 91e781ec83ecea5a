/*
 * Carries three strings (a version number, an update text and an update type) through plain
 * accessors; each stays null until set, and nothing here parses or compares them.
 */
package com.cyvarix.app.bean;

public class AppVersion {
    private String latestVersionNumber;
    private String updateText;
    private String updateType;

    public String getLatestVersionNumber() {
        return latestVersionNumber;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setLatestVersionNumber(String latestVersionNumber) {
        this.latestVersionNumber = latestVersionNumber;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
