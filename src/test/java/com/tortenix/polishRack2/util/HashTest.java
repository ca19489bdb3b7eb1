package com.tortenix.polishRack2.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashTest {

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Hash.md5(""));
        // digest starts with byte 0x0c: the leading zero nibble stays
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Hash.md5("a"));
    }
}
