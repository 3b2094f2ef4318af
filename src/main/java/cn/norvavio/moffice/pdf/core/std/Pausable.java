package cn.norvavio.moffice.pdf.core.std;

/**
 * A native pause object: a running native render checks it and stops early once paused.
 */
public interface Pausable {
    long getHandle();

    void pause();

    void destroy();
}
