/*
 * Runnable that DocumentSession posts after changes settle; running it fans the change out to the
 * session's listeners.
 */
package cn.norvavio.pdf.viewer.editores.appes;

class ListenerNotifier implements Runnable {

    final DocumentSession decripted;

    ListenerNotifier(DocumentSession decripted) {
        this.decripted = decripted;
    }

    @Override
    public void run() {
        decripted.notifyListeners();
    }
}
