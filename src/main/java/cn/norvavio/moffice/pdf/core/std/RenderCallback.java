package cn.norvavio.moffice.pdf.core.std;

/**
 * Told when a page render (or all work on a page) has finished.
 */
public interface RenderCallback {
    void onRenderComplete();
}
