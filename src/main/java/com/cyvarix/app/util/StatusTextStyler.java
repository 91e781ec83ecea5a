/*
 * Sets a TextView's colour from keywords in a status or patent-type string; the status path also
 * sets the text, and applyStyle, apply and style all forward to it.
 */
package com.cyvarix.app.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Colours a status label by its text: lapsed or invalid grey, registered or valid green,
 * everything else (pending) blue. A non-empty status is also shown as the label's text.
 */
public class StatusTextStyler {
    /**
     * Each colour has a full FF alpha byte; setTextColor takes ARGB, so without that byte the text
     * would be transparent.
     */
    static final int GREY = 0xFF999999;
    static final int GREEN = 0xFF20A35A;
    static final int BLUE = 0xFF2E85F3;
    static final int ORANGE = 0xFFF5A623;

    public static void applyStatusStyle(TextView view, String status) {
        // An empty or null status only greys the label and leaves whatever text it already shows.
        if (TextUtils.isEmpty(status)) {
            view.setTextColor(GREY);
            return;
        }
        view.setText(status);
        // Lapsed words first: "视为放弃，等恢复" and "无效" must not read as pending or valid.
        if (containsAny(status, "无效", "失效", "终止", "驳回", "撤", "放弃", "注销")) {
            view.setTextColor(GREY);
        } else if (containsAny(status, "已注册", "有效", "授权", "维持")) {
            view.setTextColor(GREEN);
        } else {
            view.setTextColor(BLUE);
        }
    }

    public static void applyStyle(TextView view, String status) {
        applyStatusStyle(view, status);
    }

    public static void apply(TextView view, String status) {
        applyStatusStyle(view, status);
    }

    public static void style(TextView view, String status) {
        applyStatusStyle(view, status);
    }

    /**
     * Patent types: invention blue, utility model green, design orange, other grey.
     */
    public static void applyTypeStyle(TextView view, String patentType) {
        if (TextUtils.isEmpty(patentType)) {
            view.setTextColor(GREY);
        } else if (patentType.contains("发明")) {
            view.setTextColor(BLUE);
        } else if (patentType.contains("实用新型")) {
            view.setTextColor(GREEN);
        } else if (patentType.contains("外观")) {
            view.setTextColor(ORANGE);
        } else {
            view.setTextColor(GREY);
        }
    }

    /**
     * A plain substring test, stopping at the first word found.
     */
    private static boolean containsAny(String text, String... words) {
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
