/*
 * Runnable that calls startEditing on the PictureMenu it was built with when it runs.
 */
package cn.norvavio.pdf.editor.shell.picture;

class DelayedRefresh implements Runnable {
    final PictureMenu owner;

    DelayedRefresh(PictureMenu owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startEditing();
    }
}
