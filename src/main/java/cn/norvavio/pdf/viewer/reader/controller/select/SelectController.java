package cn.norvavio.pdf.viewer.reader.controller.select;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * The text selection an annotation tool drives with the touches it passes on (onTouch); what a
 * finished selection becomes is the subclass's choice.
 */
public class SelectController extends TextSelectHandler {
    public SelectController(int type, PDFRenderView view) {
        super(type, view);
    }
}
