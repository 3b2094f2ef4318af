package com.norvavio.mobile.modulepay.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Rethrows NoSuchAlgorithmException unchecked, as an IllegalStateException. getBytes() uses the platform default charset.
     * The result is 32 lowercase hex characters.
     */
    public static String md5(final String input) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        final byte[] result = digest.digest(input.getBytes());
        return toHex(result);
    }

    /**
     * 以16进制形式输出
     * 
     * @param bs
     *            字节流
     */
    public static String toHex(final byte bs[]) {
        final char[] digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        // 用来保存最终的结果
        final char str[] = new char[bs.length * 2];
        int k = 0;
        for (byte b : bs) {
            // The byte is sign-extended to int, so the mask keeps only the high nibble. For
            // example, byte 0xAB gives "ab".
            str[k++] = digit[b >>> 4 & 0xf];
            str[k++] = digit[b & 0xf];
        }
        return new String(str);
    }
}
