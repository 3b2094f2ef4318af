package cn.norvavio.pdf.viewer.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * The reader's view state: edit mode (0 reading, 1 annotation, 2 text edit, 3 picture edit),
 * tool bar visibility, search, and whether touch and gestures reach the render view.
 * <p>
 * One class for the names manager, core, editmode and mode ViewerManager; manager is the package
 * most callers import.
 */
public class ViewerManager extends ReaderComponent {
    private static ViewerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> layoutTasks = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Runnable> editModeCallbacks = new ArrayList<>();
    private final List<Runnable> textModeCallbacks = new ArrayList<>();
    private final List<Runnable> imageModeCallbacks = new ArrayList<>();
    private final List<Runnable> modeSwitchCallbacks = new ArrayList<>();
    private final List<Runnable> fullScreenCallbacks = new ArrayList<>();
    private final List<Runnable> scrollCallbacks = new ArrayList<>();
    private boolean toolbarVisible = true;
    private boolean barsShown = true;
    private boolean searching;
    private boolean enabled = true;
    private boolean gestureEnabled = true;
    private boolean scrollEnabled = true;
    private boolean dialogShowing;
    private Runnable annotationModeListener;
    private Runnable textEditModeListener;
    private Runnable pictureEditModeListener;
    private Runnable editorRefreshListener;

    public static synchronized ViewerManager getInstance() {
        if (instance == null) {
            instance = new ViewerManager();
        }
        return instance;
    }

    public BasePDFReader getReader() {
        return reader;
    }

    public ReaderSettings getSettings() {
        return ReaderSettings.getInstance();
    }

    public ReaderSettings getReaderSettings() {
        return ReaderSettings.getInstance();
    }

    public int getMode() {
        return getSettings().getMode();
    }

    /**
     * Edit-mode callbacks run on every change; text-mode and image-mode callbacks when mode 2 or
     * mode 3 is entered or left. The mode listeners (annotation 1, text edit 2, picture edit 3)
     * hear of the mode left first, then of the mode entered, on the next turn of the main loop: a
     * mode left in a back press (an editor's isLazyLoad) is heard once that press has taken the
     * editor off, so its listener does not press back a second time (which left the reader).
     */
    public void setMode(int mode) {
        changeMode(mode, true);
    }

    private boolean changeMode(int mode, boolean tellModeListeners) {
        int oldMode = getMode();
        if (oldMode == mode) {
            return false;
        }
        getSettings().setMode(mode);
        if (tellModeListeners) {
            handler.post(() -> {
                runModeListener(oldMode);
                runModeListener(mode);
            });
        }
        run(editModeCallbacks);
        if (oldMode == 2 || mode == 2) {
            run(textModeCallbacks);
        }
        if (oldMode == 3 || mode == 3) {
            run(imageModeCallbacks);
        }
        notifyListeners();
        return true;
    }

