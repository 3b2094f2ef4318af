/*
 * Maps a ReaderMode to a new layer for a render view: text selection, picture editor or text
 * editor overlay. Each call builds a new layer; the factory itself is one eagerly made instance.
 */
package cn.norvavio.pdf.viewer.reader.decor;

import cn.norvavio.pdf.editor.shell.picture.PictureEditView;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

/**
 * Makes the layer a renderer keeps under a ReaderMode.
 */
public final class DecorFactory {
    private static final DecorFactory INSTANCE = new DecorFactory();

    private DecorFactory() {
    }

    public static DecorFactory getInstance() {
        return INSTANCE;
    }

    public RenderLayer create(ReaderMode type, PDFRenderView renderView) {
        switch (type) {
            case SELECTION:
                return new TextSelection(renderView);
            case PICTURE_EDITOR:
                return new PictureEditView(renderView);
            case TEXT_EDITOR:
                return new TextEditorOverlay();
            default:
                // Any other mode throws, so callers must pass only SELECTION, PICTURE_EDITOR or
                // TEXT_EDITOR.
                throw new IllegalArgumentException("no layer for " + type);
        }
    }
}
