package cn.norvavio.pdf.picture.widgets;

/**
 * The camera page hands its pause and resume to the preview.
 */
public interface CameraPreviewLifecycle {
    void pause();

    void resume();
}
