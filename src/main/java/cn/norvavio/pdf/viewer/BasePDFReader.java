/*
 * Abstract base activity for the PDF viewer that attaches a set of shared singleton managers to
 * itself, opens the document named by the intent's FILEPATH extra, and tears everything down on
 * destroy or reopen. Subclasses supply the presenter whose render view shows the document. The
 * setup order is registerListeners, then loadReader, then openDocument, and both onCreate and
 * reopenDocument follow it. The reading record is saved to the history on stop and before a
 * reopen. finish is deferred through the UI executor, so the session is closed before the activity
 * really ends.
 */
package cn.norvavio.pdf.viewer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.common.editores.appes.CommonEditorManager;
import cn.norvavio.pdf.viewer.core.ReaderCoreManager;
import cn.norvavio.pdf.viewer.lifecycle.ComponentManager;
import cn.norvavio.pdf.viewer.common.task.UiExecutor;
import cn.norvavio.pdf.viewer.core.history.ReadingHistory;
import cn.norvavio.pdf.viewer.core.history.model.ReadingRecord;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import cn.norvavio.pdf.viewer.reader.render.engine.bridge.PdfCoreBridge;
import cn.norvavio.pdf.viewer.reader.touch.gesture.handler.GestureManager;
import cn.norvavio.pdf.viewer.reader.view.ReaderViewManager;
import cn.norvavio.pdf.viewer.shell.ShellController;

import java.io.File;

import pdfs.apps.pdfs.apps.engine.release.ResourceReleaser;

public abstract class BasePDFReader extends OrientationActivity {
    /**
     * True when onCreate received a saved-instance bundle; reopenDocument resets it to false.
     */
    private boolean fromSavedState;
    /**
     * Set from the presenter by loadReader and used by unregisterAll to clear the page-change
     * listener; it is null until loadReader has run.
     */
    private PDFRenderView renderView;

    /**
     * Must not return null by the time onCreate reaches loadReader, which dereferences it without
     * a check; the other callers here tolerate null.
     */
    public abstract ReaderLifecycle getPresenter();

    /**
     * Empty hook that OpenDocumentCallback calls after the shell controller has been told the
     * document opened.
     */
    protected void onDocumentLoaded() {
    }

    @Override
    protected boolean onInterceptBackPressed() {
        // Returns false with no presenter or no render view; otherwise the render view's
        // handleBackPressed decides whether the press is consumed.
        ReaderLifecycle presenter = getPresenter();
        if (presenter == null) {
            return false;
        }
        PDFRenderView logic = presenter.getRenderView();
        return logic != null && logic.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fromSavedState = savedInstanceState != null;
        // Window.FEATURE_NO_TITLE
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(null);
        ScreenInfo.init(this);
        // The managers are attached before loadReader asks the presenter for its render view, and
        // openDocument runs last; a missing FILEPATH extra passes null as paramsStr, and a first
        // open uses no password.
        registerListeners();
        loadReader();
        openDocument(getIntent().getStringExtra("FILEPATH"), null);
    }

    public boolean isFromSavedState() {
        return this.fromSavedState;
    }

    public void openDocument(String paramsStr, String password) {
        // The callback is added after open is requested; it removes itself when it runs, so each
        // open call registers a fresh one.
        DocumentSession.getInstance().open(paramsStr, password);
        DocumentSession.getInstance().addOnOpenedCallback(new OpenDocumentCallback(this));
    }

