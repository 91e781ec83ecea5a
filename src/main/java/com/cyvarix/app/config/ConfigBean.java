package com.cyvarix.app.config;

import java.io.Serializable;

/**
 * Serializable settings entry. Text fields start as "" so getters return "" unless a null is
 * passed in. type has no setter, and no constructor sets enabled.
 * name is the title and code/key the content under the names other screens use; enabled is the
 * one selection flag, whichever name it is set or read under.
 */
public class ConfigBean implements Serializable {
    public String title="";
    public String content="";
    public int type;
    public boolean enabled;
    public int id;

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

    public String getName() {
        return title;
    }

    public String getCode() {
        return content;
    }

    public String getKey() {
        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.enabled = selected;
    }

    public void setSelect(boolean select) {
        this.enabled = select;
    }
}
