package cn.norvavio.pdf.share.external.listener;

/**
 * ExternalStateListener for screens that show a file or folder of removable storage: an unmount
 * is handed on as onStorageRemoved, then onShareFinished. Subclasses override the one they need.
 *
 * Canonical home of ShareCallback: the import under share.external.callback points here.
 */
public abstract class ShareCallback implements ExternalStateListener {

    @Override
    public void onMediaUnmounted() {
        onStorageRemoved();
        onShareFinished();
    }

    /** The storage the screen reads from was removed. */
    public void onStorageRemoved() {
    }

    /** The storage went away while a file was being shared from the screen. */
    public void onShareFinished() {
    }
}