    public void reopenDocument(String paramsStr) {
        // Order matters here. The old password and reading state are read while the session and
        // render view still exist. releaseResources unregisters every manager, so registerListeners
        // and loadReader must run again before the new open.
        this.fromSavedState = false;
        String oldPassword = DocumentSession.getInstance().getOpenPassword();
        saveReadingState();
        removeAllFragment();
        releaseResources();
        registerListeners();
        loadReader();
        openDocument(paramsStr, oldPassword);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the session has touch disabled, events are neither consumed nor passed on to any
        // view, because super is not called.
        if (!DocumentSession.getInstance().isTouchEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown follows super.onDestroy, and the viewer manager is destroyed last, after the
        // engine and the components are released.
        releaseResources();
        ViewerManager.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        UiExecutor.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marking the settings stopped and saving the reading record here stores the position each
        // time the activity stops, not just on destroy.
        ViewerManager.getInstance().getSettings().setStopped(true);
        saveReadingState();
    }

    private void loadReader() {
        setRenderView(getPresenter().getRenderView());
    }

    protected void setRenderView(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * Drops the listeners this reader set on its render view; registerListeners does not set them
     * again, the subclass does once a document is loaded.
     */
    protected void unregisterAll() {
        if (renderView != null) {
            renderView.setPageChangeListener(null);
        }
    }

    @Override
    public void finish() {
        // Instead of finishing at once, this sets the new-version flag when the app's version code
        // counts as new, then posts a FinishReaderTask that calls finishReader on the UI executor.
        UserPrefs userPrefs = UserPrefs.getInstance();
        BaseApplication application = BaseApplication.getInstance();
        if (userPrefs.isNewVersion(application.getVersionCode())) {
            UserPrefs.getInstance().setNewVersionFlag(true);
        }
        UiExecutor.getInstance().post(new FinishReaderTask(this));
    }

    protected void releaseResources() {
        // Listeners are always unregistered. The engine release runs only while components are
        // registered, so a second call (for example reopen and then destroy) does not release
        // twice.
        unregisterAll();
        if (!ComponentManager.getInstance().isReleased()) {
            PdfCoreBridge.releaseDocument(DocumentSession.getInstance().getDocument());
            PdfCoreBridge.releaseAll();
            ComponentManager.getInstance().releaseAll();
            SharedPageCache.getInstance().clear();
            ThreadUtil.getInstance().release();
            ResourceReleaser.release();
        }
    }

    /**
     * Closes the session, then calls Activity.finish through super, bypassing this class's finish
     * override so no further FinishReaderTask is posted.
     */
    public void finishReader() {
        DocumentSession.getInstance().close();
        super.finish();
    }

    protected void registerListeners() {
        // A locked component manager triggers releaseResources before anything is attached again.
        if (ComponentManager.getInstance().isLocked()) {
            releaseResources();
        }
        // Each of the thirteen singletons below receives this activity.
        ReaderSettings.getInstance().attach(this);
        ViewerManager.getInstance().attach(this);
        CommonEditorManager.getInstance().attach(this);
        DocumentSession.getInstance().attach(this);
        ReaderRectManager.getInstance().attach(this);
        ShellController.getInstance().attach(this);
        DrawWindowController.getInstance().attach(this);
        ReaderViewManager.getInstance().attach(this);
        ReaderCoreManager.getInstance().attach(this);
        GestureManager.getInstance().attach(this);
        ColorConfig.getInstance().attach(this);
        UiExecutor.getInstance().attach(this);
        AnnotationController.getInstance().attach(this);
    }

    public void saveReadingState() {
        // Nothing is saved if the session has no file, the file no longer exists on disk, or the
        // presenter, render view, read manager or record is null.
        File file = DocumentSession.getInstance().getFile();
        if (file != null && file.exists()) {
            ReaderLifecycle presenter = getPresenter();
            if (presenter != null) {
                PDFRenderView logic = presenter.getRenderView();
                if (logic != null && logic.getReadMgr() != null) {
                    ReadingRecord record = logic.getReadMgr().getReadingRecord();
                    if (record != null) {
                        // Stored in whole seconds: 1_700_000_123_456 ms becomes 1_700_000_123.
                        record.lastReadTime = System.currentTimeMillis() / 1000;
                        // The history entry is keyed by the file's absolute path.
                        ReadingHistory.save(file.getAbsolutePath(), record);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are re-read before the presenter refreshes; without a presenter, only the
        // metrics change.
        ScreenInfo.init(this);
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation and keep-screen-on are applied again on each resume, so settings changed
        // while the activity was away take effect on return.
        updateOrientation();
    }

    private void updateOrientation() {
        ReaderSettings settings = ViewerManager.getInstance().getSettings();
        // With no lock the orientation is left to the system; with a lock, zero and positive
        // stored values pass straight through and any negative value gets the fallback below.
        if (!settings.isOrientationLocked()) {
            // SCREEN_ORIENTATION_UNSPECIFIED
            setRequestedOrientation(-1);
        } else {
            // falls back to SCREEN_ORIENTATION_SENSOR_PORTRAIT when no orientation is stored
            setRequestedOrientation(settings.getOrientation() < 0 ? 7 : settings.getOrientation());
        }
        // The keep-screen-on preference is read from the annotation database on each call.
        if (AnnotationDatabase.isKeepScreenOn(getApplicationContext())) {
            keepScreenOn();
        }
    }
}
