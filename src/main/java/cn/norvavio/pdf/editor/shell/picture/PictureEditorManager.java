/*
 * Singleton reader component that connects the picture-editing layer of the render view to one
 * UndoManager. bindEditor finds or adds the PICTURE_EDITOR layer, sends its edits into the undo
 * manager and installs a PictureGestureHandler in place of the default handler; release reverses
 * each of these steps. When the undo manager reports a change, onActionChanged forwards it to the
 * fragment's listener, restores state on redo and resets the document's temporary copy. Picked
 * images are loaded at the page size, then inserted centred on the reader's current page or
 * swapped into the selected picture. onDetach clears the singleton, so the next getInstance builds
 * a fresh manager.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoListener;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoManager;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoableAction;
import cn.norvavio.pdf.share.util.ImageLoader;
import cn.norvavio.pdf.user.payment.SubscriptionManager;
import cn.norvavio.pdf.viewer.gesture.GestureAdapter;
import cn.norvavio.pdf.viewer.base.gesture.GestureDispatcher;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;

public class PictureEditorManager extends ReaderComponent implements UndoListener {
    /**
     * Cleared in onDetach, so getInstance creates a new manager bound to the editor that is
     * current at that time.
     */
    private static PictureEditorManager instance;
    private PDFRenderView renderView;
    PictureEditView pictureView;
    /**
     * Created in the constructor with this manager as its listener. It is null after onDetach,
     * which clearSelection checks for.
     */
    private UndoManager model;
    /**
     * The fragment's undo listener, called first from onActionChanged; null when none is set.
     */
    private UndoListener callback;

    private PictureEditorManager() {
        renderView = EditorManager.getInstance().getEditor().getRenderView();
        // Bound to the editor's reader, whose teardown detaches it (see onDetach).
        attach(EditorManager.getInstance().getEditor().getFragmentHost());
        model = new UndoManager();
        model.setListener(this);
    }

    /**
     * Creates the manager on first use. The constructor reads the render view and attaches to the
     * editor's fragment host at that point.
     */
    public static PictureEditorManager getInstance() {
        if (instance == null) {
            synchronized (PictureEditorManager.class) {
                instance = new PictureEditorManager();
            }
        }
        return instance;
    }

    private PDFPage currentPage() {
        int index = renderView.getReadMgr().getCurrentPageIndex();
        // May return null, in which case insertImage does nothing. The cache counts pages from 1.
        return SharedPageCache.getInstance().obtainPage(index + 1);
    }

    /**
     * Returns the layer registered for PICTURE_EDITOR, which is null until bindEditor adds it.
     */
    private PictureEditView getPictureView() {
        ReaderMode mode = ReaderMode.PICTURE_EDITOR;
        return (PictureEditView) renderView.getRender().getLayer(mode);
    }

    /**
     * Uses the page of the picture view's current selection, not the reader's current page. Page
     * right and bottom are truncated to int for the loader, for example 595.3 becomes 595. A null
     * bitmap is ignored.
     */
    public void replaceImage(Uri uri) {
        final PDFPage page = pictureView.getCurrentPage();
        if (page != null) {
            ImageLoader.load(reader
                    , uri
                    , (int) page.getPageRight()
                    , (int) page.getPageBottom()
                    , new ImageLoader.Callback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                pictureView.onBitmapUpdated(bitmap);
                            }
                        }
                    });
        }
    }

    public void flip(boolean horizontal) {
        pictureView.flip(horizontal);
    }

    /**
     * Drops the undo history, the undo manager, the singleton reference and the listener when the
     * reader detaches this component.
     */
    @Override
    protected void onDetach() {
        clearSelection();
        model = null;
        instance = null;
        callback = null;
    }


    public boolean canUndo() {
        return model.canUndo();
    }

    public boolean canRedo() {
        return model.canRedo();
    }

    public void clearSelection() {
        if (model != null)
            model.clear();
    }

    public void deleteSelection() {
        pictureView.deleteSelection();
    }

    public float getAlpha() {
        return pictureView.getAlpha();
    }

    /**
     * Reuses an existing picture layer or adds one. Edits from the view then go into the undo
     * manager, and the default gesture handler is disabled so that only PictureGestureHandler acts
     * while editing.
     */
    public void bindEditor() {
        pictureView = getPictureView();
        if (pictureView == null) {
            renderView.getRender().addLayer(ReaderMode.PICTURE_EDITOR);
            pictureView = getPictureView();
        }
        pictureView.setEditListener(model);
        renderView.getGestureDispatch().setGestureHandler(new PictureGestureHandler(renderView, pictureView));
        renderView.getGestureDispatch().getDefaultHandler().setEnabled(false);
    }

    /**
     * Undoes bindEditor: it releases the view, removes the picture handler, re-enables the default
     * handler and removes the layer, skipping the dispatcher or renderer when either is null. The
     * final refresh redraws the page without the layer.
     */
    public void release() {
        pictureView.release();
        GestureDispatcher dispatcher = renderView.getGestureDispatch();
        if (dispatcher != null) {
            dispatcher.setGestureHandler((GestureAdapter) null);
            dispatcher.getDefaultHandler().setEnabled(true);
        }
        AbstractRenderer renderer = renderView.getRender();
        if (renderer != null) {
            renderer.removeLayer(ReaderMode.PICTURE_EDITOR);
        }
        renderView.refresh();
    }

    public void undo() {
        model.undo();
    }

    public void sendToBack() {
        pictureView.sendToBack();
    }

    public void bringToFront() {
        pictureView.bringToFront();
    }

    public void redo() {
        model.redo();
    }

    /**
     * The page is resolved before the asynchronous load, and the callback places the bitmap on
     * that same page even if the reader has scrolled since.
     */
    public void insertImage(Uri uri) {
        final PDFPage page = currentPage();
        if (page != null) {
            ImageLoader.load(reader
                    , uri
                    , (int) page.getPageRight()
                    , (int) page.getPageBottom()
                    , new ImageLoader.Callback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                RectF rect = fitBitmapToPage(page, bitmap);
                                pictureView.onPageCaptured(page, bitmap, rect);
                            }
                        }
                    });
        }
    }

    // Centres the bitmap on the page, at most half the page wide and at most the page high.
    private RectF fitBitmapToPage(PDFPage page, Bitmap bm) {
        // Worked case, page 600x800: a 1000x500 bitmap gets width 300 and height 150, giving (150,
        // 325, 450, 475). A 200x100 bitmap is narrower than 300, so it keeps its own size. A
        // 400x3000 bitmap would be 2250 high at width 300, so it is clamped to height 800 and
        // width about 106.7.
        float pw = page.getPageRight();
        float ph = page.getPageBottom();

        float ipw = pw / 2f;
        float iph = 1f * bm.getHeight() / bm.getWidth() * ipw;

        if (bm.getWidth() < ipw) {
            iph = bm.getHeight();
            ipw = bm.getWidth();
        }

        if (iph > ph) {
            ipw = ph / bm.getHeight() * bm.getWidth();
            iph = ph;
        }

        float dx = (pw - ipw) / 2;
        float dy = (ph - iph) / 2;
        return new RectF(dx, dy, dx + ipw, dy + iph);
    }

    public void changeAlpha(boolean open, float alpha, boolean execute) {
        pictureView.changeAlpha(open, alpha, execute);
    }

    public void restoreState(UndoableAction action) {
        pictureView.restoreState(action);
    }

    public void setRotation(int angle) {
        pictureView.setRotation(angle);
    }

    public void setUndoListener(UndoListener callback) {
        this.callback = callback;
    }

    /**
     * The undo manager calls this after each undo or redo. The fragment's listener runs first,
     * redo then restores the action's state on the view, and resetTempCopied is called on the
     * session document after every change.
     */
    @Override
    public void onActionChanged(boolean isUndo, UndoableAction action) {
        if (callback != null)
            callback.onActionChanged(isUndo, action);
        if (!isUndo) {
            restoreState(action);
        }
        DocumentSession.getInstance().getDocument().resetTempCopied();
    }

    /**
     * Entry from the bottom bar: the same checks as runWithPermission.
     */
    public void prepare(Runnable payAction) {
        runWithPermission(payAction);
    }

    /**
     * payAction runs only from onSubscribed in the subscription dialog. If not all permissions are
     * held yet, they are requested first, and the dialog opens only after the password is
     * confirmed.
     */
    public void runWithPermission(final Runnable payAction) {
        if (DocumentSession.getInstance().getPermissions().hasAllPerms()) {
            showSubscribeThen(payAction);
        } else {
            DocumentSession.getInstance().getPermissions()
                    .requestAllPerms(reader, new PermissionChecker.PasswordConfirm() {
                        @Override
                        public void onConfirm(String password) {
                            showSubscribeThen(payAction);
                        }
                    });
        }
    }

    private void showSubscribeThen(final Runnable payAction) {
        SubscriptionManager.getInstance().showSubscribeDialog(reader, new SubscriptionManager.SubscriptionCallback() {
            @Override
            public void onSubscribed() {
                payAction.run();
            }
        });
    }

    /**
     * Does nothing until bindEditor has found or created the picture view.
     */
    public void setImageEditCallback(PictureMenu.ImageEditCallback callback) {
        if (pictureView != null) {
            pictureView.getOverlay().setCallback(callback);
        }
    }
}
