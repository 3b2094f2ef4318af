/*
 * Null-safe helpers. equal treats two nulls as equal and otherwise defers to a.equals(b).
 * requireNonNull throws NullPointerException on null. getReferent returns the referent of a
 * possibly null Reference, or null.
 */
package cn.norvavio.pdf.share.util;

import java.lang.ref.Reference;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }

    public static <T> T requireNonNull(T obj, String error) {
        if (obj == null) {
            throw new NullPointerException(error);
        }

        return obj;
    }

    public static <T> T getReferent(Reference<T> ref) {
        return ref != null && ref.get() != null ? ref.get() : null;
    }
}
