/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and formats it as 32
 * lowercase hex characters.
 */
package com.tortenix.polishRack2.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

/**
 * Helper for hashing strings
 *
 */
public class Hash {

    /**
     * Hash MD5, returned as lowercase hex, or null if MD5 is unavailable
     */
    public static String md5(String s){

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] bytes = digest.digest();
            final int size = bytes.length;
            final StringBuilder h = new StringBuilder(size << 1);
            for (int i = 0; i < size; i++) {
                // Masking with 0xf0 before the shift stops negative bytes from sign-extending.
                // Byte 0xA3 (-93) gives a high nibble of 10, written as 'a', and a low nibble of
                // 3, producing "a3".
                h.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
                h.append(Character.forDigit(bytes[i] & 0x0f, 16));
            }
            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e("Error Creating Hash");
        }

        return null;
    }

}
