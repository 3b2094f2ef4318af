package pdfs.apps.pdfs.apps.common.jni;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Out-parameter boxes for the native engine. A native call that creates an object takes a fresh
 * Long and stores the new object's handle in it; the caller then reads the handle back with
 * longValue().
 *
 * Each box is a new instance (never a cached Long) and starts with its own nonzero value, so no
 * two boxes share a value; the engine may keep that value as the handle or store another.
 * NativeRefs and SearchHandles hand out boxes from the same sequence.
 */
public final class NativePointer {
    private static final AtomicLong next = new AtomicLong(0x1000L);

    private NativePointer() {
    }

    @SuppressWarnings({"deprecation", "removal", "UnnecessaryBoxing"})
    public static Long obtain() {
        return new Long(next.incrementAndGet());
    }
}
