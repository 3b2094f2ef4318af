/*
 * Stand-in for the native PDF engine (kwopdf): the text-editing part, behind the native methods of
 * cn.norvavio.moffice.pdf.core.std.RalvaLor. One edit is open per document (its focus): either a
 * typewriter annotation (free text) or a line of the page's own text. The focus holds the text, the
 * caret and the selection; typing changes the annotation at once (contents, box, appearance), and a
 * page line is written into the page's content when the edit is saved: the line's text operators
 * are emptied and the new text is drawn at the start of its box (moved with setFocusRect) in Helvetica.
 *
 * Points and rects come in PDF page space (y up). Focus, caret and word rects go out with top the
 * upper edge (top > bottom), so that the Java side's quads run clockwise from the top left on
 * screen. The handle passed as "editor" or "writer" may be the document's or a page's.
 */
package robolectric.host;

import android.graphics.RectF;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

final class PdfText {
    /** RalvaLor.FocusType ordinals. */
    static final int FOCUS_NONE = 0;
    static final int FOCUS_TEXT = 1;
    static final int FOCUS_TYPEWRITER = 7;
    /** Document status (setDocStatus) in which a touch on an empty spot starts a typewriter. */
    static final int STATUS_ANNOTATING = 2;
    private static final int KEY_BACK = 0x08;
    private static final int KEY_DELETE = 0x2E;
    private static final float PAD = 2f;
    private static final float LEADING = 1.2f;
    private static final PDFont FONT = PDType1Font.HELVETICA;

    private PdfText() {
    }

    /** A line of the page's own text. */
    static final class Line {
        String text;
        float x0;
        float y0;
        float x1;
        float y1;
        float baseline;
        float size;
        /** ARGB of the line's first glyph. */
        int color = 0xFF000000;
        /** Indices of the content operators that show this line's glyphs. */
        final List<Integer> operators = new ArrayList<>();
    }

    /** The open edit of a document. */
    static final class Focus {
        int type = FOCUS_NONE;
        COSDictionary page;
        long annot;
        Line line;
        StringBuilder text = new StringBuilder();
        int caret;
        int selStart = -1;
        int selEnd;
        float size = 12f;
        int color = 0xFF000000;
        String fontName = "Helvetica";
        /** x0, y0 (lower left), x1, y1: the box in PDF space. */
        float x0;
        float y0;
        float x1;
        float y1;
        boolean changed;
    }

    /** What undo and redo put back: the text, box and style of an edit. */
    static final class State {
        final PdfEngine.Doc doc;
        final int type;
        final COSDictionary page;
        final long annot;
        final Line line;
        final String text;
        final int caret;
        final float size;
        final int color;
        final String fontName;
        final float[] box;

        State(PdfEngine.Doc doc, Focus f) {
            this.doc = doc;
            type = f.type;
            page = f.page;
            annot = f.annot;
            line = f.line;
            text = f.text.toString();
            caret = f.caret;
            size = f.size;
            color = f.color;
            fontName = f.fontName;
            box = new float[] {f.x0, f.y0, f.x1, f.y1};
        }
    }

    private static final Deque<State> undo = new ArrayDeque<>();
    private static final Deque<State> redo = new ArrayDeque<>();

    // ---- handles ----

    static PdfEngine.Doc doc(long handle) {
        PdfEngine.Doc doc = PdfEngine.openDoc(handle);
        if (doc != null) {
            return doc;
        }
        PdfEngine.Page page = PdfEngine.page(handle);
        return page == null ? null : page.doc;
    }

    private static Focus focus(long handle) {
        PdfEngine.Doc doc = doc(handle);
        return doc == null ? null : doc.textFocus;
    }

    // ---- measuring ----

    static float width(String s, float size) {
        try {
            return FONT.getStringWidth(s) / 1000f * size;
        } catch (IOException | IllegalArgumentException e) {
            return s.length() * size * 0.5f;
        }
    }

    private static String[] lines(Focus f) {
        return f.text.toString().split("\n", -1);
    }

    /** The caret's line and column. */
    private static int[] lineOf(Focus f, int index) {
        String s = f.text.toString();
        index = Math.max(0, Math.min(index, s.length()));
        int line = 0;
        int start = 0;
        for (int i = 0; i < index; i++) {
            if (s.charAt(i) == '\n') {
                line++;
                start = i + 1;
            }
        }
        return new int[] {line, index - start};
    }

