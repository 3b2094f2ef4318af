/*
 * Runs flush on the given popup host, so the call can be passed wherever a Runnable is accepted.
 */
package cn.norvavio.pdf.editor.editores.appes;

class FlushRunnable implements Runnable {
    final AnnotationPopupHost owner;

    FlushRunnable(AnnotationPopupHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.flush();
    }
}
