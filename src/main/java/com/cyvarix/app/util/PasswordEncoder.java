/*
 * Hashes the UTF-8 bytes of a password with MD5 and returns the 16-byte digest as lower-case hex.
 */
package com.cyvarix.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password as it is sent to the server (log-in, reset, change): its MD5, 32 lower-case hex
 * digits.
 */
public class PasswordEncoder {

    public static String encode(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte unsigned and zero-padded: byte -1 gives "ff", byte 10
                // gives "0a", so 16 bytes always make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
