package com.cyvarix.app.config;

import java.io.Serializable;

/**
 * Serializable settings entry. Text fields start as "" so getters return "" unless a null is
 * passed in. type has no setter, and no constructor sets enabled.
 */
public class ConfigBean implements Serializable {
    public String title="";
    public String content="";
    public int type;
    public boolean enabled;

    public ConfigBean() {
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ConfigBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public ConfigBean(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }
}
