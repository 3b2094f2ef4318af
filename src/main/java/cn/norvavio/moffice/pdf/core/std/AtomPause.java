/*
 * Owns one native pause object. The constructor creates it, pause forwards to it, and destroy
 * frees it once and zeroes the handle, after which pause and destroy both return at once. Both
 * methods lock on the instance.
 */
package cn.norvavio.moffice.pdf.core.std;

public class AtomPause implements Pausable {
    private long handle = 0;

    public AtomPause() {
        handle = native_create();
    }

    @Override
    public long getHandle() {
        return handle;
    }

    @Override
    public synchronized void destroy() {
        if (0 == handle) {
            return;
        }
        native_destroy(handle);
        handle = 0;
    }

    @Override
    public synchronized void pause() {
        if (0 == handle) {
            return;
        }

        native_pause(handle);
    }

    private native long native_create();

    private native void native_destroy(long pausePtr);

    private native void native_pause(long pausePtr);
}
