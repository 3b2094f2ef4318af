package pdfs.apps.pdfs.apps.core.search;

import pdfs.apps.pdfs.apps.common.jni.NativePointer;

/**
 * Out-parameter boxes for native page searches; see NativePointer.
 */
public final class SearchHandles {
    private SearchHandles() {
    }

    public static Long nextHandle() {
        return NativePointer.obtain();
    }
}
