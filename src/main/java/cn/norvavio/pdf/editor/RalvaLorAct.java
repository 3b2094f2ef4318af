package cn.norvavio.pdf.editor;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;

import cn.norvavio.pdf.editor.manager.EditorComponent;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.editor.shell.EditorShellController;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;

/**
 * The reader activity ("/reader/PDFReader"): opens the PDF named by the extra "FILEPATH" in the
 * editor's content (EditorManager's editor, layout pdf_reader_main_layout); once the document is
 * loaded the shell adds its tool bars and the render-attached views (page button, scroll bar).
 */
@Route(path = "/reader/PDFReader")
public class RalvaLorAct extends BasePDFReader {

    private static WeakReference<RalvaLorAct> mainActivity;

    private EditorComponent presenter;

    /**
     * The reader shown last, or null once it is gone.
     */
    public static RalvaLorAct getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mainActivity = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The editor manager's editor, its content view set on first use after the managers are
     * attached (BasePDFReader asks for it during onCreate and again after a reopen).
     */
    @Override
    public EditorComponent getPresenter() {
        if (presenter == null) {
            presenter = EditorManager.getInstance().getEditor();
            if (presenter != null) {
                presenter.initContentView();
                presenter.onContentViewInitialized();
            }
        }
        return presenter;
    }

    /**
     * The editor's managers are attached after the reader's own; releasing the components
     * disposes the editor, so the next getPresenter takes the new one.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        EditorManager.getInstance().attach(this);
        EditorShellController.getInstance().attach(this);
        AttachedViewManager.getInstance().attach(this);
        presenter = null;
    }

    @Override
    protected void onDocumentLoaded() {
        EditorShellController.getInstance().init();
        ReaderSettings settings = ReaderSettings.getInstance();
        AttachedViewManager attachedViews = AttachedViewManager.getInstance();
        if (attachedViews.getAttachedView() == null) {
            attachedViews.onModeEnter(0, settings.getReadMode());
        }
        settings.addListener(attachedViews);
    }

    /**
     * Opens path in place of the current document.
     */
    public void reloadFile(String path) {
        reopenDocument(path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        EditorComponent editor = presenter;
        return (editor != null && editor.getRenderView() != null && editor.onKeyDown(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        EditorComponent editor = presenter;
        return (editor != null && editor.getRenderView() != null && editor.onKeyUp(keyCode, event))
                || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
        if (getMainActivity() == this) {
            mainActivity = null;
        }
    }
}
