package cn.norvavio.pdf.viewer.common.settings;

/**
 * Told by ReaderSettings when the read mode changes (1 continuous, 2 reflow, 4 single page):
 * first onModeExit, then onModeEnter.
 * Also imported as cn.norvavio.pdf.viewer.base.settings.ShellStateListener.
 */
public interface ShellStateListener {
    void onModeExit(int oldMode, int newMode);

    void onModeEnter(int oldMode, int newMode);
}
