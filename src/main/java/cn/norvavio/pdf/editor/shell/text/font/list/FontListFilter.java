/*
 * Picks, from a loaded font list, the fonts named by the open document (the whole document or one
 * page) that have no valid local file. Names come from the document's font table through
 * DocumentSession. Each match goes through FontFileResolver, which also updates the font's state
 * and deletes a file of the wrong size.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import android.util.Log;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontListFilter {
    public List<PDFFont> filterByInstalled(List<PDFFont> fonts) {
        List<PDFFont> result = new ArrayList();
        List<String> enabledFonts = getEnabledFontNames();
        FontFileResolver resolver = new FontFileResolver();
        // Names form the outer loop, so results follow the table's name order, and a font matching
        // two names is added twice.
        for (String fontName : enabledFonts) {
            for (PDFFont font : fonts) {
                if (font.matchesName(fontName) && resolver.resolveFontFile(font) == null) {
                    result.add(font);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same matching as filterByInstalled, limited to the font names of the controller's
     * page.
     */
    public List<PDFFont> filterByPage(TextEditController controller, List<PDFFont> fonts) {
        List<PDFFont> result = new ArrayList();
        List<String> pageFonts = getPageFontNames(controller);
        FontFileResolver resolver = new FontFileResolver();
        for (String fontName : pageFonts) {
            for (PDFFont font : fonts) {
                if (font.matchesName(fontName) && resolver.resolveFontFile(font) == null) {
                    result.add(font);
                }
            }
        }
        return result;
    }

    private List<String> getEnabledFontNames() {
        List<String> enabledFonts = new ArrayList();
        // With no session, no document, or a document not yet loaded, the name list stays empty
        // and so does the filter result.
        if (!(DocumentSession.getInstance() == null || DocumentSession.getInstance().getDocument() == null || !DocumentSession.getInstance().getDocument().isLoaded())) {
            enabledFonts.addAll(DocumentSession.getInstance().getDocument().getFontTable().getAllFontNames());
            Log.d("FontTrace", Arrays.toString(enabledFonts.toArray()));
        }
        return enabledFonts;
    }

    private List<String> getPageFontNames(TextEditController controller) {
        List<String> pageFonts = new ArrayList();
        // The page comes from the shared page cache by the controller's page number; an invalid
        // page also yields no names.
        PDFPage page = SharedPageCache.getInstance().obtainPage(controller.getPageNum());
        if (!(page == null || !page.isValid() || DocumentSession.getInstance() == null || DocumentSession.getInstance().getDocument() == null || !DocumentSession.getInstance().getDocument().isLoaded())) {
            pageFonts.addAll(DocumentSession.getInstance().getDocument().getFontTable().getPageFontNames(page.getHandle()));
            Log.d("FontTrace", Arrays.toString(pageFonts.toArray()));
        }
        return pageFonts;
    }
}
