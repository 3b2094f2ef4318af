/*
 * Turns the PDF render view into a text editor. Both constructors make it focusable, including in
 * touch mode, and ask for focus. It reports itself as a text editor and gives the input method a
 * PdfTextInputConnection bound to this view, with a plain text input type.
 */
package cn.norvavio.pdf.editor.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PdfTextInputConnection;

public class PDFRenderEditorView extends PDFRenderView {
    public PDFRenderEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocusable();
    }

    public PDFRenderEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFocusable();
    }

    /**
     * Shared by both constructors so that each way of inflating the view ends up focusable and
     * asking for focus.
     */
    private void initFocusable() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Plain text class with no variation flags, so the input method is asked for an ordinary
        // text keyboard.
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        return new PdfTextInputConnection(this);
    }
}
