/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.FontTable. The work is done by PdfText with PDFBox.
 * Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.std.FontTable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FontTable.class)
public class ShadowFontTable {

    @Implementation
    protected static String[] native_getAllFontNames(long document) {
        return PdfText.allFontNames(document);
    }

    @Implementation
    protected static String[] native_getPageFontNames(long page) {
        return PdfText.pageFontNames(page);
    }
}
