/*
 * Regex checks on user input: an 11-digit phone pattern, and find-based tests for any forbidden or
 * special character in a file name.
 */
package cn.norvavio.pdf.share.util;

import java.util.regex.Pattern;

public class ValidationPatterns {
    public final static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("\\d{11}");

    public static boolean containsInvalidFileNameChars(String fileName) {
        return Pattern.compile("[/:*?\"<>|\\\\]").matcher(fileName).find();
    }

    public static boolean containsSpecialChars(String fileName) {
        return Pattern.compile("[!@#$^*<>?]").matcher(fileName).find();
    }
}
