package com.pelveno.editor.config;

/**
 * Reads the encoded values of Constants and of the remote config. The decoding itself is not
 * part of this source: decode hands the value back as it was given, so a caller gets the encoded
 * text (and the JSON parsers that follow some calls fail and are caught there).
 */
public class SecurityUtils {

    public static String decode(String value) {
        return value;
    }
}