    private static float lineHeight(Focus f) {
        return f.size * LEADING;
    }

    /** Rect (top = upper edge) of the characters [from, to) of one line. */
    private static RectF charsRect(Focus f, int lineIndex, int from, int to) {
        String[] lines = lines(f);
        String line = lineIndex < lines.length ? lines[lineIndex] : "";
        from = Math.max(0, Math.min(from, line.length()));
        to = Math.max(from, Math.min(to, line.length()));
        float left = f.x0 + (f.type == FOCUS_TYPEWRITER ? PAD : 0) + width(line.substring(0, from), f.size);
        float right = left + width(line.substring(from, to), f.size);
        float top = f.y1 - (f.type == FOCUS_TYPEWRITER ? PAD : 0) - lineIndex * lineHeight(f);
        return new RectF(left, top, right, top - lineHeight(f));
    }

    private static int indexAt(Focus f, float x, float y) {
        String[] lines = lines(f);
        float top = f.y1 - (f.type == FOCUS_TYPEWRITER ? PAD : 0);
        int li = (int) Math.floor((top - y) / lineHeight(f));
        li = Math.max(0, Math.min(li, lines.length - 1));
        int index = 0;
        for (int i = 0; i < li; i++) {
            index += lines[i].length() + 1;
        }
        String line = lines[li];
        float left = f.x0 + (f.type == FOCUS_TYPEWRITER ? PAD : 0);
        for (int c = 0; c < line.length(); c++) {
            float mid = left + width(line.substring(0, c), f.size) + width(line.substring(c, c + 1), f.size) / 2;
            if (x < mid) {
                return index + c;
            }
        }
        return index + line.length();
    }

    // ---- page lines ----

    /** The page's text lines, each with the content operators that show it. */
    static List<Line> pageLines(PdfEngine.Page page) {
        final List<Line> lines = new ArrayList<>();
        final PDPage pdPage = page.page;
        final int[] operatorIndex = {-1};
        final int[] formDepth = {0};
        PDFTextStripper stripper;
        try {
            stripper = newLineStripper(lines, pdPage, operatorIndex, formDepth);
        } catch (IOException e) {
            return lines;
        }
        try {
            synchronized (page.doc) {
                int index = page.index();
                stripper.setStartPage(index + 1);
                stripper.setEndPage(index + 1);
                stripper.getText(page.doc.pd);
            }
        } catch (IOException e) {
            return lines;
        }
        return lines;
    }

