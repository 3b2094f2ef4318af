/*
 * Reacts to a document-change event by setting the fragment's loading flag back to false; the
 * selection itself is not touched.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;

class SelectionResetCallback implements DocumentChangeListener {
    final AllDocumentFragment fragment;

    SelectionResetCallback(AllDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resetSelection() {
        this.fragment.loading.set(false);
    }
}
