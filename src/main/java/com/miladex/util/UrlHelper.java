package com.miladex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a value to travel in a URL; null travels as empty.
 */
public class UrlHelper {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
