/*
 * Releases the host's pending holder, then clears the static field so the host no longer keeps it.
 */
package cn.norvavio.pdf.editor.editores.appes;

final class ClearHolderRunnable implements Runnable {

    @Override
    public void run() {
        AnnotationPopupHost.releaseHolder(AnnotationPopupHost.pendingHolder);
        AnnotationPopupHost.pendingHolder = null;
    }
}
