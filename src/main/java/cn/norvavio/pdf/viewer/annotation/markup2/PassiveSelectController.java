/*
 * Text selection handler that is enabled only while markup is active and the reader is not in note
 * mode. Its finish and clear hooks are empty and do not call super, so nothing runs there.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.TextSelectHandler;

public class PassiveSelectController extends TextSelectHandler {
	public PassiveSelectController(int type, PDFRenderView view) {
		super(type, view);
	}

	@Override
	public boolean isEnabled() {
		return AnnotationController.getInstance().isMarkupActive() && !ReaderSettings.getInstance().isNoteMode();
	}

	@Override
	protected void onSelectionFinished() {
	}

	@Override
	protected void onCleared() {
	}
}
