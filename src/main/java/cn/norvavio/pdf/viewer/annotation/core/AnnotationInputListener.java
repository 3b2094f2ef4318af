package cn.norvavio.pdf.viewer.annotation.core;

/**
 * Input that a tool or an edit takes from the reader while it is registered (see Registration):
 * drags and long presses on the page, taps, pinch scaling. Also stands for the name
 * support.AnnotationInputListener.
 */
public interface AnnotationInputListener {
    default void onDrag(float x, float y, float dx, float dy) {
    }

    default void onLongPress(float x, float y) {
    }

    default void onTapAt(float x, float y) {
    }

    default void onScaleBy(float zoomIn, float zoomOut, float focalX, float focalY) {
    }

    /** Connects a listener to the reader and back off again. */
    interface Registration {
        void register();

        void unregister();
    }
}
