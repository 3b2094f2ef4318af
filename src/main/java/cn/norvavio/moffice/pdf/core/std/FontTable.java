package cn.norvavio.moffice.pdf.core.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts the engine knows for a document: those it can write text with, and those a page's text
 * uses. Fonts from a folder (downloaded fonts) are added with reloadFonts.
 */
public class FontTable {
    private final long nativeDocument;
    private final RalvaLor editor;

    FontTable(long nativeDocument, RalvaLor editor) {
        this.nativeDocument = nativeDocument;
        this.editor = editor;
    }

    /** Names of the fonts text can be written in. */
    public List<String> getAllFontNames() {
        return toList(native_getAllFontNames(nativeDocument));
    }

    /** Names of the fonts the page's text uses. */
    public List<String> getPageFontNames(long pageHandle) {
        return toList(native_getPageFontNames(pageHandle));
    }

    /** Loads the fonts of the folder into the engine. */
    public void reloadFonts(String fontDir) {
        if (fontDir != null && editor != null) {
            editor.loadFontsFromDir(fontDir);
        }
    }

    private static List<String> toList(String[] names) {
        return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }

    private static native String[] native_getAllFontNames(long document);

    private static native String[] native_getPageFontNames(long page);
}
