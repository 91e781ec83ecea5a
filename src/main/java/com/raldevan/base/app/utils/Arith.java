/*
 * Formats price strings for display through BigDecimal, so no binary rounding error creeps in.
 */
package com.raldevan.base.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown: rounded half up to two decimals, trailing zeros dropped.
 */
public class Arith {

    /**
     * The price with its unit ("万" or ""), e.g. ("12.345", "万") -> "12.35万".
     */
    public static String priceFormat(String price, String unit) {
        return plainPrice(price) + unit;
    }

    /**
     * The bare number; "0" for an empty or unreadable price.
     */
    public static String plainPrice(String price) {
        try {
            // Example: "12.50" scales to 12.50 and strips to 12.5; "100" becomes 1E+2 after
            // stripping, which toPlainString prints as "100"; null or "abc" throws and gives "0".
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
