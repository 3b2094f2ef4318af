package pdfs.apps.pdfs.apps.base.jni;

import pdfs.apps.pdfs.apps.common.jni.NativePointer;

/**
 * Out-parameter boxes for native calls; see NativePointer.
 */
public final class NativeRefs {
    private NativeRefs() {
    }

    public static Long newLong() {
        return NativePointer.obtain();
    }
}
