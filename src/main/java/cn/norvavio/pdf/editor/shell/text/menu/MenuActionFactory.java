package cn.norvavio.pdf.editor.shell.text.menu;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * Each call returns a new instance, and no instance is shared between calls.
 */
public class MenuActionFactory {

    // State 2 offers the selection menu, state 3 acts on selected text, any other state edits the box.
    public static ContextMenuAction create(int editorStatus,PDFRenderView view){
        switch (editorStatus){
            case 2:
                return new SelectMenuAction(view);
            case 3:
                return new CopyCutMenuAction(view);
            default:
                return new EditMenuAction(view);
        }
    }
}