    private void runModeListener(int mode) {
        Runnable listener = mode == 1 ? annotationModeListener
                : mode == 2 ? textEditModeListener
                : mode == 3 ? pictureEditModeListener : null;
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * Switches between the editors (the text and image mode switch): the mode listeners are not
     * told; the editor refresh listener shows the editor of the new mode in place of the old one.
     * Mode-switch callbacks run after the change.
     */
    public void switchMode(int mode) {
        if (changeMode(mode, false) && editorRefreshListener != null) {
            editorRefreshListener.run();
        }
        run(modeSwitchCallbacks);
    }

    /**
     * Runs when annotation mode (1) is entered or left.
     */
    public void setAnnotationModeListener(Runnable listener) {
        this.annotationModeListener = listener;
    }

    /**
     * Runs when text edit mode (2) is entered or left.
     */
    public void setTextEditModeListener(Runnable listener) {
        this.textEditModeListener = listener;
    }

    /**
     * Runs when picture edit mode (3) is entered or left.
     */
    public void setPictureEditModeListener(Runnable listener) {
        this.pictureEditModeListener = listener;
    }

    /**
     * Runs after switchMode changed the editor.
     */
    public void setEditorRefreshListener(Runnable listener) {
        this.editorRefreshListener = listener;
    }

    public void setEditMode(int mode) {
        setMode(mode);
    }

    public boolean isEditMode() {
        return getSettings().isEditMode();
    }

    public boolean isAnnotationMode() {
        return getMode() == 1;
    }

    public boolean isTextEditMode() {
        return getMode() == 2;
    }

    public boolean isPictureEditMode() {
        return getMode() == 3;
    }

    public boolean isImageEditMode() {
        return isPictureEditMode();
    }

    public boolean isDocumentLoaded() {
        return DocumentSession.getInstance().isReady() && DocumentSession.getInstance().getDocument() != null;
    }

    /**
     * Night theme pages are rendered with the night colours.
     */
    public boolean getRenderConfig() {
        return getSettings().isNightMode();
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public boolean isToolBarVisible() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean visible) {
        if (toolbarVisible != visible) {
            toolbarVisible = visible;
            run(fullScreenCallbacks);
            notifyListeners();
        }
    }

    public void setToolBarHidden(boolean hidden) {
        setToolbarVisible(!hidden);
    }

    public boolean isBarVisible() {
        return barsShown;
    }

    public void setBarsShown(boolean shown) {
        barsShown = shown;
    }

    public boolean isFullScreen() {
        return !toolbarVisible;
    }

    public boolean isSearchMode() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isGestureEnabled() {
        return enabled && gestureEnabled;
    }

    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return enabled && scrollEnabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setDialogShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    /**
     * Busy while no document is loaded or while touch is switched off.
     */
    public boolean isReaderBusy() {
        return !isDocumentLoaded() || !enabled;
    }

    public void addLayoutTask(Runnable task) {
        if (task != null && !layoutTasks.contains(task)) {
            layoutTasks.add(task);
        }
    }

    public void removeLayoutTask(Runnable task) {
        layoutTasks.remove(task);
    }

    /**
     * Runs the layout tasks once the render view has laid out.
     */
    public void runLayoutTasks() {
        for (Runnable task : new ArrayList<>(layoutTasks)) {
            task.run();
        }
    }

    public void addListener(Runnable listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        run(listeners);
    }

    private static void run(List<Runnable> callbacks) {
        for (Runnable callback : new ArrayList<>(callbacks)) {
            callback.run();
        }
    }

    private static void add(List<Runnable> callbacks, Runnable callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Called by the render view after its content moved.
     */
    public void onScrolled() {
        run(scrollCallbacks);
    }

    public void addEditModeCallback(Runnable callback) {
        add(editModeCallbacks, callback);
    }

    public void removeEditModeCallback(Runnable callback) {
        editModeCallbacks.remove(callback);
    }

    public void addTextModeCallback(Runnable callback) {
        add(textModeCallbacks, callback);
    }

    public void removeTextModeCallback(Runnable callback) {
        textModeCallbacks.remove(callback);
    }

    public void addImageModeCallback(Runnable callback) {
        add(imageModeCallbacks, callback);
    }

    public void removeImageModeCallback(Runnable callback) {
        imageModeCallbacks.remove(callback);
    }

    public void addModeSwitchCallback(Runnable callback) {
        add(modeSwitchCallbacks, callback);
    }

    public void removeModeSwitchCallback(Runnable callback) {
        modeSwitchCallbacks.remove(callback);
    }

    public void addFullScreenCallback(Runnable callback) {
        add(fullScreenCallbacks, callback);
    }

    public void removeFullScreenCallback(Runnable callback) {
        fullScreenCallbacks.remove(callback);
    }

    public void addScrollCallback(Runnable callback) {
        add(scrollCallbacks, callback);
    }

    public void removeScrollCallback(Runnable callback) {
        scrollCallbacks.remove(callback);
    }

    /**
     * Called from the reader's onDestroy: drops all state, so the next reader starts afresh.
     */
    public void destroy() {
        detach(true);
    }

    @Override
    protected void onDetach() {
        layoutTasks.clear();
        listeners.clear();
        editModeCallbacks.clear();
        textModeCallbacks.clear();
        imageModeCallbacks.clear();
        modeSwitchCallbacks.clear();
        fullScreenCallbacks.clear();
        scrollCallbacks.clear();
        annotationModeListener = null;
        textEditModeListener = null;
        pictureEditModeListener = null;
        editorRefreshListener = null;
        instance = null;
    }
}
