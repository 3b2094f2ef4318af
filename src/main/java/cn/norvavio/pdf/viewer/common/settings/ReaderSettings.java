package cn.norvavio.pdf.viewer.common.settings;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * The reader's current view settings: read mode (1 continuous, 2 reflow, 4 single page), edit
 * mode (0 reading, 1 annotation, 2 text edit, 3 picture edit), theme style (1 default, 2 gray,
 * 4 yellow, 8 green, 16 night) and orientation lock.
 * <p>
 * One class for the names base.mode, base.settings, common.settings, core.settings and
 * shell.readmode ReaderSettings and reader.config.ISettings; common.settings is the package most
 * callers import. The persisted file settings are reader.settings.ReaderSettings.
 */
public class ReaderSettings extends ReaderComponent {
    public static final int READ_MODE_CONTINUOUS = 1;
    public static final int READ_MODE_REFLOW = 2;
    public static final int READ_MODE_SINGLE_PAGE = 4;

    public static final int THEME_NIGHT = 16;

    private static ReaderSettings instance;

    private final List<ShellStateListener> listeners = new ArrayList<>();
    private int readMode = READ_MODE_CONTINUOUS;
    private int mode;
    private int theme = 1;
    private boolean stopped;
    private boolean orientationLocked;
    private int orientation = -1;
    private boolean fileNameShown;
    private boolean filePathShown;

    public static synchronized ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }

    public int getReadMode() {
        return readMode;
    }

    /**
     * Listeners hear onModeExit and then onModeEnter with the old and new read mode; setting the
     * current read mode again does nothing.
     */
    public void setReadMode(int readMode) {
        if (this.readMode == readMode) {
            return;
        }
        int oldMode = this.readMode;
        this.readMode = readMode;
        for (ShellStateListener listener : new ArrayList<>(listeners)) {
            listener.onModeExit(oldMode, readMode);
        }
        for (ShellStateListener listener : new ArrayList<>(listeners)) {
            listener.onModeEnter(oldMode, readMode);
        }
    }

    public boolean isContinuousMode() {
        return readMode == READ_MODE_CONTINUOUS;
    }

    public boolean isReflowMode() {
        return readMode == READ_MODE_REFLOW;
    }

    public boolean isSinglePageMode() {
        return readMode == READ_MODE_SINGLE_PAGE;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The edit mode; ViewerManager.setMode tells the listeners of edit modes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isReadMode() {
        return mode == 0;
    }

    public boolean isEditMode() {
        return mode != 0;
    }

    /**
     * Whether a touch that closes an annotation edit is taken by it; it is not: the touch goes on
     * to the pages or the markup tool.
     */
    public boolean isConsumeTouch() {
        return false;
    }

    /**
     * Annotating with the note tool (tool 0).
     */
    public boolean isNoteMode() {
        return isAnnotationToolActive(0);
    }

    /**
     * Annotating with the ink tool (tool 1).
     */
    public boolean isInkMode() {
        return isAnnotationToolActive(1);
    }

    /**
     * Annotating with the highlight tool (tool 2).
     */
    public boolean isHighlightMode() {
        return isAnnotationToolActive(2);
    }

    private boolean isAnnotationToolActive(int toolIndex) {
        AnnotationController controller = AnnotationController.getInstance();
        return mode == 1 && controller.getMode() == 3 && controller.getCurrentTool() != null
                && controller.getCurrentTool() == controller.getToolAt(toolIndex);
    }

    public int getTheme() {
        return theme;
    }

    public int getReadBGMode() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public boolean isNightMode() {
        return theme == THEME_NIGHT;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isOrientationLocked() {
        return orientationLocked;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(boolean locked, int orientation) {
        this.orientationLocked = locked;
        this.orientation = orientation;
    }

    public boolean isFileNameShown() {
        return fileNameShown;
    }

    public boolean isFilePathShown() {
        return filePathShown;
    }

    /**
     * A page turn that could not move; nothing to remember for it in reading mode.
     */
    public void onPageTurnFailed() {
    }

    public void addListener(ShellStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ShellStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The instance is kept, so the theme and modes chosen stay for the next reader in this process.
     */
    @Override
    protected void onDetach() {
        listeners.clear();
        mode = 0;
        stopped = false;
    }
}