    private static PDFTextStripper newLineStripper(final List<Line> lines, final PDPage pdPage,
            final int[] operatorIndex, final int[] formDepth) throws IOException {
        return new PDFTextStripper() {
            {
                // The text stripper follows no colours by itself: a line keeps its fill colour.
                addOperator(new org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor());
                addOperator(new org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor());
            }

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if (formDepth[0] == 0) {
                    operatorIndex[0]++;
                }
                boolean form = "Do".equals(operator.getName());
                if (form) {
                    formDepth[0]++;
                }
                try {
                    super.processOperator(operator, operands);
                } finally {
                    if (form) {
                        formDepth[0]--;
                    }
                }
            }

            @Override
            protected void processTextPosition(TextPosition text) {
                super.processTextPosition(text);
                if (formDepth[0] > 0) {
                    return;
                }
                // Glyphs are collected per line: same baseline (display y) within a third of the size.
                float size = text.getYScale() > 0 ? text.getYScale() : text.getHeight();
                float[] a = PdfEngine.displayToPdf(pdPage, text.getX(), text.getY());
                float[] b = PdfEngine.displayToPdf(pdPage, text.getX() + text.getWidth(), text.getY());
                Line line = null;
                for (Line l : lines) {
                    if (Math.abs(l.baseline - a[1]) < size / 3 && a[0] >= l.x0 - size * 2 && a[0] <= l.x1 + size * 2) {
                        line = l;
                        break;
                    }
                }
                if (line == null) {
                    line = new Line();
                    line.text = "";
                    line.baseline = a[1];
                    line.size = size;
                    line.x0 = a[0];
                    line.x1 = b[0];
                    try {
                        line.color = 0xFF000000 | getGraphicsState().getNonStrokingColor().toRGB();
                    } catch (IOException | RuntimeException ignored) {
                        // A colour that cannot be turned into RGB leaves the line black.
                    }
                    lines.add(line);
                }
                // Runs are appended in content order; a gap wider than a third of the size is a space.
                if (!line.text.isEmpty() && a[0] - line.x1 > size / 3) {
                    line.text += " ";
                }
                line.text += text.getUnicode();
                line.x0 = Math.min(line.x0, a[0]);
                line.x1 = Math.max(line.x1, b[0]);
                line.y0 = line.baseline - 0.25f * line.size;
                line.y1 = line.baseline + 0.85f * line.size;
                if (!line.operators.contains(operatorIndex[0])) {
                    line.operators.add(operatorIndex[0]);
                }
            }
        };
    }

    private static Line lineAt(PdfEngine.Page page, float x, float y) {
        for (Line line : pageLines(page)) {
            if (x >= line.x0 && x <= line.x1 && y >= line.y0 && y <= line.y1) {
                return line;
            }
        }
        return null;
    }

    static int lineCount(long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        return page == null ? 0 : pageLines(page).size();
    }

    static boolean lineRect(long pageHandle, int index, RectF rect, float[] matrix) {
        identity(matrix);
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null || rect == null) {
            return false;
        }
        List<Line> lines = pageLines(page);
        if (index < 0 || index >= lines.size()) {
            return false;
        }
        Line l = lines.get(index);
        rect.set(l.x0, l.y1, l.x1, l.y0);
        return true;
    }

    static boolean hasText(long pageHandle, float x, float y) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        return page != null && lineAt(page, x, y) != null;
    }

    static void identity(float[] matrix) {
        if (matrix != null && matrix.length >= 9) {
            for (int i = 0; i < 9; i++) {
                matrix[i] = (i % 4 == 0) ? 1f : 0f;
            }
        }
    }

    // ---- focus ----

    private static boolean focusTypewriter(PdfEngine.Doc doc, PdfAnnots.Annot annot, long handle) {
        if (annot == null || !"FreeText".equals(annot.subtype())) {
            return false;
        }
        Focus f = new Focus();
        f.type = FOCUS_TYPEWRITER;
        f.page = annot.page;
        f.annot = handle;
        String contents = annot.annotation.getContents();
        f.text.append(contents == null ? "" : contents.replace("\r\n", "\n").replace('\r', '\n'));
        f.caret = f.text.length();
        f.size = PdfAnnots.getFontSize(handle);
        int color = PdfAnnots.getColor(handle);
        f.color = color == 0 ? 0xFF000000 : color | 0xFF000000;
        PDRectangle r = annot.annotation.getRectangle();
        if (r != null) {
            f.x0 = r.getLowerLeftX();
            f.y0 = r.getLowerLeftY();
            f.x1 = r.getUpperRightX();
            f.y1 = r.getUpperRightY();
        }
        doc.textFocus = f;
        return true;
    }

    static boolean touchAnnotation(long pageHandle, long annotHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        PdfAnnots.Annot annot = PdfAnnots.annot(annotHandle);
        if (page == null || annot == null) {
            return false;
        }
        synchronized (page.doc) {
            end(page.doc);
            return focusTypewriter(page.doc, annot, annotHandle);
        }
    }

    /**
     * Inside the open edit the caret moves to the point; else a typewriter annotation or a line of
     * the page's text at the point is opened.
     */
    static boolean touchDown(long editor, long pageHandle, float x, float y) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null) {
            return false;
        }
        synchronized (page.doc) {
            Focus f = page.doc.textFocus;
            if (f != null && f.page == page.page.getCOSObject() && x >= f.x0 && x <= f.x1 && y >= f.y0 && y <= f.y1) {
                f.caret = indexAt(f, x, y);
                f.selStart = -1;
                return true;
            }
            end(page.doc);
            long annot = PdfAnnots.annotationAt(pageHandle, x, y);
            if (annot != 0 && focusTypewriter(page.doc, PdfAnnots.annot(annot), annot)) {
                return true;
            }
            if (page.doc.editStatus == STATUS_ANNOTATING) {
                return newTypewriter(page, pageHandle, x, y);
            }
            Line line = lineAt(page, x, y);
            if (line == null) {
                return false;
            }
            Focus nf = new Focus();
            nf.type = FOCUS_TEXT;
            nf.page = page.page.getCOSObject();
            nf.line = line;
            nf.text.append(line.text);
            nf.size = line.size;
            nf.color = line.color;
            nf.x0 = line.x0;
            nf.y0 = line.y0;
            nf.x1 = line.x1;
            nf.y1 = line.y1;
            nf.caret = indexAt(nf, x, y);
            page.doc.textFocus = nf;
            return true;
        }
    }

    /** A new, empty typewriter annotation with its top left corner at the point, opened. */
    private static boolean newTypewriter(PdfEngine.Page page, long pageHandle, float x, float y) {
        long handle = PdfAnnots.addFreeText(pageHandle);
        PdfAnnots.Annot annot = PdfAnnots.annot(handle);
        if (annot == null) {
            return false;
        }
        float size = PdfAnnots.getFontSize(handle);
        annot.annotation.setRectangle(new PDRectangle(x, y - size * LEADING - 2 * PAD, size + 2 * PAD,
                size * LEADING + 2 * PAD));
        annot.annotation.setContents("");
        return focusTypewriter(page.doc, annot, handle);
    }

    /** The typewriter annotation open in the document of the handle (document or page), 0 for none. */
    static long focusedAnnot(long handle) {
        Focus f = focus(handle);
        return f == null || f.type != FOCUS_TYPEWRITER ? 0L : f.annot;
    }

    static boolean setDocStatus(long editor, int status) {
        PdfEngine.Doc doc = doc(editor);
        if (doc == null) {
            return false;
        }
        doc.editStatus = status;
        return true;
    }

    static boolean touchUp(long editor, long pageHandle, float x, float y) {
        Focus f = focus(pageHandle);
        return f != null && f.type != FOCUS_NONE;
    }

    static int focusType(long editor, long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Focus f = focus(pageHandle);
        if (f == null || page == null || f.page != page.page.getCOSObject()) {
            return FOCUS_NONE;
        }
        return f.type;
    }

    /** Ends the open edit: a typewriter's text is already in its annotation; a page line is kept. */
    static boolean killFocus(long editor) {
        PdfEngine.Doc doc = doc(editor);
        if (doc == null) {
            return false;
        }
        synchronized (doc) {
            end(doc);
        }
        return true;
    }

    private static void end(PdfEngine.Doc doc) {
        Focus f = doc.textFocus;
        if (f != null && f.type == FOCUS_TEXT && f.changed) {
            writeLine(doc, f);
        }
        doc.textFocus = null;
    }

    static boolean focusRect(long pageHandle, RectF rect) {
        Focus f = focus(pageHandle);
        if (f == null || rect == null) {
            if (rect != null) {
                rect.set(0, 0, 0, 0);
            }
            return false;
        }
        rect.set(f.x0, f.y1, f.x1, f.y0);
        return true;
    }

    static boolean caretRect(long pageHandle, RectF rect) {
        Focus f = focus(pageHandle);
        if (f == null || rect == null) {
            return false;
        }
        int[] lc = lineOf(f, f.caret);
        RectF r = charsRect(f, lc[0], lc[1], lc[1]);
        rect.set(r);
        return true;
    }

    static int caretIndex(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? -1 : f.caret;
    }

    static boolean setCaretIndex(long handle, int index) {
        Focus f = focus(handle);
        if (f == null) {
            return false;
        }
        f.caret = Math.max(0, Math.min(index, f.text.length()));
        f.selStart = -1;
        return true;
    }

    /** start -1 clears the selection; end -1 runs to the end. */
    static boolean setSelection(long pageHandle, int start, int end) {
        Focus f = focus(pageHandle);
        if (f == null) {
            return false;
        }
        if (start < 0) {
            f.selStart = -1;
            return true;
        }
        int n = f.text.length();
        f.selStart = Math.min(start, n);
        f.selEnd = end < 0 ? n : Math.max(f.selStart, Math.min(end, n));
        f.caret = f.selEnd;
        return true;
    }

    static int charCount(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0 : f.text.length();
    }

    static String textByRange(long handle, int start, int end) {
        Focus f = focus(handle);
        if (f == null) {
            return null;
        }
        int n = f.text.length();
        int s = Math.max(0, Math.min(start, n));
        int e = end < 0 ? n : Math.max(s, Math.min(end, n));
        return f.text.substring(s, e);
    }

    static int charIndexAt(long pageHandle, float x, float y) {
        Focus f = focus(pageHandle);
        return f == null ? -1 : indexAt(f, x, y);
    }

    /** Words are runs of letters and digits; out[0] gets the word's number, -1 for none. */
    static boolean wordIndex(long pageHandle, float x, float y, int[] out) {
        Focus f = focus(pageHandle);
        if (f == null || out == null || out.length == 0) {
            return false;
        }
        int index = indexAt(f, x, y);
        List<int[]> words = words(f);
        for (int i = 0; i < words.size(); i++) {
            if (index >= words.get(i)[0] && index <= words.get(i)[1]) {
                out[0] = i;
                return true;
            }
        }
        out[0] = -1;
        return false;
    }

    static boolean wordRect(long pageHandle, int wordIndex, RectF rect) {
        Focus f = focus(pageHandle);
        List<int[]> words = f == null ? new ArrayList<>() : words(f);
        if (rect == null || wordIndex < 0 || wordIndex >= words.size()) {
            if (rect != null) {
                rect.set(0, 0, 0, 0);
            }
            return false;
        }
        int[] w = words.get(wordIndex);
        int[] a = lineOf(f, w[0]);
        rect.set(charsRect(f, a[0], a[1], a[1] + (w[1] - w[0])));
        return true;
    }

    private static List<int[]> words(Focus f) {
        List<int[]> words = new ArrayList<>();
        String s = f.text.toString();
        int i = 0;
        while (i < s.length()) {
            if (Character.isLetterOrDigit(s.charAt(i))) {
                int start = i;
                while (i < s.length() && Character.isLetterOrDigit(s.charAt(i))) {
                    i++;
                }
                words.add(new int[] {start, i});
            } else {
                i++;
            }
        }
        return words;
    }

    // ---- editing ----

    private static void remember(PdfEngine.Doc doc, Focus f) {
        undo.push(new State(doc, f));
        redo.clear();
    }

    static boolean onChars(long editor, long pageHandle, String chars) {
        PdfEngine.Doc doc = doc(pageHandle);
        Focus f = focus(pageHandle);
        if (doc == null || f == null || chars == null) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            deleteSelection(f);
            String s = chars.replace("\r\n", "\n").replace('\r', '\n');
            f.text.insert(f.caret, s);
            f.caret += s.length();
            applied(doc, f);
            return true;
        }
    }

    private static boolean deleteSelection(Focus f) {
        if (f.selStart < 0 || f.selEnd <= f.selStart) {
            f.selStart = -1;
            return false;
        }
        f.text.delete(f.selStart, f.selEnd);
        f.caret = f.selStart;
        f.selStart = -1;
        return true;
    }

    /** 0x08 deletes the selection or the character before the caret, 0x2E the one after it. */
    static boolean onKeyDown(long writer, long pageHandle, int code) {
        PdfEngine.Doc doc = doc(pageHandle);
        Focus f = focus(pageHandle);
        if (doc == null || f == null || (code != KEY_BACK && code != KEY_DELETE)) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            if (!deleteSelection(f)) {
                if (code == KEY_BACK && f.caret > 0) {
                    f.text.deleteCharAt(f.caret - 1);
                    f.caret--;
                } else if (code == KEY_DELETE && f.caret < f.text.length()) {
                    f.text.deleteCharAt(f.caret);
                }
            }
            applied(doc, f);
            return true;
        }
    }

    /** Moves or resizes the open edit's box: a page line is drawn again at the box's start when saved. */
    static boolean setFocusRect(long pageHandle, RectF rect) {
        PdfEngine.Doc doc = doc(pageHandle);
        Focus f = focus(pageHandle);
        if (doc == null || f == null || rect == null) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            f.x0 = Math.min(rect.left, rect.right);
            f.x1 = Math.max(rect.left, rect.right);
            f.y0 = Math.min(rect.top, rect.bottom);
            f.y1 = Math.max(rect.top, rect.bottom);
            applied(doc, f);
            return true;
        }
    }

    static int getTextColor(long pageHandle) {
        Focus f = focus(pageHandle);
        return f == null ? 0xFF000000 : f.color;
    }

    static boolean setTextColor(long pageHandle, int color) {
        PdfEngine.Doc doc = doc(pageHandle);
        Focus f = focus(pageHandle);
        if (doc == null || f == null) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            f.color = color;
            applied(doc, f);
            return true;
        }
    }

    static float getFontSize(long writer) {
        Focus f = focus(writer);
        return f == null ? 0f : f.size;
    }

    static boolean setFontSize(long writer, float size) {
        PdfEngine.Doc doc = doc(writer);
        Focus f = focus(writer);
        if (doc == null || f == null || size <= 0) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            f.size = size;
            applied(doc, f);
            return true;
        }
    }

    static String getFontStyle(long writer) {
        Focus f = focus(writer);
        return f == null ? null : f.fontName;
    }

    /** A page line is written in the font of the name (see font()); a typewriter keeps Helvetica. */
    static boolean setFontStyle(long writer, String name) {
        PdfEngine.Doc doc = doc(writer);
        Focus f = focus(writer);
        if (doc == null || f == null || name == null) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            f.fontName = name;
            applied(doc, f);
            return true;
        }
    }

    /** Deletes the typewriter annotation being edited, or empties the page line. */
    static boolean delete(long editor) {
        PdfEngine.Doc doc = doc(editor);
        Focus f = doc == null ? null : doc.textFocus;
        if (f == null) {
            return false;
        }
        synchronized (doc) {
            remember(doc, f);
            if (f.type == FOCUS_TYPEWRITER) {
                // Taken off the page but kept, so that undo can put it back.
                PdfAnnots.setAttached(f.annot, false);
                doc.textFocus = null;
            } else {
                f.text.setLength(0);
                f.caret = 0;
                f.changed = true;
                writeLine(doc, f);
                doc.textFocus = null;
            }
            return true;
        }
    }

    /** Writes the open edit; a page line goes into the page's content. */
    static boolean save(long editor, long pageHandle) {
        PdfEngine.Doc doc = doc(pageHandle);
        if (doc == null) {
            doc = doc(editor);
        }
        Focus f = doc == null ? null : doc.textFocus;
        if (f == null) {
            return false;
        }
        synchronized (doc) {
            if (f.type == FOCUS_TEXT && f.changed) {
                writeLine(doc, f);
                f.changed = false;
            } else if (f.type == FOCUS_TYPEWRITER) {
                applied(doc, f);
            }
            return true;
        }
    }

    /** Puts the focus's text, box and style into its typewriter annotation. */
    private static void applied(PdfEngine.Doc doc, Focus f) {
        f.changed = true;
        if (f.type != FOCUS_TYPEWRITER) {
            return;
        }
        PdfAnnots.Annot annot = PdfAnnots.annot(f.annot);
        if (annot == null) {
            return;
        }
        // The box grows to hold the text, keeping its top left corner.
        String[] lines = lines(f);
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, width(line, f.size));
        }
        w += 2 * PAD + f.size * 0.2f;
        float h = lines.length * lineHeight(f) + 2 * PAD;
        f.x1 = Math.max(f.x1, f.x0 + w);
        f.y0 = Math.min(f.y0, f.y1 - h);
        annot.annotation.setRectangle(new PDRectangle(f.x0, f.y0, f.x1 - f.x0, f.y1 - f.y0));
        annot.annotation.setContents(f.text.toString());
        PdfAnnots.setFontSize(f.annot, f.size);
        PdfAnnots.setColor(f.annot, f.color | 0xFF000000);
        annot.dirty = true;
        PdfAnnots.updateAppearance(f.annot);
    }

    /** Empties the line's text operators and draws the new text at the box's start (the line's, unless moved). */
    private static void writeLine(PdfEngine.Doc doc, Focus f) {
        Line line = f.line;
        if (line == null) {
            return;
        }
        PDPage page = new PDPage(f.page);
        try {
            PDFStreamParser parser = new PDFStreamParser(page);
            parser.parse();
            List<Object> tokens = new ArrayList<>(parser.getTokens());
            int op = -1;
            for (int i = 0; i < tokens.size(); i++) {
                if (!(tokens.get(i) instanceof Operator)) {
                    continue;
                }
                op++;
                if (!line.operators.contains(op)) {
                    continue;
                }
                String name = ((Operator) tokens.get(i)).getName();
                if (("Tj".equals(name) || "'".equals(name) || "\"".equals(name)) && tokens.get(i - 1) instanceof COSString) {
                    tokens.set(i - 1, new COSString(""));
                } else if ("TJ".equals(name) && tokens.get(i - 1) instanceof COSArray) {
                    tokens.set(i - 1, new COSArray());
                }
            }
            PDResources resources = page.getResources();
            if (resources == null) {
                resources = new PDResources();
                page.setResources(resources);
            }
            PDFont pdFont = font(doc, f.fontName);
            COSName font = resources.add(pdFont);
            int operators = 0;
            for (Object token : tokens) {
                operators += token instanceof Operator ? 1 : 0;
            }
            List<Object> out = new ArrayList<>();
            out.add(Operator.getOperator("q"));
            out.addAll(tokens);
            out.add(Operator.getOperator("Q"));
            String text = f.text.toString().replace('\n', ' ');
            if (!text.isEmpty()) {
                out.add(Operator.getOperator("q"));
                out.add(new COSFloat(((f.color >> 16) & 0xFF) / 255f));
                out.add(new COSFloat(((f.color >> 8) & 0xFF) / 255f));
                out.add(new COSFloat((f.color & 0xFF) / 255f));
                out.add(Operator.getOperator("rg"));
                out.add(Operator.getOperator("BT"));
                out.add(font);
                out.add(new COSFloat(f.size));
                out.add(Operator.getOperator("Tf"));
                out.add(new COSFloat(f.x0));
                out.add(new COSFloat(line.baseline + f.y0 - line.y0));
                out.add(Operator.getOperator("Td"));
                out.add(new COSString(encodable(pdFont, text)));
                out.add(Operator.getOperator("Tj"));
                out.add(Operator.getOperator("ET"));
                out.add(Operator.getOperator("Q"));
            }
            PDStream stream = new PDStream(doc.pd);
            try (OutputStream os = stream.createOutputStream(COSName.FLATE_DECODE)) {
                new ContentStreamWriter(os).writeTokens(out);
            }
            page.setContents(stream);
            // A later write of the same line empties the Tj just written (q, the old content, Q, q,
            // rg, BT, Tf, Td come before it).
            line.operators.clear();
            if (!text.isEmpty()) {
                line.operators.add(operators + 7);
            }
            // The page's pictures were parsed from the old content.
            doc.pictureStates.remove(f.page);
        } catch (IOException e) {
            // The page keeps its text when its content cannot be read.
        }
    }

    /** The text in the font's encoding (WinAnsi); characters it lacks become '?'. */
    private static byte[] encodable(PDFont font, String text) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            try {
                bytes.write(font.encode(c));
            } catch (IOException | IllegalArgumentException e) {
                bytes.write('?');
            }
        }
        return bytes.toByteArray();
    }

    // ---- undo ----

    /** Writes a changed page line still open in the document (before the document is saved). */
    static void flush(PdfEngine.Doc doc) {
        synchronized (doc) {
            Focus f = doc.textFocus;
            if (f != null && f.type == FOCUS_TEXT && f.changed) {
                writeLine(doc, f);
                f.changed = false;
            }
        }
    }

    static boolean canUndo() {
        return !undo.isEmpty();
    }

    static boolean canRedo() {
        return !redo.isEmpty();
    }

    static boolean clearStacks() {
        undo.clear();
        redo.clear();
        return true;
    }

    static boolean undo() {
        return step(undo, redo);
    }

    static boolean redo() {
        return step(redo, undo);
    }

    private static boolean step(Deque<State> from, Deque<State> to) {
        State state = from.poll();
        if (state == null || !state.doc.isOpen()) {
            return false;
        }
        synchronized (state.doc) {
            Focus f = state.doc.textFocus;
            if (f == null || f.page != state.page || f.annot != state.annot || f.line != state.line) {
                f = new Focus();
                f.type = state.type;
                f.page = state.page;
                f.annot = state.annot;
                f.line = state.line;
                state.doc.textFocus = f;
            }
            to.push(new State(state.doc, f));
            if (state.type == FOCUS_TYPEWRITER && PdfAnnots.annot(state.annot) != null
                    && !PdfAnnots.isAttached(state.annot)) {
                PdfAnnots.setAttached(state.annot, true);
            }
            f.text.setLength(0);
            f.text.append(state.text);
            f.caret = Math.min(state.caret, f.text.length());
            f.selStart = -1;
            f.size = state.size;
            f.color = state.color;
            f.fontName = state.fontName;
            f.x0 = state.box[0];
            f.y0 = state.box[1];
            f.x1 = state.box[2];
            f.y1 = state.box[3];
            applied(state.doc, f);
            return true;
        }
    }

    // ---- fonts ----

    private static final String[] STANDARD_FONTS = {"Helvetica", "Helvetica-Bold", "Helvetica-Oblique",
            "Helvetica-BoldOblique", "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic",
            "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique", "Symbol", "ZapfDingbats"};
    private static final List<String> loadedFonts = new ArrayList<>();

    /**
     * A standard font of the name, else a loaded font file of the name (case and spaces aside:
     * "Roboto Serif" is robotoserif.ttf), else Helvetica.
     */
    private static PDFont font(PdfEngine.Doc doc, String name) {
        for (PDType1Font font : new PDType1Font[] {PDType1Font.HELVETICA, PDType1Font.HELVETICA_BOLD,
                PDType1Font.HELVETICA_OBLIQUE, PDType1Font.HELVETICA_BOLD_OBLIQUE, PDType1Font.TIMES_ROMAN,
                PDType1Font.TIMES_BOLD, PDType1Font.TIMES_ITALIC, PDType1Font.TIMES_BOLD_ITALIC, PDType1Font.COURIER,
                PDType1Font.COURIER_BOLD, PDType1Font.COURIER_OBLIQUE, PDType1Font.COURIER_BOLD_OBLIQUE}) {
            if (font.getBaseFont().equals(name)) {
                return font;
            }
        }
        java.io.File file;
        synchronized (loadedFonts) {
            file = name == null ? null : fontFiles.get(name.toLowerCase(java.util.Locale.ROOT).replace(" ", ""));
        }
        try {
            return file == null ? FONT : org.apache.pdfbox.pdmodel.font.PDType0Font.load(doc.pd, file);
        } catch (IOException e) {
            return FONT;
        }
    }

    private static final java.util.Map<String, java.io.File> fontFiles = new java.util.HashMap<>();

    /** Notes the font files (.ttf, .otf) of the folder by their file names. */
    static boolean loadFonts(String dir) {
        java.io.File[] files = dir == null ? null : new java.io.File(dir).listFiles();
        if (files == null) {
            return false;
        }
        synchronized (loadedFonts) {
            for (java.io.File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
                if (("ttf".equals(ext) || "otf".equals(ext)) && !loadedFonts.contains(name.substring(0, dot))) {
                    loadedFonts.add(name.substring(0, dot));
                    fontFiles.put(name.substring(0, dot).toLowerCase(java.util.Locale.ROOT).replace(" ", ""), file);
                }
            }
        }
        return true;
    }

    /** The fonts the document's pages use (as pageFontNames), then the fonts the engine has. */
    static String[] allFontNames(long document) {
        PdfEngine.Doc doc = PdfEngine.openDoc(document);
        List<String> names = new ArrayList<>();
        if (doc != null) {
            synchronized (doc) {
                for (PDPage page : doc.pd.getPages()) {
                    fontNames(page, names);
                }
            }
        }
        names.addAll(java.util.Arrays.asList(STANDARD_FONTS));
        synchronized (loadedFonts) {
            names.addAll(loadedFonts);
        }
        return names.toArray(new String[0]);
    }

    /** The base names of the fonts in the page's resources (subset prefixes dropped). */
    static String[] pageFontNames(long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        List<String> names = new ArrayList<>();
        if (page == null || page.page.getResources() == null) {
            return new String[0];
        }
        synchronized (page.doc) {
            fontNames(page.page, names);
        }
        return names.toArray(new String[0]);
    }

    private static void fontNames(PDPage page, List<String> names) {
        if (page.getResources() == null) {
            return;
        }
        for (COSName key : page.getResources().getFontNames()) {
            try {
                PDFont font = page.getResources().getFont(key);
                String name = font == null ? null : font.getName();
                if (name != null) {
                    name = name.replaceFirst("^[A-Z]{6}\\+", "");
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }
}
