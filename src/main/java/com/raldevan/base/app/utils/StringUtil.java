/*
 * Text helpers for display and input checks. null and the literal "null" become "", and empty text
 * becomes a dash. Keywords, numbers, dates and mobile numbers are classified or reformatted, and
 * fall back to the safe text when parsing fails.
 */
package com.raldevan.base.app.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Null-safe display text and input checks.
 */
public class StringUtil {

    /** The text, or "" when there is none ("" + a missing value gives "null"). */
    public static String safeText(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }

    /** The text, or "--" when there is none. */
    public static String textOrDash(String text) {
        return text == null || text.isEmpty() ? "--" : text;
    }

    public static boolean isChinese(String text) {
        // The range covers the common CJK ideographs; "+" needs at least one character, so an
        // empty string is not Chinese.
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    public static boolean isLetters(String text) {
        return text != null && text.matches("[a-zA-Z]+");
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * The approximate-search type a keyword reads as: 1 Chinese, 2 pinyin (letters and spaces), 3
     * English (three letters or more), 4 digits, 5 initials (one or two letters), 0 anything else.
     */
    public static int searchType(String text) {
        String t = safeText(text).trim();
        if (isChinese(t)) return 1;
        // Examples: "zhang san" has a space and otherwise only letters, so it gives 2; "abc" gives
        // 3, "ab" 5, "123" 4, and "" or "a1" give 0.
        if (t.contains(" ") && isLetters(t.replace(" ", ""))) return 2;
        if (isLetters(t)) return t.length() > 2 ? 3 : 5;
        return isNumber(t) ? 4 : 0;
    }

    /**
     * A number without trailing zeros ("85.0" -> "85"); other text as it is.
     */
    public static String formatNumber(String number) {
        try {
            // Example: "85.0" gives "85", while null and "abc" throw and fall back to "" and
            // "abc".
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return safeText(number);
        }
    }

    /**
     * End of the renewal grace period: six months after the given yyyy-MM-dd date.
     */
    public static String formatExtensionDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            // Calendar.add clamps the day when the target month is shorter; an unparseable or null
            // date is returned through safeText.
            calendar.add(Calendar.MONTH, 6);
            return format.format(calendar.getTime());
        } catch (ParseException | RuntimeException e) {
            return safeText(date);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 13812345678 -> 138****5678.
     */
    public static String maskMobile(String mobile) {
        // substring(7) keeps the last four digits; text that is not a valid mobile number comes
        // back through safeText, unmasked.
        return isMobile(mobile) ? mobile.substring(0, 3) + "****" + mobile.substring(7) : safeText(mobile);
    }
}
