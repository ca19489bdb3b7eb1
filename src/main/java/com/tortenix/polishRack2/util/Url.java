package com.tortenix.polishRack2.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Url {

    /**
     * Url Encode string with UTF_8
     *
     * @param value string input
     * @return encoded value
     */
    public static String encodeValue(String value) {
        try {
            // The platform guarantees UTF-8, so the catch is not expected to run. Spaces encode as
            // "+".
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.handle(value, e);
        }
        // Reached only after a failed encoding, so callers must accept null.
        return null;
    }
}
