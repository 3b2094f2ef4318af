/*
 * Base for editor fragments that decides whether a back press may leave the editor. When the
 * document is modified, the first attempt shows a save dialog with this fragment as its callback.
 * Either save outcome then clears exitAllowed and presses back again on the activity. A successful
 * save of a document that is still modified also releases it, resets reader state and reloads the
 * file.
 */
package cn.norvavio.pdf.editor.shell;

import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorFragment;
import cn.norvavio.pdf.share.AppState;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.user.payment.FileSaveCallback;
import cn.norvavio.pdf.user.payment.FileSaveDialogHelper;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.state.ReaderStateManager;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

public abstract class EditorFragment<T extends ViewDataBinding> extends ShellThemeFragment<T> implements FileSaveCallback {

    /**
     * Cleared before the fragment presses back itself, so that pass skips the dialog.
     */
    protected boolean exitAllowed = true;

    private boolean hasModifiedDocument() {
        if (DocumentSession.getInstance() == null || DocumentSession.getInstance().getDocument() == null) {
            return false;
        }
        return DocumentSession.getInstance().getDocument().isModified();
    }

    protected void registerLayoutListener() {
        // Skipped once the activity is gone or finishing, so no back press reaches a closing
        // activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            exitAllowed = false;
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSaved() {
        registerLayoutListener();
        if (hasModifiedDocument()) {
            AppState.getInstance().setNeedRefresh(true);
            DocumentSession.getInstance().getDocument().release();
            ReaderStateManager.getInstance().reset();
            RalvaLorAct.getMainActivity().reloadFile(DocumentSession.getInstance().getFile().getAbsolutePath());
        }
    }

    @Override
    public void onSaveFailed() {
        registerLayoutListener();
        AppState.getInstance().setNeedRefresh(true);
    }

    protected void onPause2() {
        if (hasModifiedDocument()) {
            onSaveFailed();
        } else {
            onSaved();
        }
    }

    @Override
    public boolean isLazyLoad() {
        // If the document is unmodified, exitAllowed is cleared and false is returned. If it is
        // modified and exitAllowed is set, the dialog is shown and true is returned. If it is
        // modified after a save callback, false is returned with no dialog.
        if (!this.hasModifiedDocument()) {
            this.exitAllowed = false;
        } else if (this.exitAllowed) {
            String msg;
            // PictureEditorFragment passes one message key to the dialog, and every other subclass
            // passes the other.
            if (this instanceof PictureEditorFragment) {
                msg = "fuc_graphedit";
            } else {
                msg = "fuc_textedit";
            }
            FileSaveDialogHelper.showFileSaveDialog((BaseFragmentActivity) requireActivity(), msg, this);
        }

        return this.exitAllowed;
    }
}
