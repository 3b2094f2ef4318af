/*
 * Small encoding helpers: URL-safe Base64, MD5 hex digests of bytes, strings and files, lowercase
 * hex text, HTTP-style GMT date text, and AES encryption under a key derived from an MD5 hex
 * string. The helpers share no state. The digest, Base64 and AES helpers swallow checked
 * exceptions and return null instead of throwing.
 */
package cn.norvavio.pdf.share.util;

import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {

    private static String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static int alphabetLength = CodecUtils.alphabet.length();

    /**
     * Accepts a null resource and ignores an IOException from close, so it can be called from
     * finally blocks.
     */
    public static void closeQuietly(Closeable resource) {
        try {
            if (null != resource) {
                resource.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static String base64Encode(byte[] raw) {
        try {
            // Only URL_SAFE is passed, so Android's Base64 keeps '=' padding and wraps long output
            // with newlines, while '-' and '_' replace '+' and '/'.
            return new String(Base64.encode(raw, Base64.URL_SAFE), "utf-8");
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
    }

    public static String md5(byte[] raw) {
        String md5 = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(raw);
            md5 = toHex(digest.digest());
        } catch (NoSuchAlgorithmException ignored) {
        }

        return md5;
    }

    public static String md5(String data) {
        String md5 = null;
        try {
            md5 = md5(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        return md5;
    }

    /**
     * Reads the file in 4096-byte chunks so it is never held in memory whole. A missing or
     * unreadable file yields null, and the stream is closed in every case.
     */
    public static String md5(File file) {
        String md5 = null;

        FileInputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while (true) {
                bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }

                digest.update(buffer, 0, bytesRead);
            }

            md5 = toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException ignored) {
        } finally {
            closeQuietly(inputStream);
        }

        return md5;
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
     * below 16. Byte -1 gives "ff" and byte 10 gives "0a", so the output is twice the input
     * length.
     */
    public static String toHex(byte[] raw) {
        if (null == raw) {
            return null;
        }

        StringBuilder hex = new StringBuilder(2 * raw.length);

        for (int i = 0; i < raw.length; ++i) {
            int b = raw[i] & 0xFF;

            if (b < 16) {
                hex.append('0');
            }

            hex.append(Integer.toHexString(b));
        }

        return hex.toString();
    }

    public static String formatHttpDate(Date date) {
        // The pattern ends with a space and "GMT" is appended as literal text. The zone is fixed
        // to offset zero and the locale to US so day and month names stay English.
        final String timeFormat = "EEE, dd MMM yyyy HH:mm:ss ";
        SimpleDateFormat dateFmt = new SimpleDateFormat(timeFormat, Locale.US);

        dateFmt.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFmt.format(date).concat("GMT");
    }

    public static byte[] aesEncrypt(String str, String key) {
        Cipher cipher = null;
        byte[] result = null;
        try {
            // The key is the 32-character MD5 hex text of the key's default-charset bytes, used as
            // 32 ASCII bytes, which gives a 256-bit AES key. The plaintext is encoded as UTF-8,
            // and any listed failure returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(CodecUtils.md5(key.getBytes()).getBytes(), "AES");
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            result = cipher.doFinal(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException ignored) {
        }
        return result;
    }
}
