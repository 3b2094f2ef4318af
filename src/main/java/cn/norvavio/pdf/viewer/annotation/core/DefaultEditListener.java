package cn.norvavio.pdf.viewer.annotation.core;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;

/**
 * Registers an AnnotationInputListener with the AnnotationController, which hands the reader's
 * input to the registered listeners. The one registration for every reader mode: also stands
 * for the names PdfsEditListener, InkInputListener and KeyInputListener.
 */
public class DefaultEditListener implements AnnotationInputListener.Registration {
    private final AnnotationInputListener listener;

    public DefaultEditListener(AnnotationInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void register() {
        AnnotationController.getInstance().addInputListener(listener);
    }

    @Override
    public void unregister() {
        AnnotationController.getInstance().removeInputListener(listener);
    }
}
