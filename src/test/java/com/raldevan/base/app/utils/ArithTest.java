/*
 * Checks Arith: 12.345 rounds half up to 12.35 with the unit appended, 3.10 drops its trailing
 * zero, and an empty price gives 0.
 */
package com.raldevan.base.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void priceIsRoundedHalfUpToTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.35万", Arith.priceFormat("12.345", "万"));
        assertEquals("3.1", Arith.priceFormat("3.10", ""));
        assertEquals("0", Arith.plainPrice(""));
    }
}
