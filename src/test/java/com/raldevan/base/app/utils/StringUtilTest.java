/*
 * Checks StringUtil's mobile-number test and the code searchType gives for a keyword according to
 * its characters.
 */
package com.raldevan.base.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(StringUtil.isMobile("13812345678"));
        // A second digit of 2 fails the prefix rule. Ten or twelve digits fail on length, and null
        // gives false instead of throwing.
        assertFalse(StringUtil.isMobile("12812345678"));
        assertFalse(StringUtil.isMobile("1381234567"));
        assertFalse(StringUtil.isMobile("138123456789"));
        assertFalse(StringUtil.isMobile(null));
    }

    @Test
    public void aKeywordReadsAsTheApproximateSearchTypeOfItsCharacters() {
        // LUMORA and YQ are both in capitals yet give 3 and 5, so the split rests on more than
        // letter case. Chinese mixed with digits gives 0.
        assertEquals(1, StringUtil.searchType("云栖"));
        assertEquals(2, StringUtil.searchType("yun qi"));
        assertEquals(3, StringUtil.searchType("LUMORA"));
        assertEquals(4, StringUtil.searchType("8866"));
        assertEquals(5, StringUtil.searchType("YQ"));
        assertEquals(0, StringUtil.searchType("云栖88"));
    }
}
