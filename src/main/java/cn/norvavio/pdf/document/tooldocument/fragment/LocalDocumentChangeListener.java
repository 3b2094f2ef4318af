/*
 * Wakes any thread waiting on the local fragment's lock when the document scanner reports changed
 * files, ending the wait inside its loadData.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import cn.norvavio.pdf.document.data.scan.event.DocumentChangeListener;

class LocalDocumentChangeListener implements DocumentChangeListener {

    final ToolLocalDocumentFragment fragment;

    LocalDocumentChangeListener(ToolLocalDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilesChanged() {
        synchronized (fragment.lock) {
            fragment.lock.notifyAll();
        }
    }
}
