/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.io.DocumentSaver. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DocumentSaver.class)
public class ShadowDocumentSaver {

    @Implementation
    protected static int native_saveAs(long docHandle, String path, boolean keepSecurity) {
        return PdfEngine.save(docHandle, path, keepSecurity);
    }
}
