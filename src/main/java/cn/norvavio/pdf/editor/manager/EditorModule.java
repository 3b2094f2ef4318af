/*
 * The concrete editor component. It inflates the reader's main layout as the activity content
 * once, takes the render view, annotation view and layers from the binding, and forwards size and
 * layout changes of the root to the shared listeners. It also turns volume keys into page moves.
 * Key down only claims the key when volume paging is allowed, and key up performs the turn and
 * scroll, then adjusts toolbar visibility based on the reader's mode.
 */
package cn.norvavio.pdf.editor.manager;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.view.KeyEvent;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.RalvaLorBaseBinding;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

public class EditorModule extends BaseEditorComponent {

    public EditorModule(BasePDFReader reader) {
        super(reader);
    }

    @Override
    public TextEditorOverlay getTextEditor() {
        if (getRenderView() == null) {
            return null;
        }
        // The text editor is a layer of the current renderer, looked up by the TEXT_EDITOR mode.
        // Before the content view is set there is no render view, so null is returned.
        return (TextEditorOverlay) getRenderView().getRender().getLayer(ReaderMode.TEXT_EDITOR);
    }

    @Override
    public TextEditorOverlay getTextOverlay() {
        return getTextEditor();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initContentView() {
        // The null check makes repeated calls keep the first inflated layout.
        if (null == pdfFrameLayout) {
            final RalvaLorBaseBinding binding = DataBindingUtil.setContentView(getReader(), R.layout.pdf_reader_main_layout);
            pdfFrameLayout = (PDFFrameLayout) binding.getRoot();
            renderView = binding.renderEditorView;
            annotationView = binding.annotationView;
            bottomLayer = binding.attachedFrame;
            topLayer = binding.shellContentFrame;
            pdfFrameLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int width = right - left;
                int height = bottom - top;
                // A relayout from 0..1080 to 0..1080 wide at the same height fires only the layout
                // event. Any change in width or height fires the size event first.
                if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                    listeners.dispatchSizeChanged(width, height);
                }
                listeners.dispatchLayoutChanged(width, height);
            });
        }
    }

    @Override
    public void onContentViewInitialized() {

    }

    private boolean handleScroll(boolean next) {
        // A failed turn is reported to settings only when moving back (next is false). The scroll
        // is tried whether or not the turn succeeded.
        if (!getRenderView().getReadMgr().turnPage(next) && !next) {
            ReaderSettings.getInstance().onPageTurnFailed();
        }
        final boolean scrolled = getRenderView().getScrollMgr().scrollPage(next);
        // In read mode a scroll in either direction shows a hidden toolbar. Otherwise only a
        // backward scroll does, and in edit mode only in landscape.
        if (ReaderSettings.getInstance().isReadMode()) {
            if (scrolled) {
                if (!ViewerManager.getInstance().isToolbarVisible()) {
                    ViewerManager.getInstance().setToolbarVisible(true);
                }
            }
        } else {
            if (!next && scrolled) {
                if (!ViewerManager.getInstance().isToolbarVisible()) {
                    if (ReaderSettings.getInstance().isEditMode()) {
                        if (DensityUtil.isLandscape(reader)) {
                            ViewerManager.getInstance().setToolbarVisible(true);
                        }
                    } else {
                        ViewerManager.getInstance().setToolbarVisible(true);
                    }
                }
            }
        }
        // Any open menu is hidden after each key-driven scroll, even when nothing moved.
        getRenderView().getMenuUtil().hideMenu();
        return scrolled;
    }

    private boolean canHandleVolumeKey() {
        if (!AnnotationDatabase.isVolumeKeyTurnPageEnabled(reader)) {
            return false;
        }
        if (!ViewerManager.getInstance().isDocumentLoaded()) {
            return false;
        }
        if (ReaderSettings.getInstance().isEditMode()) {
            return false;
        }
        if (ViewerManager.getInstance().isSearchMode()) {
            return false;
        }
        return !ViewerManager.getInstance().isDialogShowing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_UNKNOWN (0) is never handled.
        if (keyCode == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Returning true consumes the key down; the page move itself happens on key up.
            if (canHandleVolumeKey()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (canHandleVolumeKey()) {
                // Volume up passes true as next, and volume down passes false.
                return handleScroll(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
            }
        }
        return false;
    }
}
