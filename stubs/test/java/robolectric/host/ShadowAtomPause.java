/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.AtomPause. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.std.AtomPause;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Renders here finish in one call, so a pause has nothing to stop; the object only needs a handle. */
@Implements(AtomPause.class)
public class ShadowAtomPause {

    @Implementation
    protected long native_create() {
        return PdfEngine.newHandle();
    }

    @Implementation
    protected void native_destroy(long pausePtr) {
    }

    @Implementation
    protected void native_pause(long pausePtr) {
    }
}
