/*
 * Runnable that, when run, asks the given text edit controller to refresh, passing it 300.
 */
package cn.norvavio.pdf.editor.shell.text.selection;

class DelayedRefresh implements Runnable {
    final TextEditController owner;

    DelayedRefresh(TextEditController controller){
        this.owner = controller;
    }

    @Override
    public void run() {
        owner.refresh(300);
    }
}
