/*
 * Pins PasswordEncoder.encode to one fixed lower-case hex digest for a sample password.
 */
package com.cyvarix.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordEncoderTest {

    @Test
    public void sendsTheLowerCaseMd5OfThePassword() {
        assertEquals("e1e91eabb4b6218ea366dcffac124fa4", PasswordEncoder.encode("abcd1234"));
    }
}
